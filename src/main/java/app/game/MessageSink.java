package app.game;

import com.metaforge.util.MessageWriter;

import java.io.IOException;

/**
 * Outgoing side of a connection: sends each message as its code, one delimiter and its data.
 */
public class MessageSink {

    /** Character between a message's code and its data. */
    public static final char DELIMITER = ' ';

    private final MessageWriter out;

    public MessageSink(MessageWriter out) {
        this.out = out;
    }

    /**
     * Sends a message.
     *
     * @param code message code
     * @param data message data
     * @throws IOException when the message cannot be written
     */
    public void send(char code, String data) throws IOException {
        sendText(code + (DELIMITER + data));
    }

    protected void sendText(String payload) throws IOException {
        out.write(payload);
    }

    public void close() throws IOException {
        out.close();
    }
}
