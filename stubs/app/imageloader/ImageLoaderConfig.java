// Stands in for the image loader configuration MainActivity builds (app.imageloader.ImageLoaderConfig):
// it holds Universal Image Loader's ImageLoaderConfiguration.
package app.imageloader;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class ImageLoaderConfig {
    final ImageLoaderConfiguration configuration;

    ImageLoaderConfig(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }
}
