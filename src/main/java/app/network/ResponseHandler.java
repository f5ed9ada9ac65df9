package app.network;

import android.os.Handler;
import android.os.Message;

import app.ui.AppUtils;

/**
 * Routes each result message to exactly one of onSuccess, onWarning or onError.
 */
public abstract class ResponseHandler extends Handler
{
   @Override
   public void handleMessage(final Message msg)
   {
      HttpStatus status;

      status = HttpStatus.fromCode(msg.arg1);

      // Do code based on http status code

      if (msg.what == 1)
      {
         // what == 1 marks a successful response
         this.onSuccess(msg);
      }
      else
      {
         // An arg2 of 2 forces onError whatever the HTTP status in arg1.
         if (msg.arg2 == 2)
         {
            this.onError(msg);
         }
         else
         {
            switch (status)
            {
               // Bad request is matched here first, so it goes to onError even though it is the
               // lower bound of the warning range.
               case USER_WARNING_BAD_REQUEST:
               case INTERNAL_SERVER_ERROR:
                  this.onError(msg);
                  break;

               default:
                  // Any other code outside the warning range, including unknown codes, falls to
                  // onError.
                  if (AppUtils.isInRange(msg.arg1, HttpStatus.USER_WARNING_BAD_REQUEST.getCode(), HttpStatus.USER_WARNING_UNAVAILABLE_FOR_LEGAL_REASONS.getCode()))
                  {
                     this.onWarning(msg);
                  }
                  else
                  {
                     this.onError(msg);
                  }
                  break;
            }
         }
      }
   }

   // Called for codes in the user warning range
   public abstract void onWarning(Message msg);

   public abstract void onSuccess(Message msg);

   public abstract void onError(Message msg);
}
