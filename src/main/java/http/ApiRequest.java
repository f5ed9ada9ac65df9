package http;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rc.d1_2;
import rc.e1_2;
import rc.h1_2;
import rc.j1_2;
import rc.k_2;
import rc.o0_2;
import rc.p0_2;
import rc.s0_2;
import rc.t0_2;
import rc.v0_2;
import rc.y0_2;

public class ApiRequest {
    /**
     * One client is shared by every request; d() receives a limit of 10000 ms (10 seconds).
     */
    private static final y0_2 CLIENT =
            new y0_2()
                    .v()
                    .d(10000L, TimeUnit.MILLISECONDS)
                    .b();

    private final HttpMethod method;
    private final String url;
    private final Map<String, String> queryParams;
    private final Map<String, String> headers;
    /**
     * Stays null until a form field or file part is added; while null the request is sent without
     * a body.
     */
    private t0_2 builder = null;


    public ApiRequest(HttpMethod method, String url, Map<String, String> queryParams) {
        this.method = method;
        this.url = url;
        this.queryParams = queryParams;
        this.headers = new HashMap<>();
    }

    /**
     * Returns this for chaining; a repeated key replaces the earlier value.
     */
    public ApiRequest addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public ApiRequest addHeaderEntry(Map.Entry<String, String> entry) {
        return addHeader(entry.getKey(), entry.getValue());
    }
    /**
     * Rebuilt on every execute, so fields added after one call are included in the next.
     */
    private e1_2 buildRequest() {
        d1_2 builder = new d1_2()
                .c(new k_2().c().a());
        o0_2 urlBuilder = p0_2.r(url).p();
        // queryParams must not be null; it is held by reference, so later changes to the caller's
        // map are sent too.
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            urlBuilder = urlBuilder.a(entry.getKey(), entry.getValue());
        }
        builder = builder.j(urlBuilder.c());
        // headers is a HashMap, so header order is not preserved.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder = builder.d(entry.getKey(), entry.getValue());
        }

        v0_2 body = this.builder == null ? null : this.builder.d();
        return builder.f(method.name(), body).b();
    }

    public String getMethodName() {
        return method.name();
    }
    private t0_2 ensureBuilder() {
        // Created with v0_2.f only once; later fields and file parts add to the same body.
        if (this.builder == null) {
            this.builder = new t0_2().e(v0_2.f);
        }
        return this.builder;
    }

    public ApiRequest addFormField(String key, String value) {
        this.builder = ensureBuilder().a(key, value);
        return this;
    }

    public ApiRequest addFilePart(String fieldName, String fileName, String mimeType, File file) {
        h1_2 body = h1_2.c(s0_2.d(mimeType), file);
        this.builder = ensureBuilder().b(fieldName, fileName, body);
        return this;
    }

    public ApiResponse execute2() {
        e1_2 request = buildRequest();
        j1_2 response = CLIENT.b(request).execute();
        return ApiResponse.fromResponse(response);
    }
}
