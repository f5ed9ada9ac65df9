package app.collections2;

import androidx.lifecycle.b0_2;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.Views.RippleButton;

public final class ExtensionHelpers {
    public static final ExtensionHelpers INSTANCE = new ExtensionHelpers();

    private ExtensionHelpers() {
    }

    /**
     * Returns a new b0_2 that already holds initialValue; a null value throws before anything is
     * created.
     */
    public final b0_2 createViewModel(String initialValue) {
        Intrinsics.checkNotNullParameter(initialValue, "<this>");
        b0_2 result = new b0_2();
        result.l(initialValue);
        return result;
    }

    public final void applyDoneText(RippleButton rippleButton) {
        Intrinsics.checkNotNullParameter(rippleButton, "<this>");
        rippleButton.setButtonText("DONE");
    }
}
