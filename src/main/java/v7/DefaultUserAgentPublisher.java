/*
 * Builds a user-agent string for UserAgentPublisher from a set of f_2 entries and a registry. b()
 * declares the component with a set dependency on f_2 and uses b_2's factory. That factory calls
 * access$000, which builds a publisher from the container's f_2 set and d_2.a().
 */
package v7;

import java.util.Iterator;
import java.util.Set;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;
import com.google.firebase.platforminfo.UserAgentPublisher;

public class DefaultUserAgentPublisher implements UserAgentPublisher {
    private final String a;
    private final d_2 b;

    /**
     * The entry string is built once here, while the registry entries are reread on every call to
     * getUserAgent().
     */
    DefaultUserAgentPublisher(Set entries, d_2 registry) {
        a = d(entries);
        b = registry;
    }

    public static Component b() {
        return Component.builder(UserAgentPublisher.class).add(Dependency.setOf(f_2.class)).factory(b_2.b()).build();
    }

    static UserAgentPublisher access$000(ComponentContainer container) {
        return new DefaultUserAgentPublisher(container.setOf(f_2.class), d_2.a());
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
    public String getUserAgent() {
        // Entries whose b() and c() are "x"/"1" and "y"/"2" give "x/1 y/2". The registry's entries
        // follow after one more space, but only when its set is not empty. If there are no
        // constructor entries, a is empty and the result then starts with a space.
        if (b.b().isEmpty()) {
            return a;
        }
        return a + " " + d(b.b());
    }
}
