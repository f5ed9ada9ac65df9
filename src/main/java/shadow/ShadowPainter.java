/*
 * Draws soft shadows as a radial gradient over an arc sector for corners and as a vertical linear
 * gradient over a rectangle for edges. Each shadow is drawn under a matrix supplied by the caller.
 * Three colors derived from one base color fade from 27% alpha through 8% to transparent. The
 * color and stop arrays are static and shared by every instance, so each draw call rewrites them
 * just before building its shader. Both draw methods change the RectF they are given.
 */
package shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import colors.ColorChannels;

/**
 * Utility class which draws a linear gradient and a radial gradient to create the shadow from given
 * outlines.  Colors for the different gradients and arcs can all be changed as well.
 */
public class ShadowPainter {
    /**
     * Fixed stops place the linear colors at the top, middle and bottom of the rectangle.
     */
    private static final float[] linearStops = new float[] { 0, 1/2f, 1 };
    private static final int[] linearColors = new int[3];
    private static final int[] radialColors = new int[4];
    /**
     * Index 0 stays at the center and index 3 at the rim, while indexes 1 and 2 are recomputed on
     * each arc draw.
     */
    private static final float[] radialStops = new float[] { 0, 0, 1/2f, 1 };

    private int startColor;
    private int midColor;
    private int endColor;
    private final Path arcPath = new Path();
    /**
     * Transparent paint, so drawing the sector path with it leaves no visible color.
     */
    private Paint strokePaint = new Paint();
    /**
     * Solid paint set to startColor and exposed through getPaint.
     */
    private final Paint paint = new Paint();
    private final Paint radialPaint;
    private final Paint linearPaint;

    public ShadowPainter() {
        this(Color.BLACK);
    }

    public ShadowPainter(int colorWithoutAlpha) {
        setShadowColor(colorWithoutAlpha);
        strokePaint.setColor(Color.TRANSPARENT);
        radialPaint = new Paint(Paint.DITHER_FLAG);
        radialPaint.setStyle(Paint.Style.FILL);
        linearPaint = new Paint(radialPaint);
    }

    public void drawArcShadow(Canvas canvas, Matrix matrixPositioningArc, RectF arcRectangle,
                                     int shadowWidthInOriginCoordinates,
                                     float startAngleDegrees, float sweepAngleDegrees) {
        // A negative sweep reverses the colors so the shadow is darkest at the rim. That branch
        // skips building the sector, insetting the rectangle and clipping.
        boolean reverseRadial = sweepAngleDegrees < 0;
        Path sectorPath = arcPath;
        if (reverseRadial) {
            radialColors[0] = Color.TRANSPARENT;
            radialColors[1] = endColor;
            radialColors[2] = midColor;
            radialColors[3] = startColor;
        } else {
            // Builds a pie-slice path from the center along the arc, and rewind reuses the path's
            // memory.
            sectorPath.rewind();
            sectorPath.moveTo(arcRectangle.centerX(), arcRectangle.centerY());
            sectorPath.arcTo(arcRectangle, startAngleDegrees, sweepAngleDegrees);
            sectorPath.close();
            // Grows the caller's rectangle by the shadow width on every side, so a 100x100
            // rectangle with width 10 becomes 120x120.
            arcRectangle.inset(-shadowWidthInOriginCoordinates, -shadowWidthInOriginCoordinates);
            radialColors[0] = Color.TRANSPARENT;
            radialColors[1] = startColor;
            radialColors[2] = midColor;
            radialColors[3] = endColor;
        }
        float circumscribedDiscRadius = arcRectangle.width() / 2;
        // A zero or negative radius returns before canvas.save, so the canvas is left untouched
        // and no division by zero happens.
        if (circumscribedDiscRadius <= 0.0f) return;
        // For example, a radius of 60 after the inset with width 10 gives 1 - 10/60 ≈ 0.833, which
        // is the original arc's edge at radius 50.
        float shadowOuterMarginPercentAtRadius = 1 - (float) shadowWidthInOriginCoordinates/circumscribedDiscRadius;
        radialStops[1] = radialStops[2] = shadowOuterMarginPercentAtRadius;
        // This puts the mid stop halfway to the rim, at 0.833 + 0.167/2 ≈ 0.917.
        radialStops[2] += (1 - radialStops[2])/2;
        radialPaint.setShader(new RadialGradient(arcRectangle.centerX(), arcRectangle.centerY(),
                circumscribedDiscRadius, radialColors, radialStops, Shader.TileMode.CLAMP));

        canvas.save();
        // The matrix is applied on top of the current transform, and restore undoes both it and
        // the clip.
        canvas.concat(matrixPositioningArc);
        if (!reverseRadial) {
            // Clipping out the original sector keeps the gradient off the shape, so the visible
            // ring starts at startColor on the arc's edge.
            canvas.clipPath(sectorPath, Region.Op.DIFFERENCE);
            canvas.drawPath(sectorPath, strokePaint);
        }
        // Draw the radial shadow gradient
        canvas.drawArc(arcRectangle, startAngleDegrees, sweepAngleDegrees, true, radialPaint);
        canvas.restore();
    }

    public void drawLinearShadow(Canvas canvas, Matrix matrixPositioningGradient,
                                        RectF shadowRectangle, int shadowHeight) {
        // These two steps move only the top edge up by shadowHeight. For example, top 100 and
        // bottom 100 with height 8 become top 92 and bottom 100.
        shadowRectangle.bottom += shadowHeight;
        shadowRectangle.offset(0, -shadowHeight);
        // The colors run from transparent at the top to startColor at the bottom.
        linearColors[0] = endColor;
        linearColors[1] = midColor;
        linearColors[2] = startColor;

        // Keeping x fixed at left makes the gradient strictly vertical.
        linearPaint.setShader(new LinearGradient(shadowRectangle.left, shadowRectangle.top,
                shadowRectangle.left, shadowRectangle.bottom, linearColors, linearStops,
                Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrixPositioningGradient);
        canvas.drawRect(shadowRectangle, linearPaint);
        canvas.restore();
    }

    public Paint getPaint() {
        return paint;
    }

    /**
     * 255 × .27 truncates to alpha 68, and 255 × .08 truncates to alpha 20. Shaders are rebuilt on
     * every draw, so a new color takes effect on the next draw call.
     */
    public void setShadowColor(int colorWithoutAlpha) {
        // Fill gradient starts out more opaque at the inner boundary than at the outer (.27 vs 0)
        startColor = ColorChannels.withAlpha(colorWithoutAlpha, (int) (255 * .27));
        // and is fainter at the midpoint (.08)
        midColor = ColorChannels.withAlpha(colorWithoutAlpha, (int) (255 * .08));
        // and fully transparent at the outer edge
        endColor = ColorChannels.withAlpha(colorWithoutAlpha, 0);
        // The solid paint tracks the innermost, most opaque shadow color.
        paint.setColor(startColor);
    }
}
