package app.game;

import com.metaforge.util.FrameWriter;

/**
 * MessageSink that writes each message as one frame.
 */
public class FramedProtocol extends MessageSink {

    public FramedProtocol(FrameWriter out) {
        super(out);
    }
}
