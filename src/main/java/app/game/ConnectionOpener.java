/*
 * Tries the transports a TransportPolicy allows, in the policy's order, through a
 * ConnectionFactory until one yields a Networker, and returns it wrapped in an OpenedConnection.
 * Ordinary IOExceptions and null results are collected and the loop moves on. When every candidate
 * has failed, the collected failures are attached as suppressed exceptions to one final
 * IOException. Certificate and TLS peer verification failures end the search at once.
 */
package app.game;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class ConnectionOpener {
    private final ConnectionFactory connector;
    /**
     * Passed to the policy to filter candidates; the policy's own secure flag is not consulted
     * here.
     */
    private final boolean secure;

    /**
     * Creates a connection opener.
     *
     * @param connector connection factory
     * @param secure secure connection mode
     */
    public ConnectionOpener(ConnectionFactory connector, boolean secure) {
        this.connector = connector;
        this.secure = secure;
    }

    /**
     * Opens the first available transport from the gateway policy.
     *
     * @param policy transport policy
     * @param host gateway host
     * @param tcpPort legacy TCP port
     * @param tlsPort tunneled TLS port, or -1 when unavailable
     * @return opened connection and selected transport
     * @throws IOException when every candidate transport fails
     */
    public OpenedConnection open(TransportPolicy policy, String host, int tcpPort, int tlsPort) throws IOException {
        List<ConnectionType> candidates = policy.transportsFor(secure);
        if (candidates.isEmpty()) {
            throw new IOException("No transports to try");
        }

        List<IOException> failures = new ArrayList<>();
        for (ConnectionType transport : candidates) {
            // A tlsPort of zero or below means no TLS port, so TLS_TCP is skipped without being
            // recorded as a failure.
            if (transport == ConnectionType.TLS_TCP && tlsPort <= 0) {
                continue;
            }
            int port = portFor(transport, tcpPort, tlsPort);
            try {
                Networker networker = connector.open(transport, host, port);
                if (networker == null) {
                    // A null result counts as a failure tagged with its transport, and the next
                    // candidate is tried.
                    failures.add(new TransportException(transport, transport + " opener returned null"));
                    continue;
                }
                return new OpenedConnection(transport, networker);
            } catch (IOException e) {
                // Rethrown unwrapped, so the caller sees the original auth error and later
                // candidates are never tried.
                if (isAuthFailure(e)) {
                    throw e;
                }
                failures.add(e);
            }
        }

        // The message lists every candidate, including ones skipped for lack of a TLS port. For
        // example, [WEBSOCKET, TLS_TCP] with tlsPort -1 and a failing WEBSOCKET gives one
        // suppressed exception.
        IOException finalFailure = new IOException(
                "Could not connect with transports " + candidates + " to " + host);
        for (IOException failure : failures) {
            finalFailure.addSuppressed(failure);
        }
        throw finalFailure;
    }

    /**
     * Selects the port for a transport.
     *
     * @param transport transport type
     * @param tcpPort legacy TCP port
     * @param tlsPort TLS port
     * @return selected port
     */
    static int portFor(ConnectionType transport, int tcpPort, int tlsPort) {
        // Every non-TLS transport, WEBSOCKET included, gets tcpPort: portFor(WEBSOCKET, 5000,
        // 5001) returns 5000.
        return transport == ConnectionType.TLS_TCP ? tlsPort : tcpPort;
    }

    /**
     * Detects certificate or TLS authentication failures.
     *
     * @param error transport error
     * @return true for certificate or TLS authentication failures
     */
    static boolean isAuthFailure(Throwable error) {
        // Walks the whole cause chain, so an auth exception wrapped inside other IOExceptions is
        // still found.
        for (Throwable current = error; current != null; current = current.getCause()) {
            if (current instanceof SSLPeerUnverifiedException
                    || current instanceof CertificateException) {
                return true;
            }
        }
        return false;
    }
}
