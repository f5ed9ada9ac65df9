/*
 * Wraps a provider so that the delegate runs at most once and its result is cached. Double-checked
 * locking on the volatile value avoids locking after the first call. A private sentinel marks "not
 * yet computed", so even a null result is cached. checkNotRecursive catches a delegate that
 * re-enters get and produces a different object.
 */
package app.inject;

import javax.inject.Provider;

public final class DoubleCheckProvider<T> implements Provider<T> {
    /**
     * Sentinel distinct from every possible result, null included.
     */
    private static final Object UNINITIALIZED = new Object();
    private volatile Provider<T> provider;
    private volatile Object value = UNINITIALIZED;
    private DoubleCheckProvider(Provider<T> delegate) {
        this.provider = delegate;
    }

    public static <P extends Provider<T>, T> Provider<T> of(P delegate) {
        Preconditions.checkNonNull(delegate);
        // Already caching, so it is returned as is rather than wrapped twice.
        if (delegate instanceof  DoubleCheckProvider) {
            return (Provider)delegate;
        }
        return new DoubleCheckProvider(delegate);
    }

    public static Object checkNotRecursive(Object first, Object second) {
        // If the delegate re-entered get and stored a value during its own call, value is no
        // longer the sentinel; the same instance is accepted, and a different one throws.
        if ((first != UNINITIALIZED) && (first != second)) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + first + " & " + second + ". This is likely due to a circular dependency.");
        }
        return second;
    }

    @Override
    public T get() {
        // Fast path: one volatile read with no lock once a value exists.
        Object p = value;
        if (p == UNINITIALIZED) {
            synchronized (this) {
                // Re-read under the lock, because another thread may have stored the value between
                // the first check and acquiring the lock.
                p = value;
                if (p == UNINITIALIZED) {
                    p = this.provider.get();
                    value = checkNotRecursive(value, p);
                    // Null out the reference to the provider. We are never going to need it again, so we
                    // can make it eligible for GC.
                    provider = null;
                }
            }
        }
        return (T)p;
    }
}
