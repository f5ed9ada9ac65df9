// Stands in for Universal Image Loader's IoUtils (copyStream, closeSilently) under renamed names, handing on to it.
package utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {
    private IoUtils() {}

    public static boolean copy(InputStream is, OutputStream os, CopyListener listener, int bufferSize) throws IOException {
        return com.nostra13.universalimageloader.utils.IoUtils.copyStream(is, os, listener, bufferSize);
    }

    public static void close(Closeable closeable) {
        com.nostra13.universalimageloader.utils.IoUtils.closeSilently(closeable);
    }
}
