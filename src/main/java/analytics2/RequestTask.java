package analytics2;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Sends the stored requests to the tracking URL, oldest first, each as the query of a GET. A sent
 * request leaves the store; the first failure stops the run, and the rest wait for the next one.
 */
class RequestTask implements Runnable {
    private final String serverUrl;
    private final EventStore store;
    private final DeviceId deviceId;
    private final SSLContext sslContext;

    RequestTask(String serverUrl, EventStore store, DeviceId deviceId, SSLContext sslContext) {
        this.serverUrl = serverUrl;
        this.store = store;
        this.deviceId = deviceId;
        this.sslContext = sslContext;
    }

    @Override
    public void run() {
        for (String request : store.getRequests()) {
            if (!send(request)) {
                return;
            }
            store.removeRequest(request);
        }
    }

    private boolean send(String request) {
        HttpURLConnection connection = null;
        try {
            String separator = serverUrl.contains("?") ? "&" : "?";
            connection = (HttpURLConnection) new URL(serverUrl + separator + request).openConnection();
            if (sslContext != null && connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
            }
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                while (in != null && in.read() != -1) {
                    // drain the reply
                }
            }
            return code >= 200 && code < 300;
        } catch (IOException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
