// Stands in for Jetpack Compose's RememberSaveableKt (androidx.compose.runtime.saveable) under its short
// name k0.g_2: b = rememberSaveable. Nothing is remembered or saved here, so init gives the value.
package k0;

public final class g_2 {
    private g_2() {
    }

    public static Object b(Object[] inputs, Object saver, String key, kotlin.jvm.functions.Function0 init, b0.q_2 composer, int changed, int defaults) {
        return init.invoke();
    }
}
