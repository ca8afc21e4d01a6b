// Bukkit API 대용 (stand-in): 예제와 테스트가 쓰는 재료만 둡니다.
package org.bukkit;

public enum Material {
    AIR, STONE, WATER, LAVA, ICE, LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_BOOTS
}
