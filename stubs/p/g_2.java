// Stands in for kotlin.jvm.internal.Lambda under another short name (p.g_2); the int is the arity (NoopRemoteStub passes 0).
package p;

import kotlin.jvm.internal.Lambda;

public abstract class g_2<R> extends Lambda<R> {
    public g_2(int arity) { super(arity); }
}
