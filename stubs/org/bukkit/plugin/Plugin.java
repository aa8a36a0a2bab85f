// Bukkit stand-in.
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin {

    void onEnable();

    void onDisable();

    Server getServer();

    String getName();
}
