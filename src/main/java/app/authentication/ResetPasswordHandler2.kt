/*
 * Handles the outcome of a request for a password reset code on a LoginFragment, logging each
 * outcome under the request reset password popover label. An error or a warning shows a message
 * and dismisses the popover. A success stores the login data and plays the main button's success
 * animation. When that animation ends, the handler posts a 450 ms delayed switch to the reset
 * password screen, run on MainActivity's UI thread.
 */
package app.authentication

import android.os.Handler
import android.os.Message
import app.analytics.AnalyticsEvents
import app.network.ResponseHandler
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import com.drabetia.drabetia_carr_app.data.Objects.Login.MobileVisitorLoginData

class ResetPasswordHandler2 internal constructor(private val owner: LoginFragment) : ResponseHandler() {

    override fun onError(message: Message?) {
        owner.showErrorMessageStatic("An error has occurred. Please try again. If you continue to encounter problems please contact us.")
        owner.getPopover()?.dismiss()
        AnalyticsEvents.submitResetPasswordCode("request reset password popover", "failed", "An error has occurred. Please try again. If you continue to encounter problems please contact us.")
    }

    override fun onSuccess(message: Message) {
        val loginData = message.obj as MobileVisitorLoginData
        MainActivity.setLoginData(loginData)
        owner.setUserInfo(MainActivity.getLoginData())
        owner.getPopover()?.dismiss()
        val mainActionButton: RippleStretchButton = owner.getMainActionButton()
        // Passing this as a Handler means ResponseHandler is an android.os.Handler, so the delay
        // runs on this handler's looper.
        mainActionButton.setEndRunnable(Runnable { postResetDelayed(this, owner) })
        mainActionButton.showSuccess()
        AnalyticsEvents.submitResetPasswordCode("request reset password popover", "success")
    }

    override fun onWarning(message: Message?) {
        // A null message, payload or text shows and logs an empty string.
        val failureMessage = (message?.obj as MobileVisitorLoginData?)?.message ?: ""
        owner.showErrorMessageStatic(failureMessage)
        owner.getPopover()?.dismiss()
        AnalyticsEvents.submitResetPasswordCode("request reset password popover", "failed", failureMessage)
    }

    private fun showResetPasswordState(loginFragment: LoginFragment) {
        loginFragment.setScreen(AuthScreen.RESET_PASSWORD)
    }

    private fun resetOnUiThread(loginFragment: LoginFragment) {
        MainActivity.getInstance().runOnUiThread { showResetPasswordState(loginFragment) }
    }

    private fun postResetDelayed(handler: Handler, loginFragment: LoginFragment) {
        handler.postDelayed(Runnable { resetOnUiThread(loginFragment) }, 450L)
    }
}
