package com.yourname.temperature999;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Computes one step's body-temperature delta for a player. It keeps a plain HashMap cache of
 * nearby-block checks, keyed per block position and heat/cold.
 */
public class TemperatureManager {
    
    private final Temperature999 plugin;
    private static final long CACHE_TTL_MS = 2000; // 2 seconds
    private static final int CACHE_MAX_ENTRIES = 4096;
    
    // Block check result cache: "world:bx:by:bz:type" → boolean
    private final Map<String, CachedBlockCheck> blockCheckCache = new HashMap<>();
    
    /**
     * Cache entry for block checks
     */
    private static class CachedBlockCheck {
        boolean result;
        long timestamp;
        
        CachedBlockCheck(boolean result, long timestamp) {
            this.result = result;
            this.timestamp = timestamp;
        }
    }
    
    public TemperatureManager(Temperature999 plugin) {
        this.plugin = plugin;
    }
    
    /**
     * 플레이어의 체온 변화를 계산합니다.
     * @param player 대상 플레이어
     * @param currentTemp 현재 체온
     * @return 체온 변화량
     */
    public double calculateTemperatureChange(Player player, double currentTemp) {
        Location loc = player.getLocation();
        String biome = loc.getBlock().getBiome().name();
        double change = 0.0;
        
        // 활성화된 월드인지 확인
        if (!plugin.getEnabledWorlds().contains(loc.getWorld().getName())) {
            return 0.0;
        }
        
        // 시간대 확인 (밤: 12300-23850, 그 외는 낮)
        long time = loc.getWorld().getTime();
        // Both bounds are exclusive, so ticks 12300 and 23850 count as day.
        boolean isNight = time > 12300 && time < 23850;
        
        // 바이옴별 온도 변화
        if (plugin.getHotBiomes().contains(biome)) {
            change += isNight ? plugin.getNightHotBiomeRate() : plugin.getDayHotBiomeRate();
        } else if (plugin.getColdBiomes().contains(biome)) {
            change += isNight ? plugin.getNightColdBiomeRate() : plugin.getDayColdBiomeRate();
        } else {
            change += isNight ? plugin.getNightNormalRate() : plugin.getDayNormalRate();
        }
        
        // 높이(Y)별 온도 변화
        if (plugin.isDepthTemperatureEnabled()) {
            change += calculateDepthBasedTemperature(loc);
        }
        
        // 갑옷 단열 효과 - 커스텀 아이템 지원
        double insulation = 0.0;
        for (ItemStack armor : player.getInventory().getArmorContents()) {
            if (armor != null) {
                // 먼저 커스텀 아이템 확인
                double customInsulation = getCustomItemInsulation(armor);
                // A matching custom item replaces the material's insulation only when its value is
                // positive. A custom item with 0 falls back to the material value.
                if (customInsulation > 0) {
                    insulation += customInsulation;
                } else {
                    // 기본 아이템
                    insulation += plugin.getInsulation(armor.getType());
                }
            }
        }
        // Insulation is scaled by 0.1. For example, armor totalling 8 insulation lowers the delta
        // by 0.8.
        change -= (insulation * 0.1);
        
        // 물에 들어갈 때 체온 변화
        if (player.isInWater()) {
            change += plugin.getWaterRate();
        } else if (player.getWorld().hasStorm() && 
                   player.getLocation().getY() >= player.getWorld().getHighestBlockYAt(player.getLocation())) {
            // 폭우/눈 맞을 때
            change += plugin.getWetnessRate();
        }
        
        // 누적 체온 기반 그룹 보정값을 하나의 변수로 관리
        double tempAfterBase = currentTemp + change;
        
        // 그늘 효과 (밤에는 적용하지 않음)
        if (!isNight && isInShade(player)) {
            double shadeDelta = plugin.getShadeRate();
            // The clamp is measured against the running temperature, not currentTemp. That is why
            // tempAfterBase must be updated after each group before the next clamp runs.
            shadeDelta = applyMinLimit(tempAfterBase, shadeDelta, plugin.getShadeMinTemperature());
            change += shadeDelta;
            tempAfterBase += shadeDelta;
        }
        
        // 주변 블록 효과
        if (isNearHeatSource(loc)) {
            double heatDelta = plugin.getHeatSourceRate();
            heatDelta = applyMaxLimit(tempAfterBase, heatDelta, plugin.getHeatSourceMaxTemperature());
            change += heatDelta;
            tempAfterBase += heatDelta;
        } else if (isNearColdSource(loc)) {
            double coldDelta = plugin.getColdSourceRate();
            coldDelta = applyMinLimit(tempAfterBase, coldDelta, plugin.getColdSourceMinTemperature());
            change += coldDelta;
            tempAfterBase += coldDelta;
        }
        
        // This is the delta only. tempAfterBase exists solely to feed the min/max clamps.
        return change;
    }
    
