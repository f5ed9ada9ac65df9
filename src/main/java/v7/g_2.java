package v7;

public class g_2 {
    /**
     * Published under f_2.class, the same key c_2 reads its entry set from.
     */
    public static com.google.firebase.components.Component a(String name, String version) {
        return com.google.firebase.components.Component.intoSet(f_2.a(name, version), f_2.class);
    }
}
