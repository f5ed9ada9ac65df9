package com.drabetia.drabetia_carr_app.Views;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.ViewStyleables;
import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

/**
 * A ripple button that collapses to a spinner and stretches back to full size. pendingAction holds
 * one deferred request ("ShowSuccess" or "UncollapseButton"), which ShrinkEndListener replays when
 * an animation ends.
 */
public class RippleStretchButton extends RippleButton
{
    boolean animating;
    RippleStretchButton stretchTarget;
    Runnable onExpandRunnable;
    public Runnable collapseRunnable;
    public Runnable endRunnable;
    private Drawable originalBackground;
    private FrameLayout lockLayout;
    private String sizeVariant = "";
    private boolean showLock;
    private FunCheckbox checkbox = null;
    ImageView statusIcon;

    float fullWidth;
    float fullHeight;
    float elevation;
    int collapseDuration = 500;
    int expandDuration = 500;
    int animationDuration = 500;
    boolean fullyExpanded = true;
    boolean alignEnd;
    boolean interactionEnabled = true;
    public String pendingAction;
    int successColor;

    ProgressBar spinner;

    public RippleStretchButton(Context context, AttributeSet attr)
    {
        super(context, attr);

        // super has already built the button, so the background captured below is the one
        // RippleButton chose.
        TypedArray typedArray = context.obtainStyledAttributes(attr, ViewStyleables.RippleStretchButton, 0, 0);

        try
        {
            // The default is 4 scaled pixels. With a scaledDensity of 3 that is 12 px.
            elevation = typedArray.getFloat(0, 4f * getContext().getResources().getDisplayMetrics().scaledDensity);
            showLock = typedArray.getBoolean(3, false);
            alignEnd = typedArray.getBoolean(4, false);
            // Null when unset; readers compare it against null first.
            sizeVariant = typedArray.getString(1);
            successColor = typedArray.getInt(2, MainActivity.getAppResources().getColor(R.color.color_green));

            // store the original background to put back later
            originalBackground = button.getBackground();
        }
        finally
        {
            // recycle the TypedArray
            typedArray.recycle();
        }

        // initialize the spinner
        initSpinner();
    }

    /**
     * Animates stretchTarget's Z to the given value over 50 ms.
     */
    final void animateElevation(float endElevation)
    {
        ObjectAnimator animator = ObjectAnimator.ofFloat(stretchTarget, View.Z, endElevation);
        animator.setDuration(50);
        animator.start();
    }

    final Runnable createShrinkRunnable(final Button view)
    {
        return new ReleasePressRunnable(this, view);
    }

    private ValueAnimator.AnimatorUpdateListener createStretchUpdateListener(final float maxValue)
    {
        return new ButtonShrinkListener(this, maxValue);
    }

    /**
     * Order matters here. The spinner is added after the button, so it draws over it. fullWidth
     * and fullHeight are captured after the last measure. pendingAction starts as "", never null,
     * because ShrinkEndListener calls equals on it. stretchTarget must be set before the elevation
     * call.
     */
    private void initSpinner()
    {
        // inflate the spinner
        ProgressBar spinner = (ProgressBar)MainActivity.getCurrentActivity().getLayoutInflater().inflate(R.layout.ripple_button_spinner, null);

        // add the spinner to the container
        addView(spinner);

        // store the reference in the spinner field
        this.spinner = spinner;

        // align to the end if necessary
        if (alignEnd)
        {
            alignToEnd();
        }
        // otherwise center if not end-aligned
        else
        {
            // center the text and the spinner
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            button.setLayoutParams(layoutParams);
            spinner.setLayoutParams(layoutParams);

            // now size this container to the measured button
            button.measure(0,0);
            // Replaces RippleButton's params with the button's unconstrained size.
            setLayoutParams(new RelativeLayout.LayoutParams(button.getMeasuredWidth(), button.getMeasuredHeight()));
        }

        // put the lock if enabled
        if (showLock)
        {
            // Only exactly "small" picks the small lock layout. Null or any other value uses the
            // regular one.
            if (sizeVariant != null && sizeVariant.equals("small"))
            {
                // With attachToRoot false, this container still generates the layout params, and
                // the addView below attaches the view.
                lockLayout = (FrameLayout)MainActivity.getCurrentActivity().getLayoutInflater().inflate(R.layout.lock_image_for_ripple_stretch_buttons_small, this, false);
            }
            else
            {
                lockLayout = (FrameLayout)MainActivity.getCurrentActivity().getLayoutInflater().inflate(R.layout.lock_image_for_ripple_stretch_buttons, this, false);
            }
            addView(lockLayout);
            adjustLockPadding(alignEnd);
        }

        // store the full size of the button
        fullWidth = button.getMeasuredWidth();
        // These hold the natural size that expandButton and resetButton restore.
        fullHeight = button.getMeasuredHeight();

        // initialize not animating
        animating = false;

        // reset pending action
        pendingAction = "";

        // store reference to this button as the layout that should stretch
        stretchTarget = this;

        // set the ripple container as this container's background
        setBackground(getResources().getDrawable(R.drawable.ripple_container));

        // set the dynamic dropshadow animation on the button
        button.setOnTouchListener(getOnTouchListenerForDropshadows());

        // set the resting elevation
        stretchTarget.setElevation(elevation);
    }

