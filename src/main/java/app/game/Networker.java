package app.game;

import java.io.IOException;
import java.util.logging.Logger;

/**
 * Connection to the game server. A subclass opens its transport in connect, sets the sink that
 * sends messages, and hands each message it receives to handleMessage. stop closes the
 * connection; a connection that ends without stop reports connectionLost to the client.
 */
public abstract class Networker implements Runnable {

    protected final String host;
    private final int port;
    protected final GameClient client;
    protected final Logger logger;

    /** True while the connection is open. */
    protected volatile boolean connected;
    /** True once the reader should end. */
    protected volatile boolean stopping;
    /** True when stop ended the connection, so its end is not reported as lost. */
    protected volatile boolean stopped;

    /** Sends the outgoing messages. */
    protected MessageSink sink;
    /** Keeps the connection alive while it is open. */
    protected Pinger pinger;

    protected Networker(String host, int port, GameClient client, Logger logger) {
        this.host = host;
        this.port = port;
        this.client = client;
        this.logger = logger;
    }

    public int getPort() {
        return port;
    }

    /**
     * Opens the connection.
     *
     * @throws IOException when it cannot be opened
     */
    public abstract void connect() throws IOException;

    /**
     * Closes the connection without reporting it lost.
     */
    public abstract void stop();

    /**
     * Starts the thread that reads the server's messages.
     */
    public void startReader() {
        new Thread(this, getClass().getSimpleName() + " reader").start();
    }

    /**
     * Called once the connection is open: starts the pinger.
     */
    protected void onConnected() {
        pinger = new Pinger(this, Pinger.INTERVAL_MS);
        pinger.start();
    }

    /**
     * Tells which messages are handled before the client is ready. None by default.
     *
     * @param code message code
     * @return true when a message with this code is handled before the client is ready
     */
    protected boolean accepts(byte code) {
        return false;
    }

    /**
     * Hands a received message to the client.
     */
    protected void handleMessage(byte code, String data) {
        client.handleMessage(code, data);
    }

    /**
     * Sends a message to the server: its code, one delimiter, then its data.
     *
     * @throws IOException when it cannot be sent
     */
    public void send(char code, String data) throws IOException {
        sink.send(code, data);
    }
}
