// Stands in for Jetpack Compose's LazyDslKt (androidx.compose.foundation.lazy) under its short name j_2:
// a = LazyColumn, shown as a vertical LinearLayout. The content lambda fills a list scope, then every item
// is composed in order into it (no item is left out as off-screen).
package androidx.compose.foundation.lazy;

import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public final class j_2 {
    private static final k_2 ITEM_SCOPE = new k_2() { };

    private j_2() {
    }

    public static void a(n0.r_2 modifier, Object state, Object contentPadding, boolean reverseLayout,
            Object verticalArrangement, Object horizontalAlignment, Object flingBehavior, kotlin.jvm.functions.Function1 content,
            b0.q_2 composer, int changed, int defaults) {
        b0.q_2 group = composer.z(0);
        LinearLayout list = null;
        if (group.currentParent() != null) {
            list = new LinearLayout(group.getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            group.push(list);
            if (modifier != null) {
                n0.Element.apply(modifier, list);
            }
        }
        ListScope scope = new ListScope(group);
        content.invoke(scope);
        List<Runnable> items = reverseLayout ? reversed(scope.items) : scope.items;
        for (Runnable item : items) {
            item.run();
        }
        if (list != null) {
            group.pop();
        }
        group.P();
    }

    private static List<Runnable> reversed(List<Runnable> items) {
        List<Runnable> copy = new ArrayList<>(items);
        java.util.Collections.reverse(copy);
        return copy;
    }

    private static final class ListScope implements j0_2 {
        final List<Runnable> items = new ArrayList<>();
        private final b0.q_2 composer;

        ListScope(b0.q_2 composer) {
            this.composer = composer;
        }

        @Override
        public void e(int count, kotlin.jvm.functions.Function1 key, kotlin.jvm.functions.Function4 itemContent) {
            for (int i = 0; i < count; i++) {
                final int index = i;
                items.add(() -> itemContent.invoke(ITEM_SCOPE, index, composer, 0));
            }
        }

        @Override
        public void item(Object key, kotlin.jvm.functions.Function3 content) {
            items.add(() -> content.invoke(ITEM_SCOPE, composer, 0));
        }
    }
}
