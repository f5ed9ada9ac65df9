/*
 * Stateless function object that runs whatever Function0 it receives, shared through one instance.
 */
package app.collections2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class InvokeActionFunction extends Lambda implements Function1 {
    @Override
    public Object invoke(Object actions) {
        // Any argument that is not a Function0 fails here with a ClassCastException.
        invokeAction((Function0) actions);
        return Unit.INSTANCE;
    }

    public final void invokeAction(Function0 actions) {
        Intrinsics.checkNotNullParameter(actions, "actions");
        actions.invoke();
    }

    public static final InvokeActionFunction instance = new InvokeActionFunction();

    InvokeActionFunction() {
        super(1);
    }
}
