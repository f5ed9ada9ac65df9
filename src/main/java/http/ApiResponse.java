package http;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Headers;

public class ApiResponse {
    private int code;
    private String message;
    private Headers headers;

    ApiResponse(int code, String message, Headers headers) {
        this.code = code;
        this.message = message;
        this.headers = headers;
    }

    static ApiResponse fromResponse(Response response) throws IOException {
        String message = null;
        // message stays null when response.body() is null; otherwise it is read once here.
        if (response.body() != null) {
            message = response.body().string();
        }
        return new ApiResponse(response.code(), message, response.headers());
    }

    public String getMessage() {
        return message;
    }

    public int getCode() { return code; }

    /**
     * Lookup goes to the Headers taken from the response.
     */
    public String getHeader(String name) {
        return headers.get(name);
    }
}
