// Stand-in for the game server's plug-in API, which is not served here (see README.md).
package org.bukkit.potion;

/** Stand-in for the game server's potion effect: its type, ticks left and amplifier (0 is level I). */
public class PotionEffect {
    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public PotionEffectType getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    @Override
    public String toString() {
        return type + " " + duration + " " + amplifier;
    }
}
