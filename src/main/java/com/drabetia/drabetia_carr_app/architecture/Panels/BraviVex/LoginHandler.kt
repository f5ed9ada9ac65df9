/*
 * Handles the reply to a login request: a LoginData result is stored in the shared reference and
 * on MainActivity, cookies are flushed and the panel finishes the login, while every outcome
 * resets deliveryNotificationEditJson to false.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex

import android.os.Message
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import kotlin.jvm.internal.Ref
import app.login.LoginData
import app.network.ResponseHandler
import app.network.ServerRequests
import app.ui.AppUtils

// Stores the returned login data and lets the panel finish the login.
class LoginHandler(private val loginDataRef: Ref.ObjectRef<LoginData>, private val panel: BraviVexPanel) : ResponseHandler() {

    override fun onSuccess(msg: Message) {
        ServerRequests.deliveryNotificationEditJson = false
        val loginData = msg.obj
        // Any other msg.obj, including null, leaves the reference unchanged and the panel is never
        // told.
        if (loginData is LoginData) {
            loginDataRef.element = loginData
            MainActivity.setLoginData(loginData)
            AppUtils.flushCookies()
            panel.onLoginComplete()
        }
    }

    override fun onError(msg: Message) {
        ServerRequests.deliveryNotificationEditJson = false
    }

    override fun onWarning(msg: Message) {
        onError(msg)
        ServerRequests.deliveryNotificationEditJson = false
    }
}
