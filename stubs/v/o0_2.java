// Stands in for Jetpack Compose's ColumnScopeInstance (androidx.compose.foundation.layout) under its short
// name v.o0_2.
package v;

public final class o0_2 {
    public static final o0_2 a = new o0_2();

    private o0_2() {
    }
}
