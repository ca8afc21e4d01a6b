/*
 * One custom-items entry: armour matches only when both its material and its display name equal
 * the entry's, and then the entry's own insulation value applies.
 */
package com.yourname.temperature999;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * config.yml의 커스텀 갑옷 하나. 재료와 표시 이름이 같은 아이템에 자체 단열 값을 줍니다.
 */
public class CustomItem {

    private final Material material;
    private final String displayName;
    private final double maxInsulation;

    public CustomItem(Map<?, ?> section) {
        // An unknown or absent material name, or a missing or non-numeric insulation, throws here,
        // which aborts the whole custom-items load in onEnable.
        this.material = Material.valueOf(String.valueOf(section.get("material")));
        this.displayName = String.valueOf(section.get("name"));
        this.maxInsulation = ((Number) section.get("insulation")).doubleValue();
    }

    public boolean matches(ItemStack itemStack) {
        ItemMeta meta = itemStack.getItemMeta();
        return itemStack.getType() == material && meta != null && displayName.equals(meta.getDisplayName());
    }

    public double getMaxInsulation() {
        return maxInsulation;
    }
}
