/*
 * IOException that records which transport failed, so a caller inspecting the suppressed failures
 * from ConnectionOpener can tell them apart. ConnectionOpener raises it when a factory returns
 * null.
 */
package app.game;

import java.io.IOException;

public final class TransportException extends IOException {
    private static final long serialVersionUID = 1L;

    private final ConnectionType transport;

    /**
     * Creates a transport exception.
     *
     * @param transport transport that failed
     * @param message diagnostic message
     */
    public TransportException(ConnectionType transport, String message) {
        super(message);
        this.transport = transport;
    }

    /**
     * Creates a transport exception with a cause.
     *
     * @param transport transport that failed
     * @param message diagnostic message
     * @param cause original failure
     */
    public TransportException(ConnectionType transport, String message, Throwable cause) {
        // The cause is kept through IOException, so cause chains, which
        // ConnectionOpener.isAuthFailure walks, still reach it.
        super(message, cause);
        this.transport = transport;
    }

    /**
     * Returns the transport associated with this failure.
     *
     * @return transport type
     */
    public ConnectionType getTransport() { return transport; }
}
