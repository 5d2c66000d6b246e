// Stand-in for the game server's plug-in API, which is not served here (see README.md).
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in for the game server's online player: its client is the console the messages go to. */
public class Player extends LivingEntity {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final PrintStream client;

    public Player(String name, Location location, PrintStream client) {
        super(location);
        this.name = name;
        this.client = client;
    }

    public String getName() {
        return name;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /** Printed as "[NAME] text"; the colour codes are dropped, as a client shows them as colour. */
    public void sendMessage(String message) {
        client.println("[" + name + "] " + message.replaceAll("\u00A7.", ""));
    }

    /** The stand-in has no client screen to bring up to date. */
    public void updateInventory() {
    }
}
