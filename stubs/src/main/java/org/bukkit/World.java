// Stand-in for the game server's plug-in API, which is not served here (see README.md).
package org.bukkit;

/** Stand-in for the game server's world, known by its name: worlds of one name are the same world. */
public class World {
    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof World && ((World) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
