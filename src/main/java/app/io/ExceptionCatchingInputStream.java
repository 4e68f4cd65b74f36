package app.io;

import com.bumptech.glide.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

/**
 * An {@link InputStream} that catches an {@link IOException} during reads and stores it until
 * it is explicitly requested. In the case that an IOException is encountered, read() will act
 * as if it has reached the end of the stream and return -1.
 */
public class ExceptionCatchingInputStream extends InputStream {
    private static final Queue<ExceptionCatchingInputStream> POOL = Util.createQueue(0);

    private InputStream stream;
    private IOException exception;

    ExceptionCatchingInputStream() {
        // Do nothing.
    }

    /**
     * Returns an {@link ExceptionCatchingInputStream} wrapping the given InputStream
     */
    public static ExceptionCatchingInputStream obtain(InputStream other) {
        ExceptionCatchingInputStream result;
        // The pool is static and shared across threads, so poll and offer both run under its lock.
        synchronized (POOL) {
            result = POOL.poll();
        }
        // An empty pool makes a new instance.
        if (result == null) {
            result = new ExceptionCatchingInputStream();
        }
        result.setStream(other);
        return result;
    }

    void setStream(InputStream other) {
        stream = other;
    }

    /**
     * available, mark, reset and close pass through without catching, so their IOExceptions still
     * reach the caller.
     */
    @Override public int available() throws IOException {
        return stream.available();
    }

    @Override public void close() throws IOException {
        stream.close();
    }

    /**
     * Returns any IOException that has been caught, or null if none has been caught.
     */
    public IOException getException() {
        return exception;
    }

    @Override public void mark(int readlimit) {
        stream.mark(readlimit);
    }

    @Override public boolean markSupported() {
        return stream.markSupported();
    }

    /**
     * A failed read looks the same as end of stream (-1); only getException() tells them apart.
     */
    @Override public int read() throws IOException {
        int value = -1;
        try {
            value = stream.read();
        } catch (IOException e) {
            // The stored exception is not cleared by a later successful read; only release()
            // clears it.
            exception = e;
        }
        return value;
    }

    @Override public int read(byte[] buffer) throws IOException {
        int value = -1;
        try {
            value = stream.read(buffer);
        } catch (IOException e) {
            exception = e;
        }
        return value;
    }

    @Override public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int value = -1;
        try {
            value = stream.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            exception = e;
        }
        return value;
    }

    /**
     * Releases this {@link ExceptionCatchingInputStream} so that it can be re-used later from the pool.
     */
    public void release() {
        // Clear state before pooling so the next obtain() starts with no stale exception. After
        // release the stream is null, so this instance must not be used again.
        exception = null;
        stream = null;
        synchronized (POOL) {
            POOL.offer(this);
        }
    }

    @Override public synchronized void reset() throws IOException {
        stream.reset();
    }

    /**
     * Unlike read, a failed skip reports 0 rather than -1.
     */
    @Override public long skip(long byteCount) throws IOException {
        long value = 0;
        try {
            value = stream.skip(byteCount);
        } catch (IOException e) {
            exception = e;
        }
        return value;
    }
}
