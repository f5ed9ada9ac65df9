// Stands in for the short-named image scale type that Views.WebImageView passes (db.e_2): each
// value names Universal Image Loader's ImageScaleType of the same meaning.
package db;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public enum e_2 {
    NONE(ImageScaleType.NONE),
    IN_SAMPLE_POWER_OF_2(ImageScaleType.IN_SAMPLE_POWER_OF_2);

    public final ImageScaleType type;

    e_2(ImageScaleType type) {
        this.type = type;
    }
}
