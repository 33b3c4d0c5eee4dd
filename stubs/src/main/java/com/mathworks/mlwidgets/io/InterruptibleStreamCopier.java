// Stand-in for the desktop host's InterruptibleStreamCopier (the host can't be had).
package com.mathworks.mlwidgets.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

/**
 * Copies streams, stopping when the copying thread is interrupted.
 */
public class InterruptibleStreamCopier {
    private static final InterruptibleStreamCopier sInstance = new InterruptibleStreamCopier();

    public static InterruptibleStreamCopier getInterruptibleStreamCopier() {
        return sInstance;
    }

    /**
     * Copies every byte of in to out; throws InterruptedIOException when the thread is interrupted.
     */
    public void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            if (Thread.currentThread().isInterrupted()) {
                throw new InterruptedIOException("Stream copy interrupted");
            }
            out.write(buffer, 0, count);
        }
    }
}
