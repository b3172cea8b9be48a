// Stand-in for the Bukkit API: called members only.
package org.bukkit.command;

/**
 * Has no name, which Bukkit's Command is built with.
 */
public abstract class Command {
    private String usageMessage;
    private String permissionMessage;

    public String getUsage() {
        return usageMessage;
    }

    public Command setUsage(String usage) {
        this.usageMessage = usage;
        return this;
    }

    public String getPermissionMessage() {
        return permissionMessage;
    }

    public Command setPermissionMessage(String permissionMessage) {
        this.permissionMessage = permissionMessage;
        return this;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
