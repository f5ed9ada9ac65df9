package share;

/**
 * Lists share choices, with shareOrder as its only constant.
 */
public enum ShareOption {
    shareOrder

}
