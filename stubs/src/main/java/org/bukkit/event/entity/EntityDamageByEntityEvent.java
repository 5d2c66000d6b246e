// Stand-in for the game server's plug-in API, which is not served here (see README.md).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/** Stand-in for the game server's event of an entity damaged by another, such as an arrow. */
public class EntityDamageByEntityEvent extends EntityDamageEvent {
    private final Entity damager;

    public EntityDamageByEntityEvent(Entity damager, Entity entity, DamageCause cause, double damage) {
        super(entity, cause, damage);
        this.damager = damager;
    }

    public Entity getDamager() {
        return damager;
    }
}