    /**
     * Example for end-aligned mode: a button 200 wide and a lock 20 wide give lock padding 100 +
     * 30 = 130. The button's padding moves 15 px from right to left. In the other mode, text 80
     * wide gives 40 + 30 = 70.
     */
    final void adjustLockPadding(boolean forEndAlign)
    {
        if (lockLayout != null)
        {
            lockLayout.measure(0,0);
            button.measure(0,0);
            if (forEndAlign)
            {
                int buttonWidth = button.getMeasuredWidth();
                int paddingRight = buttonWidth / 2 + (int)(lockLayout.getMeasuredWidth() * 1.5);
                lockLayout.setPadding(0, 0, paddingRight, 0);
                button.setPadding(button.getPaddingLeft() + (int)(lockLayout.getMeasuredWidth() * .75), button.getPaddingTop(), button.getPaddingRight() - (int)(lockLayout.getMeasuredWidth() * .75), button.getPaddingBottom());
            }
            else
            {
                // Measures the current text with the button's paint; this does not include
                // padding.
                int textWidth = (int)button.getPaint().measureText(button.getText().toString());
                lockLayout.setPadding(0, 0, (textWidth / 2) + (int)(lockLayout.getMeasuredWidth() * 1.5), 0);
            }
        }
    }

    final AsyncTask getButtonShrinkTask()
    {
        return new StretchDelayTask(this);
    }

    private View.OnTouchListener getOnTouchListenerForDropshadows()
    {
        return new ButtonTouchListener(this);
    }

    final AnimatorListenerAdapter getShrinkEndListener()
    {
        return new ShrinkEndListener(this);
    }

    final ValueAnimator.AnimatorUpdateListener getValueAnimatorUpdateListenerButtonShrink()
    {
        return new WidthAnimatorUpdateListener(this);
    }

    /**
     * Caches the first direct FunCheckbox child. If there is none, the field stays null and later
     * calls search again.
     */
    final void findCheckbox()
    {
        if (checkbox != null)
        {
            // checkbox already found and cached
            return;
        }

        int length = getChildCount();
        for (int i = 0; i < length; i++)
        {
            if (getChildAt(i) instanceof FunCheckbox)
            {
                checkbox = (FunCheckbox)getChildAt(i);
                return;
            }
        }
    }

    final void alignToEnd()
    {
        // align to the end
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same params object is shared by the button and the spinner.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        button.setLayoutParams(layoutParams);
        spinner.setLayoutParams(layoutParams);
    }

    /**
     * When fully expanded, collapseRunnable runs at once and the elevation resets. Otherwise
     * StretchDelayTask2 takes over. The task is created on both paths.
     */
    final void startButtonShrink()
    {
        AsyncTask buttonShrink = new StretchDelayTask2(this);
        if (fullyExpanded == true)
        {
            // if already fully expanded, then don't worry about a delay
            if (collapseRunnable != null)
            {
                collapseRunnable.run();
            }

            // reset the elevation
            stretchTarget.setElevation(this.elevation);
        }
        else
        {
            // otherwise run the shrink task
            buttonShrink.execute();
        }
    }

    public Runnable createClickRunnable(final Button view)
    {
        return new PressAnimationRunnable(this, view);
    }

    public void disableInteraction()
    {
        // disable interaction on this button
        interactionEnabled = false;
    }

    public boolean getIfButtonIsFullyExpanded()
    {
        return fullyExpanded;
    }

    @Override
    protected OnClickListener getOnClickListener()
    {
        return new RippleStretchButtonClickListener(this);
    }

    public TextView.OnEditorActionListener getOnEditorActionListener()
    {
        return new ButtonEditorActionListener(this);
    }

    /**
     * Presses the button as the editor's Done action does: the press animation, then the click.
     */
    public void submit()
    {
        createClickRunnable(button).run();
        button.performClick();
    }

    @Override
    protected ValueAnimator.AnimatorUpdateListener createRippleUpdateListener(float maxValue)
    {
        return new ButtonScaleListener(this, maxValue);
    }

    public FunCheckbox getCheckbox()
    {
        if (checkbox == null)
        {
            findCheckbox();
        }

        return checkbox;
    }

