/*
 * Builds and sends one HTTP request through an OkHttp client shared by every instance, with a
 * 10-second limit on the whole call. Callers fix the method, URL and query parameters at
 * construction, then chain headers, form fields and file parts. execute2 assembles them, blocks
 * for the response and wraps it as an ApiResponse. Any field or file makes the body multipart form
 * data.
 */
package http;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

public class ApiRequest {
    private static final OkHttpClient CLIENT =
            new OkHttpClient()
                    .newBuilder()
                    .callTimeout(10000L, TimeUnit.MILLISECONDS)
                    .build();

    private final HttpMethod method;
    private final String url;
    private final Map<String, String> queryParams;
    /**
     * Keyed by name, so adding a header twice keeps only the last value.
     */
    private final Map<String, String> headers;
    /**
     * Stays null until a form field or file part is added; while null the request is sent without
     * a body, or with an empty one when the method requires a body.
     */
    private MultipartBody.Builder builder = null;


    public ApiRequest(HttpMethod method, String url, Map<String, String> queryParams) {
        this.method = method;
        this.url = url;
        this.queryParams = queryParams;
        this.headers = new HashMap<>();
    }

    public ApiRequest addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public ApiRequest addHeaderEntry(Map.Entry<String, String> entry) {
        return addHeader(entry.getKey(), entry.getValue());
    }
    private Request buildRequest() {
        Request.Builder builder = new Request.Builder()
                .cacheControl(new CacheControl.Builder().noCache().build());
        // url must be an absolute http or https URL, or HttpUrl.parse yields null; queryParams
        // must be non-null.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            urlBuilder = urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        builder = builder.url(urlBuilder.build());
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder = builder.header(entry.getKey(), entry.getValue());
        }

        RequestBody body = this.builder != null ? this.builder.build()
                : method == HttpMethod.POST || method == HttpMethod.PUT ? RequestBody.create(null, new byte[0]) : null;
        // The HttpMethod constant's name is sent as the verb.
        return builder.method(method.name(), body).build();
    }

    public String getMethodName() {
        return method.name();
    }
    private MultipartBody.Builder ensureBuilder() {
        // Created with MultipartBody.FORM only once; later fields and file parts add to the same body.
        if (this.builder == null) {
            this.builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        }
        return this.builder;
    }

    public ApiRequest addFormField(String key, String value) {
        this.builder = ensureBuilder().addFormDataPart(key, value);
        return this;
    }

    public ApiRequest addFilePart(String fieldName, String fileName, String mimeType, File file) {
        // The file is read when the request is sent, not here; MediaType.get throws
        // IllegalArgumentException for a malformed mimeType.
        RequestBody body = RequestBody.create(MediaType.get(mimeType), file);
        this.builder = ensureBuilder().addFormDataPart(fieldName, fileName, body);
        return this;
    }

    public ApiResponse execute2() throws IOException {
        Request request = buildRequest();
        // Blocks the calling thread, so on Android it cannot run on the main thread; a failed or
        // timed-out call throws IOException.
        Response response = CLIENT.newCall(request).execute();
        return ApiResponse.fromResponse(response);
    }
}
