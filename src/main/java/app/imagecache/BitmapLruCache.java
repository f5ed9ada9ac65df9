/*
 * Keeps bitmaps in memory under string keys and evicts the least recently used ones once their
 * total byte size passes a fixed limit. Entries live in an access-ordered map, so every get or put
 * moves a key to the tail and eviction always takes the head. Put and remove keep a running byte
 * total under the instance lock. Put then runs the trim loop, which evicts from the head until the
 * total fits.
 */
package app.imagecache;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import cache.BitmapCache;

public class BitmapLruCache implements BitmapCache {
    /**
     * Access-ordered because the third constructor argument is true, so iteration starts at the
     * least recently touched entry.
     */
    private final LinkedHashMap map;
    private final int maxSize;
    /**
     * Sum of sizeOf over all stored bitmaps, in bytes; must stay equal to that sum or trimToSize
     * throws.
     */
    private int size;

    public BitmapLruCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        } else {
            this.maxSize = maxSize;
            this.map = new LinkedHashMap(0, 0.75F, true);
        }
    }

    /**
     * Byte cost of one bitmap is its row stride times its height, e.g. 100 rows of 400 bytes cost
     * 40,000.
     */
    private int sizeOf(String key, Bitmap value) {
        return value.getHeight() * value.getRowBytes();
    }

    /**
     * Evicts head entries one at a time and takes the lock anew on each pass. Example: with
     * maxSize 100,000, A and B stored at 40,000 each, putting C raises the total to 120,000, A is
     * evicted and 80,000 remains; had A been read after B was stored, B would go instead.
     */
    private void trimToSize(int maxSize) {
        while (true) {
            synchronized (this) {
                // A negative total, or a nonzero total with no entries left, means the bookkeeping
                // is out of step, so it fails instead of looping.
                if (this.size < 0 || this.map.isEmpty() && this.size != 0) {
                    throw new IllegalStateException(BitmapLruCache.class.getName() + ".sizeOf() is reporting inconsistent results!");
                }

                if (this.size <= maxSize || this.map.isEmpty()) {
                    break;
                }

                Map.Entry toEvict = (Map.Entry)this.map.entrySet().iterator().next();
                if (toEvict == null) {
                    break;
                }
                String key = (String)toEvict.getKey();
                Bitmap value = (Bitmap) toEvict.getValue();
                this.map.remove(key);
                this.size = this.size - this.sizeOf(key, value);
            }
        }
    }

    @Override
    public final Bitmap get(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        } else {
            synchronized (this) {
                return (Bitmap)this.map.get(key);
            }
        }
    }

    @Override
    public final Bitmap remove(String key) {
    if (key == null) {
        throw new NullPointerException("key == null");
    }
    synchronized (this) {
        Bitmap previous = (Bitmap) this.map.remove(key);
        if (previous != null) {
            this.size -= this.sizeOf(key, previous);
        }
        return previous;
    }
}

    @Override
    public final boolean put(String key, Bitmap value) {
        if (key != null && value != null) {
            synchronized (this) {
                // The new size is added first and the replaced bitmap's size is subtracted below,
                // so re-putting a key does not count it twice.
                this.size += this.sizeOf(key, value);
                Bitmap previous = (Bitmap)this.map.put(key, value);
                if (previous != null) {
                    this.size -= this.sizeOf(key, previous);
                }
            }

            // Runs after the lock is released; a single bitmap larger than maxSize is itself
            // evicted, leaving the cache empty.
            this.trimToSize(this.maxSize);
            return true;
        } else {
            throw new NullPointerException("key == null || value == null");
        }
    }

    @Override
    public Collection keys() {
        synchronized (this) {
            // Returns a copy so callers can iterate without holding the lock and without seeing
            // later changes.
            return new HashSet(this.map.keySet());
        }
    }

    @Override
    public final synchronized String toString() {
        return String.format("LruCache[maxSize=%d]", this.maxSize);
    }
}
