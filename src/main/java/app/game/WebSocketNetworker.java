/*
 * Connects to the server over a secure WebSocket and feeds each complete text message into the
 * Networker message handling. connect blocks until the handshake finishes; after that the HTTP
 * client calls the Listener methods asynchronously, so run has nothing to do. onText gathers
 * fragments, and dispatch splits off a one-character code. Close, error and dispatch failure all
 * lead to disconnect, which tears down the pinger and reports a lost connection unless stop was
 * called.
 */
package app.game;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.time.Duration;
import java.util.concurrent.CompletionStage;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Creates a connection to a server using WebSockets.
 */

public class WebSocketNetworker extends Networker implements WebSocket.Listener {

	public WebSocketNetworker(String host, GameClient client) {
		this(host, client, Logger.getAnonymousLogger());
	}

	/**
	 * Initializes the networker object.
	 *
	 * @param host the host to connect to
	 * @param client game client that receives the messages
	 * @param logger the application's logger
	 */
	public WebSocketNetworker(String host, GameClient client, Logger logger) {
		// Port 443 is handed to the base class, but buildUri puts no port in the URI, so wss uses
		// its default port.
		super(host, 443, client, logger);
	}

	@Override
	public void connect() throws IOException {
		// Open the socket and create the output sink.
		messageBuffer = new StringBuilder();
		// Resetting the buffer and the flags here lets the same networker be connected again after
		// a stop, and report the new connection's loss.
		stopping = false;
		stopped = false;
		final URI uri = buildUri();

		logger.info("Connecting with uri: " + uri);
		try {
			httpClient = HttpClient.newBuilder().connectTimeout(CONNECT_TIMEOUT).build();
			webSocket = httpClient.newWebSocketBuilder()
				.connectTimeout(CONNECT_TIMEOUT)
				.buildAsync(uri, this).join();
		} catch (Exception ex) {
			throw new IOException("WebSocket connection failed: " + uri, ex);
		}
		// The sink and the connected flag are set only after a successful handshake.
		sink = wrapSocket(webSocket);
		connected = true;
		onConnected();
	}

	protected WebSocketSink wrapSocket(WebSocket webSocket) {
		return new WebSocketSink(webSocket);
	}

	/**
	 * Build the website's URI using the server name.
	 *
	 * @return The base URI.
	 */
	protected URI buildUri() {
		return URI.create("wss://" + host + WEBSOCKET_PATH);
	}

	@Override
	public void onOpen(WebSocket webSocket) {
		connected = true;
		logger.info("On open: " + webSocket);
		// Requests one message; each onText asks for the next, so delivery proceeds one frame at a
		// time.
		webSocket.request(1);			
	}

	@Override
	public CompletionStage<?> onText(final WebSocket webSocket, final CharSequence data, final boolean lastMessage) {
		logger.info("Message received: " + data + "   Last: " + lastMessage);
		messageBuffer.append(data);
		// data is copied into the buffer before the method returns, so returning null lets the
		// client reuse it.
		webSocket.request(1);

		if (lastMessage) {
			try {
				dispatch(messageBuffer.toString());
			} catch (Exception ex) {
				// log exception, clean case as though simple disconnect.
				logger.log(Level.WARNING, "WebSocket dispatch error", ex);
				disconnect();
			}
			messageBuffer.setLength(0);
		}

		return null;
	}

	@Override
	public CompletionStage<?> onClose(WebSocket webSocket, int statusCode, String reason) {
		logger.log(Level.INFO,"WebSocket onClose.  StatusCode="+statusCode+" Reason="+reason+"");
		disconnect();
		return null;
	}

	@Override
	public void onError(WebSocket webSocket, final Throwable error) {
		logger.log(Level.WARNING, "WebSocket error", error);
		disconnect();
	}

	// Reading is done asynchronously within the overridden methods of
	// WebSocket.Listener, so the run method has nothing to do.
	@Override
	public void run() {
	}

	@Override
	public void stop() {
		logger.info("Networker stop invoked.");
		stopping = true;
		stopped = true;
		WebSocket webSocket = this.webSocket;
		if (null != webSocket) {
			webSocket.sendClose(WebSocket.NORMAL_CLOSURE, "");
		}
	}

    /**
	 * Dispatches a complete message received from the server.
	 *
	 * @param message a single line of text sent by the server to the client.
	 */
	private void dispatch(String message) {
		if (message.isEmpty()) // We must have at least one character for the message code.
			{
			return;
			}
		byte charValue = (byte) message.charAt(0);
		// Expects a code character, one delimiter, then data: for "Q:xy" the code is 'Q' and the
		// data "xy". A one-character message gives empty data. The byte cast keeps only the low
		// eight bits of the code.
		String messageData = message.length() > 1 ? message.substring(2) : ""; // Here we skip the delimiter character too.
		// Messages are handled while the client reports ready, or otherwise only when accepts allows
		// this code.
		if (client.isReady() || accepts(charValue)) {
			synchronized (client.messageLock) {
				handleMessage(charValue, messageData);
			}
		}
	}

    /**
	 * Stops the pinger and adjusts state variables. Called when the connection is
	 * lost.
	 */
	private void disconnect() {
		// Guarded by connected, so once a call has run, later calls from close, error or dispatch
		// failure return at once.
		if (!connected)
			{
			return;
			}
		connected = false;

		if (null != pinger) {
			pinger.halt();
			try {
				pinger.join();
				pinger.finish(client);
			} catch (InterruptedException e) {
				logger.log(Level.WARNING, "Error joining pinger", e);
			}
			pinger = null;
		}

		// stop sets stopped before closing, so a deliberate stop does not report a lost
		// connection.
		if (!stopped) {
			client.connectionLost();
		}
	}

	private StringBuilder messageBuffer = new StringBuilder();

	private HttpClient httpClient;
	
	/** Websocket object. Output sink wraps this object. */
	private volatile WebSocket webSocket;

	/** Path of HTTP to start the WebSocket session. */
	private static final String WEBSOCKET_PATH = "/ws";

	/** Connection time-out. */
	static final Duration CONNECT_TIMEOUT = Duration.ofMillis(5000);
}
