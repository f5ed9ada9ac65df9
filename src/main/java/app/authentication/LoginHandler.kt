/*
 * Handles the password login response and routes the user by how many second-step methods came
 * back. With none, the session is applied at once, unless arg1 is 202, which shows a generic error
 * instead. With one, the token and that method's account id and secret are stored and the
 * presenter's login runnable continues. With several, the main button's end runnable schedules the
 * move to the method picker. Warnings save the returned data, reset biometric state and then
 * either open the reset-password path or show the message. Errors only show a generic message.
 */
package app.authentication

import android.os.Message
import android.view.View
import app.analytics.AnalyticsEvents
import app.login.LoginData
import app.network.ResponseHandler
import com.drabetia.drabetia_carr_app.architecture.MainActivity

internal class LoginHandler(private val authenticationPresenter: AuthenticationPresenter) :
    ResponseHandler(
    ) {
    override fun onSuccess(msg: Message) {
        // loggedIn is set false on every outcome in this handler, including success; this handler
        // never sets it true.
        authenticationPresenter.loggedIn = false
        authenticationPresenter.popover?.dismiss()
        val loginData = msg.obj as LoginData
        val methods = loginData.methods
        // A null methods list is treated like an empty one, so a response without it needs no
        // second step.
        when (methods?.size) {
            null, 0 -> {
                AnalyticsEvents.login("login popover", loginData.email, "success")
                // arg1 equal to 202 is handled as a failure even though the response arrived as a
                // success.
                if (msg.arg1 == 202) {
                    authenticationPresenter.popover?.dismiss()
                    authenticationPresenter.showErrorMessageStatic("An error has occurred. Please try again. If you continue to encounter problems please contact us.")
                } else {
                    authenticationPresenter.createApplySessionRunnableFrom(loginData).run()
                }
            }
            // A single 2SV method: use it directly
            1 -> {
                AnalyticsEvents.login("login popover", loginData.email, "requires_2sv")
                // userInfo is read back from MainActivity after saving, so the token and method
                // below come from that stored copy rather than from loginData directly.
                MainActivity.saveLoginData(loginData)
                authenticationPresenter.userInfo = MainActivity.userInfo
                authenticationPresenter.userInfo?.let {
                    if (it.accessToken != null) {
                        authenticationPresenter.setAccessTokenAndStore(
                            it.accessToken!!
                        )
                    }
                }
                // The single method's account id and secret are stored, falling back to empty
                // strings when userInfo or its methods are missing.
                val verificationMethod = authenticationPresenter.userInfo?.methods
                    ?.firstOrNull()
                authenticationPresenter.setAccountId(verificationMethod?.accountId ?: "")
                authenticationPresenter.setSecret(verificationMethod?.secret ?: "")
                // Unlike the several-methods branch, this continues straight away, with no button
                // animation and no delay.
                authenticationPresenter.loginRunnable.run()
            }
            // Several 2SV methods: let the user pick one
            else -> {
                AnalyticsEvents.login("login popover", loginData.email, "requires_2sv")
                MainActivity.saveLoginData(loginData)
                authenticationPresenter.userInfo = MainActivity.userInfo
                // The move to the picker is registered as the button's end runnable before
                // showSuccess is called, and it gets this handler so the delayed post runs on it.
                authenticationPresenter.mainActionButton?.setEndRunnable {
                    applyTokenPrefAndProceedTo2svPage(
                        authenticationPresenter,
                        this,
                    )
                }
                authenticationPresenter.mainActionButton?.showSuccess()
            }
        }
    }

    /**
     * The payload's message and retryable flag decide between the reset-password path and a plain
     * error.
     */
    override fun onWarning(msg: Message) {
        val alertMessageData = msg.obj as LoginData
        MainActivity.saveLoginData(alertMessageData)
        authenticationPresenter.userInfo = MainActivity.userInfo
        authenticationPresenter.loggedIn = false
        authenticationPresenter.popover?.dismiss()
        // Biometric login state is cleared, and a visible, ticked checkbox is animated off, so a
        // failed login does not leave it on.
        authenticationPresenter.clearBiometricLoginState()
        if (authenticationPresenter.biometricCheckbox.visibility == View.VISIBLE && authenticationPresenter.biometricCheckbox.isChecked()
        ) {
            authenticationPresenter.biometricCheckbox.animateOff(300, null)
        }
        AnalyticsEvents.login(
            "login popover",
            authenticationPresenter.userInfo?.email,
            "failed",
            authenticationPresenter.userInfo?.message
        )
        // Only retryable == true takes the reset path, which starts when the button collapses;
        // null or false shows the message instead.
        if (authenticationPresenter.userInfo?.retryable == true) {
            authenticationPresenter.mainActionButton.setCollapseRunnable {
                startResetPasswordTask(this, authenticationPresenter)
            }
            authenticationPresenter.mainActionButton.expandButton()
        } else {
            authenticationPresenter.showErrorMessageStatic(
                authenticationPresenter.userInfo?.message
                    ?: "An error has occurred. Please try again. If you continue to encounter problems please contact us."
            )
        }
    }

    /**
     * msg may be null here, so the email and message sent to analytics may also be null.
     */
    override fun onError(msg: Message?) {
        val loginData = msg?.obj as? LoginData
        authenticationPresenter.popover?.dismiss()
        authenticationPresenter.showErrorMessageStatic("An error has occurred. Please try again. If you continue to encounter problems please contact us.")
        authenticationPresenter.loggedIn = false
        AnalyticsEvents.login("login popover", loginData?.email, "failed", loginData?.message)
    }

    companion object {
        /**
         * Stores the token when present, then posts the move to the method picker on this handler
         * with a delay of 450.
         */
        private fun applyTokenPrefAndProceedTo2svPage(
            authenticationPresenter: AuthenticationPresenter,
            loginHandler: LoginHandler,
        ) {
            if (authenticationPresenter.userInfo?.accessToken != null) {
                authenticationPresenter.setAccessTokenAndStore(
                    (authenticationPresenter.userInfo?.accessToken)!!
                )
            }
            loginHandler.postDelayed(
                Runnable { proceedTo2svPage(authenticationPresenter) },
                450
            )
        }

        /**
         * Sends the screen change to the UI thread through MainActivity.instance before it touches
         * screen.
         */
        private fun proceedTo2svPage(authenticationPresenter: AuthenticationPresenter) {
            MainActivity.instance.runOnUiThread(
                Runnable { postProceedTo2svPage(authenticationPresenter) }
            )
        }

        private fun postProceedTo2svPage(authenticationPresenter: AuthenticationPresenter) {
            authenticationPresenter.screen = AuthScreen.SELECT_2SV_METHOD
        }

        /**
         * Follows the same pattern of a delayed post and then a move to the UI thread as the 2SV
         * path, with a delay of 350, ending on the reset-password request screen.
         */
        private fun startResetPasswordTask(
            loginHandler: LoginHandler,
            authenticationPresenter: AuthenticationPresenter,
        ) {
            loginHandler.postDelayed(
                Runnable { proceedResetPasswordTask(authenticationPresenter) },
                350
            )
        }

        private fun proceedResetPasswordTask(authenticationPresenter: AuthenticationPresenter) {
            MainActivity.instance.runOnUiThread(
                Runnable { postProceedResetPasswordTask(authenticationPresenter) }
            )
        }

        private fun postProceedResetPasswordTask(authenticationPresenter: AuthenticationPresenter) {
            authenticationPresenter.screen = AuthScreen.REQUEST_RESET_PASSWORD
        }
    }
}
