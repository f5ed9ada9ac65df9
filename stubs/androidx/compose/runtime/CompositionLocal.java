// Stands in for Jetpack Compose's androidx.compose.runtime.CompositionLocal (not served here): a value
// read through Composer.consume (b0.q_2.L); with no providers, the value comes from the host context.
package androidx.compose.runtime;

import android.content.Context;

public abstract class CompositionLocal {
    public abstract Object current(Context context);
}
