/*
 * Opens a TLS socket when constructed and wraps it in a FrameReader for input and a framed
 * MessageSink for output. startReader then runs run on its own thread, which decodes each frame as
 * UTF-8 and passes it to handleMessage, keyed by the frame's first byte. The flags stopping and
 * stopped are shared between stop and the reader loop. stopping ends the loop. stopped decides
 * whether the loop's exit is reported as connectionLost. The loop's finally block closes the
 * streams and shuts down any pinger.
 */
package app.game;

import com.metaforge.util.FrameReader;
import com.metaforge.util.FrameWriter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import lombok.SneakyThrows;

/**
 * Connection to a server over TLS. The socket is opened in the constructor.
 */
public class TlsConnection extends Networker {
    /**
     * Default connect timeout in milliseconds, used by the public constructors.
     */
    public static final int CONNECT_TIMEOUT_MS = 5000;

    private final SSLContext sslContext;
    private final int timeoutMs;
    private SSLSocket socket;
    private FrameReader reader;
    private Thread readerThread;

    public TlsConnection(String host, int port, GameClient listener) {
        this(host, port, listener, Logger.getAnonymousLogger());
    }

    public TlsConnection(String host, int port, GameClient listener, Logger logger) {
        // A null SSLContext makes connect use the TlsSockets.open overload that takes no context.
        this(host, port, listener, logger, null, CONNECT_TIMEOUT_MS);
    }

    /**
     * Uses the given SSLContext (none when null) and a connect timeout in ms.
     */
    TlsConnection(String host, int port, GameClient listener, Logger logger,
                     SSLContext sslContext, int timeoutMs) {
        super(host, port, listener, logger);
        this.sslContext = sslContext;
        this.timeoutMs = timeoutMs;
        // The connection is made during construction, so a failed connect throws out of the
        // constructor. SneakyThrows lets checked exceptions pass without being declared.
        connect();
    }

    @Override
    @SneakyThrows
    public void connect() {
        // Cleared so that a reader loop started after a reconnect runs again.
        stopping = false;
        if (sslContext == null) {
            socket = TlsSockets.open(host, getPort(), timeoutMs);
        } else {
            socket = TlsSockets.open(sslContext, host, getPort(), timeoutMs);
        }
        // If stream setup fails, the socket is closed before the exception is rethrown, and
        // connected stays false.
        try {
            reader = new FrameReader(socket.getInputStream());
            sink = createProtocol(new FrameWriter(socket.getOutputStream()));
        } catch (IOException | RuntimeException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // ignore
            }
            throw e;
        }
        connected = true;
        onConnected();
    }

    /**
     * Overridable factory for the outgoing MessageSink built on the frame writer.
     */
    protected MessageSink createProtocol(FrameWriter out) {
        return new FramedProtocol(out);
    }

    @Override
    public void startReader() {
        // Set up reader thread if not already running.
        if (readerThread != null && readerThread.isAlive()) return;
        // A reader thread that is still alive makes this call do nothing. Otherwise a new thread
        // is started at one above normal priority.
        readerThread = new Thread(this, "TlsReader");
        readerThread.setPriority(Thread.NORM_PRIORITY + 1);
        readerThread.start();
    }

    @Override
    public void stop() {
        // Both flags are set first: stopping ends the loop, and stopped stops run from reporting
        // connectionLost.
        stopping = true;
        stopped = true;
        // When called on the reader thread itself, close and join are skipped, since joining
        // itself would only wait out the timeout; the loop instead exits at its next check of
        // stopping.
        if (Thread.currentThread() != readerThread) {
            if (socket != null) {
                try {
                    // Closing the socket unblocks a pending readFrame, which lets the reader loop
                    // finish.
                    socket.close();
                } catch (Exception e) {
                    logger.log(Level.FINE, "Error closing TLS socket", e);
                }
            }
            // Join the reader thread, if still running. Timeout prevents hanging.
            try {
                if (readerThread != null) {
                    readerThread.join(1000);
                }
            } catch (InterruptedException e) {
                logger.log(Level.WARNING, "Error joining TLS reader.", e);
            }
        }
    }

    /**
     * Reader loop. Reads frames from the server and dispatches them until the
     * connection is closed or an exception occurs.
     */
    public void run() {
        // Cleared at the start of each run, so only a stop call made during this loop suppresses
        // connectionLost.
        stopped = false;
        try {
            while (!stopping) {
                byte[] buf = reader.readFrame();

                // Stop (silently) on close
                if (buf == null || 0 == buf.length) {
                    // A null or empty frame is treated as the server closing the connection.
                    stopping = true;
                    break;
                }
                // Checked again because stop may have been called while readFrame was blocked.
                if (stopping) {
                    break;
                }

                String eventStr = new String(buf, StandardCharsets.UTF_8);

                try {
                    if (logger.isLoggable(Level.FINER)) {
                        logger.finer("TLS received: " + eventStr);
                    }

                    String body;
                    // The message type comes from buf[0], and the body starts at index 2, skipping
                    // the next character. For example, "M:hi" gives body "hi", and a one-character
                    // frame gives an empty body.
                    if (eventStr.length() > 1) {
                        body = eventStr.substring(2);
                    } else {
                        body = "";
                    }

                    // Before the client is ready, only types allowed by accepts are
                    // handled. Others are dropped.
                    if (client.isReady() || accepts(buf[0])) {
                        // Handling happens under client.messageLock, so it is serialised with any
                        // other code that holds that lock.
                        synchronized (client.messageLock) {
                            handleMessage(buf[0], body);
                        }
                    }
                } catch (StringIndexOutOfBoundsException ex) {
                    // A bad index is reported and the loop carries on. Any other exception is
                    // reported and then rethrown, which ends the loop.
                    client.reportError(ex, eventStr);
                } catch (Exception ex) {
                    client.reportError(ex, eventStr);
                    throw ex;
                }
            }
        } catch (Exception e) {
            // An exception after stop began is the expected result of closing the socket, so it is
            // logged at FINE rather than WARNING.
            logger.log(stopping ? Level.FINE : Level.WARNING,
                "TLS read loop ended by " + e.getClass().getSimpleName() + ": " + e.getMessage(), e);
        } finally {
            connected = false;
            try {
                if (reader != null) {
                    reader.close();
                }
                if (sink != null) {
                    sink.close();
                }
            } catch (IOException ignored) {
                // Do nothing
            }
            // The pinger is halted, joined, finished with the client and cleared, so a later run
            // does not touch it again.
            if (pinger != null) {
                pinger.halt();
                try {
                    pinger.join();
                    pinger.finish(client);
                    pinger = null;
                } catch (InterruptedException ex) {
                    logger.log(Level.WARNING, "Error joining pinger", ex);
                }
            }
        }
        // connectionLost is reported only for an end that stop() did not cause.
        if (!stopped) {
            // Reached only when the loop ended without stop being called, for example on a server
            // close or a read error.
            this.client.connectionLost();
        }
    }
}
