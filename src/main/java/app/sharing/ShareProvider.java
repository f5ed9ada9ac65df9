package app.sharing;

/**
 * Supplies the content for a share action as a filled ShareContent.
 */
public interface ShareProvider {
    ShareContent getShareContent();
}
