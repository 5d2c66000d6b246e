/*
 * Drives the BardEffect plug-in through the Server class. A player in full armour right-clicks
 * with an item, the plug-in gives a potion effect to them and to faction mates near them, and then
 * the whole faction waits out a cooldown. The setup places the players along the x axis and runs
 * 20 ticks, because a player is only served after a later tick has refreshed factions. The use
 * helper reports whether the interact event was cancelled, effect reads an effect as duration and
 * amplifier, and messages collects the server's output, including what players are told.
 */
package io.opus.hcf.bardeffect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;

class BardEffectTest {
    private static final World WORLD = new World("world");

    @TempDir
    File plugins;

    private final ByteArrayOutputStream messages = new ByteArrayOutputStream();
    private Server server;
    private Player bard;
    private Player mate;
    private Player edge;
    private Player far;
    private Player foe;

    /** The bard and mates of faction Red at 10, 15 (tagged in other case) and 20 blocks, a foe at 5. */
    @BeforeEach
    void enable() throws Exception {
        server = new Server(plugins, new PrintStream(messages, true));
        server.load(getClass().getClassLoader());
        bard = join("Bard", 0, "Red");
        mate = join("Mate", 10, "Red");
        // The tests expect Edge to be buffed like the Red players, so tags are matched without
        // regard to case.
        edge = join("Edge", 15, "RED");
        far = join("Far", 20, "Red");
        foe = join("Foe", 5, "Blue");
        wear(bard, "GOLD");
        // Without these ticks, use would not be handled at all, as
        // playerIsIgnoredUntilTheFactionRefresh shows.
        server.tick(20);
    }

    private Player join(String name, double x, String tag) {
        Player player = server.join(name, new Location(WORLD, x, 0, 0));
        // FPlayers is one static registry keyed by name, so a faction set here outlives the Player
        // object and even a quit.
        FPlayers.getInstance().getByPlayer(player).setFaction(new Faction(tag));
        return player;
    }

    private static void wear(Player player, String set) {
        PlayerInventory inventory = player.getInventory();
        // set must be a prefix such as GOLD or LEATHER for which all four Material pieces exist.
        inventory.setHelmet(new ItemStack(Material.valueOf(set + "_HELMET"), 1));
        inventory.setChestplate(new ItemStack(Material.valueOf(set + "_CHESTPLATE"), 1));
        inventory.setLeggings(new ItemStack(Material.valueOf(set + "_LEGGINGS"), 1));
        inventory.setBoots(new ItemStack(Material.valueOf(set + "_BOOTS"), 1));
    }

