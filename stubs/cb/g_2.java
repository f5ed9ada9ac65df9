// Stands in for the short-named image loader that Views.WebImageView calls (cb.g_2): it hands on to
// Universal Image Loader's ImageLoader.
package cb;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class g_2 {
    private static g_2 instance;
    private final ImageLoader loader;

    private g_2(ImageLoader loader) {
        this.loader = loader;
    }

    /** The one loader. */
    public static synchronized g_2 g() {
        if (instance == null) {
            instance = new g_2(ImageLoader.getInstance());
        }
        return instance;
    }

    /** Configures the loader. */
    public void h(l_2 configuration) {
        loader.init(configuration.configuration);
    }

    /** Loads the image at url into the view with the given options. */
    public void d(String url, ImageView view, f_2 options) {
        loader.displayImage(url, view, options.options);
    }
}
