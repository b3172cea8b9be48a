// Stand-in for the Bukkit API: called members only.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerBedEnterEvent extends PlayerEvent {
    private final BedEnterResult bedEnterResult;

    public PlayerBedEnterEvent(Player who, BedEnterResult bedEnterResult) {
        super(who);
        this.bedEnterResult = bedEnterResult;
    }

    public BedEnterResult getBedEnterResult() {
        return bedEnterResult;
    }

    /**
     * Bukkit has more results, such as NOT_SAFE.
     */
    public enum BedEnterResult {
        OK, NOT_POSSIBLE_NOW
    }
}
