/*
 * Row that shows a single web image taken from a sectioned item. Both measuring and binding look
 * in the same place: the first image child of the first cell in the first section. measurePivot
 * reports that image's height with the parent width. loadImage sets the image view's minimum size
 * to that image's size and loads its URL, so the measured height and the displayed minimum height
 * agree.
 */
package app.table;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.FenriNoCells.CellBinder;
import com.drabetia.drabetia_carr_app.Views.WebImageView;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.ArrayList;

import app.dynamicpanel.ImageInfo;
import app.flow.FenriNoItem;
import app.flow.IntPair;

import table.FlowCell;
import table.PageSection;
import table.Sectioned;

public class PivotImageRow extends LinearLayout implements CellBinder {

    Sectioned model;
    WebImageView pivotImage;

    public PivotImageRow(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setBackgroundColor(MainActivity.getAppResources().getColor(R.color.color_background_body));
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The layout has to be inflated into this view before the image view can be looked up by
        // id.
        LinearLayout.inflate(context, R.layout.pivot_img, this);
        pivotImage = findViewById(R.id.img);
    }

    /**
     * Returns the first image's height paired with the parent width. If any level of the path is
     * empty, it returns a default IntPair.
     */
    public static IntPair measurePivot(FenriNoItem data, Integer parentWidth) {
        ArrayList<ImageInfo> imageInfoList = new ArrayList<>();

        Sectioned sectionedModel = (Sectioned) data;
        // The size checks keep get(0) from running on an empty sections or cells list.
        if (sectionedModel.getSections().size() > 0) {
            PageSection section = (PageSection) sectionedModel.getSections().get(0);
            if (section.getCells().size() > 0) {
                imageInfoList = ((FlowCell) section.getCells().get(0)).getChildren();
            }
        }
        if (imageInfoList.size() > 0) {
            ImageInfo imageInfo = imageInfoList.get(0);
            return new IntPair(imageInfo.height, parentWidth);
        }
        return new IntPair();
    }

    @Override
    public void bind(FenriNoItem data, int parentHeight) {
        this.model = (Sectioned) data;
        loadImage(parentHeight);
    }

    public void loadImage(int index) {

        ArrayList<ImageInfo> imageInfoList = new ArrayList<>();
        if (model.getSections().size() > 0) {
            PageSection section = (PageSection) model.getSections().get(0);
            if (section.getCells().size() > 0) {
                imageInfoList = ((FlowCell) section.getCells().get(0)).getChildren();
            }
        }

        // The scale type is set even when there is no image to load.
        pivotImage.setScaleType(ImageView.ScaleType.FIT_START);
        if (imageInfoList.size() > 0) {
            ImageInfo imageInfo = imageInfoList.get(0);
            // Uses the image's stated size as the minimum, so the view keeps that space while the
            // URL loads.
            pivotImage.setMinimumHeight(imageInfo.height);
            pivotImage.setMinimumWidth(imageInfo.width);
            pivotImage.setImageUrl(imageInfo.getImageSource().path);
        }
    }
}
