// Stands in for Jetpack Compose's BoxScopeInstance (androidx.compose.foundation.layout) under its short
// name v.c0_2.
package v;

public final class c0_2 {
    public static final c0_2 a = new c0_2();

    private c0_2() {
    }
}
