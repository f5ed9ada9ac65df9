package v7;

public final class KotlinDetector {
    // Returns null when the class is missing at runtime.
    public static String a() {
        // Only NoClassDefFoundError is caught; any other failure reaches the caller.
        try {
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
