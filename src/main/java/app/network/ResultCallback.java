package app.network;

import android.webkit.ValueCallback;

/**
 * Runs data initialization once a WebView value callback fires.
 */
class ResultCallback implements ValueCallback
{
   final ResponseHandler callbackHandler;

   ResultCallback(final ResponseHandler callbackHandler)
   {
      this.callbackHandler = callbackHandler;
   }

   /**
    * The Boolean result is ignored, and initData runs whatever its value.
    */
   public void onResult(final Boolean dummy)
   {
      try
      {
         ServerRequests.initData(callbackHandler);
      }
      catch (final Exception e)
      {
         // Don't do anything
      }
   }

   public void onReceiveValue(final Object value)
   {
      // A non-Boolean value makes the cast throw here, outside the try block.
      this.onResult((Boolean) value);
   }
}
