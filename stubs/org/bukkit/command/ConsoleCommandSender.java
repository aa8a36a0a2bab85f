// Bukkit stand-in, which matt-framework asks for.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
