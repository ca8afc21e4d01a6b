// Bukkit API 대용 (stand-in): 접속한 플레이어와 스케줄러만 가진 서버 전역 접근점.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static final List<Player> onlinePlayers = new ArrayList<>();
    private static final BukkitScheduler scheduler = new BukkitScheduler();

    public static Collection<? extends Player> getOnlinePlayers() { return onlinePlayers; }

    public static BukkitScheduler getScheduler() { return scheduler; }

    /** 스텁 전용: 플레이어를 접속시킵니다. */
    public static void join(Player player) { onlinePlayers.add(player); }
}
