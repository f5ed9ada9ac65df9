// Stands in for Jetpack Compose's Alignment.Companion (androidx.compose.ui) under its short name n0.a_2:
// e = Start, c = CenterVertically, g = TopStart.
package n0;

public final class a_2 {
    private static final b_2 START = new b_2() { };
    private static final c_2 CENTER_VERTICALLY = () -> android.view.Gravity.CENTER_VERTICAL;
    private static final d_2 TOP_START = new d_2() { };

    a_2() {
    }

    public b_2 e() {
        return START;
    }

    public c_2 c() {
        return CENTER_VERTICALLY;
    }

    public d_2 g() {
        return TOP_START;
    }
}
