// Stand-in for the game server's plug-in API, which is not served here (see README.md).
package org.bukkit;

/** Stand-in for the game server's position in a world. */
public class Location {
    private final World world;
    private final double x;
    private final double y;
    private final double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public Location add(double dx, double dy, double dz) {
        return new Location(world, x + dx, y + dy, z + dz);
    }

    /** Only within one world: there is no distance between two worlds. */
    public double distance(Location other) {
        if (!world.equals(other.world)) {
            throw new IllegalArgumentException("No distance between the worlds " + world.getName() + " and " + other.world.getName());
        }
        return Math.sqrt((x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z));
    }
}
