/*
 * Handles the request to send a reset-password email. Success saves the returned data, stores any
 * access token, and lets the main button's end runnable move to the reset-code screen after a
 * delay. Warnings and errors dismiss the popover, show a message and log the failure to analytics.
 */
package app.authentication

import android.os.Message
import app.analytics.AnalyticsEvents
import app.login.LoginData
import app.network.ResponseHandler
import com.drabetia.drabetia_carr_app.architecture.MainActivity

internal class ResetPasswordHandler(private val authenticationPresenter: AuthenticationPresenter) :
    ResponseHandler(
    ) {
    override fun onSuccess(msg: Message) {
        MainActivity.saveLoginData(msg.obj as LoginData)
        authenticationPresenter.userInfo = MainActivity.userInfo
        authenticationPresenter.popover?.dismiss()
        // clear() before putString drops every other auth preference in the editor, leaving the
        // token under jsonWebTokenKey as the only entry once applied.
        if (authenticationPresenter.userInfo?.accessToken != null) {
            authenticationPresenter.setAccessToken(
                authenticationPresenter.userInfo?.accessToken
                    ?: ""
            )
            authenticationPresenter.authPrefsEditor.clear()
            authenticationPresenter.authPrefsEditor.putString(
                authenticationPresenter.jsonWebTokenKey,
                (authenticationPresenter.userInfo?.accessToken).toString()
            )
            authenticationPresenter.authPrefsEditor.apply()
        }
        // The screen change is deferred to the button's end runnable, which is registered before
        // showSuccess is called.
        authenticationPresenter.mainActionButton?.setEndRunnable {
            proceedToCodeVerify(
                this,
                authenticationPresenter,
            )
        }
        authenticationPresenter.mainActionButton?.showSuccess()
        AnalyticsEvents.sendResetPasswordEmail("request reset password popover", "success")
    }

    override fun onWarning(msg: Message?) {
        authenticationPresenter.popover?.dismiss()
        authenticationPresenter.showErrorMessageStatic(
            (msg?.obj as LoginData?)?.message
                ?: ""
        )
        // When the payload is null, the message falls back to an empty string for both the error
        // view and analytics.
        AnalyticsEvents.sendResetPasswordEmail(
            "request reset password popover", "failed", (msg?.obj as LoginData?)?.message
                ?: ""
        )
    }

    override fun onError(msg: Message?) {
        authenticationPresenter.popover?.dismiss()
        authenticationPresenter.showErrorMessageStatic(
            "An error has occurred. Please try again. If you continue to encounter problems please contact us."
        )
        AnalyticsEvents.sendResetPasswordEmail(
            "request reset password popover",
            "failed",
            "An error has occurred. Please try again. If you continue to encounter problems please contact us."
        )
    }

    companion object {
        /**
         * Posts on this handler with a delay of 450, then moves to the UI thread through
         * MainActivity.instance to set the screen for verifying the reset code.
         */
        private fun proceedToCodeVerify(
            resetPasswordHandler: ResetPasswordHandler,
            authenticationPresenter: AuthenticationPresenter,
        ) {
            resetPasswordHandler.postDelayed(
                { loadCodeVerify(authenticationPresenter) },
                450
            )
        }

        private fun loadCodeVerify(authenticationPresenter: AuthenticationPresenter) {
            MainActivity.instance.runOnUiThread { showCodeVerify(authenticationPresenter) }
        }

        private fun showCodeVerify(authenticationPresenter: AuthenticationPresenter) {
            authenticationPresenter.screen = (AuthScreen.VERIFY_PASSWORD_RESET_CODE)
        }
    }
}
