// Stands in for the short-named display options that Views.WebImageView builds (cb.f_2): it holds
// Universal Image Loader's DisplayImageOptions.
package cb;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class f_2 {
    final DisplayImageOptions options;

    f_2(DisplayImageOptions options) {
        this.options = options;
    }
}
