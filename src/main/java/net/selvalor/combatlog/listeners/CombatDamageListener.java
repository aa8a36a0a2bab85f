/*
 * Starts and ends combat tags from Bukkit events. Player-on-player hits, including hits from
 * projectiles a player shot, pass through handleCombatTag into CombatTagAPI.putPlayerInCombat.
 * That call adds both players to CombatTimer's shared map, or resets their counters if they are
 * already in it. Deaths take players out of the map. A player who quits or is kicked while tagged
 * in a PvP region is killed.
 */
package net.selvalor.combatlog.listeners;

import com.lunarclient.bukkitapi.cooldown.LunarClientAPICooldown;

import net.selvalor.combatlog.CombatTagAPI;
import net.selvalor.combatlog.tasks.CombatTimer;
import net.selvalor.crankedutils.utils.WorldGuardUtils;

import org.bukkit.GameMode;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CombatDamageListener implements Listener {

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent event) {
        final Player player = event.getPlayer();
        // Leaving from a region where PvP is off never kills the player. isInCombat also checks
        // the region, so both conditions must hold.
        if (!WorldGuardUtils.canPvPInRegion(player)) {
            return;
        }
        if (CombatTagAPI.isInCombat(player)) {
            // Setting health to zero fires a death, and onPlayerDeath then clears the tag.
            player.setHealth(0);
        }
    }

    @EventHandler
    public void onPlayerKick(PlayerKickEvent event) {
        final Player player = event.getPlayer();
        if (!WorldGuardUtils.canPvPInRegion(player)) {
            return;
        }
        if (CombatTagAPI.isInCombat(player)) {
            player.setHealth(0);
        }
    }

    /**
     * MONITOR priority runs after other listeners, so the cancelled flag and damage amount read
     * here are final.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        if (event.isCancelled()) {
            return;
        }

        // If no damage was dealt, we are not relevant.
        if (event.getDamage() <= 0D) {
            return;
        }

        Player victim = null;
        Player attacker = null;

        // Check if attacker is a player, or a projectile shot by a player.
        if (event.getDamager() instanceof Projectile) {
            if (!(event.getEntity() instanceof Player)) {
                return;
            }
            // Ender pearl hits don't tag anyone
            if (event.getDamager() instanceof EnderPearl) {
                return;
            }

            Projectile projectile = (Projectile) event.getDamager();
            if (!(projectile.getShooter() instanceof Player)) {
                return;
            }

            victim = (Player) event.getEntity();
            attacker = (Player) projectile.getShooter();
        } else if (event.getEntity() instanceof Player && event.getDamager() instanceof Player) {
            victim = (Player) event.getEntity();
            attacker = (Player) event.getDamager();
        }

        // Any other pairing, such as a mob hitting a player or a player hitting a mob, leaves
        // victim null and tags no one.
        if (victim == null) {
            return;
        }

        if (attacker != null) {
            // An attacker in creative or spectator mode tags neither themselves nor the victim.
            if (attacker.getGameMode() != GameMode.SURVIVAL && attacker.getGameMode() != GameMode.ADVENTURE) {
                return;
            }
        }

        handleCombatTag(victim, attacker);
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        if (event.getEntity() == null) {
            return;
        }
        // Unlike CombatTagAPI.removePlayerFromCombat, this sends no left-combat message.
        LunarClientAPICooldown.clearCooldown(event.getEntity(), "CombatTag");
        CombatTimer.playersInCombat.remove(event.getEntity());
    }

    /**
     * The attacker is tagged before the victim. Each call resets that player's counter to zero,
     * and only a player not yet in the map gets the enter message and event.
     */
    private void handleCombatTag(@NotNull Player victim, @Nullable Player attacker) {
        // Check if there is attacker, and that the attacker isn't attacking themselves
        if (attacker != null) {
            // Check if the victim is the same player as the attacker
            if (victim.getUniqueId().equals(attacker.getUniqueId())) {
                // When a player hits themselves, for example with their own arrow, this return
                // stops them being tagged a second time.
                handleTagActions(attacker);
                return;
            }
            handleTagActions(attacker);
        }
        handleTagActions(victim);
    }

    private void handleTagActions(Player combatPlayer) {
        CombatTagAPI.putPlayerInCombat(combatPlayer);
    }
}
