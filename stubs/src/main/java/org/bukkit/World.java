// Stand-in for the Bukkit API: called members only.
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public interface World {
    String getName();

    Environment getEnvironment();

    List<Player> getPlayers();

    Chunk getChunkAt(Location location);

    Block getBlockAt(int x, int y, int z);

    long getTime();

    void setTime(long time);

    boolean isThundering();

    void setThundering(boolean thundering);

    void setClearWeatherDuration(int duration);

    /**
     * Bukkit also has CUSTOM; this stub lists three.
     */
    enum Environment {
        NORMAL, NETHER, THE_END
    }
}
