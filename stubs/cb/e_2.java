// Stands in for the short-named display options builder that Views.WebImageView calls (cb.e_2): it
// hands on to Universal Image Loader's DisplayImageOptions.Builder.
package cb;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class e_2 {
    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    /** Keeps loaded images in the memory cache. */
    public e_2 v(boolean cacheInMemory) {
        builder.cacheInMemory(cacheInMemory);
        return this;
    }

    /** Keeps loaded images in the disk cache. */
    public e_2 w(boolean cacheOnDisk) {
        builder.cacheOnDisk(cacheOnDisk);
        return this;
    }

    /** How the image is scaled down while decoding. */
    public e_2 y(db.e_2 scaleType) {
        builder.imageScaleType(scaleType.type);
        return this;
    }

    /** The bitmap format decoded images use. */
    public e_2 t(Bitmap.Config config) {
        builder.bitmapConfig(config);
        return this;
    }

    public f_2 u() {
        return new f_2(builder.build());
    }
}
