// Stand-in for the game server's plug-in API, which is not served here (see README.md).
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the game server's task, run on the stand-in server's ticks. */
public abstract class BukkitRunnable implements Runnable {
    private long nextRun;
    private long period;
    private boolean cancelled;

    /** Runs delay ticks from now, then every period ticks until cancelled. */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.period = period;
        runTaskLater(plugin, delay);
    }

    /** Runs once, delay ticks from now. */
    public void runTaskLater(JavaPlugin plugin, long delay) {
        nextRun = plugin.getServer().getCurrentTick() + delay;
        plugin.getServer().schedule(this);
    }

    public void cancel() {
        cancelled = true;
    }

    /** Called by the stand-in server on each tick: runs the task when due; false once it is done. */
    public boolean tick(long currentTick) {
        if (!cancelled && currentTick == nextRun) {
            run();
            nextRun += period;
        }
        return !cancelled && currentTick < nextRun;
    }
}
