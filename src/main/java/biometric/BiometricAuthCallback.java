/*
 * Adapts platform BiometricPrompt results to two caller-supplied actions: success runs onSuccess,
 * and any error runs onCancel. Lockout errors also show a long toast through the application
 * context and log a failed biometric login with an "unknown" method.
 */
package biometric;

import android.hardware.biometrics.BiometricPrompt;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import app.analytics.AnalyticsEvents;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    private final Runnable onCancel;
    private final Runnable onSuccess;
    private final String lockoutMessage;

    public BiometricAuthCallback(Runnable onSuccess, Runnable onCancel) {
        super();
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onCancel, "onCancel");
        this.onSuccess = onSuccess;
        this.onCancel = onCancel;
        // The toast and the analytics event share this one string, so both report the same text.
        this.lockoutMessage = "Too many failed login attempts. Please login with your email and password, or try again later.";
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);

        // onCancel runs for every error code, before the lockout check, so the caller leaves the
        // prompt flow even when no toast is shown.
        this.onCancel.run();
        if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT || errorCode == BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT_PERMANENT) {
            Toast.makeText(MainActivity.appContext(), this.lockoutMessage, Toast.LENGTH_LONG).show();
            AnalyticsEvents.loginWithBiometric("unknown", "failed", this.lockoutMessage);
        }
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);

        this.onSuccess.run();
    }
}
