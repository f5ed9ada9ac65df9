/*
 * Stores images as files named by a FileNameGenerator under a cache directory, with an optional
 * reserve directory used when the main one cannot be created. Both save methods resolve the target
 * through buildFile, write to a sibling file ending in .tmp, and rename it onto the target only
 * after a complete write, so a reader of getFile never sees a half-written image under the final
 * name. Encoding settings live in protected fields whose defaults are set in the constructor.
 */
package app.image.cache;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.nostra13.universalimageloader.utils.IoUtils;

import diskcache.DiskCache;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

public abstract class ImageDiskCache implements DiskCache {
    /**
     * Bytes per buffer for both the output stream and copyStream; 32768 by default.
     */
    protected int bufferSize;
    protected final File cacheDir;
    /**
     * Used only by saveBitmap; defaults to PNG at quality 100.
     */
    protected Bitmap.CompressFormat compressFormat;
    protected int compressQuality;
    protected final FileNameGenerator fileNameGenerator;
    protected final File reserveCacheDir;
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT;

    static {
        DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
    }

    /**
     * reserveCacheDir may be null, meaning no fallback; the other two arguments are required and
     * throw IllegalArgumentException when null.
     */
    public ImageDiskCache(final File cacheDir, final File reserveCacheDir, final FileNameGenerator fileNameGenerator) {
        this.bufferSize = 32768;
        this.compressFormat = ImageDiskCache.DEFAULT_COMPRESS_FORMAT;
        this.compressQuality = 100;
        if (cacheDir == null) {
            throw new IllegalArgumentException("cacheDir argument must be not null");
        }
        if (fileNameGenerator == null) {
            throw new IllegalArgumentException("fileNameGenerator argument must be not null");
        }
        this.cacheDir = cacheDir;
        this.reserveCacheDir = reserveCacheDir;
        this.fileNameGenerator = fileNameGenerator;
    }

    /**
     * Returns the path the key maps to whether or not a file exists there, and may create the
     * cache directory as a side effect.
     */
    @Override
    public File getFile(final String s) {
        return this.buildFile(s);
    }

    // Writes into a temporary file and moves it into place only when the copy succeeded
    @Override
    public boolean saveStream(final String s, final InputStream inputStream, final IoUtils.CopyListener copyListener) throws IOException {
        final File buildFile = this.buildFile(s);
        final File file = new File(buildFile.getAbsolutePath() + ".tmp");
        boolean b = false;
        try {
            final BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file), this.bufferSize);
            try {
                // A false result from copyStream is treated as a failed write.
                b = IoUtils.copyStream(inputStream, bufferedOutputStream, copyListener, this.bufferSize);
            } finally {
                IoUtils.closeSilently(bufferedOutputStream);
            }
        } finally {
            // A failed rename also counts as failure. The temp file is deleted on every failure,
            // including when copyStream throws.
            if (b && !file.renameTo(buildFile)) {
                b = false;
            }
            if (!b) {
                file.delete();
            }
        }
        return b;
    }

    @Override
    public boolean saveBitmap(final String s, final Bitmap bitmap) throws FileNotFoundException {
        final File buildFile = this.buildFile(s);
        final File file = new File(buildFile.getAbsolutePath() + ".tmp");
        final BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file), this.bufferSize);
        boolean b = false;
        try {
            b = bitmap.compress(this.compressFormat, this.compressQuality, bufferedOutputStream);
        } finally {
            IoUtils.closeSilently(bufferedOutputStream);
            if (b && !file.renameTo(buildFile)) {
                b = false;
            }
            if (!b) {
                file.delete();
            }
        }
        // The bitmap is recycled after any compress outcome, success or failure, so the caller
        // must not draw it afterwards.
        bitmap.recycle();
        return b;
    }

    // Falls back to the reserve directory when the cache directory cannot be created
    protected File buildFile(final String s) {
        final String generate = this.fileNameGenerator.generate(s);
        File file = this.cacheDir;
        // The reserve is used only when cacheDir is absent, cannot be created, and the reserve
        // exists or can be created; otherwise cacheDir is returned even if it could not be made,
        // and the later write throws FileNotFoundException.
        if (!this.cacheDir.exists() && !this.cacheDir.mkdirs() && this.reserveCacheDir != null) {
            if (this.reserveCacheDir.exists() || this.reserveCacheDir.mkdirs()) {
                file = this.reserveCacheDir;
            }
        }
        return new File(file, generate);
    }

}
