/*
 * Applies a login result to a LoginFragment. A MobileVisitorLoginData success becomes the
 * fragment's user info and the shared login data, flushes cookies, and sets the user state and the
 * session token. A warning is treated like an error, which returns the fragment to the login
 * screen.
 */
package app.authentication

import android.os.Message
import app.client.PopoverManager
import app.network.ResponseHandler
import app.network.ServerRequests
import app.ui.AppUtils
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import com.drabetia.drabetia_carr_app.data.Objects.Login.MobileVisitorLoginData

class LoginResultHandler2 internal constructor(private val owner: LoginFragment) : ResponseHandler() {
    override fun onError(message: Message) {
        owner.setScreen(AuthScreen.LOGIN)
        ServerRequests.deliveryNotificationEditJson = false
    }

    override fun onSuccess(message: Message) {
        val loginData = message.obj
        // Any other payload, including null, leaves the fragment and the notification flag
        // untouched.
        if (loginData !is MobileVisitorLoginData) {
            return
        }
        owner.setUserInfo(loginData)
        MainActivity.setLoginData(owner.getUserInfo())
        AppUtils.flushCookies()

        val entryFor: String? = owner.getUserInfo()?.visitorState
        // The visitor state is matched by name; a null or unmatched value, such as from missing
        // user info, gives UNKNOWN.
        val nextState = when {
            entryFor == UserState.GUEST.toString() -> UserState.GUEST
            entryFor == UserState.IDENTIFIED.toString() -> UserState.IDENTIFIED
            entryFor == UserState.UNAUTHENTICATED.toString() -> UserState.UNAUTHENTICATED
            entryFor == UserState.AUTHENTICATED.toString() -> {
                PopoverManager.broadcastAction("successful authentication")
                UserState.AUTHENTICATED
            }
            else -> UserState.UNKNOWN
        }

        owner.setUserState(nextState)
        owner.setSessionToken(owner.getUserInfo()?.sessionToken ?: "")
        ServerRequests.deliveryNotificationEditJson = false
    }

    override fun onWarning(message: Message) {
        onError(message)
    }
}
