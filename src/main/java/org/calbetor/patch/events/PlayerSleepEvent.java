/*
 * Skips the night once at least half the players in a world, rounded down, are in bed. Each
 * successful bed entry adds the player's name to a set. The first time the count reaches the
 * threshold, a delayed task sets the time and ends thunder. Leaving a bed or quitting removes the
 * name and cancels the pending task if the count drops below the threshold. The single task field
 * keeps at most one skip pending.
 */
package org.calbetor.patch.events;

import java.util.HashSet;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBedLeaveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitTask;
import org.calbetor.base.Util;

public class PlayerSleepEvent implements Listener {

    /**
     * Holds only names, so players sleeping in any world count against the threshold of the world
     * being checked.
     */
    private final HashSet<String> playerSlept = new HashSet<>();
    private BukkitTask task;

    @EventHandler
    public void onPlayerSleep(PlayerBedEnterEvent event) {
        if (event.getBedEnterResult() != PlayerBedEnterEvent.BedEnterResult.OK) return;
        Player player = event.getPlayer();
        World world = player.getWorld();
        int ratio = getRatio(world);
        playerSlept.add(player.getName());
        // Integer division gives a threshold of 2 for 5 players and 0 for 1 player, so a lone
        // player's bed entry schedules the skip.
        if (playerSlept() < ratio || task != null) return;

        task = Util.runTaskLater(() -> {
            world.setTime(1000L);
            if (world.isThundering()) {
                world.setThundering(false);
                world.setClearWeatherDuration(156000);
            }
            // Clearing the field lets a later night schedule a new task.
            task = null;
        }, 101L, Util.getPlugin("Patch"));
    }

    @EventHandler
    public void onPlayerWake(PlayerBedLeaveEvent event) {
        Player player = event.getPlayer();
        playerSlept.remove(player.getName());
        int ratio = getRatio(player.getWorld());
        if (allPlayers(player.getWorld()) <= 1 || playerSlept() < ratio) {
            cancelTask();
        }
    }

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        playerSlept.remove(player.getName());
        int ratio = getRatio(player.getWorld());
        if (allPlayers(player.getWorld()) <= 0 || playerSlept() < ratio) {
            cancelTask();
        }
    }

    private int getRatio(World world) {
        return allPlayers(world) / 2;
    }

    private int allPlayers(World world) {
        return world.getPlayers().size();
    }

    private void cancelTask() {
        if (task != null) task.cancel();
        task = null;
    }

    private int playerSlept() {
        return playerSlept.size();
    }
}
