// Stands in for Jetpack Compose's androidx.compose.ui.platform.ComposeView (not served here). Nothing is
// drawn: setContent runs the composable content once through a b0.q_2 composer as soon as the view is
// attached to a window, so the project's composables run.
package androidx.compose.ui.platform;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function2;

public class ComposeView extends FrameLayout {
    private Function2 content;
    private boolean composed;

    public ComposeView(Context context) {
        super(context);
    }

    public ComposeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComposeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** content is a composable lambda: (composer, changed) */
    public void setContent(Function2 content) {
        this.content = content;
        this.composed = false;
        if (isAttachedToWindow()) {
            compose();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!composed) {
            compose();
        }
    }

    private void compose() {
        if (content == null) {
            return;
        }
        composed = true;
        content.invoke(new b0.q_2(getContext()), 0);
    }
}
