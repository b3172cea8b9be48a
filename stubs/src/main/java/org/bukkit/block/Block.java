// Stand-in for the Bukkit API: called members only.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
    Material getType();
}
