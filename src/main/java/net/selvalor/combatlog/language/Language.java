/*
 * Messages as constants, each holding the raw YAML value that LanguageHandler stores; until set,
 * or for a key absent from the file, the text is "null". Sending runs an optional change on the
 * text, then passes it through CC.translate.
 */
package net.selvalor.combatlog.language;

import java.util.List;
import java.util.function.UnaryOperator;

import net.selvalor.crankedutils.utils.CC;

import org.bukkit.command.CommandSender;

// Each is read from language.yml under its own name.
public enum Language {
    ENTER_COMBAT,
    LEFT_COMBAT,
    COMBAT_DURATION,
    COMBAT_WHITELISTED_COMMANDS,
    COMBAT_BLACKLISTED_COMMANDS,
    BLACKLISTED_COMMAND,
    BYPASSING_COMMAND_BLACKLIST,
    ENABLED_TIMER,
    DISABLED_TIMER,
    ADMIN_RELOADING,
    ADMIN_RELOADED;

    private Object value;

    void setValue(Object value) {
        this.value = value;
    }

    public String getMessage() {
        return String.valueOf(value);
    }

    public String getValue() {
        return String.valueOf(value);
    }

    @SuppressWarnings("unchecked")
    public List<String> getValuesAsList() {
        // A value that is not a list throws ClassCastException here; an unset one gives null.
        return (List<String>) value;
    }

    public void send(CommandSender sender) {
        send(sender, str -> str);
    }

    public void send(CommandSender sender, UnaryOperator<String> change) {
        // The change sees the text before CC.translate, so text it inserts is translated too.
        sender.sendMessage(CC.translate(change.apply(getMessage())));
    }
}
