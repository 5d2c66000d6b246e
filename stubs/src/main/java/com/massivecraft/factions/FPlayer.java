// Stand-in for the Factions plug-in's API, which is not served here (see README.md).
package com.massivecraft.factions;

/** Stand-in for the Factions plug-in's player: the faction it is in, Wilderness when none. */
public class FPlayer {
    private Faction faction = new Faction("Wilderness");

    public Faction getFaction() {
        return faction;
    }

    /** A player in Wilderness is in no faction. */
    public boolean hasFaction() {
        return !faction.getTag().equals("Wilderness");
    }

    public void setFaction(Faction faction) {
        this.faction = faction;
    }
}
