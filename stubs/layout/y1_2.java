// Stands in for Jetpack Compose's RowScopeInstance (androidx.compose.foundation.layout) under its short
// name layout.y1_2.
package layout;

public final class y1_2 implements x1_2 {
    public static final y1_2 a = new y1_2();

    private y1_2() {
    }
}
