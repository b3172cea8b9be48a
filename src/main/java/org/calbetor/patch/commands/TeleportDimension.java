/*
 * Implements the op-only tpd command, which moves a named player, every player in the sender's
 * world, or the entities in the sender's chunk to given coordinates in the overworld or nether.
 * Arguments are x y z, an optional dimension and an optional target. Coordinates may be absolute
 * or relative with "~", and yaw and pitch are kept from the sender. Parse failures and missing
 * arguments are caught in one place and worded by error().
 */
package org.calbetor.patch.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.calbetor.base.AbstractCommand;
import org.calbetor.base.Util;

public class TeleportDimension extends AbstractCommand {
    public TeleportDimension() {
        super("tpd");
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Console senders and non-ops both get the failure reply, and the pattern binds player for
        // the rest of the method.
        if (!sender.isOp() || !(sender instanceof Player player)) {
            failure(command, sender);
            return true;
        }

        Location location = player.getLocation();

        try {
            // With fewer than three arguments, args[n] throws ArrayIndexOutOfBoundsException,
            // which the catch below reports as an incomplete command.
            double x = parseCoordinate(args[0], location.getX());
            double y = parseCoordinate(args[1], location.getY());
            double z = parseCoordinate(args[2], location.getZ());
            float yaw = location.getYaw();
            float pitch = location.getPitch();
            // Without a dimension argument the sender's current environment is kept, so "tpd ~ ~10
            // ~" stays in the same kind of world.
            World.Environment env = args.length < 4 ? player.getWorld().getEnvironment() : parseWorldEnv(args[3]);
            World world = Util.getWorld(player.getWorld(), player.getServer(), env);
            Location newLocation = new Location(world, x, y, z, yaw, pitch);
            // NORMAL is shown as overworld, and every other environment is shown as nether.
            String envName = env.name().equals("NORMAL")? "overworld" : "nether";
            String success = newLocation.getX() + " " + newLocation.getY() + " " + newLocation.getZ() + "\nDimension: " + envName + ".";

            String name = args.length < 5 ? player.getName() : args[4];
            if (name.equals("@a")) {
                List<Player> players = player.getWorld().getPlayers();
                for (Player target : players) {
                    target.teleport(newLocation);
                }
                player.sendMessage("Teleported " + players.size() + " players to " + success);
                return true;
            } else if (name.equals("@e")) {
                // Only entities in the chunk holding the sender's location are moved, and players
                // are entities, so the sender moves too.
                Entity[] entities = player.getWorld().getChunkAt(location).getEntities();
                for (Entity entity: entities) {
                    entity.teleport(newLocation);
                }
                player.sendMessage("Teleported " + entities.length + " entities to " + success);
                return true;
            }

            // A named target is looked up server-wide, unlike @a, which covers only the sender's
            // world.
            Player target = player.getServer().getPlayer(name);
            if (target == null) {
                failure(player, "Unknown player, no player found with name: " + name);
                return true;
            }

            target.teleport(newLocation);

            player.sendMessage("Teleported " + name + " to " + success);
        }
        catch (ArrayIndexOutOfBoundsException | IllegalArgumentException e) {
            failure(sender, error(e), command);
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!sender.isOp()) return noElem;
        List<String> options = new ArrayList<>();
        if (args.length == 4) {
            options.add("nether");
            options.add("overworld");
        } else if (args.length == 5) {
            List<String> players = sender instanceof Player player ? player.getWorld().getPlayers().stream().map(OfflinePlayer::getName).collect(Collectors.toList()) : noElem;
            options.addAll(players);
            options.add("@a");
            options.add("@e");
        }  else {
            options.add("~");
        }
        return options;
    }

    /**
     * A leading "~" adds the sender's coordinate, and any remaining text is parsed as an offset.
     * With defaultLoc 10, "~5" gives 15, "~" gives 10, "~-3" gives 7 and "5" gives 5.
     */
    private double parseCoordinate(String input, double defaultLoc) {
        input = input.trim();
        double finalCoordinate = 0;
        if (input.startsWith("~")) {
            input = input.substring(1);
            finalCoordinate += defaultLoc;
        }

        if (input.length() > 0) {
            finalCoordinate += Double.parseDouble(input);
        }

        return finalCoordinate;
    }

    private World.Environment parseWorldEnv(String input) {
        World.Environment environment;
        switch (input.toLowerCase()) {
            case "nether":
                environment = World.Environment.NETHER;
                break;
            case "overworld":
                environment = World.Environment.NORMAL;
                break;
            default: throw new IllegalArgumentException("World type must be one of overworld or nether!");
        }
        return environment;
    }

    private String error(Exception e) {
        // NumberFormatException is a subclass of IllegalArgumentException, so it has to be tested
        // inside this branch before the general wording is used.
        if (e instanceof IllegalArgumentException) {
            if (e instanceof NumberFormatException) {
                return "Invalid coordinate given. Should be a number.";
            }
            return Util.formatError(e, "", false);
        }
        return "Incomplete command, all coordinates are not provided.";
    }
}
