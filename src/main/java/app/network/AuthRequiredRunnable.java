package app.network;

import android.content.Intent;
import android.os.Message;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Fails the pending request, then broadcasts that authentication is required.
 */
class AuthRequiredRunnable implements Runnable
{
   final ResponseHandler handler;

   AuthRequiredRunnable(RequestCallback outerClass, final ResponseHandler handler)
   {
      this.handler = handler;
   }

   @Override
   public void run()
   {
      // The handler receives an empty Message with a null obj, so onError must not rely on its
      // contents.
      handler.onError(new Message());

      // Alert observers
      Intent intent;

      intent = new Intent("authentication required broadcast");
      // Observers must register for this exact action string.
      LocalBroadcastManager.getInstance(MainActivity.getAppContext()).sendBroadcast(intent);
   }
}
