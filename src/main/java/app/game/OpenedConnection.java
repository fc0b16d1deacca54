/*
 * Pairs the transport a connection was opened with and the Networker it produced.
 * ConnectionOpener.open returns it so callers can branch on the transport actually chosen.
 */
package app.game;

public final class OpenedConnection {
    private final ConnectionType transport;
    private final Networker networker;

    /**
     * Creates a connection opener result.
     *
     * @param transport transport that was opened
     * @param networker connection result
     */
    public OpenedConnection(ConnectionType transport, Networker networker) {
        this.transport = transport;
        this.networker = networker;
    }

    /**
     * Returns the opened transport.
     *
     * @return transport type
     */
    public ConnectionType getTransport() { return transport; }

    /**
     * Returns the opened connection.
     *
     * @return opened networker
     */
    public Networker getNetworker() { return networker; }

    /**
     * Indicates whether the opened transport is legacy TCP.
     *
     * @return true for legacy TCP
     */
    public boolean isLegacyTcp() {
        // Enum constants are singletons, so identity comparison is exact; a null transport yields
        // false.
        return transport == ConnectionType.LEGACY_TCP;
    }
}
