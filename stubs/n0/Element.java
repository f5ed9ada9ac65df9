// Part of the stand-in for Jetpack Compose's Modifier (n0.r_2): one link of a modifier chain (padding,
// fill the width, fill the size), and how a chain is applied to the Android view that shows a node.
package n0;

import android.view.View;
import android.view.ViewGroup;

public final class Element implements r_2 {
    public static final int PADDING = 0;
    public static final int FILL_MAX_WIDTH = 1;
    public static final int FILL_MAX_SIZE = 2;

    private final r_2 outer;
    private final int kind;
    private final float value;

    public Element(r_2 outer, int kind, float value) {
        this.outer = outer;
        this.kind = kind;
        this.value = value;
    }

    /** Sets the view's padding (the sum of the chain's paddings, in dp) and its fill of the parent. */
    public static void apply(r_2 modifier, View view) {
        float density = view.getResources().getDisplayMetrics().density;
        float padding = 0;
        boolean fillWidth = false;
        boolean fillHeight = false;
        for (r_2 link = modifier; link instanceof Element; link = ((Element) link).outer) {
            Element element = (Element) link;
            if (element.kind == PADDING) {
                padding += element.value;
            } else {
                fillWidth = true;
                fillHeight |= element.kind == FILL_MAX_SIZE;
            }
        }
        if (padding > 0) {
            int px = Math.round(padding * density);
            view.setPadding(px, px, px, px);
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (fillWidth) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (fillHeight) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        view.setLayoutParams(params);
    }
}
