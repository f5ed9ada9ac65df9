/*
 * Puts the card's hidden leftmost button into its success state and sets a
 * DelayedButtonResetRunnable carrying delayMillis to run when that animation ends. The button is
 * looked up again before each step, so a null at either point skips what follows.
 */
package app.collections3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.Views.RippleStretchButton;

final class ButtonSetupAction extends Lambda implements Function0 {
    @Override
    public final Unit invoke() {

        RippleStretchButton button = CollectionCardPresenter.getHiddenLeftmostButton(owner);
        if (button != null)
            button.showSuccess();

        button = CollectionCardPresenter.getHiddenLeftmostButton(owner);
        // With no button there is nothing to attach the end runnable to, so it returns early.
        if (button == null)
            return null;
        button.setEndRunnable((Runnable) (new DelayedButtonResetRunnable(this.delayMillis, this.owner)));
        return Unit.INSTANCE;
    }

    ButtonSetupAction(CollectionCardPresenter owner, long delayMillis) {
        super(0);
        this.owner = owner;
        this.delayMillis = delayMillis;
    }

    final CollectionCardPresenter owner;
    final long delayMillis;
}
