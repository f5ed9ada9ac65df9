/*
 * Timer task that, on the current activity's UI thread, restores a quantity button to full opacity
 * and hides its highlighted twin; when enabled is true it also switches both to the delete and
 * decrease-highlight backgrounds.
 */
package app.bravivex;

import android.app.Activity;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.TimerTask;

/**
 * run() is posted on the view, so it executes on the UI thread, where the buttons are updated.
 */
public final class QuantityHighlightTask extends TimerTask {

    QuantityHighlightTask(boolean z, View view, View view2) {
        this.enabled = z;
        this.button = view;
        this.buttonHighlighted = view2;
    }

    @Override
    public void run() {
        // A Timer calls run() on its own thread, so the view changes go through the activity's
        // runOnUiThread.
        Activity activityD1 = MainActivity.getCurrentActivity();
        final boolean z = this.enabled;
        final View view = this.button;
        final View view2 = this.buttonHighlighted;
        activityD1.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                QuantityHighlightTask.updateQuantityButtons(z, view, view2);
            }
        });
    }

    private static final void updateQuantityButtons(boolean z, View button, View buttonHighlighted) {
        Intrinsics.checkNotNullParameter(button, "$button");
        Intrinsics.checkNotNullParameter(buttonHighlighted, "$buttonHighlighted");
        // With enabled false only the alpha and visibility change, and both backgrounds keep their
        // current drawables.
        if (z) {
            button.setBackgroundResource(R.drawable.order_card_delete_from_quantity);
        }
        button.setAlpha(1.0f);
        buttonHighlighted.setVisibility(View.GONE);
        if (z) {
            buttonHighlighted.setBackgroundResource(R.drawable.order_card_decrease_quantity_highlighted);
        }
    }
    final boolean enabled;

    final View button;

    final View buttonHighlighted;
}
