// Stand-in for the game server's plug-in API, which is not served here (see README.md).
package org.bukkit.potion;

/** Stand-in for the game server's potion effect types: only those the plug-ins name. */
public enum PotionEffectType {
    SATURATION, SPEED, INCREASE_DAMAGE, JUMP, DAMAGE_RESISTANCE, REGENERATION, FIRE_RESISTANCE
}
