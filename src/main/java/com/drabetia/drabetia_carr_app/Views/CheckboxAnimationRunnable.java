/*
 * Recomputes the checkbox geometry. When the left line is shorter than 95% of height / 1.7, it
 * zeroes both lines and calls animateOn.
 */
package com.drabetia.drabetia_carr_app.Views;

class CheckboxAnimationRunnable implements Runnable
{
    final FunCheckbox checkbox;

    public void run()
    {
        checkbox.computeGeometry();
        // With a height of 170, the threshold is 170 / 1.7 × 0.95 = 95, so left lengths under 95
        // restart the animation.
        if(checkbox.leftLineLength < checkbox.checkboxSelf.getHeight() / 1.7D * 0.95D)
        {
            checkbox.leftLineLength = 0.0F;
            checkbox.rightLineLength = 0.0F;
            checkbox.checkboxSelf.animateOn(1, null);
        }
    }

    CheckboxAnimationRunnable(FunCheckbox drabetia_carr_app_views_funcheckbox)
    {
        checkbox = drabetia_carr_app_views_funcheckbox;
    }
}
