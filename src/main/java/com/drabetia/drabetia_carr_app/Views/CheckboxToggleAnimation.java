package com.drabetia.drabetia_carr_app.Views;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 *
 * Class used to render the animation for checkbox
 */
public class CheckboxToggleAnimation extends Animation {
    /**
     * The line animated is a straight stroke from the checkbox origin, set through the left or
     * right setters depending on isLeft.
     */
    private FunCheckbox checkbox;
    private float targetLength;
    private float initialLength;
    private int angle;
    private boolean isLeft;
    private boolean hasBorder;
    private RippleStretchButton stretchButton;
    private boolean completed = false;
    private boolean expanding;
    private NonstretchRippleButton fallbackButton;

    /**
     * @param checkbox The checkbox view
     * @param length Final length of the line
     * @param angle Angle the animation will take the lines to
     * @param isLeft Boolean whether it is the left or right half of the checkbox that is being animated
     */
    CheckboxToggleAnimation(FunCheckbox checkbox, int length, int angle, Boolean isLeft, Boolean expand, RippleStretchButton button) {
        this.targetLength = length;
        this.checkbox = checkbox;
        this.stretchButton = button;
        this.angle = angle;
        this.isLeft = isLeft;
        this.expanding = expand;
        // Captured once here, so a border alpha change during the run does not switch between the
        // lines-only path and the fade-and-arc path.
        this.hasBorder = checkbox.getBorderAlpha() != 0;

        // The starting length is read when the animation is built, not when it starts, so only the
        // difference between the two lengths is animated.
        if (this.isLeft) {
            // Start from the current line length
            this.initialLength = this.checkbox.getLeftLineLength();
        }
        else {
            // Start from the current line length
            this.initialLength = this.checkbox.getRightLineLength();
        }
    }

    /**
     * Animation logic that moves the lines depending on the percentage of the transition
     * @param interpolatedTime - The percentage of the animation transition
     * @param transformation - Unused but required Animation object
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Set animation state and notify the button if animation is completed
        if (interpolatedTime == 1)
        {
            // Set animation state to false
            this.checkbox.setAnimationState(false);

            // Execute the rest of the functions passed by the caller
            if (this.stretchButton != null && !this.completed && isLeft)
            {
                // completed makes the end runnable fire at most once, even if a frame at time 1 is
                // applied again. Only the left half runs it, so a left and right pair triggers it
                // a single time.
                this.completed = true;

                // A collapsing run marks itself completed but never runs the end runnable.
                if (expanding) {
                    this.stretchButton.runEndRunnable();
                }
            }
            else if (this.fallbackButton != null && !this.completed && isLeft) {
                this.completed = true;

                if (this.expanding) {
                    this.fallbackButton.runEndRunnable();
                }
            }
        }

        // Collapsing replays the expanding motion backwards. At interpolatedTime 0.25 the adjusted
        // value is 0.75. The line length is |target - initial| times this value, so it always
        // grows from 0. For example, target 40, initial 10 and adjusted 0.5 give 15.
        float adjustedTimePercent = this.expanding ? interpolatedTime : 1 -interpolatedTime;

        // Calculate the new line lengths of the lines based on transition time percentage (linear motion)
        float newLineLength = Math.abs(this.targetLength - this.initialLength) * adjustedTimePercent;

        // Set line length
        // Compute current x position using the angle
        float currXPos = (float)((newLineLength)*Math.sin(Math.toRadians(angle)));
        // The angle is in degrees from vertical: sine gives x and cosine gives y. At 45 degrees a
        // length of 20 gives x and y of about 14.14.
        float currYPos = (float)((newLineLength)*Math.cos(Math.toRadians(angle)));
        // Only this half's geometry is written. The other half is driven by its own instance.
        if (isLeft)
        {
            this.checkbox.setLeftLineLength(newLineLength);
            this.checkbox.setLeftCurrXPos(currXPos);
            this.checkbox.setLeftCurrYPos(currYPos);
        }
        else
        {
            this.checkbox.setRightLineLength(newLineLength);
            this.checkbox.setRightCurrXPos(currXPos);
            this.checkbox.setRightCurrYPos(currYPos);
        }

        // If there is no border
        if (!this.hasBorder)
        {
            // Fade the checkbox over time
            this.checkbox.setAlpha(1.0f * adjustedTimePercent);

            // Animate left circle
            float newLeftCirlcStart = 0.0f;
            float newLeftCircleSweep = 0.0f;

            // The left arc moves 1.5 times faster and saturates at an adjusted time of about
            // 0.667. The start angle runs from the original value to twice it, and the sweep runs
            // from the original value to 0. At adjusted 0.4, p is 0.6, giving a start of 1.6x and
            // a sweep of 0.4x.
            float leftMultiplier = 1.5f;
            float leftAnimationPercent = leftMultiplier * adjustedTimePercent;

            // Check to see if left circle animation is done
            if (leftAnimationPercent > 1)
            {
                // Left circle animation is completely done
                newLeftCirlcStart = this.checkbox.getOrigLeftCircleStartAngle() * 2;
            }
            else
            {
                // Left circle animation is still taking place
                newLeftCirlcStart = this.checkbox.getOrigLeftCircleStartAngle() * (1 + leftAnimationPercent);
                newLeftCircleSweep = this.checkbox.getOrigLeftCircleSweepDegrees() * ( 1 - leftAnimationPercent);
            }

            // Animate right circle
            float newRightCircleStart = 0.0f;
            float newRightCircleSweep = 0.0f;

            // The right arc moves 1.25 times faster and saturates at an adjusted time of 0.8, so
            // the two arcs finish at different moments.
            float rightMultiplier = 1.25f;
            float rightAnimationPercent = rightMultiplier * adjustedTimePercent;

            // Check to see if right circle animation is done
            if (rightAnimationPercent > 1)
            {
                // Right circle animation is done
                newRightCircleStart = this.checkbox.getOrigRightCircleStartAngle() * 2;
            }
            else
            {
                // Right circle animation is still happening
                newRightCircleStart = this.checkbox.getOrigRightCircleStartAngle() * (1 + rightAnimationPercent);
                newRightCircleSweep = this.checkbox.getOrigRightCircleSweepDegrees() * ( 1 - rightAnimationPercent);
            }

            // Set the angles
            this.checkbox.setLeftCircleStartAngle(newLeftCirlcStart);
            this.checkbox.setLeftCircleSweepDegrees(newLeftCircleSweep);

            this.checkbox.setRightCircleStartAngle(newRightCircleStart);
            this.checkbox.setRightCircleSweepDegrees(newRightCircleSweep);

        }


        // Runs after every setter so each frame is re-laid out with the new geometry.
        this.checkbox.requestLayout();
    }
}
