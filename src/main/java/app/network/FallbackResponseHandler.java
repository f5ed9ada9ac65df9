package app.network;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies required screen values from the body, then forwards the result to the delegate.
 */
class FallbackResponseHandler extends ResponseHandler
{
   final ResponseHandler delegate;

   FallbackResponseHandler(final ResponseHandler delegate)
   {
      this.delegate = delegate;
   }

   @Override
   public void onSuccess(final Message msg)
   {
      try
      {
         final String localSrt;
         final JSONObject jsonObj = new JSONObject(localSrt = (String) msg.obj);
         // All three keys are required. A missing one sends the delegate onError, and any value
         // already set stays applied.
         ServerRequests.setPlaceOrderButtonWidth(jsonObj.getInt("WdthCap"));
         ServerRequests.setPlaceOrderButtonHeight(jsonObj.getInt("HgtCap"));
         ServerRequests.setPixelDensity(jsonObj.getInt("PixelDensity"));
         // Runs only after all three setters succeed.
         ServerRequests.initScreenCap();
         delegate.onSuccess(msg);
      }
      catch (final JSONException e)
      {
         delegate.onError(msg);
      }
      // Cleared after the delegate has run, so the delegate still sees the previous flag value.
      ServerRequests.setSuccessLogin(false);
   }

   @Override
   public void onWarning(final Message msg)
   {
      this.onError(msg);
   }

   @Override
   public void onError(final Message msg)
   {
      // Here the flag is cleared before the delegate is notified.
      ServerRequests.setSuccessLogin(false);
      delegate.onError(msg);
   }
}
