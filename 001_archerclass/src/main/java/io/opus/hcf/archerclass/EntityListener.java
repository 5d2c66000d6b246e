/*
 * Raises the damage of projectiles fired by players at living targets, using the on/off switches,
 * range and multipliers that ArcherElite.onEnable reads from its config into static fields. Each
 * handler measures the eye-to-eye distance between shooter and target and checks the shooter's
 * four armour slots. If its conditions hold, it multiplies the event's damage and stores the
 * result cut down to a whole number. onEntityDamage serves shooters in full leather, with one
 * multiplier at or beyond the range and another inside it. onLongRangeDamage serves every other
 * shooter, and only at or beyond the range.
 */
package io.opus.hcf.archerclass;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Two handlers on the same damage event split the work. onEntityDamage acts only when the shooter
 * wears a full leather set, and onLongRangeDamage only when not, so a hit is multiplied at most
 * once.
 */
public class EntityListener implements Listener {

    /**
     * ignoreCancelled = true makes Bukkit skip this handler for events that an earlier listener
     * has already cancelled.
     */
    @EventHandler(ignoreCancelled = true)
    public void onEntityDamage(EntityDamageEvent event) { //Long Range and Leather Bonus Critical Hit
        // Only entity-on-entity damage carries a damager; the cause check then narrows it to
        // projectile hits, so the damager is treated as the projectile.
        if (event instanceof EntityDamageByEntityEvent) {
            if (event.getCause() == DamageCause.PROJECTILE) {
                EntityDamageByEntityEvent ee = (EntityDamageByEntityEvent) event;
                Projectile projectile = (Projectile) ee.getDamager();
                // Projectiles whose shooter is not a player, such as a mob's arrow, pass through
                // unchanged.
                if (projectile.getShooter() instanceof Player) {
                    Player player = (Player) projectile.getShooter();
                    if ((ee.getEntity() instanceof LivingEntity)) {
                        LivingEntity damagee = (LivingEntity) ee.getEntity();
                        // Distance is measured from eye to eye in blocks. With the default range
                        // of 25, a target 30 blocks away counts as long range.
                        double distance = player.getEyeLocation().distance(damagee.getEyeLocation());
                        final PlayerInventory inv = player.getInventory();
                        // Each slot is null-checked before getType is called on it, so a shooter
                        // missing any armour piece falls out here with damage unchanged.
                        if (inv.getHelmet() != null) {
                            final ItemStack playerHelmet = inv.getHelmet();
                            if (inv.getChestplate() != null) {
                                final ItemStack playerChestplate = inv.getChestplate();
                                if (inv.getLeggings() != null) {
                                    final ItemStack playerLeggings = inv.getLeggings();
                                    if (inv.getBoots() != null) {
                                        final ItemStack playerBoots = inv.getBoots();
                                        // This branch is taken for full leather at or beyond the
                                        // range even when LRandLB is off. In that case nothing is
                                        // applied, and the leather-only multiplier is not used in
                                        // its place.
                                        if ((distance >= ArcherElite.LRR) && (playerHelmet.getType() == Material.LEATHER_HELMET) && (playerChestplate.getType() == Material.LEATHER_CHESTPLATE) && (playerLeggings.getType() == Material.LEATHER_LEGGINGS) && (playerBoots.getType() == Material.LEATHER_BOOTS)) { //Check if archer is wearing a whole set of leather armour and is hitting from a certain range away from the target
                                            if (ArcherElite.LRandLB) {
                                                // With the default combined multiplier of 2, a base
                                                // hit of 6 becomes 12.
                                                double finalDamage = ee.getDamage() * ArcherElite.LRandLBM;
                                                // The cast drops any fraction, so a product of 7.5
                                                // is stored as 7.
                                                ee.setDamage((int) finalDamage);
                                                // Never undoes another listener's cancel: a
                                                // cancelled hit does not reach these handlers.
                                                ee.setCancelled(false);
                                            }
                                        } else if ((distance < ArcherElite.LRR) && (playerHelmet.getType() == Material.LEATHER_HELMET) && (playerChestplate.getType() == Material.LEATHER_CHESTPLATE) && (playerLeggings.getType() == Material.LEATHER_LEGGINGS) && (playerBoots.getType() == Material.LEATHER_BOOTS)) { //Is wearing a leather armour set and is hitting close by
                                            // Inside the range with full leather, the default
                                            // multiplier of 1.5 turns a base of 7 into 10.5, which
                                            // is stored as 10.
                                            if (ArcherElite.LBE) {
                                                double finalDamage = ee.getDamage() * ArcherElite.LBM;
                                                ee.setDamage((int) finalDamage);
                                                ee.setCancelled(false);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same event, cause, shooter and target filters as onEntityDamage, but never changes
     * a hit from a shooter in full leather.
     */
    @EventHandler(ignoreCancelled = true)
    public void onLongRangeDamage(EntityDamageEvent event) { //Just Long Range Critical Hit
        if (event instanceof EntityDamageByEntityEvent) {
            if (event.getCause() == DamageCause.PROJECTILE) {
                EntityDamageByEntityEvent ee = (EntityDamageByEntityEvent) event;
                Projectile projectile = (Projectile) ee.getDamager();
                if (projectile.getShooter() instanceof Player) {
                    Player player = (Player) projectile.getShooter();
                    if ((ee.getEntity() instanceof LivingEntity)) {
                        LivingEntity damagee = (LivingEntity) ee.getEntity();
                        double distance = player.getEyeLocation().distance(damagee.getEyeLocation());
                        final PlayerInventory inv = player.getInventory();
                        // With LRE off, both blocks below are skipped, so shooters not in full
                        // leather get no bonus at any distance.
                        if (ArcherElite.LRE) {
                            // The else-if chain stops at the first empty slot, checked in the
                            // order helmet, chestplate, leggings, boots. A shooter with several
                            // empty slots is therefore multiplied once, not once per slot.
                            if (inv.getHelmet() == null) {
                                if(distance >= ArcherElite.LRR) {
                                    // With the default multiplier of 1.5, a base of 9 gives 13.5,
                                    // stored as 13.
                                    double finalDamage = ee.getDamage() * ArcherElite.LRM;
                                    ee.setDamage((int) finalDamage);
                                    ee.setCancelled(false);
                                }
                            } else if (inv.getChestplate() == null) {
                                if(distance >= ArcherElite.LRR) {
                                    double finalDamage = ee.getDamage() * ArcherElite.LRM;
                                    ee.setDamage((int) finalDamage);
                                    ee.setCancelled(false);
                                }
                            } else if (inv.getLeggings() == null) {
                                if(distance >= ArcherElite.LRR) {
                                    double finalDamage = ee.getDamage() * ArcherElite.LRM;
                                    ee.setDamage((int) finalDamage);
                                    ee.setCancelled(false);
                                }
                            } else if (inv.getBoots() == null) {
                                if(distance >= ArcherElite.LRR) {
                                    double finalDamage = ee.getDamage() * ArcherElite.LRM;
                                    ee.setDamage((int) finalDamage);
                                    ee.setCancelled(false);
                                }
                            }

                            // This block is reached with all four slots filled, a case the chain
                            // above never multiplies, so the two blocks never both act on one hit.
                            if (inv.getHelmet() != null) {
                                final ItemStack playerHelmet = inv.getHelmet();
                                if (inv.getChestplate() != null) {
                                    final ItemStack playerChestplate = inv.getChestplate();
                                    if (inv.getLeggings() != null) {
                                        final ItemStack playerLeggings = inv.getLeggings();
                                        if (inv.getBoots() != null) {
                                            final ItemStack playerBoots = inv.getBoots();
                                            if ((playerHelmet.getType() == Material.LEATHER_HELMET) && (playerChestplate.getType() == Material.LEATHER_CHESTPLATE) && (playerLeggings.getType() == Material.LEATHER_LEGGINGS) && (playerBoots.getType() == Material.LEATHER_BOOTS)) { //Full leather set is handled by onEntityDamage
                                            } else {
                                                // A filled set that is not entirely leather, for
                                                // example leather with iron boots, gets the
                                                // long-range multiplier here at or beyond the range.
                                                if(distance >= ArcherElite.LRR) {
                                                    double finalDamage = ee.getDamage() * ArcherElite.LRM;
                                                    ee.setDamage((int) finalDamage);
                                                    ee.setCancelled(false);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
