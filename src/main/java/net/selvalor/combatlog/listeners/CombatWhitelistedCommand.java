/*
 * Filters commands typed by tagged players. Admins pass with a notice. Everyone else is checked
 * against the blacklist first, and a match there blocks the command even if the whitelist would
 * allow it. Whitelisted prefixes are then let through, and any command that matches neither list
 * is cancelled.
 */
package net.selvalor.combatlog.listeners;

import java.util.List;

import net.selvalor.combatlog.CombatTagAPI;
import net.selvalor.combatlog.language.Language;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CombatWhitelistedCommand implements Listener {

    @EventHandler(priority = EventPriority.LOWEST) // Runs before other listeners
    public void onCommandInCombat(PlayerCommandPreprocessEvent event) {
        final Player player = event.getPlayer();
        if (!CombatTagAPI.isInCombat(player)) {
            return;
        }
        if (player.hasPermission("cranked.admin")) {
            Language.BYPASSING_COMMAND_BLACKLIST.send(player);
            return;
        }
        // Every slash is removed, not only the leading one, so "/tp a/b" becomes "tp ab".
        final String command = event.getMessage().replace("/", "");
        final List<String> whitelistedCommands = Language.COMBAT_WHITELISTED_COMMANDS.getValuesAsList();
        final List<String> blacklistedCommands = Language.COMBAT_BLACKLISTED_COMMANDS.getValuesAsList();

        //used to override specific commands
        if (blacklistedCommands.stream().anyMatch(blacklisted -> (command + " ").startsWith(blacklisted + " "))) {
            event.setCancelled(true);
            Language.BLACKLISTED_COMMAND.send(player);
            return;
        }

        //used to best guess specific commands
        if (whitelistedCommands.stream().anyMatch(command::startsWith)) {
            return;
        }
        event.setCancelled(true);
        Language.BLACKLISTED_COMMAND.send(player);
    }
}
