/*
 * Works out which chips a collection row can show across the screen and, once itemPosition passes
 * a threshold, shows a "+N more" label. update() is the single entry point: it clears both
 * layouts, measures the plus button, derives how many chip widths fit, sets the threshold, then
 * fills startIndex and endIndex for the getters. The helpers share state through fields, so their
 * call order inside update matters.
 */
package app.collection2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.AppUtils;

import com.drabetia.drabetia_carr_app.Views.RippleButton;

import java.util.Map;

/**
 * Helper class to handle the logic for displaying '+N More' text in a collection row.
 */
public final class PlusNMoreCounter {
    private final int itemPosition;
    private final CollectionRowViewHolder viewHolder;
    private int startIndex;
    private int endIndex;
    private int visibleLimit;
    private int hiddenThreshold;
    private final int plusPadding;
    private final int chipWidth;
    private final int moreWidth;
    private int plusButtonWidth;
    private int availableWidth;
    private int visibleCount;
    private final int containerWidth;
    private final LinearLayout plusContainer;
    private final LinearLayout moreContainer;
    private final TextView plusNMoreText;

    public PlusNMoreCounter(int itemPosition, RecyclerView.ViewHolder viewHolder) {
        this.itemPosition = itemPosition;
        // Throws ClassCastException unless the holder is a CollectionRowViewHolder.
        this.viewHolder = (CollectionRowViewHolder)viewHolder;
        this.plusPadding = AppUtils.dpToPx(15.0F);
        this.chipWidth = AppUtils.dpToPx(55.0F);
        this.moreWidth = AppUtils.dpToPx(64.0F);
        this.containerWidth = AppUtils.getScreenWidth();
        this.plusContainer = this.viewHolder.getElements().getSummaryLayout();
        this.moreContainer = this.viewHolder.getElements().getHeaderLayout();
        Map viewMap = this.viewHolder.getElements().getViewMap();
        TextView textView;
        if (viewMap == null) {
            textView = null;
        } else {
            // Without a view map or that key the label stays null, and each later use checks for
            // null.
            textView = (TextView)viewMap.get("plusNMoreTextView");
        }

        this.plusNMoreText = textView;
    }

    private final int computeStartIndex() {
        // Integer division counts whole chip widths the plus button covers; a button 1.5 chips
        // wide counts as 1.
        int chipsInPlus = this.plusButtonWidth / this.chipWidth;
        int startIndex = this.visibleCount;
        // Example: visibleCount 8 and a button two chips wide give startIndex 6 when itemPosition
        // is at most 8; otherwise it stays 8.
        if (this.itemPosition <= this.visibleCount) {
            if (this.plusButtonWidth > 0) {
                startIndex -= chipsInPlus;
            } else if (this.plusButtonWidth != 0) {
                startIndex = 0;
            }
        }

        return startIndex;
    }

    private final int computeEndIndex() {
        int chipsInPlus = this.plusButtonWidth / this.chipWidth;
        // Reads the startIndex field, so update must store computeStartIndex's result before
        // calling this.
        int endIndex = this.itemPosition - this.startIndex;
        this.visibleLimit = this.visibleCount;
        // Past the threshold one slot is given up. Example with visibleCount 8, no button and
        // startIndex 8: itemPosition 12 returns min(8, 4) = 4, itemPosition 20 returns min(7, 12)
        // = 7.
        if (this.itemPosition > this.hiddenThreshold) {
            --this.visibleLimit;
        }

        int count;
        if (this.plusButtonWidth == 0) {
            count = Math.min(this.visibleLimit, endIndex);
        } else if (this.plusButtonWidth > 0) {
            count = Math.min(this.visibleLimit - chipsInPlus, endIndex);
        } else {
            count = 0;
        }

        int endCount = count;
        return endCount;
    }

    private final void computeThreshold() {
        int chipsInPlus = this.plusButtonWidth / this.chipWidth;
        if (this.plusButtonWidth == 0) {
            // Example: visibleCount 8 gives 16 without a button and 14 with one two chips wide.
            this.hiddenThreshold = this.visibleCount * 2;
        } else if (this.plusButtonWidth > 0) {
            this.hiddenThreshold = this.visibleCount * 2 - chipsInPlus;
        }

    }

    private final int chipsFit() {
        int visibleCount = this.availableWidth / this.chipWidth;
        return visibleCount;
    }

    private final int computeAvailableWidth() {
        int availableWidth = this.containerWidth - this.moreWidth;
        return availableWidth;
    }

    private final void showPlusNMore() {
        // The pre-decrement lowers hiddenThreshold before the subtraction: threshold 16 and
        // itemPosition 20 show "+5 more" and leave 15, which computeEndIndex then compares
        // against; the next update recomputes it.
        String text = "+" + (this.itemPosition - --this.hiddenThreshold) + " more";
        --this.visibleLimit;
        TextView label = this.plusNMoreText;
        if (label != null) {
            label.setText(text);
        }

        if (label != null) {
            label.setVisibility(View.VISIBLE);
        }

        if (this.plusButtonWidth == 0 && label != null) {
            label.setPadding(0, 0, this.plusPadding, 0);
        }

    }

    private final int measureButtonWidth(RippleButton button) {
        // Mode 0 is UNSPECIFIED, so the button reports its natural width with no parent limit.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        if (button != null) {
            button.measure(widthSpec, widthSpec);
        }

        Integer visibility;
        if (button == null) {
            visibility = null;
        } else {
            visibility = button.getVisibility();
        }

        // Visibility 0 is VISIBLE; a null, invisible or gone button counts as zero width.
        int buttonWidth = visibility != null && visibility == 0 ? button.getMeasuredWidth() : 0;

        return buttonWidth;
    }

    public final void update() {
        LinearLayout plusContainer;
        if (this.plusContainer != null) {
            plusContainer = this.plusContainer;
            plusContainer.removeAllViews();
        }

        if (this.moreContainer != null) {
            plusContainer = this.moreContainer;
            plusContainer.removeAllViews();
        }

        RippleButton plusButton = viewHolder.getElements().getRippleButton();
        this.plusButtonWidth = this.measureButtonWidth(plusButton);
        this.availableWidth = this.computeAvailableWidth();
        this.visibleCount = this.chipsFit();
        this.computeThreshold();
        TextView label = this.plusNMoreText;
        // The label is cleared and hidden each time, so only the past-threshold branch below shows
        // it.
        if (label != null) {
            label.setText("");
        }

        if (label != null) {
            label.setVisibility(View.GONE);
        }

        if (this.itemPosition <= this.visibleCount) {
            this.startIndex = this.computeStartIndex();
            // When this is false endIndex keeps its earlier value, 0 on a fresh counter.
            if (this.itemPosition > this.startIndex) {
                this.endIndex = this.computeEndIndex();
            }
        } else {
            boolean belowThreshold = this.visibleCount + 1 <= this.itemPosition && this.itemPosition < this.hiddenThreshold;
            if (belowThreshold) {
                this.startIndex = this.computeStartIndex();
                this.endIndex = this.computeEndIndex();
            } else if (this.itemPosition == this.hiddenThreshold) {
                this.startIndex = this.computeStartIndex();
                this.endIndex = this.computeEndIndex();
            } else if (this.itemPosition > this.hiddenThreshold) {
                this.showPlusNMore();
                this.startIndex = this.computeStartIndex();
                this.endIndex = this.computeEndIndex();
            }
        }

    }

    public final int getStartIndex() {
        return this.startIndex;
    }

    public final int getEndIndex() {
        return this.endIndex;
    }
}
