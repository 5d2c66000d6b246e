// Stand-in for the game server's plug-in API, which is not served here (see README.md).
package org.bukkit.entity;

/** Stand-in for the game server's entity: what a damage event names as damager or damaged. */
public interface Entity {
}
