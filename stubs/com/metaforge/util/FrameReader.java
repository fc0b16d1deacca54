/*
 * Stand-in for the maker's com.metaforge.util.FrameReader, which no registry serves: a small
 * working replacement written from its callers. Reads the frames that FrameWriter writes.
 */
package com.metaforge.util;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class FrameReader {
    private final DataInputStream in;

    public FrameReader(InputStream in) {
        this.in = new DataInputStream(in);
    }

    /**
     * Reads the next frame, blocking until it has arrived.
     *
     * @return the frame's bytes, or null at the end of the stream
     * @throws IOException when the stream fails or a frame is cut short
     */
    public byte[] readFrame() throws IOException {
        int length;
        try {
            length = in.readInt();
        } catch (EOFException e) {
            return null;
        }
        if (length < 0) {
            throw new IOException("Bad frame length " + length);
        }
        byte[] frame = new byte[length];
        in.readFully(frame);
        return frame;
    }

    public void close() throws IOException {
        in.close();
    }
}
