/*
 * Drives a fingerprint login through FingerprintManagerCompat while showing a custom dialog over
 * the current activity's content frame. authenticate inflates the dialog, fades it in, wires its
 * cancel button and starts the scan with a new cancellation signal. The callbacks then either
 * change the dialog text on a mismatch, or run onSuccess and fade the dialog out. cancel and
 * success both clear AppUtils.currentSession and hide the dialog, which RemoveViewRunnable removes
 * after a 250 ms fade.
 */
package biometric;

import android.app.Activity;
import android.hardware.biometrics.BiometricPrompt;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import app.analytics.AnalyticsEvents;
import app.ui.AppUtils;


import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

public class FingerprintPrompt extends FingerprintManagerCompat.AuthenticationCallback {

    /**
     * Set by authenticate and cleared by cancel; cancel does nothing while this is null.
     */
    private CancellationSignal cryptoObject;

    private Runnable onSuccess;
    private Runnable onCancel;


    public FingerprintPrompt(Runnable onSuccess, Runnable onCancel) {
        super();

        this.onSuccess = onSuccess;
        this.onCancel = onCancel;
    }

    private void hideDialog() {
        Activity act = MainActivity.currentActivity();

        final FrameLayout parent = (FrameLayout) act.findViewById(android.R.id.content);

        View target = act.findViewById(R.id.fingerprint_login_dialog);

        // When the dialog view is not found, nothing is animated or removed.
        if(target != null)
        target.animate().alpha(0f).setDuration(250)
                .withEndAction(new RemoveViewRunnable(this,parent,target));


    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);

        // Every error closes the dialog and runs onCancel through cancel. Only a lockout also
        // shows a toast and logs the failure.
        this.cancel();
        if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT) {
            Toast.makeText(
                    MainActivity.appContext(),
                    "Too many failed fingerprint login attempts. Please login with your email and password, or try again later.",
                    Toast.LENGTH_LONG).show();

            AnalyticsEvents.loginWithBiometric("Touch ID", "failed","Too many failed fingerprint login attempts. Please login with your email and password, or try again later.");
        }
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();

        Activity act = MainActivity.currentActivity();

        TextView confirmText = act.findViewById(R.id.confirm_text);
        // The dialog stays open so the user can try again. Only its prompt text changes, and each
        // mismatch is logged.
        confirmText.setText("Fingerprint not recognized. Please try again.");

        AnalyticsEvents.loginWithBiometric("Touch ID", "failed","Fingerprint not recognized. Please try again.");

    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        super.onAuthenticationHelp(helpCode, helpString);


    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        onSuccess.run();
        hideDialog();

        AppUtils.currentSession = null;
    }

    public void cancel() {
        // The signal is taken and the field cleared before anything else runs. A reentrant call,
        // such as one from an error callback raised by signal.cancel, returns here, so onCancel
        // runs at most once per authenticate.
        if (cryptoObject == null) return;
        CancellationSignal signal = cryptoObject;
        cryptoObject = null;
        hideDialog();
        onCancel.run();
        signal.cancel();
        AppUtils.currentSession = null;
    }

    public void authenticate(FingerprintManagerCompat biometricPrompt, FingerprintManagerCompat.CryptoObject cryptoObject) {
        this.cryptoObject = new CancellationSignal();
        final Activity act = MainActivity.currentActivity();

        final FrameLayout parent = (FrameLayout) act.findViewById(android.R.id.content);
        View.inflate(MainActivity.appContext(), R.layout.fingerprint_login_dialog, parent);

        // View.inflate attached the layout as the last child of the content frame, so that child
        // is the new dialog, which is then faded to full opacity.
        View view = parent.getChildAt(parent.getChildCount() - 1);
        view.animate().alpha(1f).setDuration(250);

        View cancelButton = act.findViewById(R.id.biometric_login_cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));

        try {
            // Uses flags 0 and a null handler. The signal created above is what cancel later uses
            // to stop the scan.
            biometricPrompt.authenticate(cryptoObject, 0, this.cryptoObject, this, null);
        }catch (Exception ex){
            throw ex;
        }
    }

}
