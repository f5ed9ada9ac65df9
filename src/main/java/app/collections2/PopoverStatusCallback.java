package app.collections2;

/**
 * Reports an action's success or failure for a part number.
 */
public interface PopoverStatusCallback {
    void showStatus(boolean isSuccessStatus, String partNumberAffected);
}
