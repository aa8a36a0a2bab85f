// Stand-in for Lunar Client's cooldown API: it prints what a client would show.
package com.lunarclient.bukkitapi.cooldown;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class LunarClientAPICooldown {

    private static final Map<String, LCCooldown> cooldowns = new HashMap<>();

    public static void registerCooldown(LCCooldown cooldown) {
        cooldowns.put(cooldown.name, cooldown);
    }

    public static void sendCooldown(Player player, String name) {
        final LCCooldown cooldown = cooldowns.get(name);
        System.out.println(player.getName() + " lunar cooldown: " + name + " " + cooldown.duration + "s "
                + cooldown.icon);
    }

    public static void clearCooldown(Player player, String name) {
        System.out.println(player.getName() + " lunar cooldown cleared: " + name);
    }
}
