/*
 * Sends messages as whole WebSocket text frames instead of through a stream. The base MessageSink
 * gets a writer over a discarding output stream, and sendText pushes each payload straight to the
 * socket. It waits for the send to finish, and synchronization keeps one payload from starting
 * before the previous one is sent.
 */
package app.game;

import com.metaforge.util.MessageWriter;

import java.io.OutputStream;
import java.net.http.WebSocket;
import java.util.concurrent.CompletionException;
import java.util.logging.Logger;

public class WebSocketSink extends MessageSink {

	/**
	 * Initializes the output stream for messages.
	 *
	 * @param target the target socket to output to.
	 */
	public WebSocketSink(WebSocket target) {
		super(new MessageWriter(OutputStream.nullOutputStream()));
		this.socket = target;
	}

	/**
	 * Sends a text message to the server.
	 *
	 * @param payload the message
	 */
	protected synchronized void sendText(String payload) {
		// A closed output is only logged; the send is still attempted and its failure swallowed
		// below.
		if(socket.isOutputClosed()) {
			Logger.getLogger(WebSocketSink.class.getName()).warning("WebSocket output closed.  Probably will not send: " + payload);
		}

		try {
		socket.sendText(payload, true).toCompletableFuture().join(); // blocks until sent.
		} catch (CompletionException | IllegalStateException ex)
		{
			// send failures are ignored.
		}
	}
	
	@Override
	public void close()
	{
		socket.sendClose(WebSocket.NORMAL_CLOSURE, "");
	}

	private final WebSocket socket;
}
