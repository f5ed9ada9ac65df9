package share;

/**
 * Holds no members; its private constructor keeps it from being instantiated.
 */
public final class ShareHelper {
    private ShareHelper() {
    }

}
