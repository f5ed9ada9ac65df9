/*
 * Resends a saved ApiRequestTask once token authentication succeeds, first flushing cookies and
 * then marking the resend with isRetry true. Errors and warnings both call restartOrientation and
 * do not resend. The resend goes through the shared ServerRequests.requester, not the client that
 * issued the first request.
 */
package app.network;

import android.os.Message;

import app.ui.AppUtils;

import java.util.Map;

class RetryHandler extends ResponseHandler {
    final ApiRequestTask request;

    RetryHandler(ApiRequestTask apiRequestTask) {
        this.request = apiRequestTask;
    }

    @Override // app.network.ResponseHandler
    public void onError(Message message) {
        ServerRequests.restartOrientation();
    }

    @Override // app.network.ResponseHandler
    public void onSuccess(Message message) {
        AppUtils.flushCookies();
        ApiRequestTask task = this.request;
        if (task.shouldFetch) {
            // The body cast must match how the task was built: String for string bodies, Map for
            // form params. A mismatch throws ClassCastException.
            if (task.hasStringBody) {
                ApiClient apiClient = ServerRequests.requester;
                ApiRequestTask current = this.request;
                apiClient.fetchWithBodyOptions(current.url, current.callback, current.listener, current.allowCache, current.cachePolicy, (String) current.body, current.retryOnFailure, true, current.headers, current.logEnabled);
                return;
            }
            ApiClient apiClient = ServerRequests.requester;
            ApiRequestTask current = this.request;
            apiClient.submitWithOptions(current.url, current.callback, current.listener, current.allowCache, current.cachePolicy, (Map) current.body, current.retryOnFailure, true, current.headers, current.logEnabled);
            return;
        }
        // With shouldFetch false the request is resent as a plain GET, and only its url and
        // callback are used.
        ApiClient apiClient = ServerRequests.requester;
        ApiRequestTask current = this.request;
        apiClient.sendGetAsync(current.url, current.callback, true);
    }

    @Override // app.network.ResponseHandler
    public void onWarning(Message message) {
        onError(message);
    }
}
