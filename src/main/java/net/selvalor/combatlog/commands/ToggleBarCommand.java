/*
 * Player command that toggles whether the user's per-player flag shows the combat progress bar.
 */
package net.selvalor.combatlog.commands;

import me.mattstudios.mf.annotations.Alias;
import me.mattstudios.mf.annotations.Command;
import me.mattstudios.mf.annotations.Default;
import me.mattstudios.mf.base.CommandBase;

import net.selvalor.combatlog.language.Language;
import net.selvalor.crankedcore.CrankedCore;
import net.selvalor.crankedcore.data.CrankedUser;

import org.bukkit.entity.Player;

@Command("combattagtimer")
@Alias({"togglecombattag", "togglecombattagtimer"})
public class ToggleBarCommand extends CommandBase {

    @Default
    public void toggle(final Player sender) {
        final CrankedUser user = CrankedCore.getInstance().getCrankedUserManager().getCrankedUser(
                sender.getUniqueId()
        );
        // CombatTimer reads this flag on every run, so the change applies within a second. The
        // expiry message and sound are still sent either way.
        if (user.isCombatTagTimerEnabled()) {
            user.setCombatTagTimerEnabled(false);
            Language.DISABLED_TIMER.send(sender);
        } else {
            user.setCombatTagTimerEnabled(true);
            Language.ENABLED_TIMER.send(sender);
        }
    }
}
