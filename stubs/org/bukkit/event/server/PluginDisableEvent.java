// Bukkit stand-in, which matt-framework listens for.
package org.bukkit.event.server;

import org.bukkit.event.Event;

public class PluginDisableEvent extends Event {
}
