// Stands in for Jetpack Compose's Arrangement (androidx.compose.foundation.layout.Arrangement) under its
// short name v.r_2: a = the instance, d = Top, b = Start.
package v;

public final class r_2 {
    public static final r_2 a = new r_2();
    private static final q_2 TOP = new q_2() { };
    private static final j_2 START = new j_2() { };

    private r_2() {
    }

    public q_2 d() {
        return TOP;
    }

    public j_2 b() {
        return START;
    }
}
