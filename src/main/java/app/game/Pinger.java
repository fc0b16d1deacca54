package app.game;

import java.io.IOException;

/**
 * Thread that sends a keep-alive message through a connection at a fixed interval until halted.
 * A send failure ends it; finish hands that failure to the client once the thread has ended.
 */
public class Pinger extends Thread {

    /** Code of the keep-alive message. */
    public static final char PING_CODE = 'P';

    /** Interval between keep-alive messages. */
    public static final long INTERVAL_MS = 30000;

    private final Networker connection;
    private final long intervalMs;
    private volatile boolean halted;
    private IOException failure;

    public Pinger(Networker connection, long intervalMs) {
        super("Pinger");
        setDaemon(true);
        this.connection = connection;
        this.intervalMs = intervalMs;
    }

    @Override
    public void run() {
        try {
            while (!halted) {
                Thread.sleep(intervalMs);
                if (!halted) {
                    connection.send(PING_CODE, "");
                }
            }
        } catch (InterruptedException e) {
            // halted
        } catch (IOException e) {
            failure = e;
        }
    }

    /**
     * Stops sending; the thread ends soon after.
     */
    public void halt() {
        halted = true;
        interrupt();
    }

    /**
     * Reports the failure that ended the thread, if any. Call it after the thread has ended.
     */
    public void finish(GameClient client) {
        if (failure != null) {
            client.reportError(failure, "keep-alive");
        }
    }
}
