// Bukkit stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerKickEvent extends PlayerEvent {

    /**
     * Takes only the player in this stub, unlike Bukkit, whose constructor also takes a kick
     * reason and leave message.
     */
    public PlayerKickEvent(Player playerKicked) {
        super(playerKicked);
    }
}
