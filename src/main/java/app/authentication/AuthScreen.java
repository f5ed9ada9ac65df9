package app.authentication;

/**
 * The screens of the log-in popover: log in, create a log-in, the password-reset steps and the
 * two-step-verification steps.
 */
public enum AuthScreen {
    LOGIN,
    CREATE_LOGIN,
    VERIFY_CREATE_LOGIN,
    LINK_RESET_PASSWORD,
    REQUEST_RESET_PASSWORD,
    VERIFY_PASSWORD_RESET_CODE,
    RESET_PASSWORD,
    SELECT_2SV_METHOD,
    TWO_STEP_VERIFICATION
}
