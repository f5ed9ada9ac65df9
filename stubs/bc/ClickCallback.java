// Stands in for kotlin.jvm.functions.Function1 under a renamed name (implementers override invoke).
package bc;

import kotlin.jvm.functions.Function1;

public interface ClickCallback<P1, R> extends Function1<P1, R> {
}
