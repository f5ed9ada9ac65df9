// Stands in for Jetpack Compose's Composer (androidx.compose.runtime.Composer) under its short, renamed
// name b0.q_2, with the renamed members the decompiled composables call. Compose is not served here and
// nothing is drawn: this composer runs every composable straight through (it never skips, reports every
// value as changed, remembers nothing and records no groups or nodes), so the project's code runs; its
// host runs it again when state changes.
package b0;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocal;
import androidx.lifecycle.LiveData;

public class q_2 implements Composer {
    private static final g_2 APPLIER = new g_2() { };

    private final Context context;
    private final Host host;
    private int groupDepth;
    private Object node;

    public q_2(Context context) {
        this(context, null);
    }

    public q_2(Context context, Host host) {
        this.context = context;
        this.host = host;
    }

    /** The view that shows this composition. */
    public interface Host {
        /** Runs the composition again whenever the live data changes. */
        void observe(LiveData<?> liveData);
    }

    /** Has the host run the composition again when the live data changes (see j0.d_2). */
    public void observe(LiveData<?> liveData) {
        if (host != null) {
            host.observe(liveData);
        }
    }

    /** The host view's context, for resources read during composition. */
    public Context getContext() {
        return context;
    }

    /** startRestartGroup */
    public q_2 z(int key) {
        groupDepth++;
        return this;
    }

    /** endRestartGroup: no recomposition, so no scope to update */
    public o3_2 P() {
        groupDepth--;
        return null;
    }

    /** startReplaceableGroup */
    @Override
    public void g(int key) {
        groupDepth++;
    }

    /** endReplaceableGroup */
    @Override
    public void H() {
        groupDepth--;
    }

    /** rememberedValue */
    @Override
    public Object i() {
        return Composer.Companion.a();
    }

    /** updateRememberedValue */
    @Override
    public void B(Object value) {
    }

    /** consume */
    public Object L(Object local) {
        return ((CompositionLocal) local).current(context);
    }

    /** getApplier */
    public Object M() {
        return APPLIER;
    }

    /** startReusableNode */
    public void C() {
        groupDepth++;
    }

    /** getInserting: every composition here is a first one */
    public boolean t() {
        return true;
    }

    /** createNode */
    public void h(bc.a_2 factory) {
        node = factory.g();
    }

    /** useNode */
    public void w() {
    }

    /** disableReusing */
    public void J() {
    }

    /** enableReusing */
    public void k() {
    }

    /** endNode */
    public void I() {
        groupDepth--;
        node = null;
    }

    /** getSkipping */
    public boolean D() {
        return false;
    }

    /** skipToGroupEnd */
    public void f() {
    }

    /** changed(Object) */
    public boolean N(Object value) {
        return true;
    }

    /** changed(int) */
    public boolean l(int value) {
        return true;
    }
}
