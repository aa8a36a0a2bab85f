// Bukkit stand-in.
package org.bukkit.entity;

public interface Projectile extends Entity {

    /**
     * Returns Entity in this stub, unlike Bukkit, which returns a ProjectileSource that can be a
     * block rather than an entity.
     */
    Entity getShooter();
}
