/*
 * Wraps FunCheckbox.computeGeometry in a Runnable, so the recomputation can be posted or run
 * later.
 */
package com.drabetia.drabetia_carr_app.Views;

class CheckboxUpdateRunnable implements Runnable
{
    final FunCheckbox checkbox;

    public void run()
    {
        checkbox.computeGeometry();
    }

    CheckboxUpdateRunnable(FunCheckbox drabetia_carr_app_views_funcheckbox)
    {
        checkbox = drabetia_carr_app_views_funcheckbox;
    }
}
