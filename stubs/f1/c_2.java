// Stands in for Jetpack Compose's StringResources_androidKt (androidx.compose.ui.res) under its short name
// f1.c_2: b = stringResource.
package f1;

public final class c_2 {
    private c_2() {
    }

    public static String b(int id, b0.q_2 composer, int changed) {
        return composer.getContext().getString(id);
    }
}
