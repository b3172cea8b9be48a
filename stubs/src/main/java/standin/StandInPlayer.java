// Stand-in for a Bukkit server: an online player, with a location, health and a bed.
package standin;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

final class StandInPlayer extends Sender implements Player {
    private Location location;
    private double health = 20;
    boolean inBed;

    StandInPlayer(StandInServer server, String name, boolean op, Location location) {
        super(server, name, op);
        this.location = location;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public boolean teleport(Location location) {
        if (location.getWorld() == null) {
            throw new IllegalArgumentException("location.world");
        }
        this.location = location;
        return true;
    }

    @Override
    public void damage(double amount) {
        // Takes the whole amount with no armour or damage event; at zero, die brings health back
        // to 20 in place.
        health -= amount;
        if (health <= 0) {
            server.die(this, getName() + " died");
        }
    }

    void respawn() {
        health = 20;
    }

    @Override
    public String toString() {
        return getName() + " in " + getWorld().getName() + " at " + location.getX() + " " + location.getY() + " "
                + location.getZ() + ", health " + health + (op ? ", op" : "") + (inBed ? ", in bed" : "");
    }
}
