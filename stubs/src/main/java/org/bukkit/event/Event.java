// Stand-in for the game server's plug-in API, which is not served here (see README.md).
package org.bukkit.event;

/** Stand-in for the game server's event: what the PluginManager hands to the handlers. */
public abstract class Event {
}
