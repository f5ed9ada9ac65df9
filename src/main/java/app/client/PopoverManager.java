/*
 * Builds, animates and dismisses popovers over the main activity and fades single views, mostly
 * through static state shared by every instance. popoverView tracks only the most recently created
 * popover, which slideInPopover animates, and currentPopover names the popover that dismiss taps
 * act on. dismissPopover finds a popover again by the tag createPopover gave it and slides it
 * away, and PopoverFadeOutAnimatorListener then detaches it.
 */
package app.client;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.AppUtils;
import app.webview.PopoverController;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.FloatingLabelTextFieldView;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public class PopoverManager {
    public static ConstraintLayout popoverView = null;
    public static boolean popoverShowing;
    private static FloatingLabelTextFieldView errorField;
    protected static int animationDuration = 300;
    private static int fadeDuration = 100;
    protected static int maxTextWidth;
    /**
     * Minimum width of 80 dp in pixels; for example, density 2.0 gives 160. It is computed at
     * class load, so MainActivity.getActivity() must already return an activity.
     */
    protected static int minWidth = ((int) (MainActivity.getActivity().getResources().getDisplayMetrics().density * 80.0f));
    protected static int titleTextSize;
    public static String currentPopover;

    /**
     * Sends an Intent whose action is the given string through LocalBroadcastManager, so only
     * receivers inside this app that are registered for that action see it.
     */
    public static void broadcastAction(String str) {
        Intent intent = new Intent(str);
        LocalBroadcastManager.getInstance(MainActivity.getActivity()).sendBroadcast(intent);
    }

    /**
     * Appends view to viewGroup at width i, a medium margin below the error message, centered
     * horizontally by pinning both of its sides to popover_view's sides.
     */
    public static void addPopoverView(int i, ViewGroup viewGroup, View view) {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = i;
        layoutParams.topToBottom = R.id.error_message;
        layoutParams.topMargin = (int) MainActivity.getActivity().getResources().getDimension(R.dimen.margin_medium);
        layoutParams.rightToRight = R.id.popover_view;
        layoutParams.leftToLeft = R.id.popover_view;
        viewGroup.addView(view, -1, layoutParams);
    }

    /**
     * Animates the static popoverView, so createPopover must run first, and a later createPopover
     * changes which popover this animates.
     */
    public void slideInPopover() {
        Animation loadAnimation = AnimationUtils.loadAnimation(MainActivity.getAppContext(), R.anim.popover_slide_from_bottom);
        loadAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        popoverView.startAnimation(loadAnimation);
    }

    /**
     * Overwrites the static popoverView, so only the latest popover is tracked. The tag is what
     * dismissPopover later finds the view by. The dismiss listener is bound to this manager, not
     * to the one returned.
     */
    public PopoverManager createPopover(ViewGroup viewGroup, String str) {
        PopoverManager popoverManager = new PopoverManager();
        popoverView = (ConstraintLayout) MainActivity.getActivity().getLayoutInflater().inflate(R.layout.popover_view, viewGroup, false);
        popoverView.setTag(str);
        setDismissListener(popoverView.findViewById(R.id.dismiss_clickable));
        viewGroup.addView(popoverView);
        return popoverManager;
    }

    private void setDismissListener(View view) {
        view.setOnClickListener(new PopoverDismissClickListener(this));
    }

    /**
     * str must match a tag set by createPopover on a view under main_frame, because
     * findViewWithTag returns null when nothing matches. The popover moves to y equal to the
     * screen height over 400 ms, which slides it off the bottom.
     */
    public void dismissPopover(String str, Boolean bool) {
        ViewGroup viewGroup = (ViewGroup) MainActivity.getActivity().findViewById(R.id.main_frame).findViewWithTag(str);
        viewGroup.animate().y((float) AppUtils.getScreenHeight()).setDuration(400).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new PopoverFadeOutAnimatorListener(this, viewGroup, str)).start();
    }

    public void checkTermsPopover(String str) {
        if (str.equals("Terms and Conditions")) {
            PopoverController.attachLayoutListener();
        }
    }

    /**
     * Static, so the latest call wins across all managers; PopoverDismissClickListener switches on
     * this name.
     */
    public void setCurrentPopover(String str) {
        currentPopover = str;
    }

    /**
     * Fading in makes the view visible at once while alpha runs from 0 to 1 over fadeDuration.
     * Fading out leaves visibility alone and relies on FadeOutAnimationListener to set alpha to 0
     * at the end.
     */
    public static void fadeView(View view, boolean fadeIn) {
        if (fadeIn) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration((long) fadeDuration);
            alphaAnimation.setAnimationListener(new FadeInAnimationListener(view));
            view.startAnimation(alphaAnimation);
            view.setVisibility(View.VISIBLE);
            return;
        }
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation2.setDuration((long) fadeDuration);
        alphaAnimation2.setAnimationListener(new FadeOutAnimationListener(view));
        view.startAnimation(alphaAnimation2);
    }

    public static FloatingLabelTextFieldView getErrorField() {
        return errorField;
    }

    public static void setErrorField(FloatingLabelTextFieldView floatingLabelTextFieldView) {
        errorField = floatingLabelTextFieldView;
    }

    static {
        // Both values follow the user's font scale; for example, scaledDensity 2.0 gives a 48 px
        // title and a 700 px text width cap.
        titleTextSize = (int) (MainActivity.getAppContext().getResources().getDisplayMetrics().scaledDensity * 24.0f);
        maxTextWidth = (int) (MainActivity.getAppContext().getResources().getDisplayMetrics().scaledDensity * 350.0f);
    }
}
