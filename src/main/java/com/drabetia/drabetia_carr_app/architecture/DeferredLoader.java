package com.drabetia.drabetia_carr_app.architecture;

import app.client.GenericNotification;

/**
 * Runnable that hands its values to MainActivity.showNotification when run, unless the
 * notification is persistent (its UNDO tapped) by then.
 */
class DeferredLoader
  implements Runnable
{
  final MainActivity activity;
  final GenericNotification notification;
  final String title;
  final String message;
  final String detail;
  
  DeferredLoader(MainActivity paramMainActivity, GenericNotification paramGenericNotification, String paramString1, String paramString2, String paramString3)
  {
    activity = paramMainActivity;
    notification = paramGenericNotification;
    title = paramString1;
    message = paramString2;
    detail = paramString3;
  }
  
  public void run()
  {
    // The flag is read when the runnable runs, not when it is built.
    if (!notification.persistent) {
      activity.showNotification(title, message, detail);
    }
  }
}
