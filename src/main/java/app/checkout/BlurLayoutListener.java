/*
 * Rebuilds the popover's blurred backdrop when the blur behind it no longer matches the screen. On
 * each global layout of the popover view, it compares the width of the backdrop tagged "blurred
 * layout" with a freshly blurred screenshot. If the widths match, it returns and stays registered.
 * Otherwise it unregisters itself and re-attaches the owner's scroll view through PopoverManager.
 * It then refocuses a text field held in the shared ref, hands later layouts to a
 * PreferencePopoverLayoutListener, repositions the popover and shows a new blur.
 */
package app.checkout;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import app.client.PopoverManager;
import app.ui.AppUtils;

import kotlin.jvm.internal.Ref;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public final class BlurLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PreferencesPopover owner;
    /**
     * Holds a shared Ref that is read only when layout fires, so a view assigned to it after
     * construction is still seen. It is focused only if it holds an EditText.
     */
    final Ref.ObjectRef fieldRef;

    BlurLayoutListener(PreferencesPopover preferencesPopover, Ref.ObjectRef checkboxRef) {
        this.owner = preferencesPopover;
        this.fieldRef = checkboxRef;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        Drawable drawable = null;
        // The screenshot is produced on every layout pass, including passes that end at the early
        // return below.
        BitmapDrawable blurDrawable = PreferencesPopover.Companion.blurredScreenshot();
        ViewParent parent = PreferencesPopover.getPopoverView().getParent();
        // If the parent is missing or is not a ViewGroup, the drawable stays null, so the width
        // check fails and the rebuild path runs.
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup != null) {
            View findViewWithTag = viewGroup.findViewWithTag("blurred layout");
            if (findViewWithTag != null) {
                drawable = findViewWithTag.getBackground();
            }
        }
        // Nothing to do while the blurred backdrop already matches the current blur bitmap.
        if ((drawable instanceof BitmapDrawable) && blurDrawable.getBitmap().getWidth() == ((BitmapDrawable) drawable).getBitmap().getWidth()) {
            return;
        }
        // The listener is removed before the views are moved, so layouts caused by the steps below
        // do not re-enter this method. A PreferencePopoverLayoutListener is registered in its
        // place further down.
        PreferencesPopover.getPopoverView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        PreferencesPopover.removeBlurFor(this.owner, (ViewGroup) MainActivity.getActivity().getWindow().getDecorView().findViewById(android.R.id.content));
        // An Android view can have only one parent, so the scroll view must leave its current
        // parent before it is added to the popover again.
        AppUtils.detachFromParent(PreferencesPopover.getScrollView(this.owner));
        PopoverManager.addPopoverView(AppUtils.getScreenWidth(), PreferencesPopover.getPopoverView(), PreferencesPopover.getScrollView(this.owner));
        Object obj = this.fieldRef.element;
        if (obj instanceof EditText) {
            ((View) obj).requestFocus();
        }
        PreferencesPopover.getPopoverView().getViewTreeObserver().addOnGlobalLayoutListener(new PreferencePopoverLayoutListener(this.owner));
        // The slide distance becomes the full screen height. If the getter returns the value just
        // stored, a 2000 px screen gives a translation of 2000 - 2000 = 0 in the branch below.
        PreferencesPopover.setSlideDistance(this.owner, AppUtils.getScreenHeight());
        float screenHeight = AppUtils.getScreenHeight();
        // A non-zero translation means the popover is currently offset from its resting place.
        // Only the resting case takes the longer sequence further down.
        if (PreferencesPopover.getPopoverView().getTranslationY() != 0.0f) {
            PreferencesPopover.getPopoverView().setTranslationY(screenHeight - PreferencesPopover.getSlideDistance(this.owner));
            PreferencesPopover.showBlurBackgroundFor(this.owner, "");
            return;
        }
        // At rest, the popover is first placed at screenHeight minus content height minus scaled
        // offset, e.g. 2000 - 1200 - 80 = 720. That position holds while the blur is removed and
        // shown again, and the translation then returns to 0.
        PreferencesPopover.getPopoverView().setTranslationY((screenHeight - PreferencesPopover.getContentHeight(this.owner)) - PreferencesPopover.getScaledOffset(this.owner));
        PreferencesPopover preferencesPopover = this.owner;
        PreferencesPopover.removeBlurFor(preferencesPopover, (ViewGroup) MainActivity.getActivity().getWindow().getDecorView().findViewById(android.R.id.content));
        PreferencesPopover.showBlurBackgroundFor(this.owner, "");
        PreferencesPopover.getPopoverView().setTranslationY(0.0f);
    }
}
