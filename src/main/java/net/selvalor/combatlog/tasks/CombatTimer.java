/*
 * Ages every combat tag by one on each scheduled run, and ends a tag once its count reaches the
 * configured duration. The static map holds each tagged player's count: CombatTagAPI adds players
 * at zero or resets them to zero, the damage listener removes them on death, and this run
 * increments or expires them. The static flight set records players whose flight was removed when
 * they were tagged, so expiry can give it back. Tagged players who have the timer enabled see a
 * ten-segment bar of the time left.
 */
package net.selvalor.combatlog.tasks;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.selvalor.combatlog.language.Language;
import net.selvalor.crankedcore.CrankedCore;
import net.selvalor.crankedutils.utils.ActionBarUtils;
import net.selvalor.crankedutils.utils.CC;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class CombatTimer implements Runnable {

    @Override
    public void run() {
        final List<Player> expired = new ArrayList<>();
        for (final Player player : CombatTimer.playersInCombat.keySet()) {
            // Check if the player's combat tag has expired
            if (CombatTimer.playersInCombat.get(player) >= this.combatDuration) {
                Language.LEFT_COMBAT.send(player);

                new ActionBarUtils(CC.translate("&b&lCombat &7↣ &8[&aExpired&8]")).sendToPlayer(player);
                player.playSound(player.getLocation(), Sound.ENDERDRAGON_WINGS, 3, 5);
                // Flight comes back only for players who had it removed when they were tagged.
                if (CombatTimer.flightTakenAway.remove(player)) {
                    player.setAllowFlight(true);
                }
                // Removal waits until after the loop, because removing keys from a HashMap while
                // iterating its keySet throws ConcurrentModificationException. The replace call
                // below changes only a value, so it is allowed during iteration.
                expired.add(player);
                continue;
            } else {
                CombatTimer.playersInCombat.replace(player, CombatTimer.playersInCombat.get(player) + 1);
            }

            if (CrankedCore.getInstance().getCrankedUserManager().getCrankedUser(player.getUniqueId())
                    .isCombatTagTimerEnabled()) {
                new ActionBarUtils(CC.translate("&b&lCombat &7⤔ &8["
                        + getProgressBar(this.combatDuration - CombatTimer.playersInCombat.get(player),
                        this.combatDuration, 10)
                        + "&8]")).sendToPlayer(player);
            }
        }

        for (final Player player : expired) {
            CombatTimer.playersInCombat.remove(player);
        }
    }

    public static HashMap<Player, Integer> playersInCombat = new HashMap<>();
    public static Set<Player> flightTakenAway = new HashSet<>();
    public int combatDuration = Integer.parseInt(Language.COMBAT_DURATION.getValue());

    /**
     * Splits totalSquares into green and red segments in proportion to currentLevel over maxLevel,
     * rounding green down. For 7 of 15 over 10 squares, 0.467 times 10 truncates to 4 green and 6
     * red.
     */
    public static String getProgressBar(int currentLevel, int maxLevel, int totalSquares) {
        float percent = (float) currentLevel / maxLevel;
        int progressBars = (int) (totalSquares * percent);

        return CC.translate(Strings.repeat("&a|", progressBars) + Strings.repeat("&c|", (totalSquares - progressBars)));
    }
}
