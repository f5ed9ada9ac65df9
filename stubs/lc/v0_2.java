// Stands in for kotlinx.coroutines.CoroutineScopeKt under its short, renamed name: a is CoroutineScope(context).
package lc;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class v0_2 {
    private v0_2() {}

    public static CoroutineScope a(CoroutineContext context) { return CoroutineScopeKt.CoroutineScope(context); }
}
