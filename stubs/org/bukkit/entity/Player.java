// Bukkit API 대용 (stand-in): 한 위치에 서서 갑옷 인벤토리를 가진 플레이어.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.PlayerInventory;

public class Player {
    /**
     * A new random UUID per instance, whereas a real player keeps the same UUID across sessions.
     */
    private final UUID uniqueId = UUID.randomUUID();
    private final Location location;
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(Location location) {
        this.location = location;
    }

    public UUID getUniqueId() { return uniqueId; }

    public Location getLocation() { return location; }

    public World getWorld() { return location.getWorld(); }

    public PlayerInventory getInventory() { return inventory; }

    public boolean isInWater() { return location.getBlock().getType() == Material.WATER; }
}
