/*
 * Rewrites vanilla death messages for falls out of the world and for slayings by another player,
 * then appends the coordinates of the player who died. At LOW priority this runs before the
 * NORMAL-priority stonecutter handler, which may replace the result.
 */
package org.calbetor.patch.events;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.calbetor.base.Util;

public class DeathMessageEvent implements Listener {

    @EventHandler(priority = EventPriority.LOW)
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        String playerName = player.getName();
        String death = event.getDeathMessage();

        if (death == null) return;

        if (death.equals(playerName + " fell out of the world")) {
            death = playerName + " received divine punishment.";
        } else if (death.startsWith(playerName + " was slain by")) {
            // skip past " was slain by " to get the killer's name
            String killerName = death.substring(playerName.length() + 14);
            Player target = player.getServer().getPlayer(killerName);
            // Server.getPlayer can match a name by prefix, so the equality check keeps a partial
            // match from being named as the killer.
            if (target != null && target.getName().equalsIgnoreCase(killerName)) death = target.getName() + " was the imposter, killed " + playerName + ".";
        }

        event.setDeathMessage(death + " " + Util.getCoordinates(player));
    }
}
