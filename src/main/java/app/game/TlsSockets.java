package app.game;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

/**
 * Opens TLS sockets: connected within a timeout, with the server's certificate and host name
 * checked by the handshake.
 */
final class TlsSockets {

    private TlsSockets() {
    }

    /**
     * Opens a socket with the default SSLContext.
     */
    static SSLSocket open(String host, int port, int timeoutMs) throws IOException {
        try {
            return open(SSLContext.getDefault(), host, port, timeoutMs);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException("No default TLS context", e);
        }
    }

    /**
     * Opens a socket and completes the handshake.
     *
     * @param context TLS context whose trust decides the server's certificate
     * @param timeoutMs timeout of the connect and of the handshake
     * @return the handshaken socket
     * @throws IOException when the connect or the handshake fails
     */
    static SSLSocket open(SSLContext context, String host, int port, int timeoutMs) throws IOException {
        Socket plain = new Socket();
        try {
            plain.connect(new InetSocketAddress(host, port), timeoutMs);
            plain.setSoTimeout(timeoutMs);
            SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket(plain, host, port, true);
            SSLParameters parameters = socket.getSSLParameters();
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            socket.setSSLParameters(parameters);
            socket.startHandshake();
            socket.setSoTimeout(0);
            return socket;
        } catch (IOException | RuntimeException e) {
            plain.close();
            throw e;
        }
    }
}
