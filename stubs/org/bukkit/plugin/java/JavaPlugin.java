// Bukkit API 대용 (stand-in): 플러그인 기반 클래스. 데이터 폴더는 target/plugins/<클래스 이름>.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private FileConfiguration config;

    public void onEnable() {
    }

    public File getDataFolder() { return new File("target/plugins", getClass().getSimpleName()); }

    private Path getConfigFile() { return getDataFolder().toPath().resolve("config.yml"); }

    /** 데이터 폴더에 config.yml이 없으면 플러그인의 config.yml을 복사합니다. */
    public void saveDefaultConfig() {
        if (Files.exists(getConfigFile())) {
            return;
        }
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            Files.createDirectories(getDataFolder().toPath());
            Files.copy(in, getConfigFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Loads only the data-folder file and sets no defaults, unlike Bukkit, whose getConfig also
     * takes the bundled config.yml as defaults for absent keys.
     */
    public FileConfiguration getConfig() {
        if (config == null) {
            try (Reader reader = Files.newBufferedReader(getConfigFile())) {
                config = new FileConfiguration(new Yaml().load(reader));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }
}
