/*
 * Wraps MainActivity.navigateToOrderTab as a Runnable, so the call can be posted and run later.
 */
package com.drabetia.drabetia_carr_app.architecture;

class RefreshRunnable
  implements Runnable
{
  final MainActivity activity;
  
  RefreshRunnable(MainActivity paramMainActivity)
  {
    activity = paramMainActivity;
  }
  
  public void run()
  {
    activity.navigateToOrderTab();
  }
}
