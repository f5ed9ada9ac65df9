// Stands in for the image loader MainActivity uses for the zoom popover (app.imageloader.ImageLoaderHub):
// it hands on to Universal Image Loader's ImageLoader, the same one Views.WebImageView uses.
package app.imageloader;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class ImageLoaderHub {
    private static ImageLoaderHub instance;
    private final ImageLoader loader;

    private ImageLoaderHub(ImageLoader loader) {
        this.loader = loader;
    }

    public static synchronized ImageLoaderHub getInstance() {
        if (instance == null) {
            instance = new ImageLoaderHub(ImageLoader.getInstance());
        }
        return instance;
    }

    public boolean isInitialized() {
        return loader.isInited();
    }

    public void initialize(ImageLoaderConfig config) {
        loader.init(config.configuration);
    }

    /** Loads the image at uri into the view. */
    public void load(String uri, ImageView view) {
        loader.displayImage(uri, view);
    }
}
