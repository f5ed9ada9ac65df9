package zoom;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

import gesture.DragListener;

/**
 * Zoom handling for a ZoomableImageView: the image is fitted and centred in the view (as
 * FIT_CENTER), then pinch scales it about the fingers between the minimum and maximum scale, a
 * drag moves it within its bounds, and a double tap zooms in or back out over the zoom duration. A
 * drag of the unzoomed image goes to the drag listener instead.
 */
public class ZoomAttacher extends GestureDetector.SimpleOnGestureListener
        implements ScaleGestureDetector.OnScaleGestureListener, ValueAnimator.AnimatorUpdateListener
{
    private static final float MINIMUM_SCALE = 1f;
    private static final float MEDIUM_SCALE = 1.75f;
    private static final float MAXIMUM_SCALE = 3f;

    private final ZoomableImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private int zoomDuration = 200;
    private ValueAnimator zoomAnimator;
    private float focalX;
    private float focalY;
    private DragListener dragListener;

    public void setOnDragListener(DragListener listener)
    {
        this.dragListener = listener;
    }

    public ZoomAttacher(ZoomableImageView imageView)
    {
        this.imageView = imageView;
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), this);
        gestureDetector = new GestureDetector(imageView.getContext(), this);
        gestureDetector.setOnDoubleTapListener(this);
        // The attacher draws through the image matrix, fitting the image itself.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setAttacher(this);
        update();
    }

    public void setZoomDuration(int milliseconds)
    {
        zoomDuration = milliseconds;
    }

    public float getMinimumScale()
    {
        return MINIMUM_SCALE;
    }

    public float getScale()
    {
        zoomMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Zooms to scale (kept within the minimum and maximum) about the given point of the view, at
     * once or animated over the zoom duration.
     */
    public void setScale(float scale, float focalX, float focalY, boolean animate)
    {
        float target = Math.max(MINIMUM_SCALE, Math.min(MAXIMUM_SCALE, scale));
        if (zoomAnimator != null)
        {
            zoomAnimator.cancel();
        }
        this.focalX = focalX;
        this.focalY = focalY;
        if (animate)
        {
            zoomAnimator = ValueAnimator.ofFloat(getScale(), target);
            zoomAnimator.setDuration(zoomDuration);
            zoomAnimator.addUpdateListener(this);
            zoomAnimator.start();
        }
        else
        {
            scaleBy(target / getScale(), focalX, focalY);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        scaleBy((Float) animation.getAnimatedValue() / getScale(), focalX, focalY);
    }

    /**
     * Fits the current image into the view again and drops any zoom.
     */
    void update()
    {
        Drawable drawable = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        if (zoomAnimator != null)
        {
            zoomAnimator.cancel();
        }
        baseMatrix.reset();
        zoomMatrix.reset();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0)
        {
            RectF imageRect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
            baseMatrix.setRectToRect(imageRect, viewRect, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    boolean onTouch(MotionEvent event)
    {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && zoomAnimator != null)
        {
            zoomAnimator.cancel();
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, the parent must not take the drag away from the image.
        ViewParent parent = imageView.getParent();
        if (parent != null)
        {
            parent.requestDisallowInterceptTouchEvent(getScale() > MINIMUM_SCALE || event.getPointerCount() > 1);
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector)
    {
        float scale = getScale();
        float factor = detector.getScaleFactor();
        // Keeps the result within the minimum and maximum scale.
        factor = Math.max(MINIMUM_SCALE / scale, Math.min(MAXIMUM_SCALE / scale, factor));
        scaleBy(factor, detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector)
    {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector)
    {
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        if (scaleDetector.isInProgress())
        {
            return false;
        }
        if (dragListener != null && getScale() <= MINIMUM_SCALE)
        {
            dragListener.onDrag(imageView, -distanceX, -distanceY);
            return true;
        }
        zoomMatrix.postTranslate(-distanceX, -distanceY);
        applyMatrix();
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
        float scale = getScale();
        // Steps minimum -> medium -> maximum, then back to the minimum.
        float target = scale < MEDIUM_SCALE - 0.01f ? MEDIUM_SCALE : scale < MAXIMUM_SCALE - 0.01f ? MAXIMUM_SCALE : MINIMUM_SCALE;
        setScale(target, e.getX(), e.getY(), true);
        return true;
    }

    private void scaleBy(float factor, float focusX, float focusY)
    {
        zoomMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    /**
     * Keeps the zoomed image over the view (centred where it is smaller than the view) and shows
     * it.
     */
    private void applyMatrix()
    {
        Drawable drawable = imageView.getDrawable();
        if (drawable != null)
        {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(zoomMatrix);
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
            int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
            zoomMatrix.postTranslate(correction(rect.left, rect.right, viewWidth), correction(rect.top, rect.bottom, viewHeight));
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    private static float correction(float start, float end, int size)
    {
        float length = end - start;
        if (length <= size)
        {
            return (size - length) / 2 - start;
        }
        if (start > 0)
        {
            return -start;
        }
        if (end < size)
        {
            return size - end;
        }
        return 0;
    }
}
