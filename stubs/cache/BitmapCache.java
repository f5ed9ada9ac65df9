// Stands in for Universal Image Loader's memory-cache interface (MemoryCache) under its short, renamed
// name, with the members its implementers in app/imagecache declare (the served MemoryCache also asks
// for clear(), which those copies lack).
package cache;

import android.graphics.Bitmap;

import java.util.Collection;

public interface BitmapCache {
    boolean put(String key, Bitmap value);

    Bitmap get(String key);

    Bitmap remove(String key);

    Collection keys();
}
