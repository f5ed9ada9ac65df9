/*
 * Reacts to the outcome of a create-login request that keeps the chosen password for a later
 * verification step, reporting through the LoginFragment and analytics. When a success carries
 * code 202, the login data is stored and the main action button plays its success animation. When
 * that animation ends, a 450 ms delay follows before the fragment switches to the verify screen
 * with the stored access token, server message and password.
 */
package app.authentication

import android.os.Handler
import android.os.Message
import app.analytics.AnalyticsEvents
import app.network.ResponseHandler
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import com.drabetia.drabetia_carr_app.data.Objects.Login.MobileVisitorLoginData

class CreateLoginRetryHandler internal constructor(
    private val owner: LoginFragment,
    private val password: String,
) : ResponseHandler() {
    override fun onError(message: Message) {
        owner.getPopover()?.dismiss()
        owner.showErrorMessageStatic("An error has occurred. Please try again. If you continue to encounter problems please contact us.")
        // Only a MobileVisitorLoginData payload is logged; a null payload (network failure) is skipped.
        (message.obj as? MobileVisitorLoginData)?.let { logCreateLoginFailure(it) }
    }

    override fun onSuccess(message: Message) {
        val loginData = message.obj as MobileVisitorLoginData
        AnalyticsEvents.createLogin("create login popover", loginData.visitorState, "success")
        // Any code other than 202 applies the session right away; 202 leads to the verification screen
        if (message.arg1 != 202) {
            owner.createApplySessionRunnableFrom(message.obj as MobileVisitorLoginData).run()
            return
        }
        owner.getPopover()?.dismiss()
        // The verify step later reads its access token and message from the user info stored here.
        MainActivity.setLoginData(message.obj as MobileVisitorLoginData)
        owner.setUserInfo(MainActivity.getLoginData())
        val mainActionButton: RippleStretchButton = owner.getMainActionButton()
        mainActionButton.setEndRunnable(Runnable { postVerifyCreateLogin(owner, password) })
        mainActionButton.showSuccess()
    }

    override fun onWarning(message: Message) {
        owner.getPopover()?.dismiss()
        val failureMessage = (message.obj as MobileVisitorLoginData?)?.message ?: ""
        owner.showErrorMessageStatic(failureMessage)
        logCreateLoginFailure(message.obj as MobileVisitorLoginData)
    }

    private fun logCreateLoginFailure(loginData: MobileVisitorLoginData) {
        AnalyticsEvents.createLogin("create login popover", loginData.visitorState, "failed", loginData.message)
    }

    private fun applyVerifyCreateLogin(loginFragment: LoginFragment, password: String) {
        // With no user info, the access token and the info text are both set to empty strings
        // rather than failing.
        loginFragment.setAccessToken(loginFragment.getUserInfo()?.accessToken ?: "")
        loginFragment.getPageInfoView().text = loginFragment.getUserInfo()?.message ?: ""
        loginFragment.setNewPassword(password)
        loginFragment.setScreen(AuthScreen.VERIFY_CREATE_LOGIN)
    }

    private fun postVerifyCreateLogin(loginFragment: LoginFragment, password: String) {
        // The no-argument Handler binds to the looper of the thread running the button's end
        // runnable.
        Handler().postDelayed(Runnable { applyVerifyCreateLogin(loginFragment, password) }, 450L)
    }
}
