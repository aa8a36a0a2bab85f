package net.selvalor.combatlog;

import com.lunarclient.bukkitapi.cooldown.LunarClientAPICooldown;

import net.selvalor.combatlog.language.Language;
import net.selvalor.combatlog.tasks.CombatTimer;
import net.selvalor.crankedutils.events.PlayerCombatEnterEvent;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.WorldGuardUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CombatTagAPI {

    /**
     * This method puts a player in combat and resets the timer, also saying a message confirming to them that they are
     * now in combat if they were not already
     *
     * @param player - The Player
     */
    public static void putPlayerInCombat(Player player) {
        if (player == null) {
            return;
        }
        // CombatTimer gives flight back when the tag expires.
        if (player.getAllowFlight()) {
            player.setAllowFlight(false);
            CombatTimer.flightTakenAway.add(player);
        }
        if (player.isFlying()) {
            player.setFlying(false);
        }
        LunarClientAPICooldown.sendCooldown(player, "CombatTag");
        // Only a player not already in the map gets the enter message and PlayerCombatEnterEvent,
        // so a hit during an active tag stays silent.
        if (!CombatTimer.playersInCombat.containsKey(player)) {
            player.sendMessage(CC.translate(Language.ENTER_COMBAT.getMessage()
                    .replace("%duration%", Language.COMBAT_DURATION.getValue())));
            Bukkit.getServer().getPluginManager().callEvent(new PlayerCombatEnterEvent(player));
        }
        // Putting 0 resets the elapsed-second count that CombatTimer raises each run, so every new
        // hit restarts the full duration.
        CombatTimer.playersInCombat.put(player, 0);
    }

    /**
     * This method removes a player from combat and clears the combat cooldown, also saying a message confirming to
     * them that they have left combat
     *
     * @param player - The Player
     */
    public static void removePlayerFromCombat(Player player) {
        LunarClientAPICooldown.clearCooldown(player, "CombatTag");
        CombatTimer.playersInCombat.remove(player);
        player.sendMessage(CC.translate(Language.LEFT_COMBAT.getMessage()
                .replace("%duration%", Language.COMBAT_DURATION.getValue())));
    }

    /**
     * This method checks if a player is in combat
     *
     * @param player - The Player
     * @return if a player is in combat
     */
    public static boolean isInCombat(Player player) {
        // A tagged player standing where PvP is not allowed counts as out of combat, although the
        // map entry remains.
        return CombatTimer.playersInCombat.containsKey(player) && WorldGuardUtils.canPvPInRegion(player);
    }

}
