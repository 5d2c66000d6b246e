// Stand-in for the Factions plug-in's API, which is not served here (see README.md).
package com.massivecraft.factions;

/** Stand-in for the Factions plug-in's faction, known by its tag. */
public class Faction {
    private final String tag;

    public Faction(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
