/*
 * A custom view that draws a check mark from two line segments, one from a left pivot and one from
 * a right pivot, plus a short fixed tick stroke at the right pivot and two arcs on a shared oval.
 * CheckboxToggleAnimation instances receive this view and drive the line endpoints, arc angles and
 * lengths through the public setters. onDraw renders whatever state those setters left behind.
 * computeGeometry derives the pivots and radii from the measured height, so it only gives useful
 * values after layout; initView posts a CheckboxUpdateRunnable for that reason. setChecked and
 * setCheckedDelayed post either an animation runnable or a reset runnable after a delay.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationSet;

import app.ui.ViewStyleables;

import com.drabetia.drabetia_carr_app.R;

public class FunCheckbox extends View {
    /**
     * Alpha from 0 to 255 for the border background, read from attribute index 0. It also picks
     * the line mode. Above 0, lines start transparent and become visible once the left end moves
     * off x = 0. At 0, lines use lineColor but the whole view is set to alpha 0.
     */
    private int borderAlpha;

    private int lineColor;

    /**
     * Line directions in degrees, set to 45 and 315 in initView. onDraw and computeGeometry use
     * their sine and cosine.
     */
    private int leftAngle;
    private int rightAngle;
    /**
     * Selects the fillPaint colour: "grey", "white" or "ultralight_grey". Null or any other value
     * gives the body background colour.
     */
    private String colorName;

    /**
     * The starting arc angles. Getters expose them unchanged, while the non-orig fields below are
     * changed through setters during animation.
     */
    private float origLeftCircleStartAngle;
    private float origLeftCircleSweepDegrees;
    private float origRightCircleStartAngle;
    private float origRightCircleSweepDegrees;
    private float leftCircleStartAngle;
    private float leftCircleSweepDegrees;
    private float rightCircleStartAngle;
    private float rightCircleSweepDegrees;
    /**
     * Set when animateOn or animateOff starts, not when the animation ends.
     */
    private boolean checked;
    private boolean animating;
    /**
     * Mirrors whether linePaint is currently fully transparent. onDraw skips the arcs while it is
     * true.
     */
    private boolean lineTransparent;

    private Paint linePaint;
    public Paint fillPaint;
    private float leftPivotX;
    private float leftPivotY;
    float leftRadius;
    float leftLineLength;
    /**
     * Absolute end point of the left line: leftPivotX plus the offset passed to setLeftCurrXPos.
     */
    private float leftCurrX;
    private float leftCurrY;
    private float rightPivotX;
    private float rightPivotY;
    float rightRadius;
    float rightLineLength;
    private float rightCurrX;
    private float rightCurrY;
    /**
     * Offsets from the right pivot to the far end of the tick stroke, computed in computeGeometry.
     */
    private float tickDx;
    private float tickDy;

    /**
     * Always this view, assigned in initView.
     */
    FunCheckbox checkboxSelf;

    /*
     * standard Android boilerplate constructor
     */
    public FunCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);

        colorName = "";
        borderAlpha = 255;
        // The default colour is applied before the attributes are read, so a missing attribute at
        // index 1 keeps it.
        lineColor = getResources().getColor(R.color.table_hdr_bottom_border);

        // set defaults for AttributeSet defined by a developer of our code
        TypedArray a = context.obtainStyledAttributes(attrs, ViewStyleables.FunCheckbox, 0, 0);
        try {
            // fetch defined AttributeSet
            borderAlpha = a.getInteger(0, 255);
            lineColor = a.getInt(1, getResources().getColor(R.color.table_hdr_bottom_border));
            // getString returns null when the attribute is absent. initView then falls through to
            // the default fill colour.
            colorName = a.getString(2); // null leads to default initialization
        } finally {
            // The TypedArray is recycled even if reading throws.
            a.recycle();
        }

        initView();
    }

    private Runnable getMeasurementRunnable(){
        return new CheckboxUpdateRunnable(this);
    }

    /**
     * Pivots and radii come from the height, and getHeight()/3, /4 and /2 are integer divisions.
     * For a height of 39: leftPivotY is 13, leftRadius is 9, rightPivotY is 6.0 (a double
     * division) and rightRadius is 19. The tick length is the distance from the top of the right
     * edge to half height, minus half height: sqrt(6² + 19²) − 19 ≈ 0.93. It is split by sin and
     * cos of 315°, which gives tickDx ≈ −0.65 and tickDy ≈ 0.65. rightAngle must already be set,
     * so this has to run after initView.
     */
    final void computeGeometry(){
        leftPivotX = 0;
        leftPivotY = 0 + (checkboxSelf.getHeight()/3);
        leftRadius = checkboxSelf.getHeight()/4;

        rightPivotX = checkboxSelf.getWidth();
        rightPivotY = 0 + (float)(checkboxSelf.getHeight()/6.5);
        rightRadius = checkboxSelf.getHeight()/2;

        tickDx = (float)((Math.pow(Math.pow(rightPivotY, 2) + Math.pow(checkboxSelf.getHeight()/2, 2), 0.5) - checkboxSelf.getHeight()/2) * Math.sin(Math.toRadians(rightAngle)));
        tickDy = (float)((Math.pow(Math.pow(rightPivotY, 2) + Math.pow(checkboxSelf.getHeight()/2, 2), 0.5) - checkboxSelf.getHeight()/2) * Math.cos(Math.toRadians(rightAngle)));
    }

    /**
     * Both arcs share one oval, inset by 1/20 of the size at the top left and ending at 90% of the
     * width and height. In canvas angles, 0 is at 3 o'clock and positive angles sweep clockwise.
     */
    private void drawLeftArc(Canvas canvas){
        canvas.drawArc(new RectF(getWidth()/20, getHeight()/20, (int)(getWidth()*.9), (int)((getHeight()*.9))),
                leftCircleStartAngle, leftCircleSweepDegrees, false, linePaint);

    }

    private void drawRightArc(Canvas canvas){
        canvas.drawArc(new RectF(getWidth()/20, getHeight()/20, (int)(getWidth()*.9), (int)((getHeight()*.9))),
                rightCircleStartAngle, rightCircleSweepDegrees, false, linePaint);
    }

    /**
     * The border drawable takes borderAlpha. The posted measurement runnable runs on the UI thread
     * only after the view is attached.
     */
    private void initView() {
        this.setBackground(getResources().getDrawable(R.drawable.funcheckbox_border));
        this.getBackground().setAlpha(borderAlpha);

        checkboxSelf = this;
        leftAngle = 45;
        rightAngle = 315;

        origLeftCircleStartAngle = 90;
        origLeftCircleSweepDegrees = 90;
        leftCircleStartAngle = 90;
        leftCircleSweepDegrees = 90;
        origRightCircleStartAngle = -15;
        origRightCircleSweepDegrees = -120;
        rightCircleStartAngle = -15;
        rightCircleSweepDegrees = -120;
        checked = false;
        animating = false;
        post(getMeasurementRunnable());

        leftLineLength = 0;
        rightLineLength = 0;

        linePaint = new Paint();
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStyle(Paint.Style.STROKE);
        // A 2 dp stroke, converted to pixels with the screen density.
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);

        // With a visible border, the lines stay transparent until setLeftCurrXPos moves the left
        // end. Without one, the lines take lineColor but the whole view is hidden through
        // setAlpha(0).
        if(borderAlpha > 0){
            linePaint.setColor(Color.argb(0, 0, 0, 0));
            lineTransparent = true;
        }
        else{
            linePaint.setColor(lineColor);
            lineTransparent = false;
            checkboxSelf.setAlpha(0);
        }

        fillPaint = new Paint();
        fillPaint.setStrokeCap(Paint.Cap.SQUARE);
        fillPaint.setStyle(Paint.Style.STROKE);
        // The tick is drawn 3 dp wide with square caps, a little heavier than the lines.
        fillPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        if(colorName != null && colorName.equals("grey")){
            fillPaint.setColor(this.getResources().getColor(R.color.light_gray_fill));
        }
        else if(colorName != null && colorName.equals("white")){
            fillPaint.setColor(this.getResources().getColor(R.color.color_white));
        }
        else if(colorName != null && colorName.equals("ultralight_grey")){
            fillPaint.setColor(this.getResources().getColor(R.color.color_border_ultralight));
        }
        else{
            fillPaint.setColor(this.getResources().getColor(R.color.color_background_body));
        }
    }

    /**
     * checked flips right away, before anything is drawn. The int arguments come from the height:
     * height/1.7 on the left and height/1.2 on the right, which is 22 and 32 at height 39.
     * animateOff passes 0. The AnimationSet shares one interpolator, so both animations run
     * together for the same duration.
     */
    public void animateOn(int animationDuration, RippleStretchButton btn){
        animating = true;
        checked = true;

        CheckboxToggleAnimation leftAnimation = new CheckboxToggleAnimation(checkboxSelf, (int)(checkboxSelf.getHeight()/(1.7)), leftAngle, true, true, btn);
        leftAnimation.setDuration(animationDuration);
        CheckboxToggleAnimation rightAnimation = new CheckboxToggleAnimation(checkboxSelf, (int)(checkboxSelf.getHeight()/(1.2)), rightAngle, false, true, btn);
        rightAnimation.setDuration(animationDuration);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(leftAnimation);
        animationSet.addAnimation(rightAnimation);

        checkboxSelf.startAnimation(animationSet);
    }

    /**
     * Mirrors animateOn, but with 0 as the int argument for both animations, and it clears checked
     * immediately.
     */
    public void animateOff(int animationDuration, RippleStretchButton btn){
        animating = true;
        checked = false;

        CheckboxToggleAnimation leftAnimation = new CheckboxToggleAnimation(checkboxSelf, 0, leftAngle, true, false, btn);
        leftAnimation.setDuration(animationDuration);
        CheckboxToggleAnimation rightAnimation = new CheckboxToggleAnimation(checkboxSelf, 0, rightAngle, false, false, btn);
        rightAnimation.setDuration(animationDuration);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(leftAnimation);
        animationSet.addAnimation(rightAnimation);

        checkboxSelf.startAnimation(animationSet);
    }

    public Boolean isChecked(){
        return checked;
    }

    /**
     * Same as setCheckedDelayed with a 100 ms delay.
     */
    public void setChecked(Boolean isChecked){
        this.setCheckedDelayed(isChecked, 100);
    }

    /**
     * animating is cleared at once. The runnable is chosen by the flag and runs after delayinMs on
     * the UI thread. A null Boolean throws when it is unboxed.
     */
    public void setCheckedDelayed(Boolean isChecked, long delayinMs){
        animating = false;
        if(isChecked) {
            this.postDelayed(new CheckboxAnimationRunnable(this), delayinMs);
        }
        else{
            this.postDelayed(new CheckboxResetRunnable(this), delayinMs);
        }
    }

    public int getBorderAlpha(){
        return borderAlpha;
    }

    public float getLeftLineLength(){
        return leftLineLength;
    }

    public float getOrigLeftCircleStartAngle(){
        return origLeftCircleStartAngle;
    }

    public float getOrigLeftCircleSweepDegrees(){
        return origLeftCircleSweepDegrees;
    }

    public float getOrigRightCircleStartAngle(){
        return origRightCircleStartAngle;
    }

    public float getOrigRightCircleSweepDegrees(){
        return origRightCircleSweepDegrees;
    }

    public float getRightLineLength(){
        return rightLineLength;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // When the current end lies farther than the radius from the pivot, the line starts at the
        // end point minus radius·(sin, cos) of the angle. It is then a segment of length radius
        // sliding along that direction; otherwise it is drawn from the pivot. The offsets are
        // truncated to int. Example: leftAngle 45 with leftRadius 9 moves the start back 6.36 px
        // on each axis from the current end.
        if(Math.pow(leftCurrX - leftPivotX, 2) + Math.pow(leftCurrY - leftPivotY, 2) > Math.pow(leftRadius, 2)){
            int leftOffsetX = (int)(leftCurrX - leftPivotX - (leftRadius * Math.sin(Math.toRadians(leftAngle))));
            int leftOffsetY = (int)(leftCurrY - leftPivotY - (leftRadius * Math.cos(Math.toRadians(leftAngle))));
            canvas.drawLine((leftPivotX + leftOffsetX), (leftPivotY + leftOffsetY), leftCurrX, leftCurrY, linePaint);
        }
        else{
            canvas.drawLine(leftPivotX, leftPivotY, leftCurrX, leftCurrY, linePaint);
        }

        if(Math.pow(rightCurrX - rightPivotX, 2) + Math.pow(rightCurrY - rightPivotY, 2) > Math.pow(rightRadius, 2)){
            int rightOffsetX = (int)(rightCurrX - rightPivotX - (rightRadius * Math.sin(Math.toRadians(rightAngle))));
            int rightOffsetY = (int)(rightCurrY - rightPivotY - (rightRadius * Math.cos(Math.toRadians(rightAngle))));
            canvas.drawLine((rightPivotX + rightOffsetX), (rightPivotY + rightOffsetY), rightCurrX, rightCurrY, linePaint);
        }
        else{
            canvas.drawLine(rightPivotX, rightPivotY, rightCurrX, rightCurrY, linePaint);
        }

        // The tick is redrawn on every frame with fillPaint, whatever the animation state.
        canvas.drawLine(rightPivotX, rightPivotY, rightPivotX - this.tickDx, rightPivotY - this.tickDy, fillPaint);

        // The arcs appear only once the left end has moved right of x = 0 and the lines are not
        // transparent.
        if(leftCurrX > 0 && !lineTransparent) {
            drawLeftArc(canvas);
            drawRightArc(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is forced to exactly the size of the height spec, whatever the width spec
        // asked for. A height spec of 39 gives a width of exactly 39.
        int widthSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthSpec, heightMeasureSpec);
    }

    public boolean isAnimating(){
        return animating;
    }
    public void setAnimationState(boolean animationState){
        animating = animationState;
    }

    public void setLeftCircleStartAngle(float angle){
        leftCircleStartAngle = angle;
    }

    public void setLeftCircleSweepDegrees(float degrees){
        leftCircleSweepDegrees = degrees;
    }

    /**
     * x is an offset from leftPivotX, which is 0, so leftCurrX equals x. With a visible border,
     * the paint is made transparent again only when the result is exactly 0.
     */
    public void setLeftCurrXPos(float x){
        leftCurrX = leftPivotX + x;
        if(borderAlpha > 0){
            if(leftCurrX == 0){ linePaint.setColor(Color.argb(0, 0, 0, 0)); lineTransparent = true; }
            else{
                linePaint.setColor(lineColor);
                lineTransparent = false;
            }
        }
    }

    public void setLeftCurrYPos(float y){
        leftCurrY = leftPivotY + y;
    }
    public void setLeftLineLength(float length){ leftLineLength = length; }

    public void setRightCircleStartAngle(float angle){
        rightCircleStartAngle = angle;
    }

    public void setRightCircleSweepDegrees(float degrees){
        rightCircleSweepDegrees = degrees;
    }

    /**
     * The offset is added to rightPivotX, the view's width, so negative x moves the end inward.
     */
    public void setRightCurrXPos(float x){
        rightCurrX = rightPivotX + x;
    }
    public void setRightCurrYPos(float y){
        rightCurrY = rightPivotY + y;
    }
    public void setRightLineLength(float length){ rightLineLength = length; }

}
