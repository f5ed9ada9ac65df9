/*
 * Names bit values for image display options; each constant carries its mask.
 */
package app.dynamicpanel;

public enum BorderOption {
    NONE(0),
    SHOW_BORDERS_MASK(1);

    private int value;

    BorderOption(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
