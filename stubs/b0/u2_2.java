// Stands in for Jetpack Compose's RecomposeScopeImpl (androidx.compose.runtime) under its short name
// b0.u2_2: q = valid, i = anchor (the scope's place in the composition).
package b0;

public class u2_2 implements s2_2 {
    private final Object anchor;
    private boolean valid = true;

    public u2_2(Object anchor) {
        this.anchor = anchor;
    }

    public boolean q() {
        return valid;
    }

    public Object i() {
        return anchor;
    }
}
