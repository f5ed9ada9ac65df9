/*
 * One-shot layout listener. On the first global layout, once the button's sizes are known, it
 * unregisters itself and then calls adjustLockPadding(false).
 */
package com.drabetia.drabetia_carr_app.Views;

class LayoutReadyListener
    implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{
    final RippleStretchButton button;

    public void onGlobalLayout()
    {
        button.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        button.adjustLockPadding(false);
    }

    LayoutReadyListener(RippleStretchButton drabetia_carr_app_views_ripplestretchbutton)
    {
        button = drabetia_carr_app_views_ripplestretchbutton;
    }
}
