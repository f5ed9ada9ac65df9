/*
 * Shows a fixed title in the large text size and keeps the search item list taken from a
 * PubElementModel when bound. Touch handling goes to ReleaseTouchListener, and the static getItems
 * accessor exposes the list from outside. The title and its size live in static fields so the
 * companion can measure the cell before any instance exists.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import app.flow.FenriNoItem;
import flow.PubElementModel;
import app.ui.AppUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.ArrayList;
import java.util.List;

public final class FindRelatedCell extends TextView implements CellBinder {

    public static final FindRelatedCellCompanion companion = new FindRelatedCellCompanion((DefaultConstructorMarker)null);
    private static final int titleSize;
    @NotNull
    private static final String title;
    /**
     * Starts empty, so getItems returns a list even before the first bind.
     */
    private List items = new ArrayList();

    private void setupTouch() {
        this.setOnTouchListener(new ReleaseTouchListener(this));
    }

    /**
     * Static and taking the cell explicitly, giving other code read access to the private list.
     */
    public static final List getItems(@NotNull FindRelatedCell $this) {
        return $this.items;
    }

    public static final int getTitleSize() {
        return titleSize;
    }

    @NotNull
    public static final String getTitle() {
        return title;
    }

    public FindRelatedCell(@NonNull Context context) {
        super(context);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context,"context");
        // The size is set in pixels because titleSize is already a pixel dimension read from
        // resources.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)titleSize);
        this.setTextColor(MainActivity.getAppResources().getColor(R.color.color_text));
        this.setText((CharSequence)title);
        this.setGravity(Gravity.LEFT);
        // With no ellipsis and no horizontal scrolling, a long title wraps onto more lines, which
        // matches the wrapping StaticLayout the companion measures with.
        this.setEllipsize((TextUtils.TruncateAt) null);
        this.setHorizontallyScrolling(false);
        this.setLayoutParams((ViewGroup.LayoutParams)(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)));
        this.setId(AppUtils.generateViewId());
        this.setupTouch();
    }

    /**
     * The page argument is not used. The item must be a PubElementModel or the cast throws, and a
     * null search list fails the not-null check.
     */
    public void bind(@NotNull FenriNoItem data, int page) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data,"data");
        ArrayList searchItems = ((PubElementModel)data).getNarrowToBroadSearchItems();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(searchItems,"data as PubElementModel).narrowToBroadSearchItems");
        this.items = (List)searchItems;
    }

    static {
        // Resolved once when the class loads, so MainActivity's resources must be available before
        // this class is first used.
        titleSize = (int)MainActivity.getAppResources().getDimension(R.dimen.size_text_large);
        title = "Find Related Products";
    }
}
