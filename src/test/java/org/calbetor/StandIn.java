package org.calbetor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import standin.StandInServer;

/**
 * The stand-in server with Patch loaded from target/classes, as the server loads it. run feeds it
 * console lines and gives what they printed; started holds what the start printed.
 */
public final class StandIn {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final StandInServer server;
    public final String started;

    public StandIn() throws Exception {
        server = new StandInServer(new File("target/classes"), new PrintStream(bytes, true, StandardCharsets.UTF_8));
        started = run();
    }

    public String run(String... lines) {
        for (String line : lines) {
            server.run(line);
        }
        String printed = bytes.toString(StandardCharsets.UTF_8);
        bytes.reset();
        return printed;
    }
}
