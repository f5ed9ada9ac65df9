/*
 * A vertical cell with an image on top and a centered label below, where the image is either shown
 * directly or wrapped in a framed placeholder container. refresh rebuilds the child views on every
 * bind, choosing the framed container when the image is missing or flagged as a placeholder, and
 * sets the image's minimum size. onMeasure computes each direct child's bounds and stores them in
 * its CellLayoutParams, and onLayout places the children only from those stored bounds, so
 * measuring must come before layout. The static measure predicts a comparable size from a
 * FlowSection before any view exists.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.dynamicpanel.ImageInfo;
import app.flow.FenriNoItem;
import app.flow.FlowItem;
import app.flow.IntPair;
import app.flow.FlowSection;
import app.ui.AppUtils;
import table.TableLayout2;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.WebImageView;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.CellType;

public class LandingCell extends RelativeLayout implements CellBinder {

    @Override
    public void bind(@NonNull FenriNoItem item, int page) {
        mData = (FlowItem) item;
        refresh(page);
    }
    protected FlowItem getData() {
        return mData;
    }

    /**
     * Square sizes for placeholder frames in pixels; the large size is chosen only for
     * LANDING_PAGE_LARGE_IMAGE_VALUE.
     */
    private static final int smallImageSize = AppUtils.dpToPx(75f);
    private static final int largeImageSize = AppUtils.dpToPx(95f);
    private static final int borderWidth = AppUtils.dpToPx(1f);
    private static final float textSize = MainActivity.getAppResources().getDimension(R.dimen.size_text_xsmall);
    private static final int paddingTop = (int)MainActivity.getAppResources().getDimension(R.dimen.padding_medium);
    private static final int paddingBottom = (int)MainActivity.getAppResources().getDimension(R.dimen.padding_large);
    /**
     * Not assigned in this class, so measure adds 0 to the width.
     */
    private static int extraWidth = 0;
    private FlowItem mData;
    private WebImageView image;
    private TextView label;
    private LinearLayout container;
    private int paddingLeft = 0;
    /**
     * Extra top padding taken from the item's depth2 in refresh. It is 0 when init first applies
     * padding.
     */
    private int extraTop = 0;
    /**
     * The frame side for placeholder images, fixed at construction from the cell type.
     */
    private int maxWidth;


    private static int imageSizeFor(@NonNull CellType type)
    {
        return type == CellType.LANDING_PAGE_LARGE_IMAGE_VALUE ? largeImageSize : smallImageSize;
    }

    public static IntPair measure(@NonNull FenriNoItem data, @NonNull Integer maxWidth) {
        return (measureWithExtra(data, maxWidth, extraWidth));

    }

    /**
     * The item must be a FlowSection. Returns the scaled width of the placeholder side for its
     * cell type, without looking at the actual image.
     */
    public static int widthFor(@NonNull FenriNoItem item)
    {
        return scaleWidth(imageSizeFor(((FlowSection)item).getCellType()));
    }


    protected static IntPair measureWithExtra
        (FenriNoItem data, Integer maxWidth, int extraWidth)
    {
        FlowSection section = (FlowSection) data;

        // depth2 adds spacing above the title; a null depth2 counts as 0.
        int titleSpacing = section.getDepth2() != null ? section.getDepth2() : 0;


        final int imgWidth;
        final int imgHeight;

        // Missing or placeholder images are measured as a square of the type's size, while real
        // images are scaled to maxWidth.
        if(needsPlaceholder(section.getFirstItem()))
        {
            imgWidth = imageSizeFor(section.getCellType());
            imgHeight = imgWidth;
        }
        else
        {
            IntPair imgSize = section.getFirstItem().getScaledSize(maxWidth);

            imgWidth = imgSize.second;
            imgHeight = imgSize.first;
        }

        // The text wraps within the widened image width, capped at maxWidth, so the label may be
        // slightly wider than the image.
        int width = Math.min(maxWidth, scaleWidth(imgWidth));

        IntPair descSize = TableLayout2.measureLayout(section.getText(), width, textSize);

        // The height adds paddingTop, image height, text height, paddingBottom and depth2. With
        // paddings of 8 and 16, an image 100 high, text 30 high and a depth2 of 10, the height is
        // 164. The width is the wider of text and image plus extraWidth.
        return new IntPair(paddingTop +
            imgHeight +  descSize.first +
            paddingBottom + titleSpacing, Math.max(descSize.second, imgWidth) + extraWidth);
    }
    /**
     * Items that are not FlowItems give 0; a FlowItem must carry image info because its height is
     * read directly.
     */
    public static int imageHeight(FenriNoItem item)
    {
        return item instanceof FlowItem ? ((FlowItem) item).getImage().height : 0;
    }

    public LandingCell(Context context, CellType type ){
        super(context, null);

        maxWidth = imageSizeFor(type);

        init(context);
    }
    protected LandingCell(Context context, CellType type, int paddingLeft){
        super(context, null);

        maxWidth = imageSizeFor(type);
        this.paddingLeft = paddingLeft;
        init(context);

    }

    /**
     * A hook called at the end of init for subclasses; it does nothing here.
     */
    protected  void onSetup(){

    }

    private  void init(Context context){

        this.setGravity(Gravity.CENTER_HORIZONTAL);
        // extraTop is still 0 at this point, and refresh reapplies the padding once the item's
        // depth2 is known.
        this.setPadding(paddingLeft,  paddingTop + extraTop, 0, paddingBottom);
        this.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));

        onSetup();
    }
    /**
     * Widens the width by 20 percent but not past 120dp, then keeps at least 110 percent of it and
     * at least 90dp. With 1dp = 2px, a width of 100 gives min(120, 240) = 120, then max(120, 110)
     * = 120, then max(120, 180) = 180; a width of 250 gives 240, then 275, then 275.
     */
    static int scaleWidth(final int imgWidth){

        return (int) Math.max(Math.max(Math.min(imgWidth * 1.2f, AppUtils.dpToPx(120f)),
            (float) imgWidth * 1.1f), AppUtils.dpToPx(90f));
    }
    private static boolean needsPlaceholder(ImageInfo info) {
        // Treats a missing image and an image flagged as a placeholder the same way.
        return info == null || info.isPlaceholder();
    }
    private WebImageView createImage(Context context)
    {
        WebImageView view = new WebImageView(context);
        view.setBackground(MainActivity.getAppResources().getDrawable(R.drawable.touch_feedback_rounded_transition));
        view.setId(AppUtils.generateViewId());
        // Direct children need CellLayoutParams because layoutChildren casts every child's params
        // to that type; onMeasure fills in the real bounds.
        RelativeLayout.LayoutParams lp = new CellLayoutParams(this, RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_TOP);
        view.setLayoutParams(lp);
        addView(view);

        return view;
    }

    /**
     * Builds the framed placeholder. Its image goes inside it rather than into this cell, and it
     * is what onMeasure sizes and places.
     */
    private LinearLayout createContainer(Context context)
    {
        LinearLayout view = new LinearLayout(context);
        view.setBackground(MainActivity.getAppResources().getDrawable(R.drawable.img_frame_transition_background));
        view.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams lp = new CellLayoutParams(this, RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_TOP);
        view.setLayoutParams(lp);
        view.setId(AppUtils.generateViewId());
        addView(view);

        return view;

    }
    private WebImageView createImageIn(Context context, ViewGroup parent)
    {
        WebImageView view = new WebImageView(context);
        view.setId(AppUtils.generateViewId());
        // Added to the container rather than to this cell, so it gets the container's default
        // params and is not placed by layoutChildren.
        parent.addView(view);

        return view;

    }
    private TextView createLabel(Context context, int above)
    {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(MainActivity.getAppResources().getColor(R.color.color_text));
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        RelativeLayout.LayoutParams lp = new CellLayoutParams(this,RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The BELOW rule has no effect on placement, because onLayout uses only the stored bounds
        // and never the RelativeLayout rules.
        lp.addRule(BELOW, above);
        view.setLayoutParams(lp);
        view.setId(AppUtils.generateViewId());
        addView(view);

        return view;
    }
    protected void layoutChildren()
    {
        // Every direct child must carry CellLayoutParams with bounds already set by onMeasure;
        // bounds that were never set are null Integers, and unboxing them throws.
        for (int i =0; i < getChildCount(); i++)
        {
            View view = getChildAt(i);

            CellLayoutParams cellLayoutParams = (CellLayoutParams) view.getLayoutParams();

            view.layout(cellLayoutParams.left,cellLayoutParams.top,cellLayoutParams.right,cellLayoutParams.bottom);
        }
    }
    public  void refresh(int page){

        // Drops the old children without requesting a layout, because a new set is created below
        // on every refresh.
        this.removeAllViewsInLayout();
        ImageInfo info = mData.getImage();
        if(needsPlaceholder(info)) {
            container = createContainer(this.getContext());
            image = createImageIn(this.getContext(), container);
            label = createLabel(this.getContext(),container.getId());
        }
        else
        {
            container = null;
            image = createImage(this.getContext());
            label = createLabel(this.getContext(), image.getId());
        }

        label.setText(mData.getText());

        // A null depth2 gives no extra top padding.
        extraTop = mData.getDepth2() == null ? 0 : mData.getDepth2();


        this.setPadding(paddingLeft,  paddingTop + extraTop, 0, paddingBottom);

        this.image.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Image sizing and URL loading happen only when the item has image info.
        if(info != null) {

            final int imgHeight;
            final int imgWidth;

            // A placeholder image is shrunk to fit the frame minus one border width, keeping its
            // aspect ratio and never growing. With maxWidth 150 and a border of 2, a 300 by 200
            // image scales by 148/300 to 148 by 98.
            if (needsPlaceholder(info)) {

                int actualWidth = maxWidth;


                if(needsPlaceholder(info))
                {
                    actualWidth = actualWidth - borderWidth;
                }

                float scale = 1f;

                if(info.height > actualWidth || info.width > actualWidth)
                {
                    scale = (float) actualWidth / (float) Math.max(info.height, info.width);
                }

                imgHeight = (int)((float)info.height * scale);
                imgWidth = (int)((float)info.width * scale);
            }
            else {

                // A real image is scaled to the cell's width from its last layout.
                final IntPair imgSize = info.getScaledSize(getWidth());

                imgHeight = imgSize.first;
                imgWidth = imgSize.second;
            }

            image.setMinimumHeight(imgHeight);
            image.setMinimumWidth(imgWidth);
            image.setImageUrl(info.getImageSource().path);


        }
    }
    @Override
    protected void onLayout(boolean changed,  int left, int top, int right, int bottom) {

       this.layoutChildren();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        // The full width from the spec is used whatever its mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // the placeholder frame is measured and placed instead of the image when present
        View imageView = container;
        final int imgWidth;
        final int imgHeight;

        if(imageView != null){

            // The frame is sized as a square of the type's placeholder size.
            imgWidth = maxWidth;
            imgHeight = maxWidth;

        }
        else{

            imageView = image;
            // container is null only when refresh took the branch with real image info, so
            // getImage is non-null here.
            final IntPair size = mData.getImage().getScaledSize(width);

            imgWidth = size.second;
            imgHeight = size.first;
        }

        // Both children are limited to the widened width, not to the image width itself.
        final int scaledImgWidth = scaleWidth(imgWidth);

        imageView.measure(
            MeasureSpec.makeMeasureSpec(scaledImgWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        label.measure(
            MeasureSpec.makeMeasureSpec(scaledImgWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));


        int descHeight = 0;
        // Empty text adds no height, but its measured width is still used for centering.
        if(label.getText().length() > 0){
            descHeight = label.getMeasuredHeight();
        }
        int descWidth = label.getMeasuredWidth();


        // The height is the image height plus the label height plus the current padding, which
        // includes extraTop.
        int height = (imgHeight + descHeight) + getPaddingTop() + getPaddingBottom();

        int imgTop = getPaddingTop();
        int descTop = imgTop + imgHeight;

        // Each child is centered by halving the width left over; a width of 400 with an image 180
        // wide gives a left edge of 110.
        int imgLeft = (width - imgWidth)/2;
        int descLeft = (width - descWidth)/2;

        // layout
        CellLayoutParams lpImg = (CellLayoutParams)imageView.getLayoutParams();
        CellLayoutParams lpDesc = (CellLayoutParams) label.getLayoutParams();

        // The image's bottom edge is descTop, so the label starts directly under the image with no
        // gap.
        lpImg.setBounds(imgLeft, imgTop, imgLeft+imgWidth, descTop);
        lpDesc.setBounds(descLeft, descTop, descLeft+descWidth, descTop + descHeight);


        setMeasuredDimension(width,height);
    }

}
