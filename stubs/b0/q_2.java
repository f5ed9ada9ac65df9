// Stands in for Jetpack Compose's Composer (androidx.compose.runtime.Composer) under its short, renamed
// name b0.q_2, with the renamed members the decompiled composables call. Compose is not served here: this
// composer runs every composable straight through (it never skips, reports every value as changed,
// remembers nothing and records no groups), so the project's code runs; its host runs it again when
// state changes. Layout nodes, texts, buttons and cards become plain Android views under the host view.
package b0;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocal;
import androidx.lifecycle.LiveData;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;

public class q_2 implements Composer {
    private static final g_2 APPLIER = new g_2() { };

    private final Context context;
    private final Host host;
    private final Deque<ViewGroup> parents = new ArrayDeque<>();
    private final Deque<Boolean> nodes = new ArrayDeque<>();
    private Object pendingNode;

    public q_2(Context context) {
        this(context, null, null);
    }

    public q_2(Context context, Host host, ViewGroup root) {
        this.context = context;
        this.host = host;
        if (root != null) {
            parents.push(root);
        }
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

    /** The view the next emitted view goes into, or null when the composition shows nothing. */
    public ViewGroup currentParent() {
        return parents.peek();
    }

    /** Adds a view to the current parent. */
    public void emit(View view) {
        ViewGroup parent = parents.peek();
        if (parent != null) {
            parent.addView(view);
        }
    }

    /** Adds a view group to the current parent and makes it the parent of what follows, until pop. */
    public void push(ViewGroup group) {
        emit(group);
        if (!parents.isEmpty()) {
            parents.push(group);
        }
    }

    public void pop() {
        if (parents.size() > 1) {
            parents.pop();
        }
    }

    /** startRestartGroup */
    public q_2 z(int key) {
        return this;
    }

    /** endRestartGroup: the whole composition runs again on a change, so no scope to update */
    public o3_2 P() {
        return null;
    }

    /** startReplaceableGroup */
    @Override
    public void g(int key) {
    }

    /** endReplaceableGroup */
    @Override
    public void H() {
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
    }

    /** getInserting: every composition here is a first one */
    public boolean t() {
        return true;
    }

    /** createNode: the node's view is made once its measure policy is set (see k) */
    public void h(kotlin.jvm.functions.Function0 factory) {
        pendingNode = factory.invoke();
    }

    /** Updater.set: hands the value to the setter of the node being made. */
    void set(Object value, kotlin.jvm.functions.Function2 block) {
        if (pendingNode != null) {
            block.invoke(pendingNode, value);
        }
    }

    /** useNode */
    public void w() {
    }

    /** disableReusing */
    public void J() {
    }

    /** enableReusing: the node's properties are set, so its view group joins the view tree */
    public void k() {
        Object node = pendingNode;
        pendingNode = null;
        Object policy = node instanceof Map ? ((Map) node).get(c1.e_2.MEASURE_POLICY) : null;
        if (policy instanceof b1.i0_2 && currentParent() != null) {
            push(((b1.i0_2) policy).createView(context));
            nodes.push(true);
        } else {
            nodes.push(false);
        }
    }

    /** endNode */
    public void I() {
        if (!nodes.isEmpty() && nodes.pop()) {
            pop();
        }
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
