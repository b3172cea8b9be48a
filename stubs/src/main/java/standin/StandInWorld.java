// Stand-in for a Bukkit server: a world with its time, weather and the blocks set from the console.
package standin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * Holds one world's time, weather and console-set blocks in memory.
 */
final class StandInWorld implements World {
    private final StandInServer server;
    private final String name;
    private final Environment environment;
    final Map<List<Integer>, Material> blocks = new HashMap<>();
    private long time;
    private boolean thundering;
    private int clearWeatherDuration;

    StandInWorld(StandInServer server, String name, Environment environment) {
        this.server = server;
        this.name = name;
        this.environment = environment;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Environment getEnvironment() {
        return environment;
    }

    @Override
    public List<Player> getPlayers() {
        return server.players.values().stream().filter(p -> p.getWorld() == this).collect(Collectors.toList());
    }

    @Override
    public Chunk getChunkAt(Location location) {
        // Lists only players in the chunk, unlike Bukkit, which returns every entity there.
        return () -> getPlayers().stream().filter(p -> chunk(p.getLocation()).equals(chunk(location)))
                .toArray(Entity[]::new);
    }

    private static List<Integer> chunk(Location location) {
        return List.of((int) Math.floor(location.getX()) >> 4, (int) Math.floor(location.getZ()) >> 4);
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return () -> blocks.getOrDefault(List.of(x, y, z), Material.AIR);
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public void setTime(long time) {
        // A negative time stays negative here, unlike Bukkit, which wraps it into 0 to 23999.
        this.time = time % 24000;
    }

    @Override
    public boolean isThundering() {
        return thundering;
    }

    @Override
    public void setThundering(boolean thundering) {
        this.thundering = thundering;
    }

    @Override
    public void setClearWeatherDuration(int duration) {
        this.clearWeatherDuration = duration;
    }

    boolean canSleep() {
        return thundering || (time >= 12542 && time <= 23459);
    }

    @Override
    public String toString() {
        return name + ": time " + time + ", thundering " + thundering + ", clear weather " + clearWeatherDuration;
    }
}
