/*
 * Drives the ArcherElite plug-in through the Server class and checks the damage the plug-in leaves
 * on an arrow the archer shoots at the target. Each test first calls enable, which can write an
 * admin's config.yml, loads the plug-in and joins both players at the origin. Then wear sets the
 * archer's armour, and shoot fires a projectile damage event at a chosen distance and reads back
 * the damage. Each expected value is the base damage times the multiplier that the distance and
 * armour call for.
 */
package io.opus.hcf.archerclass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArcherEliteTest {
    private static final World WORLD = new World("world");

    /**
     * JUnit gives each test a new folder, so one test's config.yml never reaches another.
     */
    @TempDir
    File plugins;

    private Server server;
    private Player archer;
    private Player target;

    /** Writes config.yml as an admin would (none when yaml is null), then enables the plug-in. */
    private void enable(String yaml) throws Exception {
        if (yaml != null) {
            new File(plugins, "ArcherElite").mkdirs();
            Files.write(configFile().toPath(), yaml.getBytes(StandardCharsets.UTF_8));
        }
        server = new Server(plugins, new PrintStream(new ByteArrayOutputStream()));
        // The config is written before loading because load enables the plug-in at once;
        // configFile assumes that the folder load makes from plugin.yml's name is ArcherElite.
        server.load(getClass().getClassLoader());
        archer = server.join("Archer", new Location(WORLD, 0, 0, 0));
        target = server.join("Target", new Location(WORLD, 0, 0, 0));
    }

    private File configFile() {
        return new File(plugins, "ArcherElite/config.yml");
    }

    /** Sets the four armour slots from helmet to boots; null leaves a slot empty. */
    private void wear(Material... armour) {
        // All four entries must be given; a shorter array throws ArrayIndexOutOfBoundsException.
        PlayerInventory inventory = archer.getInventory();
        inventory.setHelmet(armour[0] == null ? null : new ItemStack(armour[0], 1));
        inventory.setChestplate(armour[1] == null ? null : new ItemStack(armour[1], 1));
        inventory.setLeggings(armour[2] == null ? null : new ItemStack(armour[2], 1));
        inventory.setBoots(armour[3] == null ? null : new ItemStack(armour[3], 1));
    }

    private void wearGold() {
        wear(Material.GOLD_HELMET, Material.GOLD_CHESTPLATE, Material.GOLD_LEGGINGS, Material.GOLD_BOOTS);
    }

    private void wearLeather() {
        wear(Material.LEATHER_HELMET, Material.LEATHER_CHESTPLATE, Material.LEATHER_LEGGINGS, Material.LEATHER_BOOTS);
    }

    /** The archer's arrow hits the target standing that many blocks away; returns the damage dealt. */
    private double shoot(double distance, double damage) {
        // The archer stays at the origin, so the shot covers exactly distance blocks.
        target.setLocation(new Location(WORLD, distance, 0, 0));
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(new Projectile(archer), target, DamageCause.PROJECTILE, damage);
        server.getPluginManager().callEvent(event);
        return event.getDamage();
    }

    @Test
    void freshConfigGetsEveryDefault() throws Exception {
        enable(null);
        // This reads the file with no defaults added, so each value must have been saved into
        // config.yml by the plug-in itself.
        FileConfiguration saved = new FileConfiguration(configFile());
        assertTrue(saved.getBoolean("CriticalHit.LongRange.Enabled"));
        assertEquals(25, saved.getDouble("CriticalHit.LongRange.Range"));
        assertEquals(1.5, saved.getDouble("CriticalHit.LongRange.DamageMultiplier"));
        assertTrue(saved.getBoolean("CriticalHit.LeatherBonus.Enabled"));
        assertEquals(1.5, saved.getDouble("CriticalHit.LeatherBonus.DamageMultiplier"));
        assertTrue(saved.getBoolean("CriticalHit.LongRange+LeatherBonus.Enabled"));
        assertEquals(2, saved.getDouble("CriticalHit.LongRange+LeatherBonus.DamageMultiplier"));
    }

    @Test
    void adminValueIsKeptAndUsed() throws Exception {
        enable("CriticalHit:\n  LongRange:\n    Range: 10\n");
        FileConfiguration saved = new FileConfiguration(configFile());
        // Only Range was set: the admin's 10 is kept, and the missing keys are filled in from the
        // defaults.
        assertEquals(10, saved.getDouble("CriticalHit.LongRange.Range"));
        assertEquals(2, saved.getDouble("CriticalHit.LongRange+LeatherBonus.DamageMultiplier"));
        wearGold();
        // Gold at 12 blocks is past the range of 10, so 4 × 1.5 = 6; at 9 blocks the damage stays
        // 4.
        assertEquals(6, shoot(12, 4));
        assertEquals(4, shoot(9, 4));
    }

    @Test
    void longRangeHitWithoutLeather() throws Exception {
        enable(null);
        wearGold();
        // 30 blocks is past the default range of 25, so 4 × 1.5 = 6.
        assertEquals(6, shoot(30, 4));
        assertEquals(4, shoot(10, 4));
    }

    @Test
    void leatherBonusUpClose() throws Exception {
        enable(null);
        wearLeather();
        assertEquals(6, shoot(10, 4));
    }

    @Test
    void longRangeWithLeatherBonus() throws Exception {
        enable(null);
        wearLeather();
        // The combined multiplier replaces the other two rather than stacking: 4 × 2 = 8, not 4 ×
        // 1.5 × 1.5 = 9.
        assertEquals(8, shoot(30, 4));
    }

    /** Another plug-in cancelled the hit first, as in a protected zone: it stays cancelled, unchanged. */
    @Test
    void cancelledHitIsLeftAlone() throws Exception {
        enable(null);
        target.setLocation(new Location(WORLD, 30, 0, 0));
        // The gold helmet makes a part-leather set and the second pass a full one, so cancellation
        // is checked both with and without the leather bonus.
        for (Material helmet : new Material[] {Material.GOLD_HELMET, Material.LEATHER_HELMET}) {
            wear(helmet, Material.LEATHER_CHESTPLATE, Material.LEATHER_LEGGINGS, Material.LEATHER_BOOTS);
            EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(new Projectile(archer), target, DamageCause.PROJECTILE, 4);
            event.setCancelled(true);
            server.getPluginManager().callEvent(event);
            assertTrue(event.isCancelled());
            assertEquals(4, event.getDamage());
        }
    }

    @Test
    void rangeCountsFromExactlyRangeBlocksAndTruncatesDamage() throws Exception {
        enable(null);
        wearGold();
        assertEquals(6, shoot(25, 4));
        // Exactly 25 blocks counts as long range, and 5 × 1.5 = 7.5 is expected back as 7,
        // truncated to a whole number.
        assertEquals(7, shoot(25, 5));
        wearLeather();
        assertEquals(8, shoot(25, 4));
        // Just inside the range, full leather gets only its own bonus: 4 × 1.5 = 6.
        assertEquals(6, shoot(24.9, 4));
    }

    @Test
    void anEmptyArmourSlotStillGetsTheLongRangeHit() throws Exception {
        enable(null);
        // Leather without boots is not a full set, so only the long-range hit applies; an archer
        // in no armour at all still gets it.
        wear(Material.LEATHER_HELMET, Material.LEATHER_CHESTPLATE, Material.LEATHER_LEGGINGS, null);
        assertEquals(6, shoot(30, 4));
        assertEquals(4, shoot(10, 4));
        wear(null, null, null, null);
        assertEquals(6, shoot(30, 4));
    }

    @Test
    void disabledLongRangeLeavesOtherArmourAlone() throws Exception {
        enable("CriticalHit:\n  LongRange:\n    Enabled: false\n");
        wearGold();
        // With LongRange off, gold at 30 blocks is unchanged, yet full leather still gets the
        // combined 2 ×.
        assertEquals(4, shoot(30, 4));
        wearLeather();
        assertEquals(8, shoot(30, 4));
    }

    @Test
    void disabledLeatherFlagsLeaveLeatherHitsAlone() throws Exception {
        enable("CriticalHit:\n  LeatherBonus:\n    Enabled: false\n  LongRange+LeatherBonus:\n    Enabled: false\n");
        wearLeather();
        // Full leather gets nothing even at 30 blocks with LongRange still on, so a full-leather
        // archer does not fall back to the plain long-range multiplier.
        assertEquals(4, shoot(10, 4));
        assertEquals(4, shoot(30, 4));
    }
}
