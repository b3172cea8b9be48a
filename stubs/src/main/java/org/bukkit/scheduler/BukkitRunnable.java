// Stand-in for the Bukkit API: called members only.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import standin.StandInServer;

public abstract class BukkitRunnable implements Runnable {
    /**
     * Plugin unused here; Bukkit refuses a disabled plugin.
     */
    public BukkitTask runTaskLater(Plugin plugin, long delay) {
        return ((StandInServer) Bukkit.getServer()).schedule(this, delay, 0);
    }

    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return ((StandInServer) Bukkit.getServer()).schedule(this, delay, Math.max(1, period));
    }
}
