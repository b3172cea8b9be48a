/*
 * Drives the tpd command through console actions of a StandIn server, where "as" runs a line as a
 * player. It covers absolute and ~ relative coordinates, switching between overworld and nether,
 * the target forms, the refusal messages and the suggestions for each argument position.
 */
package org.calbetor.patch.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.calbetor.StandIn;
import org.junit.jupiter.api.Test;

class TeleportDimensionTest {
    /**
     * Every syntax refusal ends with this usage, after a newline.
     */
    private static final String USAGE = "\nUsage: /tpd <x> <y> <z> [overworld|nether] [player|@a|@e]\n";

    @Test
    void teleportsBetweenAndWithinDimensions() throws Exception {
        StandIn server = new StandIn();
        server.run("join Alice op");
        assertEquals("[Alice] Teleported Alice to 1.0 70.0 -3.0\nDimension: nether.\n",
                server.run("as Alice tpd 1 70 -3 nether"));
        // A bare ~ keeps that axis and ~2 adds two, so from 1 70 -3 the result is 3 70 -3; with no
        // world named, Alice stays in the nether.
        assertEquals("[Alice] Teleported Alice to 3.0 70.0 -3.0\nDimension: nether.\n",
                server.run("as Alice tpd ~2 ~ ~"));
        assertEquals("[Alice] Teleported Alice to 0.0 80.0 0.0\nDimension: overworld.\n",
                server.run("as Alice tpd 0 80 0 overworld"));
        assertTrue(server.run("list").startsWith("Alice in world at 0.0 80.0 0.0,"));
        assertEquals("[Alice] Teleported Alice to 0.0 85.0 0.0\nDimension: overworld.\n",
                server.run("as Alice tpd ~ ~5 ~"));
    }

    @Test
    void movesTheNamedTargets() throws Exception {
        StandIn server = new StandIn();
        server.run("join Alice op", "join Bob", "join Carl", "move Carl 40 64 40", "join Dora",
                "as Alice tpd 0 64 0 nether Dora");
        assertEquals("[Alice] Teleported Bob to 5.0 64.0 5.0\nDimension: overworld.\n",
                server.run("as Alice tpd 5 64 5 overworld Bob"));
        // @a moves 3 of the 4 players: Dora, sent to the nether above, is left out while Alice is
        // in the overworld.
        assertEquals("[Alice] Teleported 3 players to 9.0 64.0 9.0\nDimension: overworld.\n",
                server.run("as Alice tpd 9 64 9 overworld @a"));
        server.run("move Carl 40 64 40");
        // With Carl moved back to 40 64 40, @e leaves him there and moves only Alice and Bob.
        assertEquals("[Alice] Teleported 2 entities to 1.0 64.0 1.0\nDimension: overworld.\n",
                server.run("as Alice tpd 1 64 1 overworld @e"));
        // Splitting at "world:" keeps only the player lines, dropping the world lines that follow
        // them.
        assertEquals(String.join("\n", "Alice in world at 1.0 64.0 1.0, health 20.0, op",
                "Bob in world at 1.0 64.0 1.0, health 20.0", "Carl in world at 40.0 64.0 40.0, health 20.0",
                "Dora in world_nether at 0.0 64.0 0.0, health 20.0", ""), server.run("list").split("world:")[0]);
        assertEquals("[Alice] §cUnknown player, no player found with name: Zed\n",
                server.run("as Alice tpd 0 64 0 overworld Zed"));
    }

    @Test
    void refusesWithItsMessages() throws Exception {
        StandIn server = new StandIn();
        server.run("join Alice op", "join Bob");
        // The console line and non-op Bob get the same refusal, Bob's with his name in front.
        assertEquals("§cYou must be an op player to use this command.\n", server.run("tpd 0 64 0"));
        assertEquals("[Bob] §cBob, You must be an op player to use this command.\n", server.run("as Bob tpd 0 64 0"));
        assertEquals("[Alice] §cIncomplete command, all coordinates are not provided." + USAGE,
                server.run("as Alice tpd 0 64"));
        assertEquals("[Alice] §cInvalid coordinate given. Should be a number." + USAGE,
                server.run("as Alice tpd 0 up 0"));
        assertEquals("[Alice] §cWorld type must be one of overworld or nether!" + USAGE,
                server.run("as Alice tpd 0 64 0 end"));
    }

    @Test
    void completesEachArgument() throws Exception {
        StandIn server = new StandIn();
        server.run("join Alice op", "join Bob", "join Carl", "as Alice tpd 0 64 0 nether Carl");
        // After ~ and a space, the next coordinate position suggests ~.
        assertEquals("[~]\n", server.run("tab Alice tpd ~ "));
        assertEquals("[nether, overworld]\n", server.run("tab Alice tpd 1 2 3 "));
        // Carl, sent to the nether above, is missing from the names, and the two selectors follow
        // them.
        assertEquals("[Alice, Bob, @a, @e]\n", server.run("tab Alice tpd 1 2 3 nether "));
        // Non-op Bob gets no suggestions at all.
        assertEquals("[]\n", server.run("tab Bob tpd "));
    }
}
