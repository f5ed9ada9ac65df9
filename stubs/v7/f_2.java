// Stands in for Firebase platform-info's LibraryVersion under its short, renamed name: a = create,
// b = getLibraryName, c = getVersion (package-private in the served firebase-common, so not reachable).
package v7;

public abstract class f_2 {
    public static f_2 a(final String name, final String version) {
        return new f_2() {
            @Override
            public String b() { return name; }

            @Override
            public String c() { return version; }
        };
    }

    public abstract String b();

    public abstract String c();
}
