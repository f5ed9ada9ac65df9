// Stands in for kotlin.Unit under its short, renamed name: a is Unit.INSTANCE.
package ob;

import kotlin.Unit;

public final class d0_2 {
    private d0_2() {}

    public static final Unit a = Unit.INSTANCE;
}
