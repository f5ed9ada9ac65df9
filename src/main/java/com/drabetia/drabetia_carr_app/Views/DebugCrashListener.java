/*
 * Click listener whose handler divides by zero, which throws ArithmeticException on every click.
 * The constructor ignores its DebugInfoView argument.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.view.View;

class DebugCrashListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        int i = 1 / 0;
    }

    DebugCrashListener(DebugInfoView drabetia_carr_app_views_debuginfoview)
    {
        super();
    }
}
