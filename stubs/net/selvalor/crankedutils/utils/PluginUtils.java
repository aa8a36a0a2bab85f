// Stand-in for the maker's CrankedUtils.
package net.selvalor.crankedutils.utils;

import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

public class PluginUtils {

    public static void registerListeners(Plugin plugin, Listener... listeners) {
        for (final Listener listener : listeners) {
            plugin.getServer().getPluginManager().registerEvents(listener, plugin);
        }
    }
}
