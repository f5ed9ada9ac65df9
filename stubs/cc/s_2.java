// Stands in for kotlin.jvm.internal.Lambda under its short, renamed name.
package cc;

import kotlin.jvm.internal.Lambda;

public abstract class s_2<R> extends Lambda<R> {
    public s_2(int arity) { super(arity); }
}
