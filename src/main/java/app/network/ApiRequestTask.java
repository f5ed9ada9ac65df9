/*
 * Holds the arguments of a request that must be sent again after re-authentication. run starts
 * token authentication with a RetryHandler, and on success that handler resends the request from
 * these fields. shouldFetch chooses between the submit path and a plain GET, and hasStringBody
 * decides whether body is read as a String or a Map.
 */
package app.network;

import app.network.parsing.ParseTaskFactory;

import java.util.Map;

class ApiRequestTask implements Runnable {
    final boolean allowCache;
    final Object body;
    final ResponseHandler callback;
    final CacheMode cachePolicy;
    final Map headers;
    final boolean hasStringBody;
    final ParseTaskFactory listener;
    final boolean logEnabled;
    final boolean retryOnFailure;
    final boolean shouldFetch;
    final String url;

    ApiRequestTask(boolean shouldFetch, boolean hasStringBody, String url, ResponseHandler callback, ParseTaskFactory listener, boolean allowCache, CacheMode cachePolicy, Object body, boolean retryOnFailure, Map headers, boolean logEnabled) {
        this.shouldFetch = shouldFetch;
        this.hasStringBody = hasStringBody;
        this.url = url;
        this.callback = callback;
        this.listener = listener;
        this.allowCache = allowCache;
        this.cachePolicy = cachePolicy;
        this.body = body;
        this.retryOnFailure = retryOnFailure;
        this.headers = headers;
        this.logEnabled = logEnabled;
    }

    public void run() {
        ServerRequests.startTokenAuth(new RetryHandler(this));
    }
}
