package app.authentication

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import app.analytics.AnalyticsEvents
import app.client.PopoverManager
import app.login.LoginData
import app.network.ServerRequests
import app.popover.PopoverContent
import app.popover.PopoverViewController
import app.ui.AppUtils
import biometric.BiometricCipher
import biometric.FingerprintPrompt
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.FloatingLabelTextFieldView
import com.drabetia.drabetia_carr_app.Views.FunCheckbox
import com.drabetia.drabetia_carr_app.Views.PasswordFloatingLabelTextFieldView
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import javax.crypto.Cipher

/**
 * The log-in popover: a sheet of the popover framework that shows one AuthScreen at a time (log
 * in, the two-step verification steps and the password-reset steps). Each action goes to the
 * server through ServerRequests with the reply handler of its step; a signed-in reply is applied
 * as the session, the sheet closes and the callback runs.
 */
class AuthenticationPresenter(
    initialScreen: AuthScreen?,
    private val partType: String?,
    private val callback: Runnable?,
    private val source: String
) : PopoverContent {
    override val scrollView: ScrollView = MainActivity.getInstance().layoutInflater
        .inflate(R.layout.login_popover, null) as ScrollView
    val pageInfoView: TextView = scrollView.findViewById(R.id.login_page_info)
    val pageErrorView: TextView = scrollView.findViewById(R.id.login_page_error)
    private val userField: FloatingLabelTextFieldView = scrollView.findViewById(R.id.login_user_field)
    private val passwordField: PasswordFloatingLabelTextFieldView = scrollView.findViewById(R.id.login_password_field)
    private val codeField: FloatingLabelTextFieldView = scrollView.findViewById(R.id.login_code_field)
    private val methodsView: LinearLayout = scrollView.findViewById(R.id.login_methods)
    private val biometricRow: View = scrollView.findViewById(R.id.login_biometric_row)
    val biometricCheckbox: FunCheckbox = scrollView.findViewById(R.id.login_biometric_checkbox)
    private val secondaryLink: TextView = scrollView.findViewById(R.id.login_secondary_link)
    val mainActionButton: RippleStretchButton = scrollView.findViewById(R.id.login_action_button)

    /** The sheet that holds this content. */
    private val sheet: PopoverViewController

    /** The progress overlay shown while a request of this popover is on its way. */
    var popover: PopupWindow? = null

    val authPrefs: SharedPreferences =
        MainActivity.getContext().getSharedPreferences("authentication", Context.MODE_PRIVATE)
    val authPrefsEditor: SharedPreferences.Editor = authPrefs.edit()
    val jsonWebTokenKey = "jsonWebToken"
    /** The user name and password for fingerprint log-in, encrypted (BiometricCipher), and the cipher's IV. */
    private val biometricLoginKey = "biometricLogin"
    private val biometricVectorKey = "biometricVector"

    var userInfo: LoginData? = null
    var loggedIn = false
    var resetSession: ResetSession? = ResetSession()

    private var accountIdValue = ""
    private var secretValue = ""
    private var accessTokenValue = ""
    private var resetCode = ""

    val accountId: String
        get() = accountIdValue

    val accessToken: String
        get() = accessTokenValue

    /** The create-login and reset-code steps. */
    private val loginFragment = LoginFragment(this)

    /** Asks for a code for the chosen two-step method; VerificationHandler then opens the code screen. */
    val loginRunnable: Runnable = Runnable {
        showProgress()
        ServerRequests.requestVerificationCode(accountIdValue, secretValue, accessTokenValue, VerificationHandler(this))
    }

    var screen: AuthScreen = initialScreen ?: AuthScreen.LOGIN
        set(value) {
            field = value
            showScreen()
        }

    /** The password-reset request in progress: who it is for and the visitor it came from. */
    class ResetSession {
        var alias: String = ""
        var visitorId: String = ""
    }

    fun setAccountId(accountId: String) {
        accountIdValue = accountId
    }

    fun setSecret(secret: String) {
        secretValue = secret
    }

    fun setAccessToken(token: String) {
        accessTokenValue = token
    }

    fun setAccessTokenAndStore(token: String) {
        accessTokenValue = token
        authPrefsEditor.putString(jsonWebTokenKey, token).apply()
    }

    fun setMessage(message: String?) {
        pageInfoView.text = message ?: ""
    }

    /** Drops what the auth prefs hold (the reset token) for this log-in. */
    fun clearAuthPrefsFor() {
        authPrefsEditor.clear().apply()
    }

    fun clearBiometricLoginState() {
        authPrefsEditor.remove(biometricLoginKey).remove(biometricVectorKey).apply()
    }

    fun showErrorMessageStatic(message: String) {
        pageErrorView.text = message
        pageErrorView.visibility = View.VISIBLE
        mainActionButton.resetButton()
    }

    /** Applies a signed-in reply: the session's login data, then the sheet closes and the caller goes on. */
    fun createApplySessionRunnableFrom(loginData: LoginData): Runnable {
        return Runnable {
            MainActivity.saveLoginData(loginData)
            userInfo = loginData
            ServerRequests.setSuccessLogin(true)
            loggedIn = true
            popover?.dismiss()
            if (biometricRow.visibility == View.VISIBLE) {
                if (!biometricCheckbox.isChecked()) clearBiometricLoginState()
                else if (!authPrefs.contains(biometricLoginKey)) enrollFingerprint(text(userField), text(passwordField))
            }
            dismiss(true, "")
            PopoverManager.broadcastAction("successful authentication")
            callback?.run()
        }
    }

    /** Keeps the user name and password for fingerprint log-in, encrypted with a new keystore key once the finger confirms it. */
    private fun enrollFingerprint(user: String, password: String) {
        val crypto = BiometricCipher.createCryptoWrapper(Cipher.ENCRYPT_MODE, BiometricCipher.createKey(), null)
        authenticateFingerprint(crypto, Runnable {
            authPrefsEditor.putString(biometricLoginKey, BiometricCipher.encrypt(user, password.toCharArray(), crypto.cipher))
                .putString(biometricVectorKey, Base64.encodeToString(crypto.cipher!!.iv, Base64.DEFAULT)).apply()
            AnalyticsEvents.enrollBiometricLogin("Touch ID", "success", null)
        })
    }

    /** Fingerprint log-in: the stored user name and password, decrypted once the finger confirms it, log in as typed ones do. */
    private fun loginWithFingerprint() {
        val stored = authPrefs.getString(biometricLoginKey, null) ?: return
        val vector = Base64.decode(authPrefs.getString(biometricVectorKey, ""), Base64.DEFAULT)
        val crypto = BiometricCipher.createCryptoWrapper(Cipher.DECRYPT_MODE, BiometricCipher.loadKey(), vector)
        authenticateFingerprint(crypto, Runnable {
            val credentials = BiometricCipher.deserialize(stored, crypto.cipher)
            AnalyticsEvents.loginWithBiometric("Touch ID", "success", null)
            loggedIn = true
            showProgress()
            ServerRequests.login(String(credentials[0] as CharArray), String(credentials[1] as CharArray), LoginHandler(this))
        })
    }

    private fun authenticateFingerprint(crypto: FingerprintManagerCompat.CryptoObject, onSuccess: Runnable) {
        AppUtils.currentSession = FingerprintPrompt(onSuccess, Runnable {})
        AppUtils.currentSession.authenticate(FingerprintManagerCompat.from(MainActivity.getContext()), crypto)
    }

    private fun showProgress() {
        pageErrorView.text = ""
        popover?.dismiss()
        popover = PopupWindow(ProgressBar(MainActivity.getContext()), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (scrollView.windowToken != null) {
            popover?.showAtLocation(scrollView, android.view.Gravity.CENTER, 0, 0)
        }
    }

    private fun text(field: FloatingLabelTextFieldView): String {
        return field.editText?.text?.toString() ?: ""
    }

    private fun string(id: Int): String {
        return MainActivity.getContext().getString(id)
    }

    override fun getTitle(): String {
        return when (screen) {
            AuthScreen.REQUEST_RESET_PASSWORD, AuthScreen.LINK_RESET_PASSWORD,
            AuthScreen.VERIFY_PASSWORD_RESET_CODE, AuthScreen.RESET_PASSWORD -> string(R.string.login_reset_password)
            AuthScreen.SELECT_2SV_METHOD, AuthScreen.TWO_STEP_VERIFICATION -> string(R.string.login_title_2sv)
            AuthScreen.CREATE_LOGIN, AuthScreen.VERIFY_CREATE_LOGIN -> string(R.string.login_create_login)
            else -> string(R.string.login_log_in)
        }
    }

    /** Shows the rows of the current screen and points the action button at its request. */
    private fun showScreen() {
        popover?.dismiss()
        pageErrorView.text = ""
        if (screen != AuthScreen.TWO_STEP_VERIFICATION) pageInfoView.text = ""
        userField.visibility = View.GONE
        passwordField.visibility = View.GONE
        codeField.visibility = View.GONE
        methodsView.visibility = View.GONE
        biometricRow.visibility = View.GONE
        secondaryLink.visibility = View.GONE
        mainActionButton.visibility = View.VISIBLE
        mainActionButton.resetButton()
        mainActionButton.setEndRunnable(null)
        mainActionButton.setCollapseRunnable(null)
        when (screen) {
            AuthScreen.REQUEST_RESET_PASSWORD -> {
                userField.visibility = View.VISIBLE
                secondaryLink.visibility = View.VISIBLE
                secondaryLink.text = string(R.string.login_send_link)
                secondaryLink.setOnClickListener {
                    showProgress()
                    ServerRequests.sendPasswordResetLink(text(userField), ForgotPasswordHandler(this))
                }
                mainActionButton.setText(string(R.string.login_send_code))
                mainActionButton.setClickRunnable {
                    showProgress()
                    ServerRequests.requestPasswordReset(text(userField), ResetPasswordHandler(this))
                }
            }
            AuthScreen.LINK_RESET_PASSWORD -> {
                pageInfoView.text = MainActivity.getContext().getString(R.string.login_link_sent, resetSession?.alias ?: "")
                mainActionButton.setText(string(R.string.login_back_to_log_in))
                mainActionButton.setClickRunnable { screen = AuthScreen.LOGIN }
            }
            AuthScreen.VERIFY_PASSWORD_RESET_CODE -> {
                pageInfoView.text = string(R.string.login_code_sent)
                codeField.visibility = View.VISIBLE
                mainActionButton.setText(string(R.string.login_verify))
                mainActionButton.setClickRunnable {
                    resetCode = text(codeField)
                    showProgress()
                    loginFragment.verifyResetCode(resetCode)
                }
            }
            AuthScreen.RESET_PASSWORD -> {
                passwordField.visibility = View.VISIBLE
                mainActionButton.setText(string(R.string.login_reset_password))
                mainActionButton.setClickRunnable {
                    showProgress()
                    ServerRequests.resetPassword(resetCode, text(passwordField), accessTokenValue, LoginResultHandler(this))
                }
            }
            AuthScreen.SELECT_2SV_METHOD -> {
                pageInfoView.text = string(R.string.login_select_method)
                methodsView.visibility = View.VISIBLE
                methodsView.removeAllViews()
                mainActionButton.visibility = View.GONE
                for (method in userInfo?.methods ?: arrayListOf()) {
                    val row = TextView(MainActivity.getContext())
                    row.text = method.accountId
                    row.setPadding(0, AppUtils.dpToPx(12.0f), 0, AppUtils.dpToPx(12.0f))
                    row.setOnClickListener {
                        setAccountId(method.accountId)
                        setSecret(method.secret)
                        loginRunnable.run()
                    }
                    methodsView.addView(row)
                }
            }
            AuthScreen.CREATE_LOGIN -> {
                userField.visibility = View.VISIBLE
                passwordField.visibility = View.VISIBLE
                mainActionButton.setText(string(R.string.login_create_login))
                mainActionButton.setClickRunnable {
                    showProgress()
                    loginFragment.createLogin(text(userField), text(passwordField))
                }
            }
            AuthScreen.VERIFY_CREATE_LOGIN -> {
                codeField.visibility = View.VISIBLE
                mainActionButton.setText(string(R.string.login_verify))
                mainActionButton.setClickRunnable {
                    showProgress()
                    loginFragment.verifyCreateLogin(text(codeField))
                }
            }
            AuthScreen.TWO_STEP_VERIFICATION -> {
                codeField.visibility = View.VISIBLE
                mainActionButton.setText(string(R.string.login_verify))
                mainActionButton.setClickRunnable {
                    showProgress()
                    ServerRequests.submitVerificationCode(accountIdValue, text(codeField), accessTokenValue, LoginPopoverHandler(this))
                }
            }
            else -> {
                userField.visibility = View.VISIBLE
                passwordField.visibility = View.VISIBLE
                biometricRow.visibility = if (FingerprintManagerCompat.from(MainActivity.getContext()).hasEnrolledFingerprints()) View.VISIBLE else View.GONE
                secondaryLink.visibility = View.VISIBLE
                secondaryLink.text = string(R.string.login_forgot_password)
                secondaryLink.setOnClickListener { screen = AuthScreen.REQUEST_RESET_PASSWORD }
                mainActionButton.setText(string(R.string.login_log_in))
                mainActionButton.setClickRunnable {
                    loggedIn = true
                    showProgress()
                    ServerRequests.login(text(userField), text(passwordField), LoginHandler(this))
                }
            }
        }
        sheet.refreshTitle()
    }

    override fun onBackPressed() {
        when (screen) {
            AuthScreen.LOGIN -> dismiss(true, "back button")
            else -> screen = AuthScreen.LOGIN
        }
    }

    override fun onLayoutChanged() {
        mainActionButton.setButtonWidth((0.75f * AppUtils.getScreenWidth()).toInt())
    }

    override fun dismiss(animated: Boolean, dismissLocation: String) {
        popover?.dismiss()
        sheet.dismiss(animated, dismissLocation)
    }

    init {
        onLayoutChanged()
        passwordField.setPasswordVisible(false)
        biometricCheckbox.setChecked(authPrefs.contains(biometricLoginKey))
        val biometricClick = View.OnClickListener {
            if (!biometricCheckbox.isAnimating()) {
                if (biometricCheckbox.isChecked()) biometricCheckbox.animateOff(300, null) else biometricCheckbox.animateOn(300, null)
            }
        }
        biometricCheckbox.setOnClickListener(biometricClick)
        scrollView.findViewById<View>(R.id.login_biometric_label).setOnClickListener(biometricClick)
        sheet = PopoverViewController(this, true, true, "authentication View", source)
        showScreen()
        if (biometricRow.visibility == View.VISIBLE) loginWithFingerprint()
    }
}
