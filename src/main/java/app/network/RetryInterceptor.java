/*
 * Retries a request on IOException. Attempts 1 to 4 swallow the exception and try again, and a
 * failure on the fifth attempt is rethrown, so the request is tried at most five times. Exceptions
 * other than IOException propagate at once, and the first successful response is returned.
 */
package app.network;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import okhttp3.Response;
import okhttp3.Interceptor;

public class RetryInterceptor implements Interceptor {
    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = null;
        boolean succeeded = false;
        int attempt = 0;
        // Retries on I/O failure until the attempt counter reaches its limit
        while (!succeeded && attempt <= 4) {
            attempt++;
            try {
                Response result = chain.proceed(chain.request());
                succeeded = true;
                response = result;
            } catch (IOException e) {
                if (attempt < 5) {
                    continue;
                } else {
                    throw e;
                }
            }
        }
        return response;
    }
}
