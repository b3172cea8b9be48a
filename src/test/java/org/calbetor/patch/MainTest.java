/*
 * Starts a StandIn server with the plugin and checks what it prints: the four listeners, then the
 * tpd command, then the enabled line, and the disabled line on stop; it also checks that a command
 * block's command is cancelled while the console's reaches the command.
 */
package org.calbetor.patch;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.calbetor.StandIn;
import org.junit.jupiter.api.Test;

class MainTest {

    @Test
    void startsWithItsListenersAndCommandThenStops() throws Exception {
        StandIn server = new StandIn();
        assertEquals(String.join("\n",
                "§aorg.calbetor.patch.events.StoneCutterEvent event loaded.",
                "§aorg.calbetor.patch.events.PlayerSleepEvent event loaded.",
                "§aorg.calbetor.patch.events.DeathMessageEvent event loaded.",
                "§aorg.calbetor.patch.events.CommandBlockEvent event loaded.",
                "§a[tpd] command loaded successfully!",
                "§aPatch is now enabled!", ""), server.started);
        assertEquals("§cPatch is now disabled!\n", server.run("stop"));
    }

    @Test
    void commandBlockCommandsAreCancelledAndTheConsoleIsNot() throws Exception {
        StandIn server = new StandIn();
        assertEquals("Cancelled command from @: tpd 0 64 0\n", server.run("cb tpd 0 64 0"));
        // The console gets tpd's own refusal, showing its line got past the cancel check and
        // reached the command.
        assertEquals("§cYou must be an op player to use this command.\n", server.run("tpd 0 64 0"));
    }
}
