// Stand-in for the game server's plug-in API, which is not served here (see README.md).
package org.bukkit;

/** Stand-in for the game server's item types: only those the plug-ins name. */
public enum Material {
    LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS,
    GOLD_HELMET, GOLD_CHESTPLATE, GOLD_LEGGINGS, GOLD_BOOTS,
    WHEAT, SUGAR, BLAZE_POWDER, FEATHER, IRON_INGOT, GHAST_TEAR, MAGMA_CREAM
}
