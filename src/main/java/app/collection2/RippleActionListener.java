/*
 * Declares two no-argument callbacks, a primary and a secondary action.
 */
package app.collection2;

public interface RippleActionListener {
    void onPrimaryAction();

    void onSecondaryAction();
}
