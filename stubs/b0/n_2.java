// Stands in for Jetpack Compose's ComposablesKt (androidx.compose.runtime) under its short name b0.n_2:
// c = invalidApplier.
package b0;

public final class n_2 {
    private n_2() {
    }

    public static void c() {
        throw new IllegalStateException("Invalid applier");
    }
}
