package app.login;

/**
 * Authentication states as the server codes them; "4" in LoginData's state is an authenticated
 * user.
 */
public enum AuthState {
    Authenticated(4);

    private final int code;

    AuthState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
