// Stands in for Jetpack Compose's SnapshotStateKt (androidx.compose.runtime) under its short name
// b0.e4_2: h = mutableStateOf$default, a holder of one value (no snapshot system here); writing a different
// value asks the shown compositions to run again.
package b0;

import androidx.compose.runtime.Recomposer;

import java.util.Objects;

public final class e4_2 {
    private e4_2() {
    }

    public static i2_2 h(Object value, Object policy, int mask, Object marker) {
        return new Holder(value);
    }

    private static final class Holder implements i2_2<Object> {
        private volatile Object value;

        Holder(Object value) {
            this.value = value;
        }

        @Override
        public Object getValue() {
            return value;
        }

        @Override
        public void setValue(Object value) {
            boolean changed = !Objects.equals(this.value, value);
            this.value = value;
            if (changed) {
                Recomposer.stateChanged();
            }
        }
    }
}
