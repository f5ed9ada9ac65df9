// Stands in for Jetpack Compose's androidx.compose.ui.platform.ComposeView (not served here): setContent
// runs the composable content through a b0.q_2 composer as soon as the view is attached to a window, and
// runs it again (on the main thread) whenever a state or an observed live data changes while the view is
// attached. Each run replaces the plain Android views the composition made under this view.
package androidx.compose.ui.platform;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.compose.runtime.Recomposer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function2;

public class ComposeView extends FrameLayout implements b0.q_2.Host {
    private final Runnable recompose = this::requestComposition;
    private final Map<LiveData<?>, Observer> observed = new HashMap<>();
    private Function2 content;
    private boolean composed;
    private boolean compositionPosted;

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
        Recomposer.register(recompose);
        if (!composed) {
            compose();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        Recomposer.unregister(recompose);
        for (Map.Entry<LiveData<?>, Observer> entry : observed.entrySet()) {
            entry.getKey().removeObserver(entry.getValue());
        }
        observed.clear();
        super.onDetachedFromWindow();
    }

    @Override
    public void observe(LiveData<?> liveData) {
        if (!observed.containsKey(liveData)) {
            Observer observer = value -> requestComposition();
            observed.put(liveData, observer);
            liveData.observeForever(observer);
        }
    }

    private void requestComposition() {
        if (compositionPosted || !isAttachedToWindow()) {
            return;
        }
        compositionPosted = true;
        post(() -> {
            compositionPosted = false;
            if (isAttachedToWindow()) {
                compose();
            }
        });
    }

    private void compose() {
        if (content == null) {
            return;
        }
        composed = true;
        removeAllViews();
        content.invoke(new b0.q_2(getContext(), this, this), 0);
    }
}
