package app.network;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.AppUtils;

/**
 * Applies device metadata from a login response and then reports the login result to the delegate.
 */
class DeviceMetadataHandler extends ResponseHandler
{
   final ResponseHandler delegate;

   DeviceMetadataHandler(final ResponseHandler delegate)
   {
      this.delegate = delegate;
   }

   @Override
   public void onSuccess(final Message msg)
   {
      try
      {
         // The flag is cleared before parsing, so it stays false even when parsing fails.
         ServerRequests.setSuccessLogin(false);

         AppUtils.flushCookies();
         final String LocalString;
         final JSONObject jsonObj = new JSONObject(LocalString = (String) msg.obj);

         // Each metadata key is optional, and an absent key leaves the previous value in place.
         if (jsonObj.has("DeviceMetadata"))
         {
            final JSONObject VarDeviceInfo = jsonObj.getJSONObject("DeviceMetadata");
            if (VarDeviceInfo.has("PixelDensity"))
            {
               // A non-integer value throws JSONException and skips the remaining setters and the
               // notification.
               ServerRequests.setPixelDensity(VarDeviceInfo.getInt("PixelDensity"));
            }
            if (VarDeviceInfo.has("HgtCap"))
            {
               ServerRequests.setPlaceOrderButtonHeight(VarDeviceInfo.getInt("HgtCap"));
            }
            if (VarDeviceInfo.has("WdthCap"))
            {
               ServerRequests.setPlaceOrderButtonWidth(VarDeviceInfo.getInt("WdthCap"));
            }
         }
         // Runs only after the setters, so it works from the values just applied.
         ServerRequests.initScreenCap();
         // Skipped when parsing fails, so the delegate then receives no callback at all.
         ServerRequests.checkLoginAndNotify(delegate, msg);
      }
      catch (final JSONException e)
      {
         // Malformed response is ignored
      }
   }

   @Override
   public void onWarning(final Message msg)
   {
      this.onError(msg);
   }

   @Override
   public void onError(final Message msg)
   {
      // On failure the delegate is still notified, with login marked unsuccessful.
      ServerRequests.setSuccessLogin(false);
      ServerRequests.checkLoginAndNotify(delegate, msg);
   }
}
