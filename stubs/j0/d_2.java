// Stands in for Jetpack Compose's LiveDataAdapterKt (androidx.compose.runtime.livedata) under its short
// name j0.d_2: a = observeAsState, a state that reads the live data's current value; the composition runs
// again when the live data changes.
package j0;

import androidx.lifecycle.LiveData;

public final class d_2 {
    private d_2() {
    }

    public static b0.h4_2 a(LiveData liveData, b0.q_2 composer, int changed) {
        composer.observe(liveData);
        return new b0.h4_2() {
            @Override
            public Object getValue() {
                return liveData.getValue();
            }
        };
    }
}
