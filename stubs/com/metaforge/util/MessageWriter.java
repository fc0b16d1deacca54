/*
 * Stand-in for the maker's com.metaforge.util.MessageWriter, which no registry serves: a small
 * working replacement written from its callers. Writes each text message to a stream as one UTF-8
 * line.
 */
package com.metaforge.util;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class MessageWriter {
    protected final OutputStream out;

    public MessageWriter(OutputStream out) {
        this.out = out;
    }

    /**
     * Writes one message and flushes it.
     *
     * @param message the message text
     * @throws IOException when the stream fails
     */
    public synchronized void write(String message) throws IOException {
        out.write((message + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    public void close() throws IOException {
        out.close();
    }
}
