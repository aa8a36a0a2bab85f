/*
 * Loads language.yml from the plugin's data folder into the Language constants, first copying the
 * bundled file there if it is absent; each call rereads the file and overwrites every constant.
 */
package net.selvalor.combatlog.language;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import net.selvalor.combatlog.CombatlogPlugin;

import org.yaml.snakeyaml.Yaml;

public class LanguageHandler {

    private final CombatlogPlugin plugin;

    public LanguageHandler(CombatlogPlugin plugin) {
        this.plugin = plugin;
    }

    // Reads language.yml from the data folder, writing the defaults when it is missing.
    public void load() {
        final File file = new File(plugin.getDataFolder(), "language.yml");
        if (!file.exists()) {
            plugin.saveResource("language.yml", false);
        }
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            // The top level must be a YAML map: a key missing from it sets that constant to null,
            // and an empty file loads as a null map, so values.get throws.
            final Map<?, ?> values = (Map<?, ?>) new Yaml().load(reader);
            for (final Language language : Language.values()) {
                language.setValue(values.get(language.name()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
