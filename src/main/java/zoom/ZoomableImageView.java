package zoom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView whose image can be pinched, dragged and double-tapped to zoom once a ZoomAttacher is
 * attached to it. While zoomable, touches go to the attacher.
 */
public class ZoomableImageView extends ImageView
{
    private boolean zoomable = true;
    private ZoomAttacher attacher;

    public ZoomableImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setZoomable(boolean zoomable)
    {
        this.zoomable = zoomable;
        if (!zoomable && attacher != null)
        {
            attacher.update();
        }
    }

    public boolean isZoomable()
    {
        return zoomable;
    }

    void setAttacher(ZoomAttacher attacher)
    {
        this.attacher = attacher;
    }

    @Override
    public void setImageDrawable(Drawable drawable)
    {
        super.setImageDrawable(drawable);
        // A new image starts unzoomed, fitted to the view.
        if (attacher != null)
        {
            attacher.update();
        }
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom)
    {
        boolean changed = super.setFrame(left, top, right, bottom);
        if (changed && attacher != null)
        {
            attacher.update();
        }
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (zoomable && attacher != null && getDrawable() != null)
        {
            return attacher.onTouch(event);
        }
        return super.onTouchEvent(event);
    }
}
