// Stand-in for the game server's plug-in API, which is not served here (see README.md).
package org.bukkit.inventory;

/**
 * Stand-in for the game server's player inventory: the four armour slots and 36 others, of which
 * the first is the one in hand; null is empty.
 */
public class PlayerInventory {
    private ItemStack helmet;
    private ItemStack chestplate;
    private ItemStack leggings;
    private ItemStack boots;
    private final ItemStack[] contents = new ItemStack[36];

    public ItemStack getHelmet() {
        return helmet;
    }

    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet;
    }

    public ItemStack getChestplate() {
        return chestplate;
    }

    public void setChestplate(ItemStack chestplate) {
        this.chestplate = chestplate;
    }

    public ItemStack getLeggings() {
        return leggings;
    }

    public void setLeggings(ItemStack leggings) {
        this.leggings = leggings;
    }

    public ItemStack getBoots() {
        return boots;
    }

    public void setBoots(ItemStack boots) {
        this.boots = boots;
    }

    public ItemStack getItemInHand() {
        return contents[0];
    }

    public void setItemInHand(ItemStack itemInHand) {
        contents[0] = itemInHand;
    }

    public ItemStack getItem(int index) {
        return contents[index];
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item;
    }

    /** Empties every slot, the hand included, that holds a stack of the same type and amount. */
    public void remove(ItemStack item) {
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] != null && contents[i].getType() == item.getType() && contents[i].getAmount() == item.getAmount()) {
                contents[i] = null;
            }
        }
    }
}
