/*
 * Stops any running animation on the tapped view, then asks MainActivity to hide its notification.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.view.View;

class BannerClickListener
  implements View.OnClickListener
{
  final MainActivity activity;
  
  BannerClickListener(MainActivity paramMainActivity)
  {
    activity = paramMainActivity;
  }
  
  public void onClick(View paramView)
  {
    paramView.clearAnimation();
    activity.hideNotification();
  }
}
