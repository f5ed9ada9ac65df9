/*
 * Finishes a login. Success clears the auth preferences and then applies the session from the
 * returned LoginData. Otherwise it shows the warning's message or a generic error and dismisses
 * the popover.
 */
package app.authentication

import android.os.Message
import app.login.LoginData
import app.network.ResponseHandler

internal class LoginResultHandler(private val authenticationPresenter: AuthenticationPresenter) :
    ResponseHandler(
    ) {
    override fun onSuccess(msg: Message) {
        // Preferences are cleared before the session is applied.
        authenticationPresenter.clearAuthPrefsFor()
        authenticationPresenter.createApplySessionRunnableFrom(msg.obj as LoginData).run()
    }

    override fun onWarning(msg: Message?) {
        // A null payload shows an empty message.
        authenticationPresenter
            .showErrorMessageStatic(
                (msg?.obj as LoginData?)?.message
                    ?: ""
            )
        authenticationPresenter.popover?.dismiss()
    }

    override fun onError(msg: Message?) {
        authenticationPresenter
            .showErrorMessageStatic(
                "An error has occurred. Please try again. If you continue to encounter problems please contact us."
            )
        authenticationPresenter.popover?.dismiss()
    }
}
