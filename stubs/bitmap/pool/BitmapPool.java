// Stands in for the image loader's bitmap-pool strategy interface (Coil's BitmapPoolStrategy) under its renamed name, with the members SizeStrategy implements.
package bitmap.pool;

import android.graphics.Bitmap;

public interface BitmapPool {
    void put(Bitmap bitmap);

    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap removeLast();

    String getBitmapKey(Bitmap bitmap);

    String makeKey(int width, int height, Bitmap.Config config);
}
