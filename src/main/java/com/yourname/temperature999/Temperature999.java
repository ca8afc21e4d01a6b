/*
 * Loads the config, turns its custom-items list into CustomItem matchers, and on a 20-tick timer
 * moves each online player's stored body temperature by the change a TemperatureManager computes
 * from the current value. Temperatures live in a UUID-keyed map that starts empty, so any player
 * without an entry reads as 36.5. Most other methods are thin accessors that read one config path
 * on each call, with nothing cached.
 */
package com.yourname.temperature999;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * 플러그인 메인 클래스. config.yml을 읽고 1초(20틱)마다 접속한 플레이어의 체온을 갱신합니다.
 */
public class Temperature999 extends JavaPlugin {

    /**
     * Value for any UUID with no entry yet, so a player's first update starts from here.
     */
    private static final double NORMAL_TEMPERATURE = 36.5;

    // 플레이어 UUID → 체온
    private final Map<UUID, Double> temperatures = new HashMap<>();
    /**
     * Empty until onEnable runs, so an early getCustomItems gives an empty list rather than null.
     */
    private List<CustomItem> customItems = List.of();

    @Override
    public void onEnable() {
        // Has to run before getConfig so that a config.yml exists in the data folder; a file
        // already there is left as it is.
        saveDefaultConfig();
        // Entries that are not maps are dropped, and each map becomes one CustomItem in config
        // order; toList makes the result unmodifiable.
        customItems = getConfig().getMapList("custom-items").stream().map(CustomItem::new).toList();
        TemperatureManager temperatureManager = new TemperatureManager(this);
        // First run 20 ticks after scheduling, then every 20 ticks: after 40 ticks a player has
        // had two updates, which startAndStep checks as 36.5 + 2 × day rate.
        Bukkit.getScheduler().runTaskTimer(this, () -> {
            for (Player player : Bukkit.getOnlinePlayers()) {
                double temp = getTemperature(player);
                // The change is computed from the pre-update value and the sum is stored; the map
                // is only written here and never cleared.
                temperatures.put(player.getUniqueId(), temp + temperatureManager.calculateTemperatureChange(player, temp));
            }
        }, 20L, 20L);
    }

    public double getTemperature(Player player) {
        return temperatures.getOrDefault(player.getUniqueId(), NORMAL_TEMPERATURE);
    }

    public List<CustomItem> getCustomItems() { return customItems; }

    public List<String> getEnabledWorlds() { return getConfig().getStringList("enabled-worlds"); }

    public List<String> getHotBiomes() { return getConfig().getStringList("biomes.hot"); }

    public List<String> getColdBiomes() { return getConfig().getStringList("biomes.cold"); }

    public List<String> getHeatSources() { return getConfig().getStringList("heat-source.blocks"); }

    public List<String> getColdSources() { return getConfig().getStringList("cold-source.blocks"); }

    /**
     * A key absent from the config and its defaults reads as 0 through getDouble.
     */
    public double getDayHotBiomeRate() { return getConfig().getDouble("rates.day.hot-biome"); }

    public double getNightHotBiomeRate() { return getConfig().getDouble("rates.night.hot-biome"); }

    public double getDayColdBiomeRate() { return getConfig().getDouble("rates.day.cold-biome"); }

    public double getNightColdBiomeRate() { return getConfig().getDouble("rates.night.cold-biome"); }

    public double getDayNormalRate() { return getConfig().getDouble("rates.day.normal"); }

    public double getNightNormalRate() { return getConfig().getDouble("rates.night.normal"); }

    public double getWaterRate() { return getConfig().getDouble("rates.water"); }

    public double getWetnessRate() { return getConfig().getDouble("rates.wetness"); }

    public double getShadeRate() { return getConfig().getDouble("shade.rate"); }

    public double getHeatSourceRate() { return getConfig().getDouble("heat-source.rate"); }

    public double getColdSourceRate() { return getConfig().getDouble("cold-source.rate"); }

    public Double getShadeMinTemperature() { return getLimit("shade.min-temperature"); }

    public Double getHeatSourceMaxTemperature() { return getLimit("heat-source.max-temperature"); }

    public Double getColdSourceMinTemperature() { return getLimit("cold-source.min-temperature"); }

    // 키가 없으면 null: 그 한계는 적용하지 않습니다.
    private Double getLimit(String path) {
        // A key that is set but holds a non-number still gives 0.
        return getConfig().isSet(path) ? getConfig().getDouble(path) : null;
    }

    /**
     * Reads insulation.<enum name>, e.g. insulation.LEATHER_HELMET; a material without an entry
     * reads as 0.
     */
    public double getInsulation(Material material) { return getConfig().getDouble("insulation." + material.name()); }

    public boolean isDepthTemperatureEnabled() { return getConfig().getBoolean("depth.enabled"); }

    /**
     * Each dimension has a deep and a shallow threshold, each paired with a flat rate and a
     * per-block rate; the depth test shows how they add up.
     */
    public double getOverworldDeepThreshold() { return getConfig().getDouble("depth.overworld.deep-threshold"); }

    public double getOverworldDeepColdRate() { return getConfig().getDouble("depth.overworld.deep-cold-rate"); }

    public double getOverworldDeepDepthRate() { return getConfig().getDouble("depth.overworld.deep-depth-rate"); }

    public double getOverworldShallowThreshold() { return getConfig().getDouble("depth.overworld.shallow-threshold"); }

    public double getOverworldShallowHotRate() { return getConfig().getDouble("depth.overworld.shallow-hot-rate"); }

    public double getOverworldShallowHeightRate() { return getConfig().getDouble("depth.overworld.shallow-height-rate"); }

    public double getNetherDeepThreshold() { return getConfig().getDouble("depth.nether.deep-threshold"); }

    public double getNetherDeepHotRate() { return getConfig().getDouble("depth.nether.deep-hot-rate"); }

    public double getNetherDeepDepthRate() { return getConfig().getDouble("depth.nether.deep-depth-rate"); }

    public double getNetherShallowThreshold() { return getConfig().getDouble("depth.nether.shallow-threshold"); }

    public double getNetherShallowCoolRate() { return getConfig().getDouble("depth.nether.shallow-cool-rate"); }

    public double getNetherShallowHeightRate() { return getConfig().getDouble("depth.nether.shallow-height-rate"); }

    public double getEndDeepThreshold() { return getConfig().getDouble("depth.end.deep-threshold"); }

    public double getEndDeepColdRate() { return getConfig().getDouble("depth.end.deep-cold-rate"); }

    public double getEndDeepDepthRate() { return getConfig().getDouble("depth.end.deep-depth-rate"); }

    public double getEndShallowThreshold() { return getConfig().getDouble("depth.end.shallow-threshold"); }

    public double getEndShallowHotRate() { return getConfig().getDouble("depth.end.shallow-hot-rate"); }

    public double getEndShallowHeightRate() { return getConfig().getDouble("depth.end.shallow-height-rate"); }
}
