// Stand-in for a Bukkit server: what its command senders share, a name, op, and where their messages print.
package standin;

import org.bukkit.Server;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;

abstract class Sender implements CommandSender {
    final StandInServer server;
    private final String name;
    final boolean op;

    Sender(StandInServer server, String name, boolean op) {
        this.server = server;
        this.name = name;
        this.op = op;
    }

    @Override
    public void sendMessage(String message) {
        // Prints to the server's stream, with "[name] " before every message but the console's,
        // and tests match that text.
        server.print(this instanceof ConsoleCommandSender ? message : "[" + name + "] " + message);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public Server getServer() {
        return server;
    }

    static final class Console extends Sender implements ConsoleCommandSender {
        Console(StandInServer server) {
            super(server, "CONSOLE", true);
        }
    }

    static final class CommandBlock extends Sender implements BlockCommandSender {
        CommandBlock(StandInServer server) {
            super(server, "@", true);
        }
    }
}
