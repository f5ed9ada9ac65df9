package app.network;

import rc.e1_2;
import rc.o_2;

/**
 * A request waiting in ApiClient's queue until the session chain lets it through.
 */
class QueuedRequest {
    final e1_2 request;
    final o_2 callback;
    final Integer requestId;
    final CacheMode cacheMode;
    /** The retry client is the one with the response cache. */
    final boolean useRetryClient;
    /** Batch requests go one at a time through the client with the AdIdInterceptor. */
    final boolean useAdIdClient;

    QueuedRequest(ApiClient owner, e1_2 request, o_2 callback, boolean allowCache, Integer requestId, CacheMode cacheMode, boolean retryOnFailure) {
        this.request = request;
        this.callback = callback;
        this.requestId = requestId;
        this.cacheMode = cacheMode;
        this.useRetryClient = allowCache;
        this.useAdIdClient = retryOnFailure;
    }
}
