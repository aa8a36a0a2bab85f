// Stand-in for the maker's CrankedUtils: PvP is allowed where the player's world allows it.
package net.selvalor.crankedutils.utils;

import org.bukkit.entity.Player;

public class WorldGuardUtils {

    public static boolean canPvPInRegion(Player player) {
        return player.getWorld().getPVP();
    }
}
