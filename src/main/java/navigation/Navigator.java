package navigation;

/**
 * Receiver of the link-opening extensions in NavigatorExtensions.
 */
public final class Navigator {
    public static final Navigator INSTANCE = new Navigator();

    private Navigator() {
    }
}
