// Stands in for the short-named loader configuration that Views.WebImageView builds (cb.l_2): it
// holds Universal Image Loader's ImageLoaderConfiguration.
package cb;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class l_2 {
    final ImageLoaderConfiguration configuration;

    l_2(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }
}