    /**
     * 커스텀 아이템의 단열 값을 가져옵니다.
     */
    private double getCustomItemInsulation(ItemStack itemStack) {
        // The first matching custom item wins, so list order decides overlapping matches.
        for (CustomItem customItem : plugin.getCustomItems()) {
            if (customItem.matches(itemStack)) {
                return customItem.getMaxInsulation();
            }
        }
        return 0.0;
    }
    
    /**
     * 수심별 온도를 계산합니다.
     * 월드별로 다른 수심별 온도 규칙을 적용합니다.
     */
    private double calculateDepthBasedTemperature(Location loc) {
        World world = loc.getWorld();
        double yLevel = loc.getY();
        // Lower-casing makes the name match case-insensitive. Nether is tested first, so a name
        // containing both "nether" and "end" uses nether rules.
        String worldName = world.getName().toLowerCase();
        
        // 월드별 수심별 온도 변화 적용
        if (worldName.contains("nether")) {
            // 네더 월드: 지옥의 특성에 맞춘 온도 변화
            return calculateNetherDepthTemperature(yLevel);
        } else if (worldName.equals("end") || worldName.contains("the_end")) {
            // 엔드 월드: 엔드의 특성에 맞춘 온도 변화
            return calculateEndDepthTemperature(yLevel);
        } else {
            // 오버월드 (기본): 기본 월드의 특성에 맞춘 온도 변화
            return calculateOverworldDepthTemperature(yLevel);
        }
    }
    
    /**
     * 오버월드(기본 월드) 수심별 온도 계산
     */
    private double calculateOverworldDepthTemperature(double yLevel) {
        double change = 0.0;
        
        // 깊은 임계값 미만
        if (yLevel < plugin.getOverworldDeepThreshold()) {
            // Both the deep and shallow branches can apply if the deep threshold is above the
            // shallow one. For example, with a threshold of 0, y = -20 and a depth rate of 0.01,
            // the change is the cold rate plus 0.2.
            double depthBelowThreshold = plugin.getOverworldDeepThreshold() - yLevel;
            change += plugin.getOverworldDeepColdRate() + (depthBelowThreshold * plugin.getOverworldDeepDepthRate());
        }
        
        // 얕은 임계값 초과
        if (yLevel > plugin.getOverworldShallowThreshold()) {
            double heightAboveThreshold = yLevel - plugin.getOverworldShallowThreshold();
            change += plugin.getOverworldShallowHotRate() + (heightAboveThreshold * plugin.getOverworldShallowHeightRate());
        }
        
        return change;
    }
    
    /**
     * 네더 월드 수심별 온도 계산
     */
    private double calculateNetherDepthTemperature(double yLevel) {
        double change = 0.0;
        
        // 깊은 임계값 미만
        if (yLevel < plugin.getNetherDeepThreshold()) {
            double depthBelowThreshold = plugin.getNetherDeepThreshold() - yLevel;
            change += plugin.getNetherDeepHotRate() + (depthBelowThreshold * plugin.getNetherDeepDepthRate());
        }
        
        // 얕은 임계값 초과
        if (yLevel > plugin.getNetherShallowThreshold()) {
            double heightAboveThreshold = yLevel - plugin.getNetherShallowThreshold();
            change += plugin.getNetherShallowCoolRate() + (heightAboveThreshold * plugin.getNetherShallowHeightRate());
        }
        
        return change;
    }
    
    /**
     * 엔드 월드 수심별 온도 계산
     */
    private double calculateEndDepthTemperature(double yLevel) {
        double change = 0.0;
        
        // 깊은 임계값 미만
        if (yLevel < plugin.getEndDeepThreshold()) {
            double depthBelowThreshold = plugin.getEndDeepThreshold() - yLevel;
            change += plugin.getEndDeepColdRate() + (depthBelowThreshold * plugin.getEndDeepDepthRate());
        }
        
        // 얕은 임계값 초과
        if (yLevel > plugin.getEndShallowThreshold()) {
            double heightAboveThreshold = yLevel - plugin.getEndShallowThreshold();
            change += plugin.getEndShallowHotRate() + (heightAboveThreshold * plugin.getEndShallowHeightRate());
        }
        
        return change;
    }
    
