// Stand-in for the Paper server's BukkitRunnable: a task that runs once or on a period.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    long nextTick;
    long period;
    boolean cancelled;

    public void runTaskLater(JavaPlugin plugin, long delay) {
        runTaskTimer(plugin, delay, 0);
    }

    // A delay under one tick runs on the next tick.
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        BukkitScheduler scheduler = Bukkit.getScheduler();
        nextTick = scheduler.currentTick + Math.max(1, delay);
        this.period = period;
        scheduler.tasks.add(this);
    }

    public void cancel() {
        cancelled = true;
    }
}
