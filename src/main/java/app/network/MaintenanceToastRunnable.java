package app.network;

import android.os.Handler;
import android.widget.Toast;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

/**
 * Posted to run when the service reports maintenance; the ApiClient argument is not kept.
 */
class MaintenanceToastRunnable implements Runnable
{
   MaintenanceToastRunnable(final ApiClient RemoteService__parent)
   {
   }

   public void run()
   {
      // Shown from the app context, so it does not depend on a visible activity.
      final Toast LocalTrace;
      (LocalTrace = Toast.makeText(MainActivity.getAppContext(), "We're doing some maintenance. Please try again in 10 minutes. We apologize for the inconvenience.", Toast.LENGTH_LONG)).show();
      // new Handler() binds to the calling thread's looper, so run() must execute on a looper
      // thread.
      new Handler().postDelayed(new ResetFlagTask(this), LocalTrace.getDuration());
   }
}
