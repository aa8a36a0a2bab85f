// Stand-in for Lunar Client's cooldown.
package com.lunarclient.bukkitapi.cooldown;

import org.bukkit.Material;

public class LCCooldown {

    final String name;
    final long duration;
    final Material icon;

    public LCCooldown(String name, long duration, Material icon) {
        this.name = name;
        this.duration = duration;
        this.icon = icon;
    }
}
