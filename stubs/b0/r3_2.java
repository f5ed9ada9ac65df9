// Stands in for Jetpack Compose's SkippableUpdater (androidx.compose.runtime, a value class over the
// composer) under its short name b0.r3_2: b = constructor-impl, a = box-impl.
package b0;

public final class r3_2 {
    private final q_2 composer;

    private r3_2(q_2 composer) {
        this.composer = composer;
    }

    public static q_2 b(q_2 composer) {
        return composer;
    }

    public static r3_2 a(q_2 composer) {
        return new r3_2(composer);
    }
}
