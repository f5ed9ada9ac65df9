/*
 * Concrete ImageDiskCache that adds no behaviour; it forwards both directories and the name
 * generator, so the base null checks apply.
 */
package app.image.cache;

import java.io.File;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

public class DefaultImageDiskCache extends ImageDiskCache {
    public DefaultImageDiskCache(final File file, final File file2, final FileNameGenerator fileNameGenerator) {
        super(file, file2, fileNameGenerator);
    }
}
