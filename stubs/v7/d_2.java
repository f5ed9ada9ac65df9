// Stands in for Firebase platform-info's GlobalLibraryVersionRegistrar under its short, renamed name:
// a = getInstance, b = getRegisteredVersions (package-private in the served firebase-common, and its set holds
// the package-private LibraryVersion).
package v7;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    private final Set<f_2> versions = new HashSet<>();

    public static d_2 a() { return INSTANCE; }

    public Set<f_2> b() {
        synchronized (versions) {
            return Collections.unmodifiableSet(new HashSet<>(versions));
        }
    }
}
