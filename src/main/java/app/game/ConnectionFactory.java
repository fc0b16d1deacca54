/*
 * Strategy that ConnectionOpener calls once per candidate transport. As a functional interface it
 * can be a lambda, and a null return is recorded by the opener as a failed transport rather than
 * thrown.
 */
package app.game;

import java.io.IOException;

@FunctionalInterface
public interface ConnectionFactory {
    /**
     * Opens a transport networker.
     *
     * @param transport transport to open
     * @param host remote host
     * @param port remote port
     * @return opened networker, or null when unavailable
     * @throws IOException when the transport cannot be opened
     */
    Networker open(ConnectionType transport, String host, int port) throws IOException;
}
