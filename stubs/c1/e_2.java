// Stands in for Jetpack Compose's ComposeUiNode.Companion (androidx.compose.ui.node) under its short name
// c1.e_2: a = the node constructor, b = SetDensity, c = SetLayoutDirection, d = SetMeasurePolicy. The
// node is a plain holder of what is set on it (see b0.q_2.k).
package c1;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

public final class e_2 {
    public static final String DENSITY = "density";
    public static final String LAYOUT_DIRECTION = "layoutDirection";
    public static final String MEASURE_POLICY = "measurePolicy";

    e_2() {
    }

    public kotlin.jvm.functions.Function0 a() {
        return HashMap::new;
    }

    public kotlin.jvm.functions.Function2 b() {
        return setter(DENSITY);
    }

    public kotlin.jvm.functions.Function2 c() {
        return setter(LAYOUT_DIRECTION);
    }

    public kotlin.jvm.functions.Function2 d() {
        return setter(MEASURE_POLICY);
    }

    private static kotlin.jvm.functions.Function2 setter(String name) {
        return (node, value) -> {
            ((Map) node).put(name, value);
            return Unit.INSTANCE;
        };
    }
}
