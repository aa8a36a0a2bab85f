// Stand-in for the maker's CrankedUtils.
package net.selvalor.crankedutils.utils;

import org.bukkit.entity.Player;

public class ActionBarUtils {

    private final String text;

    public ActionBarUtils(String text) {
        this.text = text;
    }

    public void sendToPlayer(Player player) {
        player.sendActionBar(text);
    }
}
