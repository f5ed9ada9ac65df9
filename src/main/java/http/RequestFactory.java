/*
 * Passes the method, URL and query parameters straight to a new ApiRequest.
 */
package http;

import java.util.Map;

public class RequestFactory {
    public ApiRequest createRequest(HttpMethod method, String url, Map<String, String> queryParams) {
        return new ApiRequest(method, url, queryParams);
    }
}
