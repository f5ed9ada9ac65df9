/*
 * Removes the faded-out fingerprint dialog from its parent frame when run as the fade animation's
 * end action.
 */
package biometric;

import android.view.View;
import android.widget.FrameLayout;

class RemoveViewRunnable implements Runnable {

    final FrameLayout parent;
    final View target;

    RemoveViewRunnable(FingerprintPrompt dialogRef, FrameLayout parent,View target) {
        this.parent = parent;
        this.target = target;
    }


    @Override
    public void run() {
        parent.removeView(target);
    }
}
