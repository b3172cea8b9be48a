package org.calbetor.base;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A simple and base class to be extended when creating a <i>Minecraft Plugin</i>.
 */
public abstract class BasePlugin extends JavaPlugin {

    protected final String PLUGIN_NAME;
    protected final PluginManager pluginManager;
    protected final ConsoleCommandSender consoleSender;

    /**
     * Constructor receiving the name of the plugin, this is later used to log in console
     *
     * @param name <b>String</b> that represents the name of the plugin
     */
    protected BasePlugin(String name) {
        super();
        this.PLUGIN_NAME = name;
        this.pluginManager = this.getServer().getPluginManager();
        this.consoleSender = this.getServer().getConsoleSender();
    }

    /**
     * Utility method that registers an array of events (classes implementing an instance of
     * <i>Listener</i>) using the default empty constructor.
     *
     * @param classes vararg of classes implementing <i>Listener</i> interface
     */
    @SafeVarargs
    protected final void registerEvents(Class<? extends Listener>... classes) {
        // Each class needs an accessible no-argument constructor. A failure is reported to the
        // console, and the loop goes on to the next class.
        for (Class<? extends Listener> clazz : classes) {
            try {
                Listener instance = clazz.getDeclaredConstructor().newInstance();
                this.pluginManager.registerEvents(instance, this);
                this.consoleSender.sendMessage(ChatColor.GREEN + clazz.getName() + " event loaded.");
            } catch (InstantiationException | InvocationTargetException | NoSuchMethodException |
                     IllegalAccessException e) {
                this.consoleSender.sendMessage(Util.formatError(e, clazz.getName() + " failed to load event.\n"));
            }
        }
    }

    /**
     * Utility method that registers an array of commands (classes implementing an instance of
     * <i>AbstractCommand</i>) using the default empty constructor.
     *
     * @param classes vararg of classes implementing <i>AbstractCommand</i> class
     */
    @SafeVarargs
    protected final void registerCommands(Class<? extends AbstractCommand>... classes) {
        for (Class<? extends AbstractCommand> clazz : classes) {
            try {
                AbstractCommand instance = clazz.getDeclaredConstructor().newInstance();
                // getCommand only finds commands declared in the plugin description, so an
                // undeclared name gives null here.
                PluginCommand command = this.getCommand(instance.commandName);
                // The NullPointerException thrown here is caught below. A missing command is then
                // logged like any other load failure and does not stop the remaining
                // registrations.
                Objects.requireNonNull(command, "The command with the name " + instance.commandName + " does not exist!");
                // The same instance is both executor and tab completer, so its onTabComplete is
                // what players get.
                command.setExecutor(instance);
                command.setTabCompleter(instance);
                this.consoleSender.sendMessage(ChatColor.GREEN + "[" + instance.commandName + "] command loaded successfully!");
            } catch (InstantiationException | InvocationTargetException | NoSuchMethodException |
                     IllegalAccessException | NullPointerException e) {
                this.consoleSender.sendMessage(Util.formatError(e, clazz.getName() + " failed to load command.\n"));
            }
        }
    }

    /**
     * Method to be called on enabled, this just informs that the plugin is enabled
     */
    protected void enable() {
        this.consoleSender.sendMessage(ChatColor.GREEN + this.PLUGIN_NAME + " is now enabled!");
    }

    /**
     * Method to be called on disabled, this just informs that the plugin is disabled
     */
    protected void disable() {
        this.consoleSender.sendMessage(ChatColor.RED + this.PLUGIN_NAME + " is now disabled!");
    }

    /**
     * Method to check that a file exist without creating a direct instance of the Java file class also
     * creating it and writing to it the initial values if the file does not exist
     *
     * @param name     <b>String</b> variable that represents the name of the file to read
     * @param initCont <b>String</b> variable containing the info to write on the file if created
     */
    protected void checkFile(String name, String initCont) {
        // The path is resolved against the server's working directory; see Util.getFile.
        File file = Util.getFile(name);
        if (file.exists()) {
            this.consoleSender.sendMessage(ChatColor.GREEN + "File \"" + name + "\" loaded successfully.");
        } else {
            this.consoleSender.sendMessage(ChatColor.YELLOW + "File \"" + name + "\" does not exist, trying to create one...");
            try {
                // A false return does not stop the write below, which is still attempted on the
                // path.
                if (!file.createNewFile()) {
                    this.consoleSender.sendMessage(ChatColor.RED + "The file could not be created for some issue...");
                }
                Util.writeToFile(file, initCont);
            } catch (IOException e) {
                this.consoleSender.sendMessage(Util.formatError(e, "Failed to create file,\n"));
                // Returning here skips the success message when creating or writing failed.
                return;
            }
            this.consoleSender.sendMessage(ChatColor.GREEN + "File successfully created.");
        }
    }
}
