// Stands in for kotlin.jvm.internal.Intrinsics under its short, renamed name: each member hands on to the real one.
package cc;

import kotlin.jvm.internal.Intrinsics;

public final class r_2 {
    private r_2() {}

    /** checkNotNullParameter */
    public static void e(Object value, String paramName) { Intrinsics.checkNotNullParameter(value, paramName); }

    /** checkNotNullExpressionValue */
    public static void d(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }

    /** areEqual */
    public static boolean b(Object first, Object second) { return Intrinsics.areEqual(first, second); }

    /** compare */
    public static int f(int first, int second) { return Intrinsics.compare(first, second); }

    /** stringPlus */
    public static String j(String first, Object second) { return Intrinsics.stringPlus(first, second); }

    /** throwUninitializedPropertyAccessException */
    public static void n(String propertyName) { Intrinsics.throwUninitializedPropertyAccessException(propertyName); }
}
