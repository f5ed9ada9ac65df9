/*
 * Steps of the two-step verification flow: enter e-mail, verify, and show the current methods.
 */
package app.settings.popover;

enum VerificationStep {
    ENTER_EMAIL,
    VERIFY,
    SHOW_CURRENT_METHODS
}
