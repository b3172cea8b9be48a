// Stand-in for the Bukkit API: called members only.
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean isOp();

    Server getServer();
}
