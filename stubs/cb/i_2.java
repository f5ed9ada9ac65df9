// Stands in for the short-named loader configuration builder that Views.WebImageView calls
// (cb.i_2): it hands on to Universal Image Loader's ImageLoaderConfiguration.Builder.
package cb;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class i_2 {
    private final ImageLoaderConfiguration.Builder builder;

    public i_2(Context context) {
        builder = new ImageLoaderConfiguration.Builder(context);
    }

    /** Number of loading threads. */
    public i_2 x(int threadPoolSize) {
        builder.threadPoolSize(threadPoolSize);
        return this;
    }

    /** Priority of the loading threads. */
    public i_2 y(int threadPriority) {
        builder.threadPriority(threadPriority);
        return this;
    }

    /** Memory cache size as a percentage of the app's available memory. */
    public i_2 w(int percentage) {
        builder.memoryCacheSizePercentage(percentage);
        return this;
    }

    /** Disk cache size in bytes. */
    public i_2 u(int bytes) {
        builder.diskCacheSize(bytes);
        return this;
    }

    public l_2 t() {
        return new l_2(builder.build());
    }
}
