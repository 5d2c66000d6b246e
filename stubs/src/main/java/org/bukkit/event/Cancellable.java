// Stand-in for the game server's plug-in API, which is not served here (see README.md).
package org.bukkit.event;

/** Stand-in for the game server's event that a handler may cancel. */
public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
