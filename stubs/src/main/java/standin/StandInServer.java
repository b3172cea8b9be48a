// Stand-in for a Bukkit server: loads one plugin from its jar or classes folder, plays the host's part and takes
// console lines, as the project's README lists them.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBedLeaveEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer implements Server, PluginManager {
    private final PrintStream out;
    /** Online players by their lower-case name. */
    final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Map<String, StandInWorld> worlds = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final Sender.Console console = new Sender.Console(this);
    private final Sender commandBlock = new Sender.CommandBlock(this);
    private final String pluginName;
    private final JavaPlugin plugin;
    private long currentTick;

    public StandInServer(File pluginPath, PrintStream out) throws Exception {
        this.out = out;
        for (World.Environment env : World.Environment.values()) {
            String name = env == World.Environment.NORMAL ? "world" : "world_" + env.name().toLowerCase();
            worlds.put(name, new StandInWorld(this, name, env));
        }
        Bukkit.setServer(this);
        URLClassLoader loader = new URLClassLoader(new URL[]{pluginPath.toURI().toURL()});
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        pluginName = (String) description.get("name");
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
        declared.forEach((name, options) -> {
            // Has no executor until the plugin sets one; Bukkit's PluginCommand defaults to its
            // plugin.
            PluginCommand command = new PluginCommand();
            command.setUsage(options.get("usage")).setPermissionMessage(options.get("permission-message"));
            commands.put(name, command);
        });
        // Bukkit calls onLoad before onEnable; here only onEnable runs.
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File(args[0]), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while (server.run((line = in.readLine()) == null ? "stop" : line)) {
        }
    }

    /** Runs one console line, and gives false once the server has stopped. */
    public boolean run(String line) {
        String[] w = line.trim().split("\\s+");
        try {
            switch (w[0]) {
                case "" -> {
                }
                // Fires no PlayerJoinEvent, which Bukkit fires on join.
                case "join" -> players.put(w[1].toLowerCase(), new StandInPlayer(this, w[1],
                        w.length > 2 && w[2].equals("op"), new Location(getWorld("world"), 0.5, 64, 0.5, 0, 0)));
                case "quit" -> {
                    fire(new PlayerQuitEvent(player(w[1])));
                    players.remove(w[1].toLowerCase());
                }
                case "move" -> {
                    StandInPlayer player = player(w[1]);
                    Location at = player.getLocation();
                    player.teleport(new Location(player.getWorld(), Double.parseDouble(w[2]), Double.parseDouble(w[3]),
                            Double.parseDouble(w[4]), at.getYaw(), at.getPitch()));
                    // Fired after the player has moved and with no from or to, unlike Bukkit,
                    // which fires it first and lets it be cancelled.
                    fire(new PlayerMoveEvent(player));
                }
                case "block" -> world(w[1]).blocks.put(List.of(Integer.parseInt(w[2]), Integer.parseInt(w[3]),
                        Integer.parseInt(w[4])), Material.valueOf(w[5]));
                case "time" -> world(w[1]).setTime(Long.parseLong(w[2]));
                case "weather" -> world(w[1]).setThundering(w[2].equals("thunder"));
                case "sleep" -> {
                    StandInPlayer player = player(w[1]);
                    boolean ok = ((StandInWorld) player.getWorld()).canSleep();
                    fire(new PlayerBedEnterEvent(player, ok ? PlayerBedEnterEvent.BedEnterResult.OK
                            : PlayerBedEnterEvent.BedEnterResult.NOT_POSSIBLE_NOW));
                    player.inBed = ok;
                }
                case "wake" -> wake(player(w[1]));
                case "die" -> die(player(w[1]), rest(line, 2));
                // Goes straight to the command; Bukkit first fires PlayerCommandPreprocessEvent
                // for a player's command.
                case "as" -> dispatch(player(w[1]), rest(line, 2));
                case "tab" -> {
                    String[] parts = rest(line, 2).split(" ", -1);
                    PluginCommand command = command(parts[0]);
                    print(String.valueOf(command.tabComplete(player(w[1]), parts[0],
                            Arrays.copyOfRange(parts, 1, parts.length))));
                }
                case "cb" -> serverCommand(commandBlock, rest(line, 1));
                case "tick" -> tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
                case "list" -> {
                    players.values().forEach(p -> print(p.toString()));
                    worlds.values().forEach(world -> print(world.toString()));
                }
                case "stop" -> {
                    // Only onDisable runs; Bukkit also cancels the plugin's tasks and unregisters
                    // its listeners.
                    plugin.onDisable();
                    return false;
                }
                default -> {
                    if (commands.containsKey(w[0])) {
                        serverCommand(console, line.trim());
                    } else {
                        print("Unknown action: " + w[0]);
                    }
                }
            }
        } catch (RuntimeException e) {
            print("Could not run \"" + line.trim() + "\": " + e.getMessage());
        }
        wakeAtDay();
        return true;
    }

    private static String rest(String line, int skip) {
        return line.stripLeading().split("\\s+", skip + 1)[skip];
    }

    private StandInPlayer player(String name) {
        return known(players.get(name.toLowerCase()), "player", name);
    }

    private StandInWorld world(String name) {
        return known(worlds.get(name), "world", name);
    }

    private PluginCommand command(String name) {
        return known(commands.get(name), "command", name);
    }

    /** What a console line names must exist; else the line is refused with one message. */
    private static <T> T known(T found, String kind, String name) {
        if (found == null) {
            throw new IllegalArgumentException("unknown " + kind + " " + name);
        }
        return found;
    }

    private void serverCommand(Sender sender, String commandLine) {
        ServerCommandEvent event = new ServerCommandEvent(sender, commandLine);
        fire(event);
        if (event.isCancelled()) {
            print("Cancelled command from " + sender.getName() + ": " + commandLine);
        } else {
            dispatch(sender, event.getCommand());
        }
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split("\\s+");
        command(parts[0]).execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            currentTick++;
            worlds.values().forEach(world -> world.setTime(world.getTime() + 1));
            for (Task task : List.copyOf(tasks)) {
                if (!task.cancelled && task.due <= currentTick) {
                    task.cancelled = task.period == 0;
                    task.due += task.period;
                    // An exception from a task ends the whole tick action, skipping the remaining
                    // tasks and ticks; Bukkit logs it and goes on.
                    task.runnable.run();
                }
            }
            tasks.removeIf(task -> task.cancelled);
            wakeAtDay();
        }
    }

    private void wakeAtDay() {
        players.values().stream().filter(p -> p.inBed && !((StandInWorld) p.getWorld()).canSleep()).toList()
                .forEach(this::wake);
    }

    private void wake(StandInPlayer player) {
        if (player.inBed) {
            player.inBed = false;
            fire(new PlayerBedLeaveEvent(player));
        }
    }

    void die(StandInPlayer player, String message) {
        PlayerDeathEvent event = new PlayerDeathEvent(player, message);
        fire(event);
        if (event.getDeathMessage() != null) {
            print(event.getDeathMessage());
        }
        // Restores health in place at once; a Bukkit player stays dead until respawning.
        player.respawn();
    }

    /** The first tick at or after the delay runs the task, then every period ticks when period is above 0. */
    public BukkitTask schedule(Runnable runnable, long delay, long period) {
        Task task = new Task(runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    private void fire(Event event) {
        for (Handler handler : handlers) {
            // Any handler whose parameter type fits gets the event, supertypes included; Bukkit
            // binds a handler to one event class's HandlerList.
            if (handler.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (ReflectiveOperationException e) {
                    print("Could not pass " + event.getClass().getSimpleName() + " to " + pluginName + ": "
                            + (e.getCause() == null ? e : e.getCause()));
                }
            }
        }
    }

    void print(String message) {
        out.println(message);
        out.flush();
    }

    /**
     * The plugin argument is unused; Bukkit refuses one that is not enabled.
     */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // getMethods finds only public methods; Bukkit also registers non-public ones the listener
        // class declares.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new Handler(handler.priority(), listener, method));
            }
        }
        handlers.sort(Comparator.comparing(Handler::priority));
    }

    @Override
    public Plugin getPlugin(String name) {
        return name.equals(pluginName) ? plugin : null;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public World getWorld(String name) {
        // Matches case exactly; Bukkit looks worlds up by lower-cased name.
        return worlds.get(name);
    }

    @Override
    public Player getPlayer(String name) {
        // Exact name only, case ignored; Bukkit's getPlayer also falls back to a name-prefix
        // match.
        return players.get(name.toLowerCase());
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    private record Handler(EventPriority priority, Listener listener, Method method) {
    }

    private static final class Task implements BukkitTask {
        private final Runnable runnable;
        private final long period;
        private long due;
        private boolean cancelled;

        private Task(Runnable runnable, long due, long period) {
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }
}
