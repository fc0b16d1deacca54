/*
 * Runs real WebSocket and TLS connections against a StandInGameServer on this machine and watches
 * TestClient for echoed messages and lost-connection reports. The server's SSL context is built
 * from its keystore, and that keystore is also installed as the JVM trust store before any test,
 * so the client accepts the server's certificate. open() starts the server with 0 in place of the
 * WebSocket port when the WebSocket side shouldn't answer. It then opens through a
 * ConnectionOpener whose factory records each transport it tries. Every test leaves its server in
 * the field for stopServer to close.
 */
package app.game;

import static app.game.Gui.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInGameServer;

/** Both transports against the stand-in game server on this machine. */
class TransportTest {
    private static SSLContext serverContext;
    private final TestClient client = new TestClient();
    private final List<ConnectionType> tried = new ArrayList<>();
    private StandInGameServer server;

    @BeforeAll
    static void trustStandIn() throws Exception {
        serverContext = StandInGameServer.sslContext(new File(StandInGameServer.KEYSTORE));
        // Set before any connection is made, since the default SSL context reads these properties
        // when it is first created.
        System.setProperty("javax.net.ssl.trustStore", StandInGameServer.KEYSTORE);
        System.setProperty("javax.net.ssl.trustStorePassword", StandInGameServer.PASSWORD);
    }

    @AfterEach
    void stopServer() throws IOException {
        // Every test must assign server, since this closes it without a check.
        server.close();
    }

    private OpenedConnection open(boolean webSocketSide) throws Exception {
        server = new StandInGameServer(serverContext, webSocketSide ? StandInGameServer.WEBSOCKET_PORT : 0,
                StandInGameServer.TLS_PORT);
        ConnectionOpener opener = new ConnectionOpener((transport, host, port) -> {
            tried.add(transport);
            if (transport == ConnectionType.TLS_TCP) {
                // The TlsConnection is returned straight from its constructor, while the WebSocket
                // networker needs an explicit connect before it is returned.
                return new TlsConnection(host, port, client);
            }
            Networker networker = new WebSocketNetworker(host, client);
            networker.connect();
            return networker;
        }, true);
        return opener.open(TransportPolicy.secureDefaults(), "localhost", 443, StandInGameServer.TLS_PORT);
    }

    @Test
    void webSocketEchoesAndStopsQuietly() throws Exception {
        OpenedConnection opened = open(true);
        assertEquals(ConnectionType.WEBSOCKET, opened.getTransport());
        Networker networker = opened.getNetworker();
        // A WebSocket opened this way already has a live pinger without a startReader call; stop
        // later clears the field to null.
        assertTrue(networker.pinger.isAlive());
        networker.send('L', "alice secret");
        await(() -> client.messages.contains("L|alice secret"));
        networker.stop();
        await(() -> networker.pinger == null);
        // A requested stop is not reported as a lost connection.
        assertEquals(0, client.lost);
    }

    @Test
    void fallsBackToTlsAndReportsALostServerOnce() throws Exception {
        OpenedConnection opened = open(false);
        assertEquals(List.of(ConnectionType.WEBSOCKET, ConnectionType.TLS_TCP), tried);
        Networker networker = opened.getNetworker();
        // The TLS connection needs startReader before echoes arrive.
        networker.startReader();
        networker.send('L', "bob pass word");
        await(() -> client.messages.contains("L|bob pass word"));
        server.close();
        // Closing the server ends the reader and the pinger; the extra sleep checks that no second
        // loss report follows.
        await(() -> client.lost == 1 && networker.pinger == null);
        Thread.sleep(200);
        assertEquals(1, client.lost);
    }