    public int getFullHeight()
    {
        return (int) fullHeight;
    }

    public int getFullWidth()
    {
        return (int) fullWidth;
    }

    /**
     * Restores full width, text, background and status icon, and hides the spinner. The checkbox
     * is hidden only when checked.
     */
    public void resetButton()
    {
        // reset to fully expanded
        fullyExpanded = true;

        pendingAction = "";

        // set button size exact to match parent
        setButtonWidth((int)fullWidth);

        // hide the spinner and the checkbox if for whatever reason they're visible
        spinner.setVisibility(View.GONE);
        if (checkbox != null && checkbox.isChecked())
        {
            checkbox.setVisibility(View.GONE);
        }

        // set text back
        fullyExpanded = true;
        button.setText(text);

        // reshow the status icon
        if (statusIcon != null)
        {
            statusIcon.setVisibility(View.VISIBLE);
        }

        // reset the background
        if (originalBackground != null)
        {
            button.setBackground(originalBackground);
        }

        // hide the spinner
        spinner.setVisibility(View.GONE);

        // reset the padding
        if (lockLayout != null)
        {
            lockLayout.setPadding(0, 0, 0, 0);
            // With the lock padding cleared, LayoutReadyListener acts once the next global layout
            // completes.
            getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
        }
    }

    /**
     * Puts the button back to its full size: its full width, and the scale a card's swipe-away takes
     * to 0. What it shows (the tick, the spinner) and a pending action stay.
     */
    public void resetSize()
    {
        setButtonWidth((int)fullWidth);
        setScaleX(1f);
        setScaleY(1f);
    }

    public void runEndRunnable()
    {
        if (endRunnable != null)
        {
            endRunnable.run();
        }
    }

    @Override
    public void setButtonHeight(Integer height)
    {
        // Updates the container, the inner Button and the stored full height, which expandButton
        // animates back to.
        super.setButtonHeight(height);
        button.setHeight(height);
        setFullHeight(height);
    }

    @Override
    public void setButtonWidth(Integer width)
    {
        // Updates the container, the inner Button and the stored full width, which expandButton
        // animates back to.
        super.setButtonWidth(width);
        button.setWidth(width);
        RippleStretchButton.this.setFullWidth(width);
    }

    public void setOnExpandRunnable(Runnable onExpand)
    {
        this.onExpandRunnable = onExpand;
    }

    public void setCollapseRunnable(Runnable onCollapse)
    {
        collapseRunnable = onCollapse;
    }

    public void setFullHeight(float height)
    {
        this.fullHeight = height;
    }

    public void setFullWidth(float width)
    {
        this.fullWidth = width;
    }

    public void setEndRunnable(Runnable endRunnable)
    {
        this.endRunnable = endRunnable;
    }

    public void showSuccess()
    {
        // Deferred while animating or fully expanded; ShrinkEndListener replays it after the next
        // animation end.
        if (animating || fullyExpanded == true)
        {
            pendingAction = "ShowSuccess";
        }
        else
        {
            // clear out any pending action
            pendingAction = "";

            // hide the spinner
            spinner.setVisibility(View.GONE);

            // show the checkbox with an animation
            if (checkbox != null)
            {
                checkbox.setVisibility(View.VISIBLE);
                // Shown only when a checkbox was found; otherwise only the spinner is hidden.
                checkbox.animateOn(500, RippleStretchButton.this);
            }
        }
    }

    public void expandButton()
    {
        // While animating, the request is saved as "UncollapseButton" and replayed by
        // ShrinkEndListener.
        if (!animating)
        {
            if (collapseRunnable != null)
            {
                startButtonShrink();
            }

            // clear out any currently pending action
            pendingAction = "";

            // Width runs from fullHeight to fullWidth over animationDuration (500 ms by default),
            // for example 48 to 300 px.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(fullHeight, fullWidth);
            valueAnimator.setDuration(animationDuration);
            valueAnimator.addUpdateListener(createStretchUpdateListener(fullWidth));
            valueAnimator.start();
            // Added after start(), but the end callback still arrives because the animation
            // finishes on later frames.
            valueAnimator.addListener(new StretchAnimationEndListener(this));

            if (originalBackground != null)
            {
                // swap the old background back in
                button.setBackground(originalBackground);
            }

            if (alignEnd)
            {
                alignToEnd();
            }
            spinner.setVisibility(View.GONE);
            if (checkbox != null && checkbox.isChecked() == true)
            {
                checkbox.animateOff(1, RippleStretchButton.this);
                checkbox.setVisibility(View.GONE);
            }
        }
        else
        {
            pendingAction = "UncollapseButton";
        }
    }
}
