// Stand-in for the game server's plug-in API, which is not served here (see README.md).
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

/** Stand-in for the game server's static entry point: hands on to the running stand-in Server. */
public final class Bukkit {
    static Server server;

    private Bukkit() {
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }
}
