package http;

import rc.j1_2;
import rc.n0_2;

public class ApiResponse {
    private int code;
    private String message;
    private n0_2 headers;

    ApiResponse(int code, String message, n0_2 headers) {
        this.code = code;
        this.message = message;
        this.headers = headers;
    }

    static ApiResponse fromResponse(j1_2 response) {
        String message = null;
        // message stays null when response.a() is null; otherwise it is read once here.
        if (response.a() != null) {
            message = response.a().g();
        }
        return new ApiResponse(response.d(), message, response.i());
    }

    public String getMessage() {
        return message;
    }

    public int getCode() { return code; }

    /**
     * Lookup goes to the n0_2 taken from the response.
     */
    public String getHeader(String name) {
        return headers.c(name);
    }
}
