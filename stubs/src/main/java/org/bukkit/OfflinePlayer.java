// Stand-in for the Bukkit API: called members only.
package org.bukkit;

public interface OfflinePlayer {
    String getName();
}
