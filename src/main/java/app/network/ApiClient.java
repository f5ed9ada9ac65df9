/*
 * Builds and sends the app's HTTP requests through three OkHttp clients that share one cookie
 * store. The public fetch and submit methods all reach submitRequest. submitRequest either turns
 * an overlong URL into a POST form or builds the request, gives it an id and queues it.
 * scheduleDrain makes sure ServerRequests is initialized and authenticated before drainQueue runs.
 * drainQueue rewrites each URL with applyExtraParams, sends it on the client chosen by the queued
 * flags, and records the Call under its id for cancelRequest. handleResponse turns a response into
 * a Message for the ResponseHandler.
 */
package app.network;

import android.os.Message;

import app.network.parsing.ParseTaskFactory;
import app.page.TermsPage;
import app.ui.AppUtils;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.io.IOException;
import java.net.CookiePolicy;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.JavaNetCookieJar;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class ApiClient {
    /**
     * Static and only ever set to true here, so the maintenance toast appears at most once per
     * process.
     */
    static boolean siteDown = false;
    /**
     * incrementAndGet is used on it, so the first id handed out is 2.
     */
    private static final AtomicInteger requestIds = new AtomicInteger(1);
    private final UndoNotificationSource cookieManager = new UndoNotificationSource(null, CookiePolicy.ACCEPT_ALL);
    /**
     * Allows one request at a time, so requests on hkClient are sent strictly one after another.
     */
    final okhttp3.Dispatcher dispatcher = createDispatcher();
    private final String userAgent = UserAgent.getUserAgent();
    /**
     * Null when no activity context exists, in which case retryClient has no disk cache.
     */
    private final okhttp3.Cache responseCache = createResponseCache();
    /**
     * Maps a request id to its in-flight Call; filled by drainQueue and emptied by cancelRequest.
     */
    final ConcurrentHashMap pendingResponses = new ConcurrentHashMap<>();
    /**
     * Holds QueuedRequest objects until drainQueue takes them.
     */
    private final ConcurrentLinkedQueue queuedRequests = new ConcurrentLinkedQueue<>();
    final OkHttpClient client;
    final OkHttpClient hkClient;
    private final OkHttpClient retryClient;
    final Executor executor;

    public ApiClient() {
        // All three clients are given the same cookieManager, and each uses 30 seconds for both the
        // connect and the read timeout.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().followRedirects(true).followSslRedirects(true);
        TimeUnit unit = TimeUnit.SECONDS;
        this.client = builder.connectTimeout(30L, unit).readTimeout(30L, unit).retryOnConnectionFailure(true).cookieJar(new JavaNetCookieJar(this.cookieManager)).build();
        // Derived from client, so it keeps the same timeouts and cookie jar, and adds the serial
        // dispatcher and the body-rewriting interceptor.
        this.hkClient = this.client.newBuilder().dispatcher(this.dispatcher).addInterceptor(new AdIdInterceptor()).build();
        // Built from scratch with the retry interceptor and the response cache.
        this.retryClient = new OkHttpClient.Builder().addInterceptor(new RetryInterceptor()).followRedirects(true).followSslRedirects(true).connectTimeout(30L, unit).readTimeout(30L, unit).retryOnConnectionFailure(true).cookieJar(new JavaNetCookieJar(this.cookieManager)).cache(this.responseCache).build();
        this.executor = Executors.newFixedThreadPool(3);
    }

    /**
     * Each submission triggers its own drain attempt, so a request never waits for another caller.
     */
    private void enqueueRequest(Request request, okhttp3.Callback callback, Integer requestId, boolean allowCache, CacheMode cacheMode, boolean retryOnFailure) {
        this.queuedRequests.add(new QueuedRequest(this, request, callback, allowCache, requestId, cacheMode, retryOnFailure));
        this.scheduleDrain();
    }

    private okhttp3.Dispatcher createDispatcher() {
        okhttp3.Dispatcher dispatcher = new okhttp3.Dispatcher();
        dispatcher.setMaxRequests(1);
        return dispatcher;
    }

    private Request.Builder newRequestBuilder(String url) {
        // Sets the identifying headers for every request built through this builder, including the
        // requests sent without queueing.
        return new Request.Builder().addHeader("User-Agent", this.userAgent).addHeader("X-Requesting-Device", AppUtils.getDeviceName()).addHeader("X-Version-Date", "20210803").addHeader("X-Publication-Type", "MobileApp").url(url);
    }

    /**
     * If initialization throws, the error is only printed and the request stays queued until a
     * later drain.
     */
    private void scheduleDrain() {
        if (ServerRequests.initialized) {
            this.processWhenReady();
        } else {
            try {
                ServerRequests.initialize(new DeferredHandler(this), false);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    final void processWhenReady() {
        // When not authenticated, the queue is left alone and authentication is started through
        // RefreshHandler instead.
        if (!ServerRequests.isAuthenticated()) {
            ServerRequests.authenticate(new RefreshHandler(this));
        } else {
            this.drainQueue();
        }
    }

    final void drainQueue() {
        ArrayList list;
        // Each request is removed as it is taken, so a drain sends it once; anything added after
        // the queue is emptied waits for the next drain.
        synchronized (this) {
            list = new ArrayList<>();
            Object queued;
            while ((queued = this.queuedRequests.poll()) != null) {
                list.add(queued);
            }
        }
        for (QueuedRequest queued : (ArrayList<QueuedRequest>) list) {
            Request request = this.applyExtraParams(queued.request, queued.cacheMode);
            // The retry client takes precedence over the ad-id client; with neither flag set, the
            // plain client is used.
            okhttp3.Call call = (queued.useRetryClient ? this.retryClient : queued.useAdIdClient ? this.hkClient : this.client).newCall(request);
            // Recorded before enqueue so that cancelRequest can reach the call while it is in
            // flight.
            this.pendingResponses.put(queued.requestId, call);
            call.enqueue(queued.callback);
        }
    }

    private String stripQuery(String url) {
        // For example, "a/b?x=1" becomes "a/b"; a URL without "?" is returned as is.
        String[] split = url.split("\\?");
        return split.length > 1 ? split[0] : url;
    }

    private okhttp3.Cache createResponseCache() {
        okhttp3.Cache cache = null;
        if (MainActivity.getContext() != null) {
            // 0x500000 bytes is 5 MiB, stored in the app-private "responseCache" directory.
            cache = new okhttp3.Cache(MainActivity.getContext().getDir("responseCache", 0), 0x500000);
        }
        return cache;
    }

    // arg2 of the message is 2 when the server reports maintenance, otherwise 1 for REST content and 0 else
    final void handleResponse(Response response, ResponseHandler handler, String payload) {
        boolean maintenance = false;
        int code = 0;
        int restContent = 0;
        // A null response yields code 0 and arg2 0, with the payload passed on unchanged.
        if (response != null) {
            try {
                int status = response.code();
                String contentType = response.header("Content-Type");
                if (contentType != null && contentType.contains("REST")) {
                    restContent = 1;
                } else {
                    restContent = 0;
                }
                String servedFrom = response.header("X-MCM-ServedFrom");
                // Only the first maintenance response sets the flag and posts the toast; later
                // ones are reported as ordinary responses.
                if (servedFrom != null && servedFrom.equals("WebSiteDown") && !ApiClient.siteDown) {
                    maintenance = true;
                    ApiClient.siteDown = true;
                    MainActivity.getInstance().runOnUiThread(new MaintenanceToastRunnable(this));
                }
                code = status;
            } catch (Exception e) {
                payload = null;
            }
        }
        // The message uses what 2 and carries the HTTP status in arg1.
        Message message = handler.obtainMessage(2, code, -1, payload);
        if (maintenance) {
            message.arg2 = 2;
        } else {
            message.arg2 = restContent;
        }
        handler.sendMessage(message);
    }

    /**
     * Returns the text between the first and second "?". For example, "a?x=1&y=2" gives "x=1&y=2"
     * and "a?x?y" gives "x"; with no "?" it returns an empty string.
     */
    private String extractQuery(String url) {
        String query = "";
        try {
            String[] split = url.split("\\?");
            if (split.length > 1) {
                query = split[1];
            }
        } catch (Exception e) {
        }
        return query;
    }

    private Integer submitRequest(String url, ResponseHandler handler, ParseTaskFactory parseTaskFactory, boolean allowCache, CacheMode cacheMode, Object body, RequestBody requestBody, boolean hasStringBody, boolean retryOnFailure, boolean isRetry, Map headers, boolean logEnabled) {
        Integer requestId;
        // Overlong URLs are sent with their query as a form body instead
        if (url.length() > 2040) {
            // This branch builds a new form request from the query, with any form body appended;
            // headers and retryOnFailure are passed on.
            String query = this.extractQuery(url);
            if (hasStringBody && body != null) {
                // A string body is joined to the query; for example, query "x=1" with body "y=2"
                // gives "x=1&y=2".
                query = query.isEmpty() ? (String) body : query + "&" + body;
            } else if (requestBody instanceof okhttp3.FormBody) {
                okhttp3.FormBody form = (okhttp3.FormBody) requestBody;
                for (int i = 0; i < form.size(); i++) {
                    query += (query.isEmpty() ? "" : "&") + form.encodedName(i) + "=" + form.encodedValue(i);
                }
            }
            // This call re-enters submitRequest with the query stripped, so the request id
            // returned comes from that inner call.
            requestId = this.fetchWithBodyOptions(this.stripQuery(url), handler, parseTaskFactory, allowCache, cacheMode, query, retryOnFailure, isRetry, headers, logEnabled);
        } else {
            Request.Builder builder = this.newRequestBuilder(url);
            if (headers != null) {
                for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                    builder.addHeader((String) entry.getKey(), (String) entry.getValue());
                }
            }
            if (requestBody != null) {
                builder.post(requestBody);
            }
            Request request = builder.build();
            // The id is taken only on this path, so each queued request gets a distinct id.
            requestId = requestIds.incrementAndGet();
            this.enqueueRequest(request, new RequestCallback(this, requestId, parseTaskFactory, url, handler, allowCache, cacheMode, body, true, retryOnFailure, hasStringBody, isRetry, headers, logEnabled), requestId, allowCache, cacheMode, retryOnFailure);
        }
        return requestId;
    }

    // Prefixes the path with the version segment for the given cache mode
    String buildPath(String path, CacheMode cacheMode) {
        // With dept "abc" and path "/items" the result is "/abc/items"; with no dept, "/" is put
        // in front of path only when it does not already start with one.
        String basePath = path.startsWith("/") ? path : "/" + path;
        String dept = getBaseUrl(cacheMode);
        if (dept != null && !dept.isEmpty()) {
            basePath = String.format("/%s%s", dept, path);
        }
        return basePath;
    }

    public void sendDeviceInfo(ResponseHandler handler) {
        // Answers locally without any network call, delivering a message with what 1 that holds
        // the terms page.
        handler.onSuccess(handler.obtainMessage(1, TermsPage.createTermsPage(AppUtils.getVolver())));
    }

    /**
     * Replaces the path with its prefixed form and sets each summary parameter as a query
     * parameter, replacing any same-named one. Returns null when ServerRequests has no summary
     * parameters.
     */
    Request applyExtraParams(Request request, CacheMode cacheMode) {
        String path = this.buildPath(request.url().encodedPath(), cacheMode);
        Request result;
        if (path != null && ServerRequests.getSummaryParams() != null) {
            HttpUrl.Builder urlBuilder = request.url().newBuilder().encodedPath(path);
            for (androidx.core.util.Pair param : (ArrayList<androidx.core.util.Pair>) ServerRequests.getSummaryParams()) {
                urlBuilder.setQueryParameter((String) param.first, (String) param.second);
            }
            result = request.newBuilder().url(urlBuilder.build()).build();
        } else {
            result = null;
        }
        return result;
    }

    String getBaseUrl(CacheMode mode) {
        // STABLE and VOLATILE each pick their own version segment; any other mode gives null, so
        // buildPath adds no prefix.
        switch (mode) {
            default:
                return null;
            case STABLE:
                return AppUtils.getStbVer();
            case VOLATILE:
                return AppUtils.getVolver();
        }
    }

    /**
     * Covers both states of a request: an in-flight call is cancelled, and a request still queued
     * is removed so it is never sent.
     */
    public void cancelRequest(Integer requestId) {
        okhttp3.Call call = (okhttp3.Call) this.pendingResponses.get(requestId);
        this.pendingResponses.remove(requestId);
        if (call != null) {
            call.cancel();
        }
        QueuedRequest found = null;
        for (QueuedRequest queued : (ConcurrentLinkedQueue<QueuedRequest>) this.queuedRequests) {
            if (queued.requestId == requestId) {
                found = queued;
                break;
            }
        }
        if (found != null) {
            this.queuedRequests.remove(found);
        }
    }

    public Integer fetchCached(String url, ResponseHandler handler, ParseTaskFactory parseTaskFactory, CacheMode cacheMode) {
        // The overloads chain down in order: fetchCached allows the cache, fetchWithFlag adds no
        // params, fetchWithHeaders turns retry off, and fetchWithRetry sends no extra headers.
        return this.fetchWithFlag(url, handler, parseTaskFactory, true, cacheMode);
    }

    public Integer fetchWithFlag(String url, ResponseHandler handler, ParseTaskFactory parseTaskFactory, boolean allowCache, CacheMode cacheMode) {
        return this.fetchWithHeaders(url, handler, parseTaskFactory, allowCache, cacheMode, null);
    }

    public Integer fetchWithHeaders(String url, ResponseHandler handler, ParseTaskFactory parseTaskFactory, boolean allowCache, CacheMode cacheMode, Map params) {
        return this.fetchWithRetry(url, handler, parseTaskFactory, allowCache, cacheMode, params, false);
    }

    public Integer fetchWithRetry(String url, ResponseHandler handler, ParseTaskFactory parseTaskFactory, boolean allowCache, CacheMode cacheMode, Map params, boolean retryOnFailure) {
        return this.submitWithOptions(url, handler, parseTaskFactory, allowCache, cacheMode, params, retryOnFailure, false, null, true);
    }

    public Integer fetchWithExtraHeaders(String url, ResponseHandler handler, ParseTaskFactory parseTaskFactory, boolean allowCache, CacheMode cacheMode, Map params, boolean retryOnFailure, Map headers) {
        return this.submitWithOptions(url, handler, parseTaskFactory, allowCache, cacheMode, params, retryOnFailure, false, headers, true);
    }

    /**
     * A params map becomes a form body, and the map itself is passed on as the body object with
     * hasStringBody false, which RetryHandler relies on when it resends.
     */
    public Integer submitWithOptions(String url, ResponseHandler handler, ParseTaskFactory parseTaskFactory, boolean allowCache, CacheMode cacheMode, Map params, boolean retryOnFailure, boolean isRetry, Map headers, boolean logEnabled) {
        okhttp3.FormBody formBody;
        if (params != null) {
            okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
            for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                formBuilder.add((String) entry.getKey(), (String) entry.getValue());
            }
            formBody = formBuilder.build();
        } else {
            formBody = null;
        }
        return this.submitRequest(url, handler, parseTaskFactory, allowCache, cacheMode, params, formBody, false, retryOnFailure, isRetry, headers, logEnabled);
    }

    public Integer fetchDefault(String url, ResponseHandler handler, CacheMode cacheMode) {
        // Uses no parse factory and allows the cache.
        return this.fetchCached(url, handler, null, cacheMode);
    }

    public Integer fetchWithBody(String url, ResponseHandler handler, ParseTaskFactory parseTaskFactory, boolean allowCache, CacheMode cacheMode, String body) {
        return this.fetchWithBodyFlag(url, handler, parseTaskFactory, allowCache, cacheMode, body, false);
    }

    public Integer fetchWithBodyFlag(String url, ResponseHandler handler, ParseTaskFactory parseTaskFactory, boolean allowCache, CacheMode cacheMode, String body, boolean retryOnFailure) {
        return this.fetchWithBodyOptions(url, handler, parseTaskFactory, allowCache, cacheMode, body, retryOnFailure, false, null, true);
    }

    public Integer fetchWithBodyOptions(String url, ResponseHandler handler, ParseTaskFactory parseTaskFactory, boolean allowCache, CacheMode cacheMode, String body, boolean retryOnFailure, boolean isRetry, Map headers, boolean logEnabled) {
        // A non-null string body is sent as a form-encoded POST; a null body leaves the request as
        // a GET.
        return this.submitRequest(url, handler, parseTaskFactory, allowCache, cacheMode, body, body != null ? RequestBody.create(MediaType.get("application/x-www-form-urlencoded; charset=utf-8"), body) : null, true, retryOnFailure, isRetry, headers, logEnabled);
    }

    public void sendGet(String url, ResponseHandler handler) {
        this.sendGetAsync(url, handler, false);
    }

    /**
     * Skips the queue, authentication, path rewriting and request ids, and goes straight to the
     * plain client.
     */
    public void sendGetAsync(String url, ResponseHandler handler, boolean isRetry) {
        Request request = this.newRequestBuilder(url).build();
        RequestCallback callback = new RequestCallback(this, null, null, url, handler, false, null, null, false, false, false, isRetry, null, true);
        this.client.newCall(request).enqueue(callback);
    }
}
