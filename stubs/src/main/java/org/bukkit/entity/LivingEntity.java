// Stand-in for the game server's plug-in API, which is not served here (see README.md).
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** Stand-in for the game server's living entity: where it stands and the potion effects it has. */
public class LivingEntity implements Entity {
    private static final double EYE_HEIGHT = 1.62;

    private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
    private Location location;

    public LivingEntity(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getEyeLocation() {
        return location.add(0, EYE_HEIGHT, 0);
    }

    /** Gives the effect, in place of any effect of that type the entity has. */
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    /** A copy, so a caller may remove an effect while it loops over them. */
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    /** One server tick: every effect counts down, and wears off when none is left. */
    public void tickEffects() {
        for (PotionEffect effect : getActivePotionEffects()) {
            if (effect.getDuration() > 1) {
                addPotionEffect(new PotionEffect(effect.getType(), effect.getDuration() - 1, effect.getAmplifier()));
            } else {
                removePotionEffect(effect.getType());
            }
        }
    }
}
