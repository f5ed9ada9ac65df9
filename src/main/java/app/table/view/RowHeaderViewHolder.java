/*
 * Row-header holder that switches one inflated layout between two modes. bindPivot turns it into a
 * full-width pivot title bar, and bindRowHeader turns it into a product image cell with a drop
 * shadow. Each bind method sets the visibility of every view and the item size itself, because a
 * recycled holder may arrive from the other mode. The shared MEASURER sizes pivot rows, and
 * CellViewHolder and PivotHeaderDecoration use the same measurer so pivot heights agree across the
 * table.
 */
package app.table.view;

import android.view.View;
import android.widget.TextView;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.WebImageView;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import app.dynamicpanel.ImageInfo;
import app.ui.AppUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RowHeaderViewHolder extends AbstractViewHolder {

    /**
     * A single static measurer shared across the table, built through the synthetic constructor
     * because the no-argument one is private.
     */
    @NotNull
    public static final TextHeightMeasurer MEASURER = new TextHeightMeasurer((DefaultConstructorMarker) null);
    @NotNull
    private final View dropShadow;
    @NotNull
    private final WebImageView image;
    /**
     * Looked up without a null check, so the layout may omit this view; every use below is
     * null-guarded.
     */
    @Nullable
    private TextView notAvailableText;
    @NotNull
    private final TextView pivotTextView;

    public RowHeaderViewHolder(@NotNull View view) {
        super(view);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "itemView");
        View findViewById = view.findViewById(R.id.surfaced_product_image);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.surfaced_product_image)");
        this.image = (WebImageView) findViewById;
        this.notAvailableText = (TextView) view.findViewById(R.id.item_image_not_available);
        View findViewById2 = view.findViewById(R.id.pivot_text);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.pivot_text)");
        this.pivotTextView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.row_header_drop_shadow);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.row_header_drop_shadow)");
        this.dropShadow = findViewById3;
    }

    public final void bindPivot(@NotNull String pivotText) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pivotText, "pivotText");
        // Clears the image and the not-available text, including the 90 px padding bindRowHeader
        // may have set, so no product state shows on the pivot bar.
        this.image.setImageDrawable(null);
        this.image.setVisibility(View.GONE);
        TextView textView = this.notAvailableText;
        if (textView != null) {
            textView.setText("");
        }
        TextView textView2 = this.notAvailableText;
        if (textView2 != null) {
            textView2.setVisibility(View.GONE);
        }
        TextView textView3 = this.notAvailableText;
        if (textView3 != null) {
            textView3.setPadding(0, 0, 0, 0);
        }
        View view = this.itemView;
        // The height fits the pivot text wrapped to the screen width, and the width is set to the
        // full screen so the bar spans the table.
        view.getLayoutParams().height = MEASURER.measureTextHeight(pivotText, AppUtils.getScreenWidth());
        view.getLayoutParams().width = AppUtils.getScreenWidth();
        view.setBackgroundColor(MainActivity.getAppResources().getColor(R.color.color_background_page_title));
        this.pivotTextView.setVisibility(View.VISIBLE);
        this.dropShadow.setVisibility(View.GONE);
        this.pivotTextView.setText(kotlin.text.StringsKt.replace(pivotText, ", ", ", ", false));
    }

    /**
     * Clears a selection highlight: the row takes the body color again.
     */
    public final void resetView() {
        this.itemView.setBackgroundColor(MainActivity.getAppResources().getColor(R.color.color_background_body));
    }

    /**
     * Restores the default row size and body color and shows the drop shadow (0 is View.VISIBLE).
     * The image is cleared and hidden first, and shown only when the first image has a non-empty URL.
     */
    public final void bindRowHeader(@NotNull RowHeaderModel rowHeaderModel) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rowHeaderModel, "mRowHeaderModel");
        View view = this.itemView;
        // Width and height are reset from dimensions because bindPivot may have left the screen
        // width or a text-fitted height on this recycled view.
        view.getLayoutParams().height = (int) MainActivity.getAppResources().getDimension(R.dimen.default_row_header_height);
        view.getLayoutParams().width = (int) MainActivity.getAppResources().getDimension(R.dimen.default_row_header_width);
        view.setBackgroundColor(MainActivity.getAppResources().getColor(R.color.color_background_body));
        this.pivotTextView.setVisibility(View.GONE);
        this.dropShadow.setVisibility(View.VISIBLE);
        TextView textView = this.notAvailableText;
        if (textView != null) {
            textView.setVisibility(View.GONE);
            // bindPivot empties it.
            textView.setText("No image");
        }
        this.pivotTextView.setText("");
        this.image.setImageDrawable(null);
        this.image.setVisibility(View.GONE);
        // There are three outcomes. A non-empty first URL shows the image. A null or empty URL
        // shows the not-available text padded down. An empty image list shows that text without
        // touching its padding.
        if (rowHeaderModel.getTableRow().getImages().size() > 0) {
            ImageInfo imageInfo = (ImageInfo) kotlin.collections.CollectionsKt.firstOrNull(rowHeaderModel.getTableRow().getImages());
            // firstOrNull cannot return null here because the list was just checked as non-empty.
            String imageUrl = imageInfo.getImageSource().path;
            ImageInfo imageInfo2 = (ImageInfo) kotlin.collections.CollectionsKt.firstOrNull(rowHeaderModel.getTableRow().getImages());
            // A null or empty URL adds 90 px top padding to the not-available text, shows that
            // text and returns.
            if (imageUrl == null || imageUrl.length() <= 0) {
                TextView textView2 = this.notAvailableText;
                if (textView2 != null) {
                    textView2.setPadding(0, 90, 0, 0);
                    textView2.setVisibility(View.VISIBLE);
                }
                return;
            }
            this.image.setVisibility(View.VISIBLE);
            this.image.setImageUrl(imageUrl);
        } else if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
    }
}
