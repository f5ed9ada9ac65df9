/*
 * Two static helpers: one returns a MutableLiveData already holding a given string, and the other
 * sets a RippleButton's label to the fixed text DONE.
 */
package app.collections2;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.Views.RippleButton;

public final class ExtensionHelpers {
    public static final ExtensionHelpers INSTANCE = new ExtensionHelpers();

    private ExtensionHelpers() {
    }

    /**
     * Returns a new MutableLiveData that already holds initialValue; a null value throws before anything is
     * created.
     */
    public static MutableLiveData<String> createViewModel(String initialValue) {
        Intrinsics.checkNotNullParameter(initialValue, "<this>");
        MutableLiveData<String> result = new MutableLiveData<>();
        result.setValue(initialValue);
        return result;
    }

    public static void applyDoneText(RippleButton rippleButton) {
        // A null button throws here, so setButtonText is never called on a null receiver.
        Intrinsics.checkNotNullParameter(rippleButton, "<this>");
        rippleButton.setButtonText("DONE");
    }
}
