// Bukkit API 대용 (stand-in): tick()으로 돌리면 때가 된 반복 작업을 실행하는 스케줄러.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.LongConsumer;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<LongConsumer> timers = new ArrayList<>();
    private long currentTick;

    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        long firstTick = currentTick + delay;
        timers.add(tick -> {
            if (tick >= firstTick && (tick - firstTick) % period == 0) {
                task.run();
            }
        });
    }

    /** 스텁 전용: 한 틱 진행합니다. */
    public void tick() {
        currentTick++;
        timers.forEach(timer -> timer.accept(currentTick));
    }
}
