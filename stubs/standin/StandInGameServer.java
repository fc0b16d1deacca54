/*
 * Stand-in for the game server, which is not rebuilt here: a plain echo server on this machine so
 * the client's transports can run. It serves WebSocket over TLS at /ws (port 443) and TLS frames,
 * in FrameReader/FrameWriter's format, on a second port, with a self-signed certificate for
 * localhost that keytool makes on first use, and sends each message it receives back to its
 * sender. Java-WebSocket does the WebSocket side.
 */
package standin;

import com.metaforge.util.FrameReader;
import com.metaforge.util.FrameWriter;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

public final class StandInGameServer implements Closeable {
    public static final int WEBSOCKET_PORT = 443;
    public static final int TLS_PORT = 8443;
    /** Where the certificate is kept; clients take it as their trust store. */
    public static final String KEYSTORE = "target/standin.p12";
    public static final String PASSWORD = "changeit";

    private final WebSocketServer webSocketServer;
    private final ServerSocket tlsServer;
    private final Thread acceptor;
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();

    /**
     * Starts the server; a port of zero or below leaves that side off.
     */
    public StandInGameServer(SSLContext context, int webSocketPort, int tlsPort) throws IOException, InterruptedException {
        webSocketServer = webSocketPort > 0 ? startWebSocket(context, webSocketPort) : null;
        tlsServer = tlsPort > 0 ? context.getServerSocketFactory().createServerSocket(tlsPort) : null;
        acceptor = new Thread(this::accept, "TLS acceptor");
        acceptor.setDaemon(true);
        if (tlsServer != null) {
            acceptor.start();
        }
    }

    public static void main(String[] args) throws Exception {
        new StandInGameServer(sslContext(new File(KEYSTORE)), WEBSOCKET_PORT, TLS_PORT);
        System.out.println("Stand-in game server: wss://localhost/ws and TLS frames on localhost:" + TLS_PORT);
        Thread.currentThread().join();
    }

    /**
     * Makes the keystore with keytool when it is missing, and a server TLS context from it.
     */
    public static SSLContext sslContext(File keystore) throws Exception {
        if (!keystore.exists()) {
            keystore.getAbsoluteFile().getParentFile().mkdirs();
            String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
            Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "localhost", "-keyalg", "RSA",
                    "-keysize", "2048", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-validity", "3650",
                    "-storetype", "PKCS12", "-keystore", keystore.getPath(), "-storepass", PASSWORD)
                    .inheritIO().start();
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static WebSocketServer startWebSocket(SSLContext context, int port) throws IOException, InterruptedException {
        CountDownLatch started = new CountDownLatch(1);
        WebSocketServer server = new WebSocketServer(new InetSocketAddress(port)) {
            @Override
            public void onOpen(WebSocket connection, ClientHandshake handshake) {
                if (!"/ws".equals(handshake.getResourceDescriptor())) {
                    connection.close(CloseFrame.POLICY_VALIDATION, "No such path");
                }
            }

            @Override
            public void onMessage(WebSocket connection, String message) {
                connection.send(message);
            }

            @Override
            public void onClose(WebSocket connection, int code, String reason, boolean remote) {
            }

            @Override
            public void onError(WebSocket connection, Exception error) {
                error.printStackTrace();
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        server.setWebSocketFactory(new DefaultSSLWebSocketServerFactory(context));
        server.setReuseAddr(true);
        server.start();
        if (!started.await(10, TimeUnit.SECONDS)) {
            throw new IOException("WebSocket side did not start on port " + port);
        }
        return server;
    }

    private void accept() {
        while (!tlsServer.isClosed()) {
            try {
                Socket socket = tlsServer.accept();
                clients.add(socket);
                new Thread(() -> echo(socket), "TLS echo").start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void echo(Socket socket) {
        try (socket) {
            FrameReader in = new FrameReader(socket.getInputStream());
            FrameWriter out = new FrameWriter(socket.getOutputStream());
            for (byte[] frame = in.readFrame(); frame != null; frame = in.readFrame()) {
                out.writeFrame(frame);
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            clients.remove(socket);
        }
    }

    /**
     * Stops the server and drops every client.
     */
    @Override
    public void close() throws IOException {
        if (tlsServer != null) {
            tlsServer.close();
        }
        for (Socket socket : clients) {
            socket.close();
        }
        try {
            if (webSocketServer != null) {
                webSocketServer.stop(1000);
            }
            // The port is free once the acceptor has left accept.
            acceptor.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
