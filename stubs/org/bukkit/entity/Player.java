// Bukkit stand-in, with its super types' members.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends Entity, CommandSender {

    UUID getUniqueId();

    World getWorld();

    Location getLocation();

    GameMode getGameMode();

    boolean getAllowFlight();

    void setAllowFlight(boolean flight);

    boolean isFlying();

    void setFlying(boolean value);

    void setHealth(double health);

    void playSound(Location location, Sound sound, float volume, float pitch);

    // Not in the 1.8 API, which has no action bar.
    void sendActionBar(String message);
}
