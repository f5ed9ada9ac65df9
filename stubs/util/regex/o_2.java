// Stands in for kotlin.text.StringsKt under a short, renamed name: each member hands on to the real
// one, with the defaults of the bits set in mask.
package util.regex;

import java.util.List;

import kotlin.text.StringsKt;

public final class o_2 {
    private o_2() {}

    /** substringAfter(delimiter), the whole text when the delimiter is missing */
    public static String S(String text, String delimiter) { return StringsKt.substringAfter(text, delimiter, text); }

    /** split(delimiters, ignoreCase, limit) */
    public static List<String> V(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask, Object unused) {
        return StringsKt.split(text, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) != 0 ? 0 : limit);
    }

    /** trim */
    public static String j(String text) { return StringsKt.trim((CharSequence) text).toString(); }

    /** isBlank */
    public static boolean n(CharSequence text) { return StringsKt.isBlank(text); }

    /** replace(oldValue, newValue, ignoreCase) */
    public static String q(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.replace(text, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }

    /** contains(other, ignoreCase) */
    public static boolean x(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.contains(text, other, (mask & 2) == 0 && ignoreCase);
    }
}
