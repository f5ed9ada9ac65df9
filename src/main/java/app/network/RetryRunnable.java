package app.network;

/**
 * Runs on the UI thread to clear the session and then reissue the owning request.
 */
class RetryRunnable implements Runnable
{
   final RequestCallback owner;

   RetryRunnable(final RequestCallback apiClient)
   {
      this.owner = apiClient;
   }

   @Override
   public void run()
   {
      final ResponseHandler handler = new RetryRequestHandler(this);
      try
      {
         // If this throws, the failure is swallowed and the request is not reissued.
         ServerRequests.logoutOrClearCookies(handler, false);
      }
      catch (final Exception e)
      {
         // Don't do anything
      }
   }
}
