// Stands in for Jetpack Compose Material's ButtonDefaults (androidx.compose.material) under its short name
// z.b_2: a = the instance, a(...) = buttonColors.
package z;

public final class b_2 {
    public static final b_2 a = new b_2();

    private b_2() {
    }

    public Colors a(long backgroundColor, long contentColor, long disabledBackgroundColor, long disabledContentColor,
            b0.q_2 composer, int changed, int defaults) {
        return new Colors(backgroundColor, contentColor, disabledBackgroundColor, disabledContentColor);
    }

    /** ButtonColors */
    public static final class Colors {
        public final long backgroundColor;
        public final long contentColor;
        public final long disabledBackgroundColor;
        public final long disabledContentColor;

        Colors(long backgroundColor, long contentColor, long disabledBackgroundColor, long disabledContentColor) {
            this.backgroundColor = backgroundColor;
            this.contentColor = contentColor;
            this.disabledBackgroundColor = disabledBackgroundColor;
            this.disabledContentColor = disabledContentColor;
        }
    }
}
