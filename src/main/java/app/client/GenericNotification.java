/*
 * Shows a banner in the activity's GenericNotif layout, made of an optional image, a message and
 * an optional action label. show binds the image and message views, then NotifDelayTask waits
 * startOffset ms before the slide-in. When the slide-in ends, NotifAnimationListener wires up tap,
 * swipe or click handling and schedules the slide-out after durationMs. NotifEndListener then
 * hides the banner and runs dismissAction, while NotifGestureListener can end it early through
 * dismissWithAnimation. Settings take effect only when show and these listeners read them, so they
 * belong before show.
 */
package app.client;

import android.app.Activity;
import android.text.SpannableString;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dynamicpanel.ImageInfo;
import app.flow.IntPair;
import app.ui.AppUtils;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.WebImageView;

public class GenericNotification {
    /**
     * Assigned by bindMessage and read by NotifAnimationListener, so it stays null until show has
     * run.
     */
    TextView undoButton;
    /**
     * When non-null, it is attached to the action label once the slide-in ends.
     */
    View.OnClickListener actionClickListener;
    /**
     * Milliseconds the banner stays after sliding in, and also the window in which a tap or upward
     * fling can dismiss it; bindMessage raises it to 3000 when an action label shows.
     */
    int durationMs = 2500;
    public Boolean persistent = false;
    /**
     * When set, a plain click listener replaces the gesture handling, so taps and swipes no longer
     * dismiss the banner early and only the timer removes it.
     */
    View.OnClickListener clickListener = null;
    /**
     * Notified only on an early dismissal through dismissWithAnimation, then cleared so it fires
     * at most once.
     */
    private LineItemGroup dismissListener;
    /**
     * Run when the slide-out ends, whether it was timed or started early by a gesture.
     */
    Runnable dismissAction = null;
    private SpannableString message;
    /**
     * Drawable resource id, where 0 means none; the image then comes from imageSource if that is
     * set.
     */
    private int imageResId = 0;
    private ImageInfo imageSource = null;
    Activity activity;
    /**
     * Wall-clock milliseconds recorded when the slide-out reports its start, reset to 0 when it
     * ends; the gesture checks measure elapsed time from it.
     */
    long lastStartTime;
    private SpannableString undoLabel;
    /**
     * Applied in sp to the message and the action label only when above 0, so 0 keeps the layout's
     * own size.
     */
    private float textSize = 0;
    /**
     * Unboxed in bindMessage, so it must be non-null by the time show runs.
     */
    private Boolean centered;
    private int paddingPx = 10;
    /**
     * Delay in ms before the slide-in starts, waited out by NotifDelayTask on a background thread.
     */
    long startOffset = 0;

    /**
     * Banner whose image comes from a drawable resource; passing 0 shows no image, and a null
     * undoLabel shows no action label.
     */
    public GenericNotification(SpannableString message, int imageResId, Activity activity, Boolean centered, SpannableString undoLabel) {
        this.message = message;
        this.imageResId = imageResId;
        this.activity = activity;
        this.lastStartTime = 0;
        this.undoLabel = undoLabel;
        this.centered = centered;
    }

    /**
     * Banner whose image is loaded from the path held by imageSource.
     */
    public GenericNotification(SpannableString message, ImageInfo imageSource, Activity activity, Boolean centered, SpannableString undoLabel) {
        this.message = message;
        this.imageSource = imageSource;
        this.activity = activity;
        this.lastStartTime = 0;
        this.undoLabel = undoLabel;
        this.centered = centered;
    }

    /**
     * Text-only banner; show hides the image view and gives the message extra left padding.
     */
    public GenericNotification(SpannableString message, Activity activity, Boolean centered, SpannableString undoLabel) {
        this.message = message;
        this.activity = activity;
        this.lastStartTime = 0;
        this.undoLabel = undoLabel;
        this.centered = centered;
    }

    /**
     * Shows the image view, using the resource id when it is non-zero and otherwise loading
     * imageSource's path; show calls it only when one of the two is set.
     */
    private void bindImage() {
        WebImageView image = activity.findViewById(R.id.GenericNotifImg);
        image.setVisibility(View.VISIBLE);
        if (imageResId != 0) {
            image.setImageResource(imageResId);
        } else {
            image.setImageUrl(imageSource.getImageSource().path);
        }
        image.setAdjustViewBounds(true);

        layoutImage(image);
    }

    /**
     * Fixes the image box at 100 dp tall and five twelfths of the screen width wide, vertically
     * centered against the parent's left edge, with 10 dp of padding inside.
     */
    private void layoutImage(WebImageView image) {
        // This local holds 10 dp converted to pixels and is separate from the paddingPx field used
        // for the message.
        int paddingPx = AppUtils.dpToPx(10);
        image.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);

