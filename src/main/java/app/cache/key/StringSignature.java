/*
 * Wraps a non-null string as a Glide cache Key. Equality and hash follow the string, and the
 * string's UTF-8 bytes feed the disk cache digest.
 */
package app.cache.key;

import com.bumptech.glide.load.Key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Objects;

/**
 * A {@link Key} implementation based on a {@link String} signature.
 *
 */
public class StringSignature implements Key {
    private final String signature;

    /**
     * Create a new signature based on the given string.
     *
     * @param signature A non-null String.
     */
    public StringSignature(String signature) {
        this.signature = Objects.requireNonNull(signature, "Signature cannot be null!");
    }

    @Override public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact classes, so a subclass instance holding the same string is never equal to
        // this one.
        if (o == null || StringSignature.class != o.getClass()) {
            return false;
        }
        StringSignature other = (StringSignature) o;
        return signature.equals(other.signature);
    }

    @Override public int hashCode() {
        return signature.hashCode();
    }

    @Override public String toString() {
        return "StringSignature{" +
                "signature='" + signature + '\'' +
                '}';
    }

    @Override public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
        // Equal strings give identical digest input and so the same disk cache key; a non-ASCII
        // character such as "é" adds two bytes.
        messageDigest.update(signature.getBytes("UTF-8"));
    }
}
