package app.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * {@link java.io.FilterInputStream} subclass that, after a mark, attempts to allow at most
 * the mark's read limit of bytes to be read from an underlying {@link java.io.InputStream}.
 */
public class LimitedInputStream extends FilterInputStream {
    /**
     * Sentinel for no mark: reads stay unlimited until mark() is called.
     */
    private static final int NO_MARK_LIMIT = Integer.MIN_VALUE;

    private int remaining = NO_MARK_LIMIT;

    public LimitedInputStream(InputStream in) {
        super(in);
    }

    /**
     * Clamps a request to the bytes left under the mark. For example, 10 remaining and a request
     * for 50 gives 10, and 0 remaining gives -1 (end of stream).
     */
    private long getBytesToRead(long currentReadLength) {
        if (remaining == 0) {
            // The object is done reading.
            return -1;
        } else if (remaining == NO_MARK_LIMIT || currentReadLength <= remaining) {
            // We're not trying to save more bytes than will be returned.
            return currentReadLength;
        }
        return remaining;
    }

    private void updateAvailableBytesAfterRead(long amountRead) {
        // -1 is end of stream, so nothing is subtracted for it.
        if (remaining == NO_MARK_LIMIT || amountRead == -1) {
            // Do nothing.
        } else {
            remaining -= amountRead;
        }
    }

    @Override
    public int available() throws IOException {
        // Never reports more than the mark limit still allows.
        return remaining == NO_MARK_LIMIT ? super.available() : Math.min(remaining, super.available());
    }

    @Override
    public void mark(int readlimit) {
        super.mark(readlimit);
        // Each mark() starts a new budget of readlimit bytes.
        remaining = readlimit;
    }

    @Override
    public int read() throws IOException {
        if (getBytesToRead(1) == -1) {
            return -1;
        }
        int result = super.read();
        updateAvailableBytesAfterRead(1);
        return result;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        // The clamped count never exceeds the requested int, so the cast keeps its value.
        byteCount = (int) getBytesToRead(byteCount);
        if (byteCount == -1) {
            return -1;
        }
        int result = super.read(buffer, byteOffset, byteCount);
        updateAvailableBytesAfterRead(result);
        return result;
    }

    @Override
    public void reset() throws IOException {
        super.reset();
        // After reset the limit is lifted until the next mark().
        remaining = NO_MARK_LIMIT;
    }

    /**
     * Skip the requested or remaining amount of bytes if not enough bytes remain in a marked InputStream.
     */
    @Override
    public long skip(long byteCount) throws IOException {
        byteCount = getBytesToRead(byteCount);
        if (byteCount == -1) {
            // Returns 0 once the mark budget is used up.
            return 0;
        }
        long result = super.skip(byteCount);
        updateAvailableBytesAfterRead(result);
        return result;
    }
}
