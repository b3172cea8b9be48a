/*
 * Exercises the static helpers in Util: JSON and file round trips in a temporary folder, text and
 * number helpers, and world lookup and task checks against the three worlds of a StandIn server.
 */
package org.calbetor.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.calbetor.StandIn;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.ParseException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UtilTest {

    @Test
    void filesAndJson(@TempDir File dir) throws Exception {
        File file = new File(dir, "data.json");
        JSONObject data = new JSONObject();
        data.put("name", "Alice");
        data.put("list", new JSONArray());
        Util.writeJson(file, data);
        assertEquals(data, Util.parseJson(file));
        // The file holds an object, so asking for a JSONArray must fail with ParseException.
        assertThrows(ParseException.class, () -> Util.parseJson(file, JSONArray.class));
        assertThrows(RuntimeException.class, () -> Util.parseJson(new File(dir, "missing.json"), List.class));

        Util.writeToFile(file, "a\nb");
        // writeToFile keeps the text as given and getFileData gives each line back with a trailing
        // newline, so "a\nb" reads as "a\nb\n".
        assertEquals("a\nb\n", Util.getFileData(file));
        assertEquals(new File(System.getProperty("user.dir"), "data.json"), Util.getFile("data.json"));
    }

    @Test
    void textAndNumbers() {
        assertEquals("a, b", Util.joinArray(new String[]{"a", "b"}, ", "));
        assertEquals("a, ", Util.joinArray(new String[]{"a", ""}, ", "));
        // Two places drop the third digit toward zero for both signs: 3.456 gives 3.45, not 3.46,
        // and -3.456 gives -3.45.
        assertEquals(3.45, Util.roundNDecimals(3.456, 2));
        assertEquals(-3.45, Util.roundNDecimals(-3.456, 2));
        // Both bounds count as in range; 200 draws make an out-of-range value unlikely to go
        // unseen.
        for (int i = 0; i < 200; i++) {
            int number = Util.random(1, 3);
            assertTrue(number >= 1 && number <= 3, "random gave " + number);
            assertTrue(List.of("x", "y").contains(Util.random(new String[]{"x", "y"})));
        }
        Exception e = new IllegalStateException("broken");
        // The prefix is red, then the label, then the class name joined to the message by a colon;
        // the false form gives the message alone.
        assertEquals("§cLoad: java.lang.IllegalStateException:broken", Util.formatError(e, "Load: "));
        assertEquals("§cbroken", Util.formatError(e, "", false));
    }

    @Test
    void worldsAndTasks() throws Exception {
        new StandIn();
        Server server = Bukkit.getServer();
        World end = server.getWorld("world_the_end");
        assertEquals(server.getWorld("world"), Util.getWorld(end, server, World.Environment.NORMAL));
        assertEquals(server.getWorld("world_nether"), Util.getWorld(end, server, World.Environment.NETHER));
        // Both task helpers refuse a zero delay with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> Util.runTaskLater(() -> { }, 0, Util.getPlugin("Patch")));
        assertThrows(IllegalArgumentException.class, () -> Util.runTask(() -> { }, 0, Util.getPlugin("Patch")));
    }
}
