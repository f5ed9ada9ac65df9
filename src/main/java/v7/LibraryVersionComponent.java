package v7;

public class LibraryVersionComponent {
    /**
     * Published under f_2.class, the same key DefaultUserAgentPublisher reads its entry set from.
     */
    public static com.google.firebase.components.Component a(String name, String version) {
        return com.google.firebase.components.Component.intoSet(f_2.a(name, version), f_2.class);
    }
}
