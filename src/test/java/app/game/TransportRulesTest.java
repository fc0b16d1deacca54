/*
 * Tests transport selection without a server. TransportPolicy lists which connection types to try,
 * and ConnectionType maps numeric codes. ConnectionOpener tries the policy's transports in order
 * through a factory lambda and returns the first one that opens. Each factory records its attempts
 * in tried, so the tests can check the order, the ports used and where the search stops.
 */
package app.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import org.junit.jupiter.api.Test;

class TransportRulesTest {

    private final List<String> tried = new ArrayList<>();
    /**
     * Returned as the successful connection; it is constructed but never connected.
     */
    private final Networker networker = new WebSocketNetworker("localhost", new TestClient());

    @Test
    void policyOffersTlsOnlyInSecureMode() {
        TransportPolicy policy = TransportPolicy.plainDefaults();
        // Plain defaults offer only WEBSOCKET when secure mode is off, yet they still support
        // TLS_TCP, and their transport set lists TLS_TCP first.
        assertEquals(List.of(ConnectionType.WEBSOCKET), policy.transportsFor(false));
        assertEquals(List.of(ConnectionType.WEBSOCKET, ConnectionType.TLS_TCP),
                TransportPolicy.secureDefaults().transportsFor(true));
        assertTrue(TransportPolicy.secureDefaults().isSecure());
        assertTrue(policy.supports(ConnectionType.TLS_TCP));
        assertEquals(List.of(ConnectionType.TLS_TCP, ConnectionType.WEBSOCKET), List.copyOf(policy.transportSet()));
    }

    @Test
    void connectionTypeCodes() {
        assertEquals(ConnectionType.WEBSOCKET, ConnectionType.fromCode(1));
        assertEquals(ConnectionType.TLS_TCP, ConnectionType.fromCode(2));
        assertEquals(ConnectionType.LEGACY_TCP, ConnectionType.fromCode(7));
        assertEquals(2, ConnectionType.TLS_TCP.getCode());
        // fromFlag(false) gives LEGACY_TCP, the same type that code 7 maps to.
        assertEquals(ConnectionType.LEGACY_TCP, ConnectionType.fromFlag(false));
    }

    @Test
    void opensInPolicyOrderWithEachTransportsPort() throws IOException {
        // WEBSOCKET is refused with an IOException, so the opener moves on to TLS_TCP.
        ConnectionOpener opener = new ConnectionOpener((transport, host, port) -> {
            tried.add(transport + ":" + port);
            if (transport == ConnectionType.WEBSOCKET) {
                throw new IOException("refused");
            }
            return networker;
        }, true);
        // 5000 goes to WEBSOCKET and 5001 to TLS_TCP, as the recorded WEBSOCKET:5000 and
        // TLS_TCP:5001 show.
        OpenedConnection opened = opener.open(TransportPolicy.secureDefaults(), "localhost", 5000, 5001);
        assertEquals(List.of("WEBSOCKET:5000", "TLS_TCP:5001"), tried);
        assertEquals(ConnectionType.TLS_TCP, opened.getTransport());
        assertSame(networker, opened.getNetworker());
    }

    @Test
    void allFailedCollectsEachFailureAndSkipsMissingTlsPort() {
        ConnectionOpener opener = new ConnectionOpener((transport, host, port) -> {
            tried.add(transport.name());
            // A null networker counts as a failure and is kept as a suppressed TransportException
            // that names its transport.
            return null;
        }, true);
        IOException error = assertThrows(IOException.class,
                () -> opener.open(TransportPolicy.secureDefaults(), "localhost", 5000, -1));
        assertEquals(List.of("WEBSOCKET"), tried);
        assertEquals(1, error.getSuppressed().length);
        assertEquals(ConnectionType.WEBSOCKET, ((TransportException) error.getSuppressed()[0]).getTransport());
    }

    @Test
    void authFailureEndsTheSearch() {
        // The CertificateException sits under the handshake exception, two causes down. The opener
        // still treats it as an authentication failure and rethrows this same exception without
        // trying TLS_TCP.
        IOException auth = new IOException(new SSLHandshakeException("bad") {
            { initCause(new CertificateException("untrusted")); }
        });
        ConnectionOpener opener = new ConnectionOpener((transport, host, port) -> {
            tried.add(transport.name());
            throw auth;
        }, true);
        assertSame(auth, assertThrows(IOException.class,
                () -> opener.open(TransportPolicy.secureDefaults(), "localhost", 5000, 5001)));
        assertEquals(List.of("WEBSOCKET"), tried);
    }
}
