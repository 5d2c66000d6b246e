// Stand-in for the game server's plug-in API, which is not served here (see README.md).
package org.bukkit;

/** Stand-in for the game server's chat colours: each is the colour code the client renders. */
public enum ChatColor {
    DARK_GREEN('2'), RED('c'), YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
