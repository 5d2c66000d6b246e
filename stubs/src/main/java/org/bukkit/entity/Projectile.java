// Stand-in for the game server's plug-in API, which is not served here (see README.md).
package org.bukkit.entity;

/** Stand-in for the game server's projectile, such as an arrow, and who shot it. */
public class Projectile implements Entity {
    private final LivingEntity shooter;

    public Projectile(LivingEntity shooter) {
        this.shooter = shooter;
    }

    public LivingEntity getShooter() {
        return shooter;
    }
}
