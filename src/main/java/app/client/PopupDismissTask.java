/*
 * Zero-argument function that, when invoked from any thread, posts a step to the UI thread. That
 * step turns off the popup's tracking flag and dismisses its window if one exists.
 */
package app.client;

import android.app.Activity;
import android.widget.PopupWindow;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

final class PopupDismissTask extends Lambda implements Function0 {
   final SortMenuPopup owner;

   private static final void dismissPopup(SortMenuPopup popup) {
      SortMenuPopup.Companion.setTrackingEnabled(popup, false);
      PopupWindow window = SortMenuPopup.Companion.getPopupWindow(popup);
      // A popup without a window only has its tracking flag cleared.
      if (window != null) {
         window.dismiss();
      }

   }

   public final void dismissOnUi() {
      Activity activity = MainActivity.getCurrentActivity();
      SortMenuPopup popup = this.owner;
      // The current activity must be non-null here; the owner is copied to a local for the posted
      // lambda.
      activity.runOnUiThread(() -> dismissPopup(popup));
   }

   @Override
   public Object invoke() {
      this.dismissOnUi();
      return Unit.INSTANCE;
   }

   PopupDismissTask(SortMenuPopup owner) {
      super(0);
      this.owner = owner;
   }
}
