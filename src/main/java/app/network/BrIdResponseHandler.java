package app.network;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.AppUtils;

/**
 * Reads the BrId value and stores it as the page count.
 */
class BrIdResponseHandler extends ResponseHandler
{
   @Override
   public void onSuccess(final Message msg)
   {
      JSONObject jsonObj;
      final String LocalString;

      try
      {
         LocalString = (String) msg.obj;
         jsonObj = new JSONObject(LocalString);
         // A malformed body or a missing or non-integer BrId throws JSONException.
         AppUtils.setPageCount(jsonObj.getInt("BrId"));
      }
      catch (final JSONException e)
      {
         // Falls back to a single page when the body can't be used.
         AppUtils.setPageCount(1);
      }
   }

   @Override
   public void onWarning(final Message msg)
   {
      // Warnings get the same no-op treatment as errors.
      this.onError(msg);
   }

   @Override
   public void onError(final Message msg)
   {
   }
}
