package io.opus.hcf.archerclass;

import java.util.logging.Logger;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin main class. The static fields below are copied from config once in onEnable and read by
 * EntityListener on every projectile hit.
 */
public class ArcherElite extends JavaPlugin {
    public static Logger log = Logger.getLogger("Minecraft");
    public EntityListener EntityListener;
    public static boolean LRE; //Enable Long Range Critical Hit
    public static double LRR; //Long Range for Critical Hit
    public static double LRM; //Long Range Damage multiplier for Critical Hit
    public static boolean LBE; //Enable Leather Bonus Critical Hit
    public static boolean LRandLB; //Enable Long Range and Leather Bonus Critical Hit
    public static double LBM; //Leather Bonus Damage multiplier for Critical Hit
    public static double LRandLBM; //Long Range and Leather Bonus Damage multiplier for Critical Hit

    /**
     * Adds every key with its default and saves, so a fresh or partial config.yml gets filled in.
     * Values the admin already set are kept. Range is in blocks.
     */
    public void loadConfiguration() {
        getConfig().addDefault("CriticalHit.LongRange.Enabled", true);
        getConfig().addDefault("CriticalHit.LongRange.Range", 25);
        getConfig().addDefault("CriticalHit.LongRange.DamageMultiplier", 1.5);
        getConfig().addDefault("CriticalHit.LeatherBonus.Enabled", true);
        getConfig().addDefault("CriticalHit.LeatherBonus.DamageMultiplier", 1.5);
        getConfig().addDefault("CriticalHit.LongRange+LeatherBonus.Enabled", true);
        getConfig().addDefault("CriticalHit.LongRange+LeatherBonus.DamageMultiplier", 2);
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

    public void onDisable() {
        log.info("Disabling all Opus HCF components! :(");
    }

    public void onEnable() {
        this.loadConfiguration();
        PluginManager pm = getServer().getPluginManager();

        EntityListener = new EntityListener();
        pm.registerEvents(EntityListener, this);

        log.info("Enabling all Opus HCF components! [Beware, if you have leaked this plugin then you are fucked, since your IP address is logged on my Website!]");
        // Config is read only here, so edits to config.yml take effect on the next enable.
        this.LRE = getConfig().getBoolean("CriticalHit.LongRange.Enabled");
        this.LRR = getConfig().getDouble("CriticalHit.LongRange.Range");
        this.LRM = getConfig().getDouble("CriticalHit.LongRange.DamageMultiplier");
        this.LBE = getConfig().getBoolean("CriticalHit.LeatherBonus.Enabled");
        this.LRandLB = getConfig().getBoolean("CriticalHit.LongRange+LeatherBonus.Enabled");
        this.LBM = getConfig().getDouble("CriticalHit.LeatherBonus.DamageMultiplier");
        this.LRandLBM = getConfig().getDouble("CriticalHit.LongRange+LeatherBonus.DamageMultiplier");
    }
}
