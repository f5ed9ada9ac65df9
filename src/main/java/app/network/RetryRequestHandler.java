package app.network;

import android.os.Message;

import app.ui.AppUtils;

/**
 * After a logout or cookie clear succeeds, reissues the original request with all its saved
 * parameters.
 */
class RetryRequestHandler extends ResponseHandler
{
   final RetryRunnable owner;

   RetryRequestHandler(final RetryRunnable transctionalPricingHandler)
   {
      this.owner = transctionalPricingHandler;
   }

   @Override
   public void onSuccess(final Message msg)
   {
      // Cookies are flushed before the reissue so the new request sees the cleared state.
      AppUtils.flushCookies();
      ServerRequests.runRequest(owner.owner.url, owner.owner.requestBody, owner.owner.cacheMode, owner.owner.handler, owner.owner.runnableFactory,
            owner.owner.removeOnComplete, owner.owner.batchMode, owner.owner.secure, owner.owner.cacheable, owner.owner.headers, owner.owner.retryOnFailure);
   }

   @Override
   public void onWarning(final Message msg)
   {
      // Warnings are treated as errors, and errors do nothing, so the request is then never
      // retried.
      this.onError(msg);
   }

   @Override
   public void onError(final Message msg)
   {
   }
}
