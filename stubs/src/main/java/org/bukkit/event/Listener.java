// Stand-in for the game server's plug-in API, which is not served here (see README.md).
package org.bukkit.event;

/** Stand-in for the game server's listener: a class whose EventHandler methods get events. */
public interface Listener {
}
