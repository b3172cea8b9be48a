package org.calbetor.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * This is the definition of a class for a command in a bukkit server, it should be <b>implemented by override</b>
 * as by contract <b>TabExecutor</b> should be implemented to use the methods with interfaces also to group the
 * different commands, while <b>onTabComplete</b> is already implemented and returns an empty list
 */
public abstract class AbstractCommand implements TabExecutor {

    /**
     * registerCommands looks this name up to bind the executor, so it has to match a declared
     * command.
     */
    public final String commandName;
    protected final List<String> noElem;

    /**
     * Constructor that receives the command's name without the command identifier ("/")
     *
     * @param name <b>String</b> name of the command without the command identifier "/" that is used to create it
     */
    protected AbstractCommand(String name) {
        this.commandName = name;
        // One immutable empty list is shared by every tab completion instead of creating a new one
        // per call.
        this.noElem = Collections.unmodifiableList(new ArrayList<>());

    }

    /**
     * Players get their name as a prefix and the console gets none. The command's permission
     * message is the error text, with a usage line added only when usage is true.
     */
    protected <T extends CommandSender> void failure(@NotNull Command command, T sender, boolean usage) {
        String additions = sender instanceof Player ? sender.getName() + ", " : "";
        sender.sendMessage(ChatColor.RED + additions + command.getPermissionMessage() + (usage ? "\nUsage: " + command.getUsage() : ""));
    }

    protected <T extends CommandSender> void failure(T sender, String msg, Command command) {
        // Red is added only when the message does not already start with it, so the colour code is
        // not doubled.
        if (!msg.startsWith(ChatColor.RED.toString())) {
            msg = ChatColor.RED + msg;
        }
        if (command != null) {
            msg += "\nUsage: " + command.getUsage();
        }
        sender.sendMessage(msg);
    }


    protected <T extends CommandSender> void failure(T sender, String msg) {
        failure(sender, msg, null);
    }

    protected <T extends CommandSender> void failure(@NotNull Command command, T sender) {
        failure(command, sender, false);
    }

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        // Returning an empty list rather than null means Bukkit offers no argument suggestions.
        return this.noElem;
    }
}
