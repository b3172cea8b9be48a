package org.calbetor.patch.events;

import org.bukkit.command.BlockCommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerCommandEvent;

public class CommandBlockEvent implements Listener {

    /**
     * A command sent by a command block is cancelled, so no command block runs anything while this
     * plugin is enabled. The console's commands pass untouched.
     */
    @EventHandler
    public void onServerCommand(ServerCommandEvent event) {
        if (event.getSender() instanceof BlockCommandSender) {
            event.setCancelled(true);
        }
    }
}
