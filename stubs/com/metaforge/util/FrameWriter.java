/*
 * Stand-in for the maker's com.metaforge.util.FrameWriter, which no registry serves: a small
 * working replacement written from its callers. Writes length-prefixed frames: a four-byte
 * big-endian length, then that many bytes. A text message is one UTF-8 frame.
 */
package com.metaforge.util;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FrameWriter extends MessageWriter {
    public FrameWriter(OutputStream out) {
        super(new DataOutputStream(out));
    }

    /**
     * Writes one frame and flushes it.
     *
     * @param frame the frame's bytes
     * @throws IOException when the stream fails
     */
    public synchronized void writeFrame(byte[] frame) throws IOException {
        DataOutputStream data = (DataOutputStream) out;
        data.writeInt(frame.length);
        data.write(frame);
        data.flush();
    }

    @Override
    public void write(String message) throws IOException {
        writeFrame(message.getBytes(StandardCharsets.UTF_8));
    }
}
