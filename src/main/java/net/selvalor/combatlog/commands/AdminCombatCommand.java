/*
 * Admin command that reloads the language settings and reports how many milliseconds the reload
 * took.
 */
package net.selvalor.combatlog.commands;

import me.mattstudios.mf.annotations.Command;
import me.mattstudios.mf.annotations.Permission;
import me.mattstudios.mf.annotations.SubCommand;
import me.mattstudios.mf.annotations.WrongUsage;
import me.mattstudios.mf.base.CommandBase;

import net.selvalor.combatlog.CombatlogPlugin;
import net.selvalor.combatlog.language.Language;

import org.bukkit.entity.Player;

@Command("cl")
public class AdminCombatCommand extends CommandBase {

    @SubCommand("reload")
    @WrongUsage("&cUsage: /cl reload")
    @Permission("cranked.admin")
    public void reloadCommand(final Player sender) {
        Language.ADMIN_RELOADING.send(sender);
        final long then = System.currentTimeMillis();
        // The running CombatTimer keeps the combatDuration it read when it was constructed, so
        // this reload does not change how long tags last.
        CombatlogPlugin.getInstance().getLanguageHandler().load();
        final long diff = System.currentTimeMillis() - then;
        Language.ADMIN_RELOADED.send(sender, str -> str.replace(
                "%took%", String.valueOf(diff)
        ));
    }
}
