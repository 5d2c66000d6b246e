// Stand-in for the game server's plug-in API, which is not served here (see README.md).
package org.bukkit;

/** Stand-in for the game server's position in the one world the stand-in server has. */
public class Location {
    private final double x;
    private final double y;
    private final double z;

    public Location(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Location add(double dx, double dy, double dz) {
        return new Location(x + dx, y + dy, z + dz);
    }

    public double distance(Location other) {
        return Math.sqrt((x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z));
    }
}
