/*
 * Touch handler that, when a finger lifts, builds a URL from the app's base URL and the third
 * certificate example path in the host page's data, then opens it through the navigator.
 */
package app.certificate;

import android.view.MotionEvent;
import android.view.View;

import app.ui.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import navigation.Navigator;
import navigation.NavigatorExtensions;

import java.util.Arrays;
import java.util.Locale;

public final class TertiaryLinkTouchListener implements View.OnTouchListener {
    final BelraTorInfoPage host;

    TertiaryLinkTouchListener(BelraTorInfoPage host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Integer action = event == null ? null : Integer.valueOf(event.getAction());
        if (action != null && action == MotionEvent.ACTION_UP) {
            // Joins base and path with exactly one slash, so base "B" and path "p3" give "B/p3".
            // Every object in the chain from host data to the path must be non-null here.
            String format = String.format(Locale.US, "%s/%s", Arrays.copyOf(new Object[]{AppUtils.getBaseUrl(), host.getData().getData().getCertExamplesArea().getCertPath3()}, 2));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, format, *args)");
            // mask 2: the flag argument takes its default value
            NavigatorExtensions.openUrl(Navigator.INSTANCE, format, false, 2, null);
        }
        // Down and move events are consumed as well, not only the lift.
        return true;
    }
}
