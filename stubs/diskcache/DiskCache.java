// Stands in for Universal Image Loader's disk-cache interface (DiskCache) under its renamed name, with the members the copies in app/image/cache implement.
package diskcache;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import com.nostra13.universalimageloader.utils.IoUtils;

public interface DiskCache {
    File getFile(String imageUri);

    boolean saveStream(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException;

    boolean saveBitmap(String imageUri, Bitmap bitmap) throws IOException;
}
