/*
 * Forwards a click on the fingerprint dialog's cancel button to FingerprintPrompt.cancel.
 */
package biometric;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final FingerprintPrompt dialog;

	CancelClickListener(FingerprintPrompt promptDialog) {
		this.dialog = promptDialog;
	}

	@Override
	public void onClick(View view) {
		dialog.cancel();
	}
}
