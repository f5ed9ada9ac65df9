/*
 * Recomputes the checkbox geometry. If the left line has any length, it sets both lines to their
 * radii and starts animateOff. A zero-length line leaves everything unchanged.
 */
package com.drabetia.drabetia_carr_app.Views;

class CheckboxResetRunnable implements Runnable
{
    final FunCheckbox checkbox;

    public void run()
    {
        checkbox.computeGeometry();
        if(checkbox.leftLineLength > 0.0F)
        {
            checkbox.leftLineLength = checkbox.leftRadius;
            checkbox.rightLineLength = checkbox.rightRadius;
            checkbox.checkboxSelf.animateOff(1, null);
        }
    }

    CheckboxResetRunnable(FunCheckbox drabetia_carr_app_views_funcheckbox)
    {
        checkbox = drabetia_carr_app_views_funcheckbox;
    }
}
