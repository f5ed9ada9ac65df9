package app.network;

import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;

import app.dynamicpanel.OutOfBandMessage;
import app.dynamicpanel.OutOfBandMessages;
import app.login.LoginData;
import app.network.parsing.ParseTaskFactory;
import app.ui.AppUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;
import okhttp3.Callback;

/**
 * Holds one request's parameters so that the request can be reissued unchanged, and dispatches its
 * response by status.
 */
public class RequestCallback implements Callback
{
   final ApiClient owner;
   private Integer requestId;
   final ParseTaskFactory runnableFactory;
   String url;
   final ResponseHandler handler;
   boolean cacheable;
   final CacheMode cacheMode;
   final Object requestBody;
   final boolean removeOnComplete;
   final boolean batchMode;
   final boolean retryOnFailure;
   final boolean secure;
   private final boolean cookiesRequired;
   Map headers;

   /**
    * With the tally ribbon active, sends a broadcast instead of failing the handler. Otherwise
    * fails the handler on the UI thread.
    */
   private void notifyAuthRequired(final ResponseHandler handler, boolean isContentLimitReached)
   {
      if (AppUtils.isTallyRibbonActive())
      {
         if (isContentLimitReached)
         {
            Intent contentLimitReachedIntent = new Intent("content limit reached");
            LocalBroadcastManager.getInstance(MainActivity.getAppContext()).sendBroadcast(contentLimitReachedIntent);
         }
         else
         {
            // Login state is reset to "0" before observers are told to reload cookies.
            owner.client.dispatcher().cancelAll();
            LoginData.setLoginState("0");

            Intent reloadCookiesRequired = new Intent("reload cookies required");
            LocalBroadcastManager.getInstance(MainActivity.getAppContext()).sendBroadcast(reloadCookiesRequired);
         }
      }
      else
      {
         MainActivity.getInstance().runOnUiThread(new AuthRequiredRunnable(this, handler));
      }
   }

   /**
    * Reissues the request, triggers authentication, or parses the body, depending on what the
    * forbidden body contains.
    */
   private void handleForbidden(final Response transactionalPricingHttpResponse, String responseBio)
   {
      final ParseTaskFactory runnableFactory;
      if ((responseBio != null) && !responseBio.isEmpty())
      {
         OutOfBandMessages messageSet;

         if (responseBio.contains("v8rD4psGZgdyDFgMSPfSpE825MCKHmp8wxErRawfv8rD4psGZgdyDFgMSPfSpE825MCKHmp8wxErRawfv8rD4psGZgdyDFgMSPfSpE825MCKHmp8wxErRawfv8rD4psGZgdyDFgMSPfSpE825MCKHmp8wxErRawfv8rD4psGZgdyDFgMSPfSpE825MCKHmp8wxErRawfv8rD4psGZgdyDFgMSPfSpE825MCKHmp8wxErRawfv8rD4psGZgdyDFgMSPfSpE825MCKHmp8wxErRawfv8rD4psGZgdyDFgMSPfSpE825MCKHmp8wxErRawfv8rD4psGZgdyDFgMSPfSpE825MCKHmp8wxErRawf"))
         {
            // When cookies are required or this is the token authorization call, nothing happens
            // and the handler gets no callback.
            if (cookiesRequired || url.contains("tokenauthorization.aspx"))
            {
               return;
            }
            CookieManager cookieManager;
            final String cookie;
            if (((cookie = (cookieManager = CookieManager.getInstance()).getCookie(AppUtils.getBaseUrl())) != null))
            {

               final String[] split;
               final int length = (split = cookie.split(";")).length;

               for (int i = 0; i < length; i++)
               {
                  // Every "cat" cookie entry is overwritten with an empty value on the base URL's
                  // domain.
                  if (split[i].trim().startsWith("cat="))
                  {
                     cookieManager.setCookie(AppUtils.extensionFrom(AppUtils.getBaseUrl()), "cat=");
                  }
               }
            }
            // Flushed before the reissue so the new request sends the emptied cookie.
            AppUtils.flushCookies();

            ServerRequests.runRequest(url, requestBody, cacheMode, handler, this.runnableFactory, removeOnComplete, batchMode, secure, cacheable, headers, retryOnFailure);
         }
         else if (responseBio.contains("hroXm{+sWhit-ZI2i<Z5aOk$qnA;1hQUsfj&n)e2"))
         {
            notifyAuthRequired(handler, true);
         }
         else
         {
            messageSet = OutOfBandMessages.parse(responseBio);

            Intent continueBrowsingIntent;
            continueBrowsingIntent = new Intent("continue browsing authentication");
            // This broadcast is sent even when the body yields no out-of-band messages.
            LocalBroadcastManager.getInstance(MainActivity.getInstance()).sendBroadcast(continueBrowsingIntent);
            if ((messageSet != null) && (messageSet.getMessages().size() > 0))
            {
               // Only the first message is acted on.
               handleOutOfBand(messageSet.getMessages().get(0), handler);
            }
         }
      }
      else
      {
         // An empty body goes to the parse task. Without a factory, the handler is never notified.
         if ((runnableFactory = this.runnableFactory) != null)
         {
            final Runnable transactionalPricingRunnable = runnableFactory.createTask(transactionalPricingHttpResponse, handler, responseBio);
            owner.executor.execute(transactionalPricingRunnable);
         }

      }
   }