    /** Right-click with a stack of that many items (an empty hand for null); true when cancelled. */
    private boolean use(Player player, Material item, int amount) {
        player.getInventory().setItemInHand(item == null ? null : new ItemStack(item, amount));
        PlayerInteractEvent event = new PlayerInteractEvent(player, player.getInventory().getItemInHand());
        server.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    private static String effect(Player player, PotionEffectType type) {
        for (PotionEffect effect : player.getActivePotionEffects()) {
            if (effect.getType() == type) {
                // The result is the duration in ticks, a space, then the amplifier, as in the CSV
                // columns, e.g. "200 2"; it is null when no effect of that type is active.
                return effect.getDuration() + " " + effect.getAmplifier();
            }
        }
        return null;
    }

    /**
     * The columns are item, effect type, what the gold bard gets and what mates get; only
     * BLAZE_POWDER gives mates a higher amplifier than the bard.
     */
    @ParameterizedTest
    @CsvSource({"WHEAT, SATURATION, 200 0, 200 0", "SUGAR, SPEED, 200 2, 200 2",
            "BLAZE_POWDER, INCREASE_DAMAGE, 200 0, 200 1", "FEATHER, JUMP, 200 6, 200 6",
            "IRON_INGOT, DAMAGE_RESISTANCE, 200 1, 200 1", "GHAST_TEAR, REGENERATION, 100 2, 100 2",
            "MAGMA_CREAM, FIRE_RESISTANCE, 200 0, 200 0"})
    void goldBardBuffsFactionWithin15Blocks(Material item, PotionEffectType type, String self, String mates) {
        // A stack of two loses one item and the event is cancelled; Far at 20 blocks and the Blue
        // foe at 5 blocks get nothing.
        assertTrue(use(bard, item, 2));
        assertEquals(self, effect(bard, type));
        assertEquals(mates, effect(mate, type));
        assertEquals(mates, effect(edge, type));
        assertNull(effect(far, type));
        assertNull(effect(foe, type));
        assertEquals(1, bard.getInventory().getItemInHand().getAmount());
        assertTrue(messages.toString().contains("[Bard] You successfully gave your faction members "));
    }

    @ParameterizedTest
    @CsvSource({"SUGAR, SPEED, 200 3", "FEATHER, JUMP, 200 6"})
    void leatherBardBuffsFactionWithin15Blocks(Material item, PotionEffectType type, String effect) {
        wear(bard, "LEATHER");
        bard.getInventory().setItem(5, new ItemStack(item, 1));
        // The last item is used up, leaving the hand null, while the spare in slot 5 is untouched;
        // leather gives speed amplifier 3 where gold gives 2.
        assertTrue(use(bard, item, 1));
        assertEquals(effect, effect(bard, type));
        assertEquals(effect, effect(mate, type));
        assertNull(effect(far, type));
        assertNull(bard.getInventory().getItemInHand());
        assertNotNull(bard.getInventory().getItem(5));
        assertTrue(messages.toString().contains("[Bard] You successfully gave yourself "));
    }

    @Test
    void otherItemsHandsAndArmourFallThrough() {
        wear(bard, "LEATHER");
        // Leather with wheat, an empty hand and gold without boots each leave the event
        // uncancelled, give no effect and take no item.
        assertFalse(use(bard, Material.WHEAT, 1));
        assertFalse(use(bard, null, 0));
        wear(bard, "GOLD");
        bard.getInventory().setBoots(null);
        assertFalse(use(bard, Material.SUGAR, 1));
        assertTrue(bard.getActivePotionEffects().isEmpty());
        assertEquals(1, bard.getInventory().getItemInHand().getAmount());
    }

    @Test
    void mateInAnotherWorldIsLeftOut() {
        // Mate keeps x = 10 but is in another world, where Location.distance throws; Mate is
        // expected to be skipped while Edge is still buffed.
        mate.setLocation(new Location(new World("world_nether"), 10, 0, 0));
        assertTrue(use(bard, Material.SUGAR, 1));
        assertNull(effect(mate, PotionEffectType.SPEED));
        assertEquals("200 2", effect(edge, PotionEffectType.SPEED));
    }

    @Test
    void playersInNoFactionShareNeitherBuffsNorCooldown() {
        // Wilderness is the tag FPlayer treats as no faction; Lone and Stranger are 5 blocks
        // apart, yet they share neither the buff nor the cooldown.
        Player lone = join("Lone", 100, "Wilderness");
        Player stranger = join("Stranger", 105, "Wilderness");
        wear(lone, "GOLD");
        wear(stranger, "GOLD");
        server.tick(20);
        assertTrue(use(lone, Material.WHEAT, 1));
        assertNull(effect(stranger, PotionEffectType.SATURATION));
        assertTrue(use(stranger, Material.WHEAT, 1));
        assertEquals("200 0", effect(stranger, PotionEffectType.SATURATION));
    }

    @Test
    void playerIsIgnoredUntilTheFactionRefresh() {
        Player late = join("Late", 0, "Green");
        wear(late, "GOLD");
        assertFalse(use(late, Material.SUGAR, 1));
        server.tick(20);
        assertTrue(use(late, Material.SUGAR, 1));
    }

    @Test
    void quitForgetsTheFactionUntilTheNextRefresh() {
        server.quit(bard);
        // FPlayers still holds Red for the name Bard, so the refusal comes from the plug-in
        // forgetting the player on quit, until the next 20 ticks.
        bard = server.join("Bard", new Location(WORLD, 0, 0, 0));
        wear(bard, "GOLD");
        assertFalse(use(bard, Material.SUGAR, 1));
        server.tick(20);
        assertTrue(use(bard, Material.SUGAR, 1));
    }

    @Test
    void cooldownBlocksTheWholeFactionFor20Seconds() {
        assertTrue(use(bard, Material.SUGAR, 1));
        // After 100 ticks, 5 s of the 20 s cooldown have passed and 15 s remain; a blocked use is
        // still cancelled but takes no item.
        server.tick(100);
        wear(mate, "GOLD");
        assertTrue(use(mate, Material.WHEAT, 3));
        assertTrue(messages.toString().contains("[Mate] You can not use this for another 15 seconds."));
        assertEquals(3, mate.getInventory().getItemInHand().getAmount());
        assertNull(effect(mate, PotionEffectType.SATURATION));
        // 399 ticks after the bard's use, one tick is left and the message says 1 second, so the
        // remainder is rounded up; at 400 ticks the wheat works.
        server.tick(299);
        assertTrue(use(mate, Material.WHEAT, 3));
        assertTrue(messages.toString().contains("[Mate] You can not use this for another 1 seconds."));
        server.tick(1);
        assertTrue(use(mate, Material.WHEAT, 3));
        assertEquals("200 0", effect(mate, PotionEffectType.SATURATION));
    }

    @Test
    void speedHeldBeforeTheBardsSpeedComesBack() {
        mate.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 650, 1));
        bard.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 650, 1));
        assertTrue(use(bard, Material.SUGAR, 1));
        assertEquals("200 2", effect(mate, PotionEffectType.SPEED));
        // By tick 219 the mate has no speed at all; on tick 220 both players get speed 1 back for
        // 640 ticks, down from their earlier 650.
        server.tick(219);
        assertNull(effect(mate, PotionEffectType.SPEED));
        server.tick(1);
        assertEquals("640 1", effect(mate, PotionEffectType.SPEED));
        assertEquals("640 1", effect(bard, PotionEffectType.SPEED));
    }
}
