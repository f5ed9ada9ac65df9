package com.drabetia.drabetia_carr_app.architecture;

/**
 * A list that makes room for the soft keyboard: when it closes (true) the inset is removed after
 * the given delay.
 */
interface KeyboardInsetListener {
    void updateKeyboardInset(boolean keyboardHidden, long delayMillis);
}
