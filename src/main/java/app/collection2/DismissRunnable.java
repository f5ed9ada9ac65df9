package app.collection2;

/**
 * A class that resets a {@link app.collection2.SavedOrderRow}'s swipe state when fired.
 */
public final class DismissRunnable implements Runnable {
    final SavedOrderRow owner;

    /**
     * DismissRunnable implementation.
     *
     * Invokes the reset swipe state method on the parent swipable row when executed.
     *
     * @see SavedOrderRow#resetSwipeStateFor(SavedOrderRow)
     */
    @Override
    public void run() {
        // The row is fixed at construction, so running this more than once resets the same row
        // each time.
        SavedOrderRow.resetSwipeStateFor(owner);
    }

    /**
     * Instantiates a new DismissRunnable.
     *
     * @param owner  the associated saved order row
     */
    DismissRunnable(SavedOrderRow owner) {
        this.owner = owner;
    }
}
