package com.drabetia.drabetia_carr_app.architecture;

/**
 * A layout that follows the screen: MainActivity hands it the new screen size after a
 * configuration change and tells it when the soft keyboard opens or closes.
 */
interface ScreenLayout {
    void updateScreenSize(int width, int height);

    void setKeyboardVisible(boolean visible);
}
