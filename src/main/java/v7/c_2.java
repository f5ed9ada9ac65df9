package v7;

import java.util.Iterator;
import java.util.Set;

import q6.v_2;

public class c_2 implements h_2 {
    private final String a;
    private final d_2 b;

    /**
     * The entry string is built once here, while the registry entries are reread on every call to
     * a().
     */
    c_2(Set entries, d_2 registry) {
        a = d(entries);
        b = registry;
    }

    public static q6.f_2 b() {
        return q6.f_2.a(h_2.class).b(v_2.g(f_2.class)).f(b_2.b()).d();
    }

    static h_2 access$000(q6.g_2 container) {
        return new c_2(container.b(f_2.class), d_2.a());
    }

    // Joins each entry as "b()/c()", separated by spaces.
    private static String d(Set entries) {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            f_2 entry = (f_2) iterator.next();
            builder.append(entry.b());
            builder.append('/');
            builder.append(entry.c());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    @Override
    public String a() {
        // An empty registry returns the stored string alone, so no trailing space is added.
        if (b.b().isEmpty()) {
            return a;
        }
        return a + " " + d(b.b());
    }
}
