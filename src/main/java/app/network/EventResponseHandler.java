package app.network;

import android.os.Message;

import app.contact.BranchDirectory;
import app.contact.ContactDirectory;

/**
 * Stores a received contact directory and ignores every failure.
 */
class EventResponseHandler extends ResponseHandler
{
   @Override
   public void onSuccess(final Message msg)
   {
      // Any other payload type is dropped silently.
      if (msg.obj instanceof ContactDirectory)
      {
         BranchDirectory.setDirectory((ContactDirectory) msg.obj);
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
      // Don't do anything
   }
}
