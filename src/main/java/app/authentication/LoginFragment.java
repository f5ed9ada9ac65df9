package app.authentication;

import android.widget.PopupWindow;
import android.widget.TextView;

import app.login.LoginData;
import app.network.ServerRequests;
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton;
import com.drabetia.drabetia_carr_app.data.Objects.Login.MobileVisitorLoginData;

/**
 * The log-in popover's create-login and reset-code steps, whose replies carry the visitor's
 * state (MobileVisitorLoginData). It works on the presenter's sheet: the same views, screens and
 * session.
 */
public class LoginFragment {
    private final AuthenticationPresenter presenter;
    private LoginData userInfo;
    private UserState userState = UserState.UNKNOWN;
    private String sessionToken = "";
    private String newPassword = "";

    public LoginFragment(AuthenticationPresenter presenter) {
        this.presenter = presenter;
    }

    /** Creates the log-in; a 202 reply asks for the e-mailed code first (VERIFY_CREATE_LOGIN). */
    public void createLogin(String userName, String password) {
        ServerRequests.createLogin(userName, password, new CreateLoginRetryHandler(this, password));
    }

    /** Sends the code of VERIFY_CREATE_LOGIN with the kept password; success applies the session. */
    public void verifyCreateLogin(String code) {
        ServerRequests.verifyCreateLogin(code, this.newPassword, this.presenter.getAccessToken(), new CreateLoginHandler(this));
    }

    /** Checks the password-reset code; success opens RESET_PASSWORD. */
    public void verifyResetCode(String code) {
        ServerRequests.verifyPasswordResetCode(code, this.presenter.getAccessToken(), new ResetPasswordHandler2(this));
    }

    public PopupWindow getPopover() {
        return this.presenter.getPopover();
    }

    public void showErrorMessageStatic(String message) {
        this.presenter.showErrorMessageStatic(message);
    }

    public String getAccountId() {
        return this.presenter.getAccountId();
    }

    public TextView getPageErrorView() {
        return this.presenter.getPageErrorView();
    }

    public TextView getPageInfoView() {
        return this.presenter.getPageInfoView();
    }

    public RippleStretchButton getMainActionButton() {
        return this.presenter.getMainActionButton();
    }

    public Runnable createApplySessionRunnableFrom(MobileVisitorLoginData loginData) {
        return this.presenter.createApplySessionRunnableFrom(loginData);
    }

    public void setScreen(AuthScreen screen) {
        this.presenter.setScreen(screen);
    }

    public void setAccessToken(String token) {
        this.presenter.setAccessToken(token);
    }

    public MobileVisitorLoginData getUserInfo() {
        return (MobileVisitorLoginData) this.userInfo;
    }

    public void setUserInfo(LoginData userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserState(UserState userState) {
        this.userState = userState;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
