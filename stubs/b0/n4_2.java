// Stands in for Jetpack Compose's Updater (androidx.compose.runtime.Updater, a value class over the
// composer) under its short name b0.n4_2: a = constructor-impl, c = set-impl, which hands the value to
// the setter of the node being made.
package b0;

public final class n4_2 {
    private n4_2() {
    }

    public static q_2 a(q_2 composer) {
        return composer;
    }

    public static void c(q_2 composer, Object value, kotlin.jvm.functions.Function2 block) {
        composer.set(value, block);
    }
}
