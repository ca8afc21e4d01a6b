// Bukkit API 대용 (stand-in): 이름, 환경, 시간, 날씨와 놓인 블록을 기억하는 월드.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
    /**
     * Has no CUSTOM constant, unlike Bukkit's World.Environment, which also lists CUSTOM.
     */
    public enum Environment { NORMAL, NETHER, THE_END }

    private final String name;
    private final Environment environment;
    // [x, y, z] → 블록
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private long time;
    private boolean storm;

    public World(String name, Environment environment) {
        this.name = name;
        this.environment = environment;
    }

    public String getName() { return name; }

    public Environment getEnvironment() { return environment; }

    public long getTime() { return time; }

    public void setTime(long time) { this.time = time; }

    public boolean hasStorm() { return storm; }

    public void setStorm(boolean storm) { this.storm = storm; }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), position -> new Block());
    }

    public Block getBlockAt(Location loc) {
        return getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
    }

    /** 그 열에서 공기가 아닌 가장 높은 블록의 Y, 없으면 월드 바닥 -64. */
    public int getHighestBlockYAt(Location loc) {
        return blocks.entrySet().stream()
                .filter(e -> e.getKey().get(0) == loc.getBlockX() && e.getKey().get(2) == loc.getBlockZ()
                        && e.getValue().getType() != Material.AIR)
                .mapToInt(e -> e.getKey().get(1))
                .max().orElse(-64);
    }
}