    @Test
    void beforeReadyOnlyAcceptedCodesAreHandled() throws Exception {
        server = new StandInGameServer(serverContext, 0, StandInGameServer.TLS_PORT);
        // With the client not ready, only codes that the accepts override allows reach
        // handleMessage, so B is dropped although it was sent first.
        client.ready = false;
        Networker networker = new TlsConnection("localhost", StandInGameServer.TLS_PORT, client) {
            @Override
            protected boolean accepts(byte code) {
                return code == 'A';
            }
        };
        networker.startReader();
        networker.send('B', "dropped");
        networker.send('A', "kept");
        await(() -> !client.messages.isEmpty());
        assertEquals(List.of("A|kept"), client.messages);
        networker.stop();
        assertEquals(0, client.lost);
    }

    @Test
    void aStoppedConnectionConnectedAgainReadsAndReportsItsLoss() throws Exception {
        server = new StandInGameServer(serverContext, StandInGameServer.WEBSOCKET_PORT, StandInGameServer.TLS_PORT);
        Networker webSocket = new WebSocketNetworker("localhost", client);
        webSocket.connect();
        // Takes TLS, then WebSocket, through stop, connect and startReader again, each echoing its
        // port as R|port. The four expected messages are two per connection.
        for (Networker networker : List.of(new TlsConnection("localhost", StandInGameServer.TLS_PORT, client), webSocket)) {
            String port = String.valueOf(networker.getPort());
            networker.startReader();
            networker.send('R', port);
            await(() -> client.messages.contains("R|" + port));
            networker.stop();
            await(() -> networker.pinger == null);
            networker.connect();
            networker.startReader();
            networker.send('R', port);
        }
        await(() -> client.messages.size() == 4);
        server.close();
        // Both reconnected connections report their loss once the server closes.
        await(() -> client.lost == 2);
    }

    @Test
    void untrustedCertificateEndsTheSearch() throws Exception {
        server = new StandInGameServer(serverContext, 0, StandInGameServer.TLS_PORT);
        SSLContext untrusting = SSLContext.getInstance("TLS");
        // A trust manager that rejects every server certificate, so the TLS handshake fails.
        untrusting.init(null, new TrustManager[] {new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String type) { }
            public void checkServerTrusted(X509Certificate[] chain, String type) throws CertificateException {
                throw new CertificateException("not trusted");
            }
            public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
        }}, null);
        ConnectionOpener opener = new ConnectionOpener((transport, host, port) -> {
            tried.add(transport);
            // The factory ignores the transport and port it is given, so even the WEBSOCKET
            // attempt builds this untrusting TLS connection. Its handshake failure ends the search
            // after one attempt.
            return new TlsConnection(host, StandInGameServer.TLS_PORT, client, Logger.getAnonymousLogger(),
                    untrusting, TlsConnection.CONNECT_TIMEOUT_MS);
        }, true);
        IOException error = assertThrows(IOException.class,
                () -> opener.open(TransportPolicy.secureDefaults(), "localhost", 443, StandInGameServer.TLS_PORT));
        assertTrue(ConnectionOpener.isAuthFailure(error));
        assertEquals(List.of(ConnectionType.WEBSOCKET), tried);
    }

    @Test
    void pingerKeepsAliveAndReportsTheFailureThatEndsIt() throws Exception {
        server = new StandInGameServer(serverContext, 0, StandInGameServer.TLS_PORT);
        Networker networker = new TlsConnection("localhost", StandInGameServer.TLS_PORT, client);
        networker.startReader();
        // A pinger with interval 20; the server echoes its pings back as the ping code with empty
        // data.
        Pinger pinger = new Pinger(networker, 20);
        pinger.start();
        await(() -> client.messages.contains(Pinger.PING_CODE + "|"));
        // Finishing while the connection works reports nothing. After stop, the pinger ends on a
        // failure that the second finish reports exactly once, and the networker's pinger field is
        // left null.
        pinger.finish(client);
        assertEquals(List.of(), client.errors);
        networker.stop();
        pinger.join(2000);
        pinger.finish(client);
        assertEquals(1, client.errors.size());
        assertNull(networker.pinger);
    }
}
