// Bukkit API 대용 (stand-in): 재료와 바이옴을 가진 블록 하나. 처음에는 공기와 평원.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
    private Material type = Material.AIR;
    private Biome biome = Biome.PLAINS;

    public Material getType() { return type; }

    public void setType(Material type) { this.type = type; }

    public Biome getBiome() { return biome; }

    public void setBiome(Biome biome) { this.biome = biome; }
}