        // first holds the height and second the width; for example, a 1080 px screen gives 1080 *
        // 5 / 12 = 450 px wide.
        IntPair rect = new IntPair(AppUtils.dpToPx(100), AppUtils.getScreenWidth() * 5 / 12);
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(rect.second, rect.first);
        imageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        image.setLayoutParams(imageLayoutParams);
    }

    /**
     * Fills the message view and lays it out in one of three modes: centered across the full width
     * with no action, left-aligned beside the action label when undoLabel is set, or right-aligned
     * with no action.
     */
    private void bindMessage(int extraPaddingPx) {
        TextView messageView = activity.findViewById(R.id.GenericNotifMsg);
        undoButton = activity.findViewById(R.id.GenericNotifUndo);
        messageView.setVisibility(View.VISIBLE);
        // paddingPx (plus show's extra) is in pixels and sets only the left padding.
        messageView.setPadding(paddingPx + extraPaddingPx, messageView.getPaddingTop(), messageView.getPaddingRight(), messageView.getPaddingBottom());

        if (textSize > 0) {
            messageView.setTextSize(textSize);
        }

        messageView.setText(this.message);
        messageView.setTypeface(AppUtils.getMediumTypeface());
        // These are the view's own layout params, edited in place and shared by every banner shown
        // in this activity, which is why the other branches remove the opposite alignment rule.
        RelativeLayout.LayoutParams messageLayoutParams = (RelativeLayout.LayoutParams) messageView.getLayoutParams();
        messageView.setMinimumHeight(AppUtils.dpToPx(100));
        // centered takes priority over an action label: the label stays hidden even when undoLabel
        // is set.
        if (centered) {
            messageView.setGravity(Gravity.CENTER);
            messageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            messageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            undoButton.setVisibility(View.GONE);
        } else if (this.undoLabel != null) {
            // An action label lengthens the display from the default 2500 ms to 3000 ms, replacing
            // any value given through setDurationMs before show.
            this.durationMs = 3000;

            undoButton.setText(this.undoLabel);
            undoButton.setTypeface(AppUtils.getMediumTypeface());

            messageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            messageLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            messageLayoutParams.setMarginStart(AppUtils.dpToPx(10));
            messageView.setGravity(Gravity.CENTER_VERTICAL);

            RelativeLayout.LayoutParams undoLayoutParams = (RelativeLayout.LayoutParams) undoButton.getLayoutParams();
            undoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Only the right margin changes, to 20 dp, which keeps the label away from the
            // banner's edge.
            undoLayoutParams.setMargins(undoLayoutParams.leftMargin, undoLayoutParams.topMargin, AppUtils.dpToPx(20), undoLayoutParams.bottomMargin);

            undoButton.setVisibility(View.VISIBLE);

            if (textSize > 0) {
                undoButton.setTextSize(textSize);
            }
        } else {
            messageView.setGravity(Gravity.CENTER_VERTICAL);
            messageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            messageLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            undoButton.setVisibility(View.GONE);
        }
    }

    /**
     * Ends the banner early. Clearing the offset makes the slide-out play at once instead of after
     * durationMs, detaching the handlers makes further touches do nothing, and dismissListener is
     * told once; NotifEndListener still runs dismissAction when the animation ends.
     */
    final void dismissWithAnimation(View view, Animation animation) {
        animation.setStartOffset(0);
        view.setOnTouchListener(null);
        view.setOnClickListener(null);
        view.startAnimation(animation);
        if (dismissListener != null)
            dismissListener.onDismissed();
        dismissListener = null;
    }

    /**
     * These factories let NotifAnimationListener build handlers bound to this notification, the
     * view and the pending slide-out animation.
     */
    final GestureDetector.SimpleOnGestureListener createGestureListener(ViewGroup view, Animation animation) {
        return new NotifGestureListener(this, view, animation);
    }

    final View.OnTouchListener createTouchListener(final GestureDetector gestureDetector) {
        return new NotifTouchListener(this, gestureDetector);
    }

    private Animation.AnimationListener createAnimationListener() {
        return new NotifAnimationListener(this);
    }

    final Animation.AnimationListener createEndListener(final ViewGroup view) {
        return new NotifEndListener(this, view);
    }

    public void setStartOffset(long startOffsetMs) {
        this.startOffset = startOffsetMs;
    }

    public void setDurationMs(int durationMs) {
        this.durationMs = durationMs;
    }

    public void setPaddingPx(int padding) {
        this.paddingPx = padding;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setDismissAction(Runnable action) {
        dismissAction = action;
    }

    /**
     * Prepares the views and starts the sequence; the slide-in itself begins only after
     * startOffset ms, on the UI thread.
     */
    public void show() {
        int extraPaddingPx = 0;
        // Either image source shows the image; with neither, the image view is removed from the
        // layout with GONE.
        if (imageResId != 0 || imageSource != null) {
            bindImage();
        } else {
            activity.findViewById(R.id.GenericNotifImg).setVisibility(View.GONE);
            // Added for this show only, so the default 10 gives 40 every time.
            extraPaddingPx = 30;
        }
        bindMessage(extraPaddingPx);
        ViewGroup view = activity.findViewById(R.id.GenericNotif);
        // Handlers left by an earlier banner are cleared, so touches during the slide-in do
        // nothing.
        view.setOnTouchListener(null);
        view.setOnClickListener(null);
        // Moves the banner above its siblings in the parent's drawing order.
        view.bringToFront();
        Animation animation = AnimationUtils.loadAnimation(this.activity, R.anim.slide_from_top);
        if (animation != null) {
            animation.setAnimationListener(createAnimationListener());
            // runDelay ignores the empty parameter array; only the notification's startOffset
            // matters.
            new NotifDelayTask(this, view, animation).execute(new Void[]{});
        }
    }

    public void setDismissListener(LineItemGroup listener) {
        dismissListener = listener;
    }
}
