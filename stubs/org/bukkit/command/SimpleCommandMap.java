// Bukkit stand-in.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SimpleCommandMap implements CommandMap {

    protected final Map<String, Command> knownCommands = new HashMap<>();

    /**
     * Ignores fallbackPrefix; Bukkit also registers prefix:label.
     */
    public boolean register(String label, String fallbackPrefix, Command command) {
        knownCommands.put(label.toLowerCase(), command);
        for (final String alias : command.getAliases()) {
            knownCommands.put(alias.toLowerCase(), command);
        }
        return true;
    }

    public Command getCommand(String name) {
        return knownCommands.get(name.toLowerCase());
    }

    public boolean dispatch(CommandSender sender, String commandLine) {
        final String[] args = commandLine.split(" ");
        final Command command = getCommand(args[0]);
        if (command == null) {
            return false;
        }
        // The label is passed as typed; Bukkit lowercases it.
        command.execute(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
        return true;
    }
}
