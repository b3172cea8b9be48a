// Stand-in for the Bukkit API: called members only.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
    PluginManager getPluginManager();

    ConsoleCommandSender getConsoleSender();

    World getWorld(String name);

    Player getPlayer(String name);

    PluginCommand getPluginCommand(String name);
}
