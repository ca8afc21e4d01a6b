// Bukkit API 대용 (stand-in): 갑옷 칸 네 개만 가진 인벤토리.
package org.bukkit.inventory;

public class PlayerInventory {
    private ItemStack[] armorContents = new ItemStack[4];

    public ItemStack[] getArmorContents() { return armorContents; }

    public void setArmorContents(ItemStack[] items) { armorContents = items; }
}
