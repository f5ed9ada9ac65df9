// Stands in for the image loader's bitmap byte-count helper (Coil's allocationByteCountCompat) under its renamed name.
package sizing;

import android.graphics.Bitmap;

public final class BitmapAllocation {
    private BitmapAllocation() {}

    public static int byteCount(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }
}
