/*
 * Pairs two classes into a map key. Equality and hash depend on both classes and on their order.
 */
package app.io;

/**
 * A class that wraps two {@link Class}s into a key for use in maps.
 *
 */
public class MultiClassKey {
    private Class<?> first;
    private Class<?> second;

    public MultiClassKey() {
        // Do nothing.
    }

    public MultiClassKey(Class<?> first, Class<?> second) {
        set(first, second);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || MultiClassKey.class != o.getClass()) {
            return false;
        }

        MultiClassKey other = (MultiClassKey) o;

        if (!first.equals(other.first)) {
            return false;
        }
        return second.equals(other.second);
    }

    @Override
    public int hashCode() {
        // Combines the hashes with the usual 31 multiplier, so order matters: (A, B) gives
        // 31·hash(A) + hash(B), which generally differs from (B, A).
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        return result;
    }

    /**
     * The mutable setter lets one instance be reused for lookups. Changing a key while it sits in
     * a map changes its hash and can make that entry unreachable.
     */
    public void set(Class<?> first, Class<?> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return "MultiClassKey{" +
                "first=" + first +
                ", second=" + second +
                '}';
    }
}
