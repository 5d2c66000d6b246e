/*
 * Gives timed potion buffs to a player and to their nearby faction teammates when the player
 * right-clicks with certain items while wearing a full gold or full leather armour set. A timer
 * started in onEnable stores each online player's faction key in playerFaction once a second, and
 * onPlayerQuit removes the entry of a player who leaves. onInteract uses that map to find the
 * user's key and to decide which online players count as teammates. Each successful use buffs the
 * user and matching members within 15 blocks, takes one item from the hand, and calls
 * startCooldown, whose own timer counts that key's entry in bardEffectCooldown down to removal.
 * Sugar uses also store any Speed effect a target already had in speedTimer and give it back
 * later.
 */
package io.opus.hcf.bardeffect;

import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class BardEffect extends JavaPlugin implements Listener {

    /**
     * Faction key (the same strings stored in playerFaction) to whole seconds of cooldown left.
     * While a key is present, every bard item is blocked for that faction, so two bards in one
     * faction share one cooldown. The value itself is only read to build the wait message.
     */
    private HashMap<String, Integer> bardEffectCooldown = new HashMap<>();
    /**
     * Player name to faction tag, or for a player in no faction that tag, ":" and their name. Only
     * the timer in onEnable fills it, and onPlayerQuit empties it. onInteract does nothing for a
     * player with no entry here.
     */
    private HashMap<String, String> playerFaction = new HashMap<>();
    /**
     * Player name to "seconds:amplifier" for a Speed effect that was removed so the bard Speed
     * could be applied. The sugar branches write entries, and the delayed task each one schedules
     * reads the entry, applies it again and deletes it 220 ticks later.
     */
    private HashMap<String, String> speedTimer = new HashMap<>();

    @Override
    public void onEnable() {
        // Registers onPlayerQuit and onInteract with the server. Without this call the timer below
        // would still fill playerFaction, but no item use would ever be handled.
        getServer().getPluginManager().registerEvents(this, this);
        // Refresh the faction tag of every online player once per second
        new BukkitRunnable() {
            // runTaskTimer with 20L and 20L makes the first run one second after enable and later
            // runs every 20 ticks after that. A player who has just joined therefore has no key
            // for up to a second, and onInteract ignores them until they do.
            public void run() {
                for (Player member : Bukkit.getOnlinePlayers()) {
                    FPlayer player = FPlayers.getInstance().getByPlayer(member);
                    Faction faction = player.getFaction();
                    // A player in no faction gets a key of their own, so shares no buffs or cooldown.
                    playerFaction.put(member.getName(), player.hasFaction() ? faction.getTag() : faction.getTag() + ":" + member.getName());

                }

            }

        }.runTaskTimer(this, 20L, 20L);

    }

    /**
     * All state lives in the three in-memory maps, so nothing is saved here. Running cooldowns and
     * stored Speed effects are lost when the plugin stops.
     */
    @Override
    public void onDisable() {
    }

    /**
     * Stores time as the seconds left under the given key, then removes the key after that many
     * one-second ticks. The callers here pass the user's faction key from playerFaction. Expects
     * time of at least 1.
     */
    public void startCooldown(String key, Integer time, HashMap<String, Integer> map) {
        // Any value already under the key is overwritten. The callers only reach this when the key
        // is absent, so only one countdown task runs for a key at a time.
        map.put(key, time);

        // Count the cooldown down by one each second until it expires
        new BukkitRunnable() {
            // Trace for time 20: the first run, one second after the call, stores 19. Each later
            // run lowers the value by one, and the run that finds 1 computes 1 - 1 = 0, removes
            // the key and cancels. The key therefore lasts for 20 runs, about 20 seconds.
            public void run() {
                // If the key is already gone, the task stops on this run instead of putting the
                // key back.
                if (map.containsKey(key)) {
                    if (map.get(key) - 1 != 0) map.put(key, map.get(key) - 1);
                    else {
                        map.remove(key);
                        cancel();
                    }
                } else
                    cancel();
            }
        }.runTaskTimer(this, 20L, 20L);

    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent evt) {
        // The faction cooldown and any entry in speedTimer are left as they are. A player who
        // rejoins is ignored by onInteract until the timer in onEnable stores their key again.
        playerFaction.remove(evt.getPlayer().getName());

    }

    @EventHandler
    public void onInteract(PlayerInteractEvent evt) {
        Player player = evt.getPlayer();
        // A player who has no key yet is skipped entirely, and their event is not cancelled.
        if (playerFaction.containsKey(player.getName())) {
            String playerfaction = playerFaction.get(player.getName());
            // The held item and all four armour slots are checked for null first, because the type
            // checks below call getType on each of them. A player with an empty hand or any empty
            // armour slot gets no effect.
            if (evt.getItem() != null && player.getInventory().getHelmet() != null && player.getInventory().getChestplate() != null && player.getInventory().getLeggings() != null && player.getInventory().getBoots() != null) {
                // The full gold set unlocks six items that buff the nearby faction. The leather
                // set below offers only sugar and feathers. A mixed set matches neither branch, so
                // nothing happens.
                if (player.getInventory().getHelmet().getType().equals(Material.GOLD_HELMET) && player.getInventory().getChestplate().getType().equals(Material.GOLD_CHESTPLATE) && player.getInventory().getLeggings().getType().equals(Material.GOLD_LEGGINGS) && player.getInventory().getBoots().getType().equals(Material.GOLD_BOOTS)) {
                    // Wheat gives Saturation for 200 ticks, which is 10 seconds at 20 ticks a
                    // second. Items that match no branch leave the event uncancelled and are not
                    // used up.
                    if (evt.getItem().getType().equals(Material.WHEAT)) {
                        // The cooldown is looked up by faction key, not by player. Any bard of the
                        // same faction, in either armour set, is blocked until startCooldown
                        // removes the key.
                        if (!bardEffectCooldown.containsKey(playerfaction)) {
                            // The loop goes through every online player and keeps only those who
                            // pass each test in turn: not the user, has a key, has the same key
                            // ignoring case, is in the same world and is within range.
                            for (Player member : Bukkit.getOnlinePlayers()) {
                                // The user is left out of the loop and buffed separately after it.
                                if (!(player.getName() == member.getName())) {
                                    if (playerFaction.containsKey(member.getName())) {
                                        // Keys are compared ignoring case, so tags that differ
                                        // only in letter case count as one faction. A factionless
                                        // user's key ends with their own name, so no other player
                                        // matches and only the user is buffed.
                                        if (playerFaction.get(member.getName()).equalsIgnoreCase(playerfaction)) {
                                            // Only members in the user's world and within 15
                                            // blocks of the user are affected.
                                            if (member.getWorld().equals(player.getWorld()) && member.getLocation().distance(player.getLocation()) <= 15) {
                                                // Amplifier 0 is the first level of an effect, so
                                                // this is Saturation I. Every amplifier in this
                                                // handler reads the same way: amplifier n means
                                                // level n + 1.
                                                member.addPotionEffect(new PotionEffect(PotionEffectType.SATURATION, 200, 0));

                                            }

                                        }

                                    }

                                }

                            }

                            // The user gets the effect after the loop, so the user is buffed even
                            // when no teammate is in range.
                            player.addPotionEffect(new PotionEffect(PotionEffectType.SATURATION, 200, 0));
                            player.sendMessage(ChatColor.YELLOW + "You successfully gave your faction members " + "\u00A76" + "Saturation" + "\u00A7e" + ".");
                            // Takes one item from the held stack. If it is the last one, the hand
                            // is emptied.
                            if (player.getInventory().getItemInHand().getAmount() != 1) {
                                // For example, a stack of 5 wheat drops to 4. A stack of exactly 1
                                // takes the else branch, which empties the hand slot instead of
                                // leaving a stack of size zero.
                                player.getInventory().getItemInHand().setAmount(player.getInventory().getItemInHand().getAmount() - 1);

                            } else
                                player.getInventory().setItemInHand(null);

                            // Sends the changed hand slot to the client, so the stack the player
                            // sees matches the server.
                            player.updateInventory();
                            // The cooldown starts only after a successful use. A use that the
                            // cooldown blocks neither restarts it nor makes it longer.
                            startCooldown(playerfaction, 20, bardEffectCooldown);

                        } else {
                            // The number shown is the whole number of seconds left in
                            // bardEffectCooldown, which startCooldown lowers by one each second
                            // from 20.
                            player.sendMessage(ChatColor.RED + "You can not use this for another " + "\u00A7l" + bardEffectCooldown.get(playerfaction) + " seconds.");
                            evt.setCancelled(true);

                        }
                        // The event is cancelled on both paths. A click with a matching bard item
                        // in full gold armour never reaches the item's normal use, whether or not
                        // the buff was applied.
                        evt.setCancelled(true);

                    } else if (evt.getItem().getType().equals(Material.SUGAR)) {
                        // Sugar gives Speed III (amplifier 2) for 10 seconds. Unlike the other
                        // items, it first stores and removes any Speed effect the target already
                        // has, then gives that effect back after the bard Speed ends.
                        if (!bardEffectCooldown.containsKey(playerfaction)) {
                            for (Player member : Bukkit.getOnlinePlayers()) {
                                if (!(player.getName() == member.getName())) {
                                    if (playerFaction.containsKey(member.getName())) {
                                        if (playerFaction.get(member.getName()).equalsIgnoreCase(playerfaction)) {
                                            // The world is tested before the distance because
                                            // Location.distance throws an IllegalArgumentException
                                            // for locations in different worlds. The && means
                                            // distance is not called for a player in another
                                            // world.
                                            if (member.getWorld().equals(player.getWorld()) && member.getLocation().distance(player.getLocation()) <= 15) {
                                                // Save the existing speed effect and give it back once the bard speed has run out
                                                if (member.hasPotionEffect(PotionEffectType.SPEED)) {
                                                    // Looping over the active effects gives the Speed
                                                    // effect's remaining duration and amplifier, which
                                                    // hasPotionEffect alone does not give.
                                                    for (PotionEffect effect : member.getActivePotionEffects()) {
                                                        if (effect.getType().equals(PotionEffectType.SPEED)) {
                                                            // The duration is counted in ticks but stored as
                                                            // whole seconds. For example, Speed II with 345
                                                            // ticks left is stored as "17:1" and later comes
                                                            // back as 340 ticks, because integer division drops
                                                            // the odd ticks.
                                                            speedTimer.put(member.getName(), effect.getDuration() / 20 + ":" + effect.getAmplifier());
                                                            // The old Speed is removed before the bard Speed is
                                                            // added, so the bard effect's amplifier and 200-tick
                                                            // duration are the ones in force.
                                                            member.removePotionEffect(PotionEffectType.SPEED);
                                                            new BukkitRunnable() {
                                                                public void run() {

                                                                    // Runs once, 220 ticks after it is scheduled. That
                                                                    // is 20 ticks after the 200-tick bard Speed has
                                                                    // ended, so the target goes about one second without
                                                                    // Speed before the old effect returns.
                                                                    String[] splitter = speedTimer.get(member.getName()).split(":");
                                                                    int duration = Integer.parseInt(splitter[0]);
                                                                    int amplifier = Integer.parseInt(splitter[1]);
                                                                    // The duration given back is the one saved when the
                                                                    // effect was stored, rebuilt from seconds. The 11
                                                                    // seconds that passed in between are not taken off.
                                                                    // For example, "30:1" gives Speed II for 600 ticks.
                                                                    member.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, duration * 20, amplifier));
                                                                    // The entry is deleted after the effect is given
                                                                    // back, so this name has no entry in speedTimer
                                                                    // until another sugar use stores one.
                                                                    speedTimer.remove(member.getName());
                                                                }
                                                            }.runTaskLater(this, 220L);
                                                        }
                                                    }
                                                }
                                                // Applied after the old Speed has been stored and
                                                // removed, so the target ends up with only the bard
                                                // Speed III until the restore task runs.
                                                member.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 2));
                                            }
                                        }
                                    }
                                }
                            }
                            // The user goes through the same store, remove and restore steps as
                            // each member, under the user's own name in speedTimer.
                            if (player.hasPotionEffect(PotionEffectType.SPEED)) {
                                for (PotionEffect effect : player.getActivePotionEffects()) {
                                    if (effect.getType().equals(PotionEffectType.SPEED)) {
                                        speedTimer.put(player.getName(), effect.getDuration() / 20 + ":" + effect.getAmplifier());
                                        player.removePotionEffect(PotionEffectType.SPEED);
                                        new BukkitRunnable() {
                                            public void run() {
                                                String[] splitter = speedTimer.get(player.getName()).split(":");
                                                int duration = Integer.parseInt(splitter[0]);
                                                int amplifier = Integer.parseInt(splitter[1]);
                                                player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, duration * 20, amplifier));
                                                speedTimer.remove(player.getName());
                                            }
                                        }.runTaskLater(this, 220L);
                                    }
                                }
                            }
                            // The user gets the same Speed III for 200 ticks as the members in
                            // range.
                            player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 2));
                            player.sendMessage(ChatColor.YELLOW + "You successfully gave your faction members " + "\u00A7d" + "Speed" + "\u00A7e" + ".");
                            if (player.getInventory().getItemInHand().getAmount() != 1) {
                                player.getInventory().getItemInHand().setAmount(player.getInventory().getItemInHand().getAmount() - 1);

                            } else
                                player.getInventory().setItemInHand(null);

                            player.updateInventory();
                            // The faction key of the user starts the cooldown here, so teammates
                            // holding other bard items are blocked as well.
                            startCooldown(playerfaction, 20, bardEffectCooldown);

                        } else {
                            player.sendMessage(ChatColor.RED + "You can not use this for another " + "\u00A7l" + bardEffectCooldown.get(playerfaction) + " seconds.");
                            evt.setCancelled(true);

                        }
                        evt.setCancelled(true);

                    } else if (evt.getItem().getType().equals(Material.BLAZE_POWDER)) {
                        // Blaze powder gives Strength for 200 ticks. Members in range get
                        // amplifier 1 (Strength II), while the user, buffed after the loop, gets
                        // amplifier 0 (Strength I).
                        if (!bardEffectCooldown.containsKey(playerfaction)) {
                            for (Player member : Bukkit.getOnlinePlayers()) {
                                if (!(player.getName() == member.getName())) {
                                    if (playerFaction.containsKey(member.getName())) {
                                        if (playerFaction.get(member.getName()).equalsIgnoreCase(playerfaction)) {
                                            if (member.getWorld().equals(player.getWorld()) && member.getLocation().distance(player.getLocation()) <= 15) {
                                                member.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 200, 1));

                                            }
                                        }
                                    }
                                }
                            }
                            // The user's Strength is one level below what the members in range
                            // receive.
                            player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 200, 0));
                            player.sendMessage(ChatColor.DARK_GREEN + "\u00A7e" + "You successfully gave your faction members " + "\u00A7d" + "Stength" + "\u00A7e" + ".");
                            if (player.getInventory().getItemInHand().getAmount() != 1) {
                                player.getInventory().getItemInHand().setAmount(player.getInventory().getItemInHand().getAmount() - 1);

                            } else
                                player.getInventory().setItemInHand(null);

                            player.updateInventory();
                            startCooldown(playerfaction, 20, bardEffectCooldown);

                        } else {
                            player.sendMessage(ChatColor.RED + "You can not use this for another " + "\u00A7l" + bardEffectCooldown.get(playerfaction) + " seconds.");
                            evt.setCancelled(true);

                        }
                        evt.setCancelled(true);

                    } else if (evt.getItem().getType().equals(Material.FEATHER)) {
                        // A feather gives Jump Boost VII (amplifier 6) for 10 seconds, at the same
                        // level for the user and for members.
                        if (!bardEffectCooldown.containsKey(playerfaction)) {
                            for (Player member : Bukkit.getOnlinePlayers()) {
                                if (!(player.getName() == member.getName())) {
                                    if (playerFaction.containsKey(member.getName())) {
                                        if (playerFaction.get(member.getName()).equalsIgnoreCase(playerfaction)) {
                                            if (member.getWorld().equals(player.getWorld()) && member.getLocation().distance(player.getLocation()) <= 15) {
                                                member.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 200, 6));

                                            }
                                        }
                                    }
                                }
                            }
                            player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 200, 6));
                            player.sendMessage(ChatColor.YELLOW + "You successfully gave your faction members " + "\u00A7d" + "Jump Boost" + "\u00A7e" + ".");
                            if (player.getInventory().getItemInHand().getAmount() != 1) {
                                player.getInventory().getItemInHand().setAmount(player.getInventory().getItemInHand().getAmount() - 1);

                            } else
                                player.getInventory().setItemInHand(null);

                            player.updateInventory();
                            startCooldown(playerfaction, 20, bardEffectCooldown);

                        } else {
                            player.sendMessage(ChatColor.RED + "You can not use this for another " + "\u00A7l" + bardEffectCooldown.get(playerfaction) + " seconds.");
                            evt.setCancelled(true);

                        }
                        evt.setCancelled(true);

                    } else if (evt.getItem().getType().equals(Material.IRON_INGOT)) {
                        // An iron ingot gives Resistance II (amplifier 1) for 10 seconds to both
                        // the user and members in range.
                        if (!bardEffectCooldown.containsKey(playerfaction)) {
                            for (Player member : Bukkit.getOnlinePlayers()) {
                                if (!(player.getName() == member.getName())) {
                                    if (playerFaction.containsKey(member.getName())) {
                                        if (playerFaction.get(member.getName()).equalsIgnoreCase(playerfaction)) {
                                            if (member.getWorld().equals(player.getWorld()) && member.getLocation().distance(player.getLocation()) <= 15) {
                                                member.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 200, 1));

                                            }
                                        }
                                    }
                                }
                            }
                            player.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 200, 1));
                            player.sendMessage(ChatColor.YELLOW + "You successfully gave your faction members " + "\u00A7d" + "Resistance" + "\u00A7e" + ".");
                            if (player.getInventory().getItemInHand().getAmount() != 1) {
                                player.getInventory().getItemInHand().setAmount(player.getInventory().getItemInHand().getAmount() - 1);

                            } else
                                player.getInventory().setItemInHand(null);

                            player.updateInventory();
                            startCooldown(playerfaction, 20, bardEffectCooldown);

                        } else {
                            player.sendMessage(ChatColor.RED + "You can not use this for another " + "\u00A7l" + bardEffectCooldown.get(playerfaction) + " seconds.");
                            evt.setCancelled(true);

                        }
                        evt.setCancelled(true);

                    } else if (evt.getItem().getType().equals(Material.GHAST_TEAR)) {
                        // A ghast tear gives Regeneration III (amplifier 2) for only 100 ticks, 5
                        // seconds, half as long as the other items. It still starts the full
                        // 20-second cooldown.
                        if (!bardEffectCooldown.containsKey(playerfaction)) {
                            for (Player member : Bukkit.getOnlinePlayers()) {
                                if (!(player.getName() == member.getName())) {
                                    if (playerFaction.containsKey(member.getName())) {
                                        if (playerFaction.get(member.getName()).equalsIgnoreCase(playerfaction)) {
                                            if (member.getWorld().equals(player.getWorld()) && member.getLocation().distance(player.getLocation()) <= 15) {
                                                member.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 100, 2));

                                            }
                                        }
                                    }
                                }
                            }
                            player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 100, 2));
                            player.sendMessage(ChatColor.YELLOW + "You successfully gave your faction members " + "\u00A7d" + "Regeneration" + "\u00A7e" + ".");
                            if (player.getInventory().getItemInHand().getAmount() != 1) {
                                player.getInventory().getItemInHand().setAmount(player.getInventory().getItemInHand().getAmount() - 1);

                            } else
                                player.getInventory().setItemInHand(null);

                            player.updateInventory();
                            startCooldown(playerfaction, 20, bardEffectCooldown);

                        } else {
                            player.sendMessage(ChatColor.RED + "You can not use this for another " + "\u00A7l" + bardEffectCooldown.get(playerfaction) + " seconds.");
                            evt.setCancelled(true);

                        }
                        evt.setCancelled(true);

                    } else if (evt.getItem().getType().equals(Material.MAGMA_CREAM)) {
                        // Magma cream gives Fire Resistance (amplifier 0) for 10 seconds to the
                        // user and members in range.
                        if (!bardEffectCooldown.containsKey(playerfaction)) {
                            for (Player member : Bukkit.getOnlinePlayers()) {
                                if (!(player.getName() == member.getName())) {
                                    if (playerFaction.containsKey(member.getName())) {
                                        if (playerFaction.get(member.getName()).equalsIgnoreCase(playerfaction)) {
                                            if (member.getWorld().equals(player.getWorld()) && member.getLocation().distance(player.getLocation()) <= 15) {
                                                member.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 200, 0));

                                            }
                                        }
                                    }
                                }
                            }
                            player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 200, 0));
                            player.sendMessage(ChatColor.YELLOW + "You successfully gave your faction members " + "\u00A7d" + "Fire Resistance" + "\u00A7e" + ".");
                            if (player.getInventory().getItemInHand().getAmount() != 1) {
                                player.getInventory().getItemInHand().setAmount(player.getInventory().getItemInHand().getAmount() - 1);

                            } else
                                player.getInventory().setItemInHand(null);

                            player.updateInventory();
                            // Every item on both armour sets passes the same cooldown of 20
                            // seconds to startCooldown.
                            startCooldown(playerfaction, 20, bardEffectCooldown);
                        } else {
                            player.sendMessage(ChatColor.RED + "You can not use this for another " + "\u00A7l" + bardEffectCooldown.get(playerfaction) + " seconds.");
                            evt.setCancelled(true);

                        }
                        evt.setCancelled(true);

                    }
                } else if (player.getInventory().getHelmet().getType().equals(Material.LEATHER_HELMET) && player.getInventory().getChestplate().getType().equals(Material.LEATHER_CHESTPLATE) && player.getInventory().getLeggings().getType().equals(Material.LEATHER_LEGGINGS) && player.getInventory().getBoots().getType().equals(Material.LEATHER_BOOTS)) {
                    // With the full leather set, sugar gives Speed IV (amplifier 3) for 200 ticks,
                    // one level above gold-set sugar. It uses the same store and restore of an
                    // existing Speed effect, and members in range receive it as well as the user.
                    if (evt.getItem().getType().equals(Material.SUGAR)) {
                        // This check uses the same faction cooldown as the gold-set items, so a
                        // leather bard and a gold bard in one faction block each other.
                        if (!bardEffectCooldown.containsKey(playerfaction)) {
                            for (Player member : Bukkit.getOnlinePlayers()) {
                                if (!(player.getName() == member.getName())) {
                                    if (playerFaction.containsKey(member.getName())) {
                                        if (playerFaction.get(member.getName()).equalsIgnoreCase(playerfaction)) {
                                            if (member.getWorld().equals(player.getWorld()) && member.getLocation().distance(player.getLocation()) <= 15) {
                                                if (member.hasPotionEffect(PotionEffectType.SPEED)) {
                                                    for (PotionEffect effect : member.getActivePotionEffects()) {
                                                        if (effect.getType().equals(PotionEffectType.SPEED)) {
                                                            speedTimer.put(member.getName(), effect.getDuration() / 20 + ":" + effect.getAmplifier());
                                                            member.removePotionEffect(PotionEffectType.SPEED);
                                                            new BukkitRunnable() {
                                                                public void run() {

                                                                    String[] splitter = speedTimer.get(member.getName()).split(":");
                                                                    int duration = Integer.parseInt(splitter[0]);
                                                                    int amplifier = Integer.parseInt(splitter[1]);
                                                                    member.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, duration * 20, amplifier));
                                                                    speedTimer.remove(member.getName());
                                                                }
                                                            }.runTaskLater(this, 220L);
                                                        }
                                                    }
                                                }
                                                // Speed IV is applied after any existing Speed has
                                                // been stored, just as Speed III is in the gold-set
                                                // branch.
                                                member.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 3));
                                            }
                                        }
                                    }
                                }
                            }
                            if (player.hasPotionEffect(PotionEffectType.SPEED)) {
                                for (PotionEffect effect : player.getActivePotionEffects()) {
                                    if (effect.getType().equals(PotionEffectType.SPEED)) {
                                        speedTimer.put(player.getName(), effect.getDuration() / 20 + ":" + effect.getAmplifier());
                                        player.removePotionEffect(PotionEffectType.SPEED);
                                        new BukkitRunnable() {
                                            public void run() {
                                                String[] splitter = speedTimer.get(player.getName()).split(":");
                                                int duration = Integer.parseInt(splitter[0]);
                                                int amplifier = Integer.parseInt(splitter[1]);
                                                player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, duration * 20, amplifier));
                                                speedTimer.remove(player.getName());
                                            }
                                        }.runTaskLater(this, 220L);
                                    }
                                }
                            }
                            // The user gets the same Speed IV as the members, after their own
                            // earlier Speed has been stored.
                            player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 3));
                            player.sendMessage(ChatColor.YELLOW + "You successfully gave yourself " + "\u00A7d" + "Speed" + "\u00A7e" + ".");
                            if (player.getInventory().getItemInHand().getAmount() != 1) {
                                player.getInventory().getItemInHand().setAmount(player.getInventory().getItemInHand().getAmount() - 1);

                            } else
                                player.getInventory().setItemInHand(null);

                            player.updateInventory();
                            // A leather-set use starts the same 20-second faction cooldown as the
                            // gold-set items.
                            startCooldown(playerfaction, 20, bardEffectCooldown);

                        } else {
                            player.sendMessage(ChatColor.RED + "You can not use this for another " + "\u00A7l" + bardEffectCooldown.get(playerfaction) + " seconds.");
                            evt.setCancelled(true);

                        }
                        evt.setCancelled(true);

                    } else if (evt.getItem().getType().equals(Material.FEATHER)) {
                        // With the full leather set, a feather gives the same buff as with the
                        // gold set: Jump Boost VII for 10 seconds to the user and members in
                        // range.
                        if (!bardEffectCooldown.containsKey(playerfaction)) {
                            for (Player member : Bukkit.getOnlinePlayers()) {
                                if (!(player.getName() == member.getName())) {
                                    if (playerFaction.containsKey(member.getName())) {
                                        if (playerFaction.get(member.getName()).equalsIgnoreCase(playerfaction)) {
                                            if (member.getWorld().equals(player.getWorld()) && member.getLocation().distance(player.getLocation()) <= 15) {
                                                member.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 200, 6));

                                            }
                                        }
                                    }
                                }
                            }
                            player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 200, 6));
                            player.sendMessage(ChatColor.YELLOW + "You successfully gave yourself " + "\u00A7d" + "Jump Boost" + "\u00A7e" + ".");
                            if (player.getInventory().getItemInHand().getAmount() != 1) {
                                player.getInventory().getItemInHand().setAmount(player.getInventory().getItemInHand().getAmount() - 1);

                            } else
                                player.getInventory().setItemInHand(null);

                            player.updateInventory();
                            // The cooldown starts only on this success path. The blocked path
                            // below only sends the remaining seconds and cancels the event.
                            startCooldown(playerfaction, 20, bardEffectCooldown);

                        } else {
                            player.sendMessage(ChatColor.RED + "You can not use this for another " + "\u00A7l" + bardEffectCooldown.get(playerfaction) + " seconds.");
                            evt.setCancelled(true);

                        }
                        evt.setCancelled(true);

                    }

                }

            }

        }

    }

}
