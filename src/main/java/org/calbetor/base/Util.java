/*
 * Static helpers for plugin code: they resolve files under the process working directory, read and
 * write plain text and JSON through json-simple, find a world's matching normal, nether or end
 * world by name suffix, build red error messages, schedule tasks on the Bukkit scheduler, and
 * round coordinates or pick random values. getWorld hands off to the private nether, normal and
 * end helpers, and the JSON methods build on getFileData and writeToFile.
 */
package org.calbetor.base;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Scanner;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.jetbrains.annotations.NotNull;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public final class Util {
    private Util() {
    }

    /**
     * The path is built from the user.dir property plus a separator chosen from os.name, so
     * "data.json" under a working directory of "/srv" becomes "/srv/data.json".
     */
    public static File getFile(String name) {
        String root = System.getProperty("user.dir");
        String sep = System.getProperty("os.name").equalsIgnoreCase("windows") ? "\\" : "/";
        return new File(root + sep + name);
    }

    /**
     * A newline is appended after every line read, so a non-empty file's text always ends in "\n",
     * and an empty file gives "".
     */
    public static String getFileData(File file) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (Scanner sc = new Scanner(file)) {
            while (sc.hasNextLine()) {
                sb.append(sc.nextLine()).append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * FileWriter replaces any existing content rather than appending, and try-with-resources
     * closes the writer even if write throws.
     */
    public static void writeToFile(File file, String data) throws IOException {
        try (FileWriter fw = new FileWriter(file)) {
            fw.write(data);
        }
    }

    /**
     * Membership is checked with equals on the class objects, so only these exact classes pass;
     * numbers must be asked for as Number.class, not Long.class. Any other class throws before the
     * file is read.
     */
    public static <T> T parseJson(File file, Class<T> clazz) throws IOException, ParseException {
        List<Class<?>> classes = Arrays.asList(
                JSONObject.class,
                JSONArray.class,
                String.class,
                Boolean.class,
                Number.class);
        if (!classes.contains(clazz)) {
            throw new RuntimeException("The class should have been one of "
                    + classes.stream().map(Class::getName).collect(Collectors.toList()));
        }
        String rawJson = Util.getFileData(file);
        JSONParser parser = new JSONParser();
        Object output = parser.parse(rawJson);
        // A file holding the JSON literal null parses to null and is returned as is, while a value
        // of another type is reported as an unexpected-token ParseException.
        if (output == null) {
            return null;
        } else if (!clazz.isInstance(output)) {
            throw new ParseException(ParseException.ERROR_UNEXPECTED_TOKEN, output);
        } else {
            return (T) output;
        }
    }

    public static JSONObject parseJson(File file) throws IOException, ParseException {
        return Util.parseJson(file, JSONObject.class);
    }

    /**
     * The object is serialized into memory first, so the file is only rewritten once serialization
     * has finished.
     */
    public static void writeJson(File file, JSONObject data) throws IOException {
        StringWriter writer = new StringWriter();
        data.writeJSONString(writer);
        Util.writeToFile(file, writer.toString());
    }

    /**
     * Every element gets a trailing separator, and the last one is cut off: ["a","b"] with ", "
     * builds "a, b, " and returns "a, b". An empty array gives "".
     */
    public static <T> String joinArray(T[] arr, String sep) {
        StringBuilder sb = new StringBuilder();
        for (T elem : arr) {
            sb.append(elem).append(sep);
        }
        String output = sb.toString();
        if (output.endsWith(sep)) {
            output = output.substring(0, output.length() - sep.length());
        }
        return output;
    }

    /**
     * A null world gives null, and a world already in the requested environment is returned
     * unchanged.
     */
    public static World getWorld(World world, Server server, World.Environment env) {
        if (world == null) {
            return null;
        } else if (world.getEnvironment() == env) {
            return world;
        } else {
            World result;
            switch (env) {
                case NETHER:
                    result = nether(world, server);
                    break;
                case THE_END:
                    result = end(world, server);
                    break;
                // NORMAL falls here. A world already in the asked environment is returned above,
                // as nether(), normal() and end() give null for their own kind.
                default:
                    result = normal(world, server);
            }
            return result;
        }
    }

    /**
     * With className set, an IOException reading "denied" and extra "Failed,\n" gives red
     * "Failed,\njava.io.IOException:denied".
     */
    public static String formatError(Exception e, String extra, boolean className) {
        String additions = className ? e.getClass().getName() + ":" : "";
        return ChatColor.RED + extra + additions + e.getMessage();
    }

    public static String formatError(Exception e, String extra) {
        return Util.formatError(e, extra, true);
    }

    public static String formatError(Exception e) {
        return Util.formatError(e, "");
    }

    /**
     * The task runs once, timeout ticks after scheduling, and checkTimeout rejects a timeout below
     * 1.
     */
    public static BukkitTask runTaskLater(Runnable rn, long timeout, Plugin plugin) {
        Util.checkTimeout(timeout);
        return new BukkitRunnable() {
            @Override
            public void run() {
                rn.run();
            }
        }.runTaskLater(plugin, timeout);
    }

    /**
     * delay is the wait before the first run and timeout is the period in ticks between runs,
     * matching runTaskTimer's argument order.
     */
    public static BukkitTask runTask(Runnable rn, long timeout, long delay, Plugin plugin) {
        Util.checkTimeout(timeout);
        return new BukkitRunnable() {
            @Override
            public void run() {
                rn.run();
            }
        }.runTaskTimer(plugin, delay, timeout);
    }

    public static BukkitTask runTask(Runnable rn, long timeout, Plugin plugin) {
        return Util.runTask(rn, timeout, 0L, plugin);
    }

    private static void checkTimeout(long timeout) {
        if (timeout < 1) {
            throw new IllegalArgumentException(
                    "Expected timeout to be greater than 1 server tick. Found : " + timeout);
        }
    }

    @NotNull
    public static Plugin getPlugin(String name) {
        // When no plugin has this name, requireNonNull throws a NullPointerException carrying the
        // message.
        Plugin plugin = Bukkit.getPluginManager().getPlugin(name);
        Objects.requireNonNull(plugin, "Plugin with name: " + name + " does not exist!");
        return plugin;
    }

    /**
     * The list always holds x, y and z in that order, each cut to two decimals.
     */
    public static List<Double> getCoordinates(Location loc) {
        List<Double> list = new ArrayList<>();
        list.add(Util.roundNDecimals(loc.getX(), 2));
        list.add(Util.roundNDecimals(loc.getY(), 2));
        list.add(Util.roundNDecimals(loc.getZ(), 2));
        return list;
    }

    public static List<Double> getCoordinates(Player player) {
        return Util.getCoordinates(player.getLocation());
    }

    /**
     * The cast to long truncates toward zero instead of rounding: 2.999 with count 2 gives 299.9,
     * then 299, then 2.99, and -1.237 gives -1.23.
     */
    public static double roundNDecimals(double num, int count) {
        double fCount = Math.pow(10, count);
        return ((long) (num * fCount)) / fCount;
    }

    public static <T> T random(T[] arr) {
        // Math.random is below 1, so the index falls in 0 to length-1. An empty array throws
        // ArrayIndexOutOfBoundsException.
        int randomIndex = (int) Math.floor(Math.random() * arr.length);
        return arr[randomIndex];
    }

    public static int random(int min, int max) {
        // Both bounds are inclusive: min 1 and max 6 give floor(r*6) from 0 to 5, plus 1.
        int random = (int) Math.floor(Math.random() * (max - min + 1));
        return random + min;
    }

    private static World nether(World world, Server server) {
        switch (world.getEnvironment()) {
            case NORMAL:
                world = server.getWorld(world.getName() + "_nether");
                break;
            case THE_END:
                // The last 8 characters, the length of "_the_end", are dropped before "_nether" is
                // added, so "world_the_end" maps to "world_nether".
                world = server.getWorld(world.getName().substring(0, world.getName().length() - 8) + "_nether");
                break;
            default:
                world = null;
        }
        return world;
    }

    private static World normal(World world, Server server) {
        switch (world.getEnvironment()) {
            case NETHER:
                // Dropping the 7-character "_nether" suffix maps "world_nether" back to "world".
                world = server.getWorld(world.getName().substring(0, world.getName().length() - 7));
                break;
            case THE_END:
                world = server.getWorld(world.getName().substring(0, world.getName().length() - 8));
                break;
            default:
                world = null;
        }
        return world;
    }

    private static World end(World world, Server server) {
        switch (world.getEnvironment()) {
            case NORMAL:
                world = server.getWorld(world.getName() + "_the_end");
                break;
            case NETHER:
                // "world_nether" loses 7 characters and gains "_the_end", giving "world_the_end".
                // Server.getWorld gives null if no such world is loaded.
                world = server.getWorld(world.getName().substring(0, world.getName().length() - 7) + "_the_end");
                break;
            default:
                world = null;
        }
        return world;
    }
}
