// Stands in for Jetpack Compose's ComposableLambdaKt (androidx.compose.runtime.internal) under its short
// name i0.f_2: b = composableLambda (remembered in the composer), c = composableLambdaInstance.
package i0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class f_2 {
    private f_2() {
    }

    public static ComposableLambda b(b0.q_2 composer, int key, boolean tracked, Object block) {
        composer.g(key);
        Object remembered = composer.i();
        ComposableLambdaImpl lambda;
        if (remembered == Composer.Companion.a()) {
            lambda = new ComposableLambdaImpl(key, tracked);
            composer.B(lambda);
        } else {
            lambda = (ComposableLambdaImpl) remembered;
        }
        lambda.h(block);
        composer.H();
        return lambda;
    }

    public static ComposableLambda c(int key, boolean tracked, Object block) {
        ComposableLambdaImpl lambda = new ComposableLambdaImpl(key, tracked);
        lambda.h(block);
        return lambda;
    }
}
