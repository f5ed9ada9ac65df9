// Stands in for the image loader's allocation-size helper (Coil's calculateAllocationByteCount) under its renamed name: width x height x bytes per pixel of the config.
package sizing;

import android.graphics.Bitmap;

public final class AllocationSize {
    public static final AllocationSize INSTANCE = new AllocationSize();

    private AllocationSize() {}

    public int calculate(int width, int height, Bitmap.Config config) {
        int bytesPerPixel;
        if (config == Bitmap.Config.ALPHA_8) {
            bytesPerPixel = 1;
        } else if (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) {
            bytesPerPixel = 2;
        } else if (config == Bitmap.Config.RGBA_F16) {
            bytesPerPixel = 8;
        } else {
            bytesPerPixel = 4;
        }
        return width * height * bytesPerPixel;
    }
}
