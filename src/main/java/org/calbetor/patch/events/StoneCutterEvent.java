/*
 * Damages players who stand on a stonecutter and replaces their generic death message. Each move
 * checks the block at the player's location. Off a stonecutter, that player's stored task is
 * cancelled. On one, a task is scheduled only if none is stored, so repeated moves do not stack
 * tasks. The name-to-task map is the only state, and both handlers clear it through cancelTask.
 */
package org.calbetor.patch.events;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.scheduler.BukkitTask;
import org.calbetor.base.Util;

public class StoneCutterEvent implements Listener {

    private final HashMap<String, BukkitTask> pExist = new HashMap<>();

    @EventHandler
    public void onPlayerWalk(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        String playerName = player.getName();
        Material blockType = player.getLocation().getBlock().getType();
        if (blockType != Material.STONECUTTER) {
            cancelTask(playerName);
            return;
        }

        if (!pExist.containsKey(playerName)) {
            BukkitTask task = Util.runTask(() -> player.damage(2), 1,
                    Util.getPlugin("Patch"));
            pExist.put(playerName, task);
        }

    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        String playerName = player.getName();
        String death = event.getDeathMessage();

        Material blockType = player.getLocation().getBlock().getType();
        if (blockType != Material.STONECUTTER) return;

        // Only generic "<name> died" messages are replaced. The LOW-priority death-message handler
        // has already appended coordinates, and this handler overwrites the whole text with its
        // own.
        if (death != null && death.startsWith(playerName + " died")) {

            String finalMessage;
            if (playerName.equals("SampleUser") || playerName.equals("DemoUser")) {
                finalMessage = "Your big pp has been separated into two by the blade.";
            } else {
                finalMessage = playerName + " got cut down by StoneCutter.";
            }
            event.setDeathMessage(finalMessage + " " + Util.getCoordinates(player));
            // Dropping the entry on death lets the player get a fresh task after respawning onto a
            // stonecutter.
            cancelTask(playerName);
        }

    }

    private void cancelTask(String playerName) {
        BukkitTask task = pExist.get(playerName);
        if (task != null) {
            task.cancel();
            pExist.remove(playerName);
        }
    }

}
