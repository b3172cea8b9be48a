/*
 * Checks the plugin's listeners through a StandIn server: repeated damage on a stonecutter, the
 * night skip when enough players sleep, and death messages rewritten with coordinates.
 */
package org.calbetor.patch.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.calbetor.StandIn;
import org.junit.jupiter.api.Test;

class EventsTest {

    @Test
    void stoneCutterDamagesEveryTickUntilDeathOrStepOff() throws Exception {
        StandIn server = new StandIn();
        server.run("join Alice", "join Bob", "block world 0 64 0 STONECUTTER", "block world 5 64 5 STONECUTTER",
                "move Alice 0.5 64 0.5", "move Alice 0.7 64 0.7", "move Bob 5.5 64 5.5");
        // Nine quiet ticks: Bob ends at 2.0 after these nine on his block, so the damage is 2 a
        // tick, and Alice, moved twice within one block, is still cut only once a tick.
        assertEquals("", server.run("tick 4", "move Alice 0.6 64 0.6", "tick 5", "move Bob 9 64 9"));
        // The tenth tick takes Alice from 2 to 0 health.
        assertEquals("Alice got cut down by StoneCutter. [0.6, 64.0, 0.6]\n", server.run("tick"));
        assertEquals("", server.run("tick 20"));
        String list = server.run("list");
        assertTrue(list.contains("Alice in world at 0.6 64.0 0.6, health 20.0\n"), list);
        assertTrue(list.contains("Bob in world at 9.0 64.0 9.0, health 2.0\n"), list);
    }

    @Test
    void oneSleeperOfThreeSkipsTheNightAfter101Ticks() throws Exception {
        StandIn server = new StandIn();
        server.run("join Alice", "join Bob", "join Carl", "time world 13000", "weather world thunder",
                "sleep Alice", "tick 100");
        // After 100 ticks only the clock has moved, 13000 to 13100; the next tick sets time 1000,
        // ends thunder and sets the clear weather.
        assertTrue(server.run("list").contains("world: time 13100, thundering true, clear weather 0\n"));
        server.run("tick");
        assertTrue(server.run("list").contains("world: time 1000, thundering false, clear weather 156000\n"));
    }

    @Test
    void tooFewSleepersLeaveTheNight() throws Exception {
        StandIn server = new StandIn();
        // Bob's sleep is sent before the time is set to night; no skip follows, as the clock just
        // runs 110 ticks, 13000 to 13110.
        server.run("join Alice", "join Bob", "join Carl", "join Dora", "sleep Bob", "time world 13000",
                "sleep Alice", "sleep Carl", "tick 50", "wake Carl", "tick 60");
        assertTrue(server.run("list").contains("world: time 13110,"));
    }

    @Test
    void deathMessagesAreRewrittenWithCoordinates() throws Exception {
        StandIn server = new StandIn();
        server.run("join Alice", "join Bob");
        assertEquals("Alice received divine punishment. [0.5, 64.0, 0.5]\n",
                server.run("die Alice Alice fell out of the world"));
        // A player killer is called the imposter, while a mob killer keeps the original text with
        // only the coordinates added and no full stop.
        assertEquals("Bob was the imposter, killed Alice. [0.5, 64.0, 0.5]\n",
                server.run("die Alice Alice was slain by Bob"));
        assertEquals("Alice was slain by Zombie [0.5, 64.0, 0.5]\n", server.run("die Alice Alice was slain by Zombie"));
    }
}
