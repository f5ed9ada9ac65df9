/*
 * Shows one item's image in a padded web image view. The static measure predicts the size from the
 * item's ImageInfo scaled to a width limit and adds horizontal padding to the width. Binding
 * stores the item and reloads it through updateImage. onMeasure uses the image's unscaled height
 * and width plus padding, so its result can differ from what measure returns.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.dynamicpanel.ImageInfo;
import app.flow.FenriNoItem;
import app.flow.FlowItem;
import app.flow.IntPair;
import app.ui.AppUtils;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.WebImageView;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

/**
 * A cell showing a single web image, with a frame placeholder when there is no image.
 */
public class ImageCell extends WebImageView implements CellBinder{

    @Override
    public void bind(@NonNull FenriNoItem item, int page) {
        // The item must be a FlowItem. The page value is handed to updateImage, where it is the
        // width the image is scaled to.
        mData = (FlowItem) item;
        updateImage(page);
    }

    public static final  int maxWidth = AppUtils.dpToPx(180f);
    public static final int paddingLeft = (int) MainActivity.getAppResources().getDimension(R.dimen.padding_xsmall);
    public static final int paddingRight = (int) MainActivity.getAppResources().getDimension(R.dimen.padding_xsmall);

    private FlowItem mData;
    /**
     * Pairs are height first and width second, so padding is added only to second. A scaled size
     * of (120, 160) with padding of 4 on each side gives (120, 168); an item with no image gives
     * (0, 0).
     */
    public static IntPair measure (FenriNoItem data, Integer maxWidth){

        IntPair size;
        ImageInfo info = ((FlowItem)data).getImage();

        if(info != null)
        {
            size = info.getScaledSize(maxWidth);
            size.second += paddingLeft + paddingRight;
        }else
        {
            size = new IntPair(0,0);
        }

        return size;
    }

    /**
     * True when the span between the bounds is narrower than maxWidth, which is 180dp in pixels; a
     * span exactly equal to maxWidth returns false.
     */
    public static Boolean fitsWithin(Integer minBound, Integer maxBound) {
        return (maxBound-minBound) < maxWidth;
    }

    public ImageCell(Context context){
        super(context);
        init();
    }
    public void init(){
        this.setBackground(MainActivity.getAppResources().getDrawable(R.drawable.touch_feedback_rounded_transition));
        this.setPadding(paddingLeft, 0, paddingRight, 0);
        this.setId(AppUtils.generateViewId());
        this.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
    public void updateImage(int page) {
        ImageInfo info = mData.getImage();
        if (info != null) {
            IntPair size = info.getScaledSize(page);

            // The minimum height comes from the first value of the scaled pair and the minimum
            // width from the second.
            setMinimumHeight(size.first);
            setMinimumWidth(size.second);

            // An empty path or the gray button path shows the frame background with no drawable
            // instead of loading a URL.
            if (info.getImageSource().path.isEmpty() || info.getImageSource().path.contains("iPad/graybutton.png")) {
                this.setImageDrawable(null);
                this.setBackground(MainActivity.getAppResources().getDrawable(R.drawable.img_frame_transition_background));

            } else {


                setImageUrl(info.getImageSource().path);
                this.setBackground(MainActivity.getAppResources().getDrawable(R.drawable.touch_feedback_rounded_transition));

            }
        }
    }
    @Override
    protected void onMeasure(
        int widthMeasureSpec,
        int heightMeasureSpec) {
        // mData is read without a null check, so bind must run before measuring. Padding is added
        // to the width only.
        ImageInfo info = mData.getImage();
        if(info != null) {
            int height = info.height;
            int useWidth = info.width + paddingLeft + paddingRight;
            setMeasuredDimension(useWidth, height);
        }else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
