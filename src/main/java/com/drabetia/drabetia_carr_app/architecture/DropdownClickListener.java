/*
 * Click handler for the dropdown notification. It clears the view's animation and hides the
 * notification, then logs an open-current-order analytics event with the source "dropdown
 * notification".
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.view.View;

import app.analytics.AnalyticsEvents;

class DropdownClickListener
  implements View.OnClickListener
{
  final MainActivity activity;
  
  DropdownClickListener(MainActivity paramMainActivity)
  {
    activity = paramMainActivity;
  }
  
  public void onClick(View paramView)
  {
    paramView.clearAnimation();
    activity.hideNotification();
    AnalyticsEvents.openCurrentOrder("dropdown notification", "");
  }
}