   /*
    * Handles a single out-of-band (OOB) message according to its type and action.
    */
   private void handleOutOfBand(final OutOfBandMessage message, final ResponseHandler handler)
   {
      // Only AUTH-REQUIRED with AUTHENTICATE or LOGIN starts authentication. Every other
      // combination is reported.
      if (message.type.equals("AUTH-REQUIRED"))
      {
         // If AUTH-REQUIRED, check the OOB message action
         // and notify the user to authenticate if needed.
         if (message.action.equals("AUTHENTICATE") || message.action.equals("LOGIN"))
         {
            notifyAuthRequired(handler, false);
         }
         else
         {
            reportUnhandledOutOfBand(message);
         }
      }
      else
      { // unhandled OOB type
         reportUnhandledOutOfBand(message);
      }
   }

   /*
    * Make user aware of a new out-of-band (OOB) type/action combination.
    */
   private void reportUnhandledOutOfBand(final OutOfBandMessage message)
   {
      // The user sees a generic toast, and the type, action and stack trace are logged for
      // diagnosis.
      MainActivity.getInstance().runOnUiThread(new Runnable()
      {
         @Override
         public void run()
         {
            final Toast LocalTrace = Toast.makeText(MainActivity.getAppContext(), "We're sorry, something unexpected happened." + System.lineSeparator()
                  + "Please try again and contact us if the issue persists.", Toast.LENGTH_LONG);
            LocalTrace.show();
         }
      });
      final String LocalString2 = "Unhandled Out-Of-Band Bessage type/action combination: " + message.type + "/" + message.action + "." + System.lineSeparator()
            + Arrays.toString(Thread.currentThread().getStackTrace());
      final FirebaseCrashlytics LocalCategory2 = FirebaseCrashlytics.getInstance();
      LocalCategory2.log(LocalString2);
   }

