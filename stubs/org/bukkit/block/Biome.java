// Bukkit API 대용 (stand-in): 예제와 테스트가 쓰는 바이옴만 둡니다.
package org.bukkit.block;

public enum Biome {
    PLAINS, DESERT, SNOWY_PLAINS
}
