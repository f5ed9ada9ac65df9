// Stands in for Jetpack Compose's Density (androidx.compose.ui.unit.Density) under its short name u1.f_2.
package u1;

public final class f_2 {
    private final float density;
    private final float fontScale;

    public f_2(float density, float fontScale) {
        this.density = density;
        this.fontScale = fontScale;
    }

    public float getDensity() {
        return density;
    }

    public float getFontScale() {
        return fontScale;
    }
}