   private void handleSuccess(final Response transactionalPricingHttpResponse, final String string)
   {
      // Outside batch mode this is always true. In batch mode it requires owner.dispatcher.runningCallsCount() to
      // return 0.
      boolean transactionIdSequence = !batchMode || owner.dispatcher.runningCallsCount() == 0;
      final ParseTaskFactory runnableFactory;
      // When a parse factory is present, it takes precedence over direct delivery to the handler.
      if ((runnableFactory = this.runnableFactory) != null && (transactionIdSequence))
      {
         final Runnable transactionalPricingRunnable = runnableFactory.createTask(transactionalPricingHttpResponse, handler, string);
         owner.executor.execute(transactionalPricingRunnable);
         if (batchMode)
         {
            ((AdIdInterceptor) owner.hkClient.interceptors().get(0)).adIdMap.clear();
         }
      }
      else if (handler != null && (transactionIdSequence))
      {
         // A response without a body object sends nothing to the handler.
         if (transactionalPricingHttpResponse.body() != null)
         {
            // Deliver the raw body to the handler.
            final android.os.Message message = handler.obtainMessage(1);
            // what == 1 makes ResponseHandler route the message to onSuccess.
            message.obj = string;
            handler.sendMessage(message);
            if (batchMode)
            {
               ((AdIdInterceptor) owner.hkClient.interceptors().get(0)).adIdMap.clear();
            }
         }
      }
      else if (batchMode && !transactionIdSequence)
      {
         String overriddenUrl;
         // The updateSeq of the first dispatcher entry's URL is replaced with the body's
         // LastUpdateTimestamp.
         final Uri originalUrl = Uri.parse(owner.dispatcher.runningCalls().get(0).request().url().toString());
         try
         {
            // The interceptor changes only when the timestamp was read, and any exception is
            // swallowed.
            JSONObject newJson = new JSONObject(string);
            overriddenUrl = replaceQueryParameter(originalUrl, "updateSeq", newJson.getString("LastUpdateTimestamp"));
            ((AdIdInterceptor) owner.hkClient.interceptors().get(0)).adJson = newJson;
            ((AdIdInterceptor) owner.hkClient.interceptors().get(0)).loadAdIdMap();
            ((AdIdInterceptor) owner.hkClient.interceptors().get(0)).overridePath = overriddenUrl;
         }
         catch (Exception e)
         {
            // Don't do anything
         }
      }
   }

   private void reloadOnUiThread()
   {
      MainActivity.getInstance().runOnUiThread(new RetryRunnable(this));
   }

   /**
    * Keeps parameter order and swaps in one value. For example, ?a=1&updateSeq=5 with 9 gives
    * ?a=1&updateSeq=9.
    */
   private String replaceQueryParameter(Uri originalUri, String targetParam, String newValue)
   {
      Uri.Builder builder = originalUri.buildUpon();
      builder.clearQuery();
      // Repeated names appear once and keep only their first value. An absent target parameter is
      // not added.
      for (String moduleParam : originalUri.getQueryParameterNames())
      {
         builder.appendQueryParameter(moduleParam, moduleParam.equals(targetParam) ? newValue : originalUri.getQueryParameter(moduleParam));
      }
      return builder.build().toString();
   }

   /**
    * Handles transport failure. The handler gets a null response and a null body.
    */
   @Override
   public void onFailure(final Call transactionalPricingCall, final IOException e)
   {
      NetworkUtil.checkNetwork();
      if (this.handler != null)
      {
         owner.handleResponse(null, this.handler, null);
      }
      if (this.removeOnComplete)
      {
         owner.pendingResponses.remove(requestId);
         // Batch retry is triggered only on this path when removeOnComplete is set.
         if (batchMode && retryOnFailure)
         {
            owner.dispatcher.cancelAll();
         }
      }
   }

