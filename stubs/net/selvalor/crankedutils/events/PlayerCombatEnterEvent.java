// Stand-in for the maker's CrankedUtils.
package net.selvalor.crankedutils.events;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class PlayerCombatEnterEvent extends PlayerEvent {

    public PlayerCombatEnterEvent(Player player) {
        super(player);
    }
}
