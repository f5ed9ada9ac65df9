// Stands in for kotlin.text.StringsKt under a renamed name: each member hands on to the real one, with
// the defaults of the bits set in mask.
package util.regex;

import java.util.List;

import kotlin.text.StringsKt;

public final class StringUtils {
    private StringUtils() {}

    /** contains(other, ignoreCase) */
    public static boolean containsDefault(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.contains(text, other, (mask & 2) == 0 && ignoreCase);
    }

    /** trim */
    public static CharSequence trim(CharSequence text) { return StringsKt.trim(text); }

    /** split(delimiters, ignoreCase, limit) */
    public static List<String> split(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask, Object unused) {
        return StringsKt.split(text, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) != 0 ? 0 : limit);
    }
}
