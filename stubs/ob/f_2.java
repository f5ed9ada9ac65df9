// Stands in for kotlin.KotlinVersion under its short, renamed name: p is KotlinVersion.CURRENT.
package ob;

import kotlin.KotlinVersion;

public final class f_2 {
    private f_2() {}

    public static final KotlinVersion p = KotlinVersion.CURRENT;
}
