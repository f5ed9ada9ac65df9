package v7;

public class g_2 {
    /**
     * Published under f_2.class, the same key c_2 reads its entry set from.
     */
    public static q6.f_2 a(String name, String version) {
        return q6.f_2.g(f_2.a(name, version), f_2.class);
    }
}
