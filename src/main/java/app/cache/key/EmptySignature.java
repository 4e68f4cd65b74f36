package app.cache.key;

import com.bumptech.glide.load.Key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * A shared {@link Key} that adds nothing to the disk cache key.
 */
public final class EmptySignature implements Key {
    /**
     * One shared instance; the private constructor leaves obtain() as the only way to get it.
     */
    private static final EmptySignature instance = new EmptySignature();

    private EmptySignature() {
    }

    /**
     * Returns a singleton {@link EmptySignature}.
     */
    public static EmptySignature obtain() {
        return instance;
    }

    /**
     * Leaves the digest unchanged, so the cache key depends only on the other key parts.
     */
    @Override public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
        // Do nothing.
    }
}
