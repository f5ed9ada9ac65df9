/*
 * Handles the request for a verification code in the login popover. Success stores the returned
 * message on the presenter and lets the main button's end runnable move to the two-step screen
 * after a delay and a move to the UI thread. Warnings save the returned data and show its message
 * or a generic one. Errors show the generic one. Every outcome is logged with the account id.
 */
package app.authentication

import android.os.Message
import app.analytics.AnalyticsEvents
import app.login.LoginData
import app.network.ResponseHandler
import com.drabetia.drabetia_carr_app.architecture.MainActivity

internal class VerificationHandler(private val authenticationPresenter: AuthenticationPresenter) :
    ResponseHandler(
    ) {
    override fun onSuccess(loginData: Message?) {
        // Despite its name, the parameter is the Message, and its obj is expected to be LoginData.
        authenticationPresenter.setMessage((loginData?.obj as LoginData).message)
        authenticationPresenter.mainActionButton?.setEndRunnable { postTwoStep(this, authenticationPresenter) }
        authenticationPresenter.mainActionButton?.showSuccess()
        AnalyticsEvents.requestVerificationCode(
            "login popover",
            authenticationPresenter.accountId,
            "",
            "success"
        )
    }

    override fun onWarning(msg: Message?) {
        authenticationPresenter.popover?.dismiss()
        // The payload is saved first, so the message shown below comes from the stored userInfo,
        // with a generic fallback when that message is null.
        MainActivity.saveLoginData(msg?.obj as LoginData)
        authenticationPresenter.userInfo = MainActivity.userInfo
        authenticationPresenter.showErrorMessageStatic(
            authenticationPresenter.userInfo?.message
                ?: "An error has occurred. Please try again. If you continue to encounter problems please contact us."
        )
        // The failure reason logged is whatever pageErrorView shows after the message above is
        // displayed.
        AnalyticsEvents.requestVerificationCode(
            "login popover",
            authenticationPresenter.accountId,
            "",
            "failed",
            authenticationPresenter.pageErrorView.text.toString()
        )
    }

    override fun onError(msg: Message?) {
        authenticationPresenter.popover?.dismiss()
        authenticationPresenter.showErrorMessageStatic("An error has occurred. Please try again. If you continue to encounter problems please contact us.")
        AnalyticsEvents.requestVerificationCode(
            "login popover",
            authenticationPresenter.accountId,
            "",
            "failed",
            authenticationPresenter.pageErrorView.text.toString()
        )
    }

    companion object {
        /**
         * Posts on this handler with a delay of 350, then runs the screen change on the UI thread
         * through MainActivity.instance.
         */
        private fun postTwoStep(
            verificationHandler: VerificationHandler,
            authenticationPresenter: AuthenticationPresenter,
        ) {
            verificationHandler.postDelayed(
                { loadVerificationStep(authenticationPresenter) },
                350
            )
        }

        private fun loadVerificationStep(authenticationPresenter: AuthenticationPresenter) {
            MainActivity.instance.runOnUiThread { loadVerificationStep1(authenticationPresenter) }
        }

        private fun loadVerificationStep1(authenticationPresenter: AuthenticationPresenter) {
            authenticationPresenter.screen = (AuthScreen.TWO_STEP_VERIFICATION)
        }
    }
}
