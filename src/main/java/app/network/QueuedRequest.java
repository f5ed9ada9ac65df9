package app.network;

import okhttp3.Request;
import okhttp3.Callback;

/**
 * A request waiting in ApiClient's queue until the session chain lets it through.
 */
class QueuedRequest {
    final Request request;
    final Callback callback;
    final Integer requestId;
    final CacheMode cacheMode;
    /** The retry client is the one with the response cache. */
    final boolean useRetryClient;
    /** Batch requests go one at a time through the client with the AdIdInterceptor. */
    final boolean useAdIdClient;

    QueuedRequest(ApiClient owner, Request request, Callback callback, boolean allowCache, Integer requestId, CacheMode cacheMode, boolean retryOnFailure) {
        this.request = request;
        this.callback = callback;
        this.requestId = requestId;
        this.cacheMode = cacheMode;
        this.useRetryClient = allowCache;
        this.useAdIdClient = retryOnFailure;
    }
}