    /**
     * 주변에 열원이 있는지 확인합니다 (캐시 사용).
     */
    private boolean isNearHeatSource(Location loc) {
        return isNearSource(loc, plugin.getHeatSources(), true);
    }
    
    /**
     * 주변에 냉원이 있는지 확인합니다 (캐시 사용).
     */
    private boolean isNearColdSource(Location loc) {
        return isNearSource(loc, plugin.getColdSources(), false);
    }
    
    /**
     * 특정 타입의 블록 소스 주변 검사 (캐시 적용으로 성능 최적화)
     * 캐시 항목은 2초 동안 유효함.
     */
    private boolean isNearSource(Location loc, List<String> sources, boolean isHeatCheck) {
        // 캐시 키: "world:bx:by:bz:heat/cold"
        String key = loc.getWorld().getName() + ":" + loc.getBlockX() + ":" + loc.getBlockY() +
                    ":" + loc.getBlockZ() + ":" + (isHeatCheck ? "heat" : "cold");
        
        CachedBlockCheck cached = blockCheckCache.get(key);
        long currentTime = System.currentTimeMillis();
        
        // 캐시가 유효한지 확인
        if (cached != null && (currentTime - cached.timestamp) < CACHE_TTL_MS) {
            return cached.result;
        }
        
        // 캐시 miss: 실시간 검사
        boolean result = performBlockCheck(loc, sources);
        blockCheckCache.put(key, new CachedBlockCheck(result, currentTime));
        
        // 캐시 크기 제한
        cleanupExpiredCacheEntries(currentTime);
        
        return result;
    }
    
    /**
     * 실제 블록 검사 수행 (1칸 반경)
     */
    private boolean performBlockCheck(Location loc, List<String> sources) {
        int radius = 1;
        World world = loc.getWorld();
        
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    // Cloning keeps add() from moving the caller's location. The loop scans the
                    // 3x3x3 blocks around the exact position.
                    Block block = world.getBlockAt(loc.clone().add(x, y, z));
                    if (sources.contains(block.getType().name())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * 그늘에 있는지 확인합니다.
     * 기본적으로 낮 시간대만 적용되므로 별도 시간 조건은 두지 않습니다.
     */
    private boolean isInShade(Player player) {
        World world = player.getWorld();
        // Shade only applies in NORMAL environment worlds. Here it means some block is higher than
        // the player's block Y.
        if (world.getEnvironment() != World.Environment.NORMAL) {
            return false;
        }
        Location loc = player.getLocation();
        return loc.getBlockY() < world.getHighestBlockYAt(loc);
    }
    
    /**
     * 만료된 캐시 엔트리 정리
     */
    private void cleanupExpiredCacheEntries(long currentTime) {
        if (blockCheckCache.size() <= CACHE_MAX_ENTRIES) {
            return;
        }
        
        // Only entries older than the TTL are removed, so the map can stay above CACHE_MAX_ENTRIES
        // when every entry is fresh.
        blockCheckCache.entrySet().removeIf(entry -> 
            (currentTime - entry.getValue().timestamp) > CACHE_TTL_MS
        );
    }

    /**
     * 누적 기반 그룹의 최소 온도 고정 규칙을 적용합니다.
     * minTemp 미만으로는 내려가지 않도록 delta를 보정합니다.
     */
    private double applyMinLimit(double currentTemp, double delta, Double minTemp) {
        // A null limit disables the clamp, and a non-negative delta is never reduced by a minimum.
        if (minTemp == null || delta >= 0) {
            return delta;
        }
        double target = currentTemp + delta;
        if (target < minTemp) {
            // This shrinks the drop so it lands exactly on minTemp, or to 0 when already below it.
            // For example, currentTemp 16, delta -3 and min 15 give -1.
            return Math.min(0, minTemp - currentTemp);
        }
        return delta;
    }

    /**
     * 누적 기반 그룹의 최대 온도 고정 규칙을 적용합니다.
     * maxTemp 이하로만 올라가도록 delta를 보정합니다.
     */
    private double applyMaxLimit(double currentTemp, double delta, Double maxTemp) {
        if (maxTemp == null || delta <= 0) {
            return delta;
        }
        double target = currentTemp + delta;
        if (target > maxTemp) {
            // This shrinks the rise so it lands exactly on maxTemp, or to 0 when already above it.
            // For example, currentTemp 38, delta 4 and max 40 give 2.
            return Math.max(0, maxTemp - currentTemp);
        }
        return delta;
    }
}
