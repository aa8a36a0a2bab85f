// Bukkit stand-in.
package org.bukkit.command;

import java.util.List;

public abstract class Command {

    private final String name;
    /**
     * Null until set; Bukkit starts with an empty list.
     */
    private List<String> aliases;

    protected Command(String name) {
        this.name = name;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public String getName() {
        return name;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public Command setAliases(List<String> aliases) {
        this.aliases = aliases;
        return this;
    }
}
