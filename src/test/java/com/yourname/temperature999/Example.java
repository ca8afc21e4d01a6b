/*
 * Drives the plugin against the stub server for ten simulated seconds: one overworld gets a desert
 * spot and a snowy spot beside ice, a player joins at each, the snow player wears a named
 * chestplate and boots, and each second the scheduler is advanced 20 ticks before both
 * temperatures are printed.
 */
package com.yourname.temperature999;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * 서버 역할을 하는 예제: 사막의 플레이어와 얼음 옆에서 조끼를 입은 플레이어의 체온을 10초 동안 출력합니다.
 */
public class Example {

    public static void main(String[] args) {
        World world = new World("world", World.Environment.NORMAL);
        world.getBlockAt(0, 64, 0).setBiome(Biome.DESERT);
        Player desert = new Player(new Location(world, 0.5, 64, 0.5));
        world.getBlockAt(20, 64, 0).setBiome(Biome.SNOWY_PLAINS);
        world.getBlockAt(21, 64, 0).setType(Material.ICE);
        Player snow = new Player(new Location(world, 20.5, 64, 0.5));
        ItemStack vest = new ItemStack(Material.LEATHER_CHESTPLATE);
        vest.getItemMeta().setDisplayName("Thermal Vest");
        snow.getInventory().setArmorContents(new ItemStack[] {null, vest, null, new ItemStack(Material.LEATHER_BOOTS)});
        Bukkit.join(desert);
        Bukkit.join(snow);

        Temperature999 plugin = new Temperature999();
        plugin.onEnable();
        for (int second = 1; second <= 10; second++) {
            for (int tick = 0; tick < 20; tick++) {
                // The timer's first run lands on the 20th tick, so each printed second reflects
                // exactly one more update.
                Bukkit.getScheduler().tick();
            }
            System.out.printf("%2d s: Desert %.2f, Snow %.2f%n", second, plugin.getTemperature(desert),
                    plugin.getTemperature(snow));
        }
    }
}
