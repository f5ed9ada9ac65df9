/*
 * Shows a short-lived notification with a message and an optional image, and runs a caller's
 * callback when it is tapped. showDropdownNotification turns the image JSON into ImageInfo and
 * picks the matching GenericNotification constructor. It then sets the text size, duration and
 * click listener and shows the notification; every tap goes through onPrimaryClick.
 */
package app.collections2;

import android.text.SpannableString;
import android.view.View;

import app.analytics.AnalyticsEvents;
import app.client.GenericNotification;
import app.dynamicpanel.ImageInfo;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class DropdownNotifier {
    public static final DropdownNotifier INSTANCE = new DropdownNotifier();

    private DropdownNotifier() {
    }

    /**
     * Clears the tapped view's animation first, then runs the callback and records a navigation to
     * collections with the fixed source label.
     */
    private static final void onPrimaryClick(Function0 function0, View view) {
        view.clearAnimation();
        function0.invoke();
        AnalyticsEvents.navigateToCollections("dropdown notification");
    }

    public final void showDropdownNotification(SpannableString message, MainActivity mainActivity, String imageJsonText, final Function0 primaryCallback) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(mainActivity, "mainActivity");
        Intrinsics.checkNotNullParameter(imageJsonText, "imageJsonText");
        Intrinsics.checkNotNullParameter(primaryCallback, "primaryCallback");
        ImageInfo imageInfo = null;
        // An empty string skips parsing, so imageInfo stays null and the image-less constructor is
        // chosen below.
        if (imageJsonText.length() > 0) {
            try {
                imageInfo = new ImageInfo(new JSONObject(imageJsonText));
            } catch (JSONException unused) {
                // Malformed image data: the notification is shown without an image.
            }
        }
        GenericNotification genericNotification = imageInfo != null ? new GenericNotification(message, imageInfo, mainActivity, Boolean.FALSE, null) : new GenericNotification(message, mainActivity, Boolean.FALSE, null);
        // Parses the constant text 20 into a float, so the size is 20.0.
        genericNotification.setTextSize(Float.parseFloat("20"));
        genericNotification.setDurationMs(3000);
        genericNotification.setClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DropdownNotifier.onPrimaryClick(primaryCallback, view);
            }
        });
        genericNotification.show();
    }
}