   @Override
   public void onResponse(final Call transactionalPricingCall, final Response transactionalPricingHttpResponse) throws IOException
   {
      HttpStatus httpStatus;
      String responseBio;

      // The body text is read once here and reused by every branch below.
      ResponseBody responseBodyWrapper = transactionalPricingHttpResponse.body();
      responseBio = responseBodyWrapper != null ? responseBodyWrapper.string() : null;
      // Whenever isSuccessful() is true the status is treated as SUCCESS_OK, whatever code() returns.
      httpStatus = transactionalPricingHttpResponse.isSuccessful() ? HttpStatus.SUCCESS_OK : HttpStatus.fromCode(transactionalPricingHttpResponse.code());
      // Flushed before any handler, retry or reissue runs.
      AppUtils.flushCookies();

      switch (httpStatus)
      {
         case SUCCESS_OK:
            // On success the dispatcher is never called, unlike every failure branch.
            handleSuccess(transactionalPricingHttpResponse, responseBio);
            break;
         case USER_WARNING_UNAUTHORIZED:
            OutOfBandMessage message = null;
            if ((responseBio != null) && !responseBio.isEmpty())
            {
               OutOfBandMessages messageSet;
               messageSet = OutOfBandMessages.parse(responseBio);
               if ((messageSet != null) && (messageSet.getMessages().size() > 0))
               {
                  message = messageSet.getMessages().get(0);
                  handleOutOfBand(message, handler);
               }
            }
            // The parse task runs only when no out-of-band message was handled.
            if (message == null)
            {

               final ParseTaskFactory runnableFactory;
               if ((runnableFactory = this.runnableFactory) != null)
               {
                  final Runnable transactionalPricingRunnable = runnableFactory.createTask(transactionalPricingHttpResponse, handler, responseBio);
                  owner.executor.execute(transactionalPricingRunnable);
               }
            }

            if (batchMode && retryOnFailure)
            {
               owner.dispatcher.cancelAll();
               ((AdIdInterceptor) owner.hkClient.interceptors().get(0)).adIdMap.clear();
            }
            break;
         case USER_WARNING_CONFLICT:
            final ParseTaskFactory runnableFactory;
            if ((runnableFactory = this.runnableFactory) != null)
            {
               final Runnable transactionalPricingRunnable = runnableFactory.createTask(transactionalPricingHttpResponse, handler, responseBio);
               owner.executor.execute(transactionalPricingRunnable);
            }
            if (batchMode && retryOnFailure)
            {
               owner.dispatcher.cancelAll();
               ((AdIdInterceptor) owner.hkClient.interceptors().get(0)).adIdMap.clear();
            }
            break;
         case USER_WARNING_FORBIDDEN:
            handleForbidden(transactionalPricingHttpResponse, responseBio);
            if (batchMode && retryOnFailure)
            {
               owner.dispatcher.cancelAll();
               ((AdIdInterceptor) owner.hkClient.interceptors().get(0)).adIdMap.clear();
            }
            break;
         case ASSET_VERSION_GONE:
            // Clears the session on the UI thread and reissues this same request.
            reloadOnUiThread();
            if (batchMode && retryOnFailure)
            {
               owner.dispatcher.cancelAll();
               ((AdIdInterceptor) owner.hkClient.interceptors().get(0)).adIdMap.clear();
            }
            break;
         default:
            if (this.handler != null)
            {
               owner.handleResponse(transactionalPricingHttpResponse, this.handler, responseBio);
            }
            if (batchMode && retryOnFailure)
            {
               owner.dispatcher.cancelAll();
               ((AdIdInterceptor) owner.hkClient.interceptors().get(0)).adIdMap.clear();
            }
            break;
      }
      // Removed only after dispatch, so a reissue above starts while this entry is still pending.
      if (this.removeOnComplete)
      {
         owner.pendingResponses.remove(requestId);
      }
   }

   RequestCallback(final ApiClient apiClient, final Integer requestId, final ParseTaskFactory runnableFactory, final String url,
                   final ResponseHandler handler, final boolean cacheable, final CacheMode cacheMode, final Object requestBody, final boolean removeOnComplete,
                   final boolean batchMode, final boolean secure, final boolean cookiesRequired, final Map headers,
                   final boolean retryOnFailure)
   {
      this.owner = apiClient;
      this.requestId = requestId;
      this.runnableFactory = runnableFactory;
      this.url = url;
      this.handler = handler;
      this.cacheable = cacheable;
      this.cacheMode = cacheMode;
      this.requestBody = requestBody;
      this.removeOnComplete = removeOnComplete;
      this.batchMode = batchMode;
      this.retryOnFailure = retryOnFailure;
      this.secure = secure;
      // Consulted only when a forbidden response would reissue the request.
      this.cookiesRequired = cookiesRequired;
      this.headers = headers;
   }
}
