// Stand-in for the Bukkit API: called members only.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;

public interface Player extends Entity, OfflinePlayer {
    void damage(double amount);
}
