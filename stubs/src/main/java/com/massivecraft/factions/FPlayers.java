// Stand-in for the Factions plug-in's API, which is not served here (see README.md).
package com.massivecraft.factions;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

/** Stand-in for the Factions plug-in's registry of players, kept by name while the server runs. */
public class FPlayers {
    private static final FPlayers instance = new FPlayers();

    private final Map<String, FPlayer> players = new HashMap<>();

    public static FPlayers getInstance() {
        return instance;
    }

    public FPlayer getByPlayer(Player player) {
        return players.computeIfAbsent(player.getName(), name -> new FPlayer());
    }
}
