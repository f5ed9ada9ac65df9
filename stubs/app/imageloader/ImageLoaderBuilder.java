// Stands in for the image loader configuration builder MainActivity calls
// (app.imageloader.ImageLoaderBuilder): it hands on to Universal Image Loader's
// ImageLoaderConfiguration.Builder with its defaults.
package app.imageloader;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class ImageLoaderBuilder {
    private final ImageLoaderConfiguration.Builder builder;

    public ImageLoaderBuilder(Context context) {
        builder = new ImageLoaderConfiguration.Builder(context);
    }

    public ImageLoaderConfig build() {
        return new ImageLoaderConfig(builder.build());
    }
}
