/*
 * Checks one second's temperature change against rates read back from the default config, so the
 * expectations follow whatever numbers config.yml holds. Before each test the data-folder config
 * is deleted so onEnable copies the default again, and a fresh normal world named world is built;
 * Bukkit's players and scheduler are static and carry over between tests.
 */
package com.yourname.temperature999;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TemperatureTest {

    private static final Path CONFIG = Path.of("target/plugins/Temperature999/config.yml");

    private Temperature999 plugin;
    private TemperatureManager manager;
    private World world;
    private double day;

    @BeforeEach
    void enable() throws Exception {
        Files.deleteIfExists(CONFIG);
        plugin = new Temperature999();
        plugin.onEnable();
        manager = new TemperatureManager(plugin);
        world = new World("world", World.Environment.NORMAL);
        // Baseline: at time 0 in a plains block with nothing nearby, the expected change is this
        // rate alone.
        day = plugin.getDayNormalRate();
    }

    private Player at(World in, int x, int y) {
        return new Player(new Location(in, x + 0.5, y, 0.5));
    }

    private void assertChange(double expected, Player player, double temp) {
        assertEquals(expected, manager.calculateTemperatureChange(player, temp), 1e-9);
    }

    @Test
    void startAndStep() {
        assertTrue(Files.exists(CONFIG));
        Player player = at(world, 0, 64);
        Player elsewhere = at(new World("lobby", World.Environment.NORMAL), 0, 64);
        Bukkit.join(player);
        Bukkit.join(elsewhere);
        // This test's timer first fires 20 ticks in, so 40 ticks give two updates; timers from
        // earlier tests' plugins also run but write to their own maps.
        for (int tick = 0; tick < 40; tick++) {
            Bukkit.getScheduler().tick();
        }
        assertEquals(36.5 + 2 * day, plugin.getTemperature(player), 1e-9);
        assertEquals(36.5, plugin.getTemperature(elsewhere));
    }

    @Test
    void climate() {
        Player player = at(world, 0, 64);
        // The test expects 12300 still to be day and 12301 night, and at the other end 23849 night
        // and 23850 day, so both boundaries are pinned.
        world.setTime(12300);
        assertChange(day, player, 36.5);
        world.setTime(12301);
        assertChange(plugin.getNightNormalRate(), player, 36.5);
        world.getBlockAt(0, 64, 0).setBiome(Biome.DESERT);
        assertChange(plugin.getNightHotBiomeRate(), player, 36.5);
        world.setTime(23850);
        assertChange(plugin.getDayHotBiomeRate(), player, 36.5);
        world.getBlockAt(0, 64, 0).setBiome(Biome.SNOWY_PLAINS);
        assertChange(plugin.getDayColdBiomeRate(), player, 36.5);
        world.setTime(23849);
        assertChange(plugin.getNightColdBiomeRate(), player, 36.5);
    }

    @Test
    void depth() {
        // At Y = -20 the expected extra is the flat deep-cold rate plus (deep-threshold + 20)
        // blocks times the per-block rate; at Y = 200, the shallow hot rate plus (200 −
        // shallow-threshold) times its rate.
        assertChange(day + plugin.getOverworldDeepColdRate()
                + (plugin.getOverworldDeepThreshold() + 20) * plugin.getOverworldDeepDepthRate(), at(world, 0, -20), 36.5);
        assertChange(day + plugin.getOverworldShallowHotRate()
                + (200 - plugin.getOverworldShallowThreshold()) * plugin.getOverworldShallowHeightRate(), at(world, 0, 200), 36.5);
        World nether = new World("world_nether", World.Environment.NETHER);
        assertChange(day + plugin.getNetherDeepHotRate()
                + (plugin.getNetherDeepThreshold() - 10) * plugin.getNetherDeepDepthRate(), at(nether, 0, 10), 36.5);
    }

    @Test
    void armourInsulation() {
        Player player = at(world, 0, 64);
        ItemStack helmet = new ItemStack(Material.LEATHER_HELMET);
        ItemStack vest = new ItemStack(Material.LEATHER_CHESTPLATE);
        // The helmet carries the custom name but is still valued by its material, so a name alone
        // does not make a match.
        helmet.getItemMeta().setDisplayName("Thermal Vest");
        player.getInventory().setArmorContents(new ItemStack[] {helmet, vest, null, null});
        double helmetInsulation = plugin.getInsulation(Material.LEATHER_HELMET);
        // Expected cooling is 0.1 per insulation point over worn pieces; e.g. insulation 2 and 3
        // would give day − 0.5.
        assertChange(day - 0.1 * (helmetInsulation + plugin.getInsulation(Material.LEATHER_CHESTPLATE)), player, 36.5);
        vest.getItemMeta().setDisplayName("Thermal Vest");
        assertChange(day - 0.1 * (helmetInsulation + plugin.getCustomItems().get(0).getMaxInsulation()), player, 36.5);
    }

    @Test
    void waterAndRain() {
        // A storm gives the open-air player the wetness rate; standing in water gives the water
        // rate instead, not both.
        world.setStorm(true);
        assertChange(day + plugin.getWetnessRate(), at(world, 0, 64), 36.5);
        world.getBlockAt(5, 64, 0).setType(Material.WATER);
        assertChange(day + plugin.getWaterRate(), at(world, 5, 64), 36.5);
    }

    @Test
    void shade() {
        Player player = at(world, 0, 64);
        world.getBlockAt(0, 70, 0).setType(Material.STONE);
        assertChange(day + plugin.getShadeRate(), player, 36.5);
        // Shade is expected to cool only down to its minimum: at the minimum the whole change is
        // 0, and one degree below it only day remains.
        assertChange(0, player, plugin.getShadeMinTemperature());
        assertChange(day, player, plugin.getShadeMinTemperature() - 1);
        world.setTime(13000);
        assertChange(plugin.getNightNormalRate(), player, 36.5);
        World odd = new World("world", World.Environment.NETHER);
        odd.getBlockAt(0, 70, 0).setType(Material.STONE);
        assertChange(day, at(odd, 0, 64), 36.5);
    }

    @Test
    void heatAndColdBlocks() {
        world.getBlockAt(1, 65, 1).setType(Material.LAVA);
        Player heated = at(world, 0, 64);
        assertChange(day + plugin.getHeatSourceRate(), heated, 36.5);
        // Heat is likewise capped: 0.1 below the maximum the change is exactly 0.1, and above it
        // only day remains.
        assertChange(0.1, heated, plugin.getHeatSourceMaxTemperature() - 0.1);
        assertChange(day, heated, plugin.getHeatSourceMaxTemperature() + 1);
        world.getBlockAt(11, 63, 0).setType(Material.ICE);
        world.getBlockAt(12, 64, 0).setType(Material.LAVA);
        Player cooled = at(world, 10, 64);
        assertChange(day + plugin.getColdSourceRate(), cooled, 36.5);
        assertChange(0, cooled, plugin.getColdSourceMinTemperature());
        world.getBlockAt(19, 64, 0).setType(Material.ICE);
        world.getBlockAt(21, 64, 0).setType(Material.LAVA);
        // With ice and lava each one block away on opposite sides, the heat rate is expected, not
        // the cold one.
        assertChange(day + plugin.getHeatSourceRate(), at(world, 20, 64), 36.5);
    }
}
