/*
 * Turns the forgot-password response into the presenter's next auth screen. Success copies the
 * alias and visitor id into resetSession and moves to the reset-link screen. A warning carrying
 * LoginData shows its message and returns to the reset request screen. Any error returns to login.
 */
package app.authentication

import android.os.Message
import app.login.LoginData
import app.network.ResponseHandler
import app.network.ServerRequests

internal class ForgotPasswordHandler(private val authenticationPresenter: AuthenticationPresenter) :
    ResponseHandler(
    ) {
    override fun onSuccess(msg: Message) {
        val alias: String = if (msg.obj is LoginData) (msg.obj as LoginData).alias else ""
        // resetSession must be set before a success arrives, because it is dereferenced with !!.
        authenticationPresenter.resetSession!!.alias = alias
        authenticationPresenter.resetSession!!.visitorId = ServerRequests.getVisitorId().toString()
        authenticationPresenter.screen = AuthScreen.LINK_RESET_PASSWORD
    }

    override fun onWarning(msg: Message) {
        (msg.obj as? LoginData)?.let {
            authenticationPresenter.pageErrorView.text = it.message
                ?: "An error has occurred. Please try again. If you continue to encounter problems please contact us."
            authenticationPresenter.screen = AuthScreen.REQUEST_RESET_PASSWORD
        }
    }

    override fun onError(msg: Message) {
        authenticationPresenter.pageErrorView.text = "An error has occurred. Please try again. If you continue to encounter problems please contact us."
        authenticationPresenter.screen = AuthScreen.LOGIN
    }
}
