// Stands in for a renamed stream helper (read a stream to text, close quietly): hands on to Kotlin's
// kotlin.io.TextStreamsKt.readText and Play services' IOUtils.closeQuietly.
package u6;

import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.google.android.gms.common.util.IOUtils;

import kotlin.io.TextStreamsKt;

public final class j_2 {
    private j_2() {}

    /** The whole stream as UTF-8 text. */
    public static String G(InputStream stream) {
        return TextStreamsKt.readText(new InputStreamReader(stream, StandardCharsets.UTF_8));
    }

    /** Closes, ignoring a null closeable and any IOException. */
    public static void f(Closeable closeable) {
        IOUtils.closeQuietly(closeable);
    }
}
