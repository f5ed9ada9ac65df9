/*
 * Wraps another bitmap cache so that storing a key first removes one existing key the comparator
 * ranks equal to it, and only then stores the new entry. Reads, removals and key listing go
 * straight to the wrapped cache.
 */
package app.imagecache;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.Comparator;

import cache.BitmapCache;

public class KeyDedupCache implements BitmapCache {
    private final Comparator keyComparator;
    private final BitmapCache delegate;

    public KeyDedupCache(BitmapCache delegate, Comparator keyComparator) {
        this.delegate = delegate;
        this.keyComparator = keyComparator;
    }

    @Override
    public boolean put(String key, Bitmap bitmap) {
        // Drop any existing entry whose key the comparator treats as equal
        synchronized (delegate) {
            // Scans a key snapshot while holding the delegate's monitor; only the first key the
            // comparator ranks equal is removed, even an identical key, and the final put runs
            // after the lock is released.
            String replace = null;
            for (String candidate : (Collection<String>) delegate.keys()) {
                if (keyComparator.compare(key, candidate) == 0) {
                    replace = candidate;
                    break;
                }
            }
            if (replace != null) {
                delegate.remove(replace);
            }
        }

        return delegate.put(key, bitmap);
    }

    @Override
    public Bitmap remove(String key) {
        return delegate.remove(key);
    }

    @Override
    public Collection keys() {
        return delegate.keys();
    }

    @Override
    public Bitmap get(String key) {
        return delegate.get(key);
    }
}
