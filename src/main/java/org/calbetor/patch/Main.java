/*
 * Registers the four event listeners and the tpd command with the base plugin, then enables it;
 * shutdown hands off to the base disable. The listeners pass this same name, "Patch", to
 * Util.getPlugin when they schedule tasks.
 */
package org.calbetor.patch;

import org.calbetor.base.BasePlugin;
import org.calbetor.patch.commands.TeleportDimension;
import org.calbetor.patch.events.CommandBlockEvent;
import org.calbetor.patch.events.DeathMessageEvent;
import org.calbetor.patch.events.PlayerSleepEvent;
import org.calbetor.patch.events.StoneCutterEvent;

public class Main extends BasePlugin {
    public Main() {
        super("Patch");
    }

    @Override
    public void onEnable() {
        registerEvents(StoneCutterEvent.class, PlayerSleepEvent.class, DeathMessageEvent.class, CommandBlockEvent.class);
        registerCommands(TeleportDimension.class);
        enable();
    }

    @Override
    public void onDisable() {
        disable();
    }

}
