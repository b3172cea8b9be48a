/*
 * Checks two BasePlugin helpers on the plugin instance the StandIn server loaded, comparing the
 * lines each call printed: checkFile writes its default text only when the file is missing, and
 * registerCommands reports a command class whose name the plugin does not declare, then still
 * registers the next one.
 */
package org.calbetor.base;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.calbetor.StandIn;
import org.calbetor.patch.commands.TeleportDimension;
import org.junit.jupiter.api.Test;

class BasePluginTest {

    @Test
    void checkFileCreatesAMissingFileOnly() throws Exception {
        StandIn server = new StandIn();
        BasePlugin plugin = (BasePlugin) Bukkit.getPluginManager().getPlugin("Patch");
        File file = Util.getFile("target/check-file.txt");
        // Deleting first makes the first checkFile take the create branch even when an earlier run
        // left the file behind.
        file.delete();
        plugin.checkFile("target/check-file.txt", "first");
        assertEquals("§eFile \"target/check-file.txt\" does not exist, trying to create one...\n"
                + "§aFile successfully created.\n", server.run());
        // The file now exists, so this second default is ignored; the content check below still
        // reads first.
        plugin.checkFile("target/check-file.txt", "second");
        assertEquals("§aFile \"target/check-file.txt\" loaded successfully.\n", server.run());
        assertEquals("first\n", Util.getFileData(file));
    }

    @Test
    void registerCommandsGoesOnAfterAnUndeclaredCommand() throws Exception {
        StandIn server = new StandIn();
        BasePlugin plugin = (BasePlugin) Bukkit.getPluginManager().getPlugin("Patch");
        plugin.registerCommands(Undeclared.class, TeleportDimension.class);
        assertEquals("§c" + Undeclared.class.getName() + " failed to load command.\n"
                + "java.lang.NullPointerException:The command with the name undeclared does not exist!\n"
                + "§a[tpd] command loaded successfully!\n", server.run());
    }

    /**
     * Its name is one the plugin does not declare, so registering it fails with the
     * NullPointerException message matched above.
     */
    public static class Undeclared extends AbstractCommand {
        public Undeclared() {
            super("undeclared");
        }

        @Override
        public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
            return true;
        }
    }
}
