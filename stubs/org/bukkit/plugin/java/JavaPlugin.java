// Bukkit stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private File dataFolder;

    public void init(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public String getName() {
        return dataFolder.getName();
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public void saveResource(String resourcePath, boolean replace) {
        final File file = new File(dataFolder, resourcePath);
        file.getParentFile().mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
            if (replace) {
                Files.deleteIfExists(file.toPath());
            }
            // With replace false, an existing file throws here; Bukkit keeps it and logs a
            // warning.
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
