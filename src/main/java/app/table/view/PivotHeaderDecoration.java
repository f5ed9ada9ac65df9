/*
 * Draws a sticky pivot header over a RecyclerView. On each onDrawOver it takes the adapter
 * position of the first visible child, walks back to the nearest entry in pivotIndices, and draws
 * that pivot row's view at the top padding. The header holder is created and bound through the
 * adapter and cached in stickyHeader as a (position, holder) pair. It is reused while the position
 * and view type match, and PivotDataObserver clears it on data changes. When the next pivot row
 * reaches the header's bottom edge, the header is drawn shifted up so the incoming row pushes it
 * out.
 */
package app.table.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.network.parsing.PartNumberGroup;
import app.network.parsing.SurfacedProductList;
import app.ui.AppUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PivotHeaderDecoration extends RecyclerView.ItemDecoration {

    @NotNull
    private final List<Integer> pivotIndices;
    /**
     * Cached adapter position and holder of the header last built; null forces a rebuild on the
     * next draw.
     */
    @Nullable
    private kotlin.Pair<Integer, RecyclerView.ViewHolder> stickyHeader;

    /**
     * Supplies the facet titles used to size the header; facet k belongs to pivotIndices element
     * k.
     */
    @NotNull
    private SurfacedProductList surfacedProducts;


    public PivotHeaderDecoration(@NotNull RecyclerView recyclerView, @NotNull List pivotIndices, @NotNull SurfacedProductList surfacedProductList) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "parent");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pivotIndices, "pivotIndices");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(surfacedProductList, "surfacedProductsData");
        this.pivotIndices = pivotIndices;
        this.surfacedProducts = surfacedProductList;
        // The observer is registered only if an adapter is already set when the decoration is
        // built.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new PivotDataObserver(this));
        }
        recyclerView.addOnLayoutChangeListener(new PivotHeaderLayoutListener(this));
    }

    /**
     * Static setter used by PivotDataObserver, which passes null so the next getStickyHeaderView
     * call rebuilds the header.
     */
    public static final void setStickyHeader(PivotHeaderDecoration pivotHeaderDecoration, kotlin.Pair header) {
        pivotHeaderDecoration.stickyHeader = header;
    }

    /**
     * Draws the header view with its top at y = i. Save and restore keep the translation from
     * affecting later drawing on the shared canvas.
     */
    private final void drawHeaderAt(Canvas canvas, View view, int i) {
        canvas.save();
        canvas.translate(0.0f, (float) i);
        view.draw(canvas);
        canvas.restore();
    }

    /**
     * Position i must be in pivotIndices, because its rank in that list selects the facet. For
     * example, pivotIndices [0, 5, 12] and i = 5 pick facet 1. Width is measured AT_MOST the
     * screen width (Integer.MIN_VALUE is the AT_MOST mode) and height EXACTLY the text height
     * (1073741824 is EXACTLY). The view is then laid out at the origin.
     */
    private final void layoutHeader(View view, int i) {
        int screenWidth = AppUtils.getScreenWidth();
        String title = ((PartNumberGroup) this.surfacedProducts.getFacets().get(this.pivotIndices.indexOf(Integer.valueOf(i)))).getTitle();
        int measureTextHeight = RowHeaderViewHolder.MEASURER.measureTextHeight(title, screenWidth);
        view.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(measureTextHeight, 1073741824));
        view.layout(0, 0, screenWidth, measureTextHeight);
    }

    /**
     * Returns the first child whose decorated bounds, margins included, contain y = i, with the
     * top inclusive and the bottom exclusive. Returns null when no child covers that y.
     */
    private final View findChildUnder(RecyclerView recyclerView, int i) {
        int childCount = recyclerView.getChildCount();
        if (childCount > 0) {
            int i2 = 0;
            while (true) {
                int i3 = i2 + 1;
                View childAt = recyclerView.getChildAt(i2);
                Rect rect = new Rect();
                recyclerView.getDecoratedBoundsWithMargins(childAt, rect);
                int i4 = rect.bottom;
                if (i4 > i && rect.top <= i) {
                    return childAt;
                }
                if (i3 >= childCount) {
                    break;
                }
                i2 = i3;
            }
        }
        return null;
    }

    /**
     * Scans downward from i: with pivotIndices [0, 5, 12], i = 9 returns 5, and i = 3 returns 0. A
     * position below every pivot returns -1.
     */
    private final int findPivotIndexAtOrBefore(int i) {
        int i2 = i;
        while (true) {
            if (this.pivotIndices.contains(Integer.valueOf(i2))) {
                return i2;
            }
            i2--;
            if (i2 < 0) {
                return -1;
            }
        }
    }

    private final View getStickyHeaderView(int i, RecyclerView recyclerView) {
        RecyclerView.ViewHolder cachedHolder = null;
        if (recyclerView.getAdapter() == null) {
            return null;
        }
        int findPivotIndexAtOrBefore = findPivotIndexAtOrBefore(i);
        if (findPivotIndexAtOrBefore == -1) {
            return null;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        Integer viewType = adapter == null ? null : adapter.getItemViewType(findPivotIndexAtOrBefore);
        if (viewType == null) {
            return null;
        }
        int intValue = viewType.intValue();
        kotlin.Pair<Integer, RecyclerView.ViewHolder> header = this.stickyHeader;
        Integer num = header == null ? null : (Integer) header.getFirst();
        // The cached holder is reused only if it was built for this exact pivot position and its
        // view type still matches. Otherwise a new holder is created, bound and laid out below,
        // and it replaces the cache.
        if (num != null && num.intValue() == findPivotIndexAtOrBefore) {
            kotlin.Pair<Integer, RecyclerView.ViewHolder> header2 = this.stickyHeader;
            RecyclerView.ViewHolder holder = header2 == null ? null : (RecyclerView.ViewHolder) header2.getSecond();
            Integer holderViewType = holder == null ? null : holder.getItemViewType();
            if (holderViewType != null && holderViewType.intValue() == intValue) {
                kotlin.Pair<Integer, RecyclerView.ViewHolder> header3 = this.stickyHeader;
                if (header3 != null) {
                    cachedHolder = (RecyclerView.ViewHolder) header3.getSecond();
                }
                return cachedHolder == null ? null : cachedHolder.itemView;
            }
        }
        RecyclerView.Adapter adapter2 = recyclerView.getAdapter();
        // The holder is created and bound directly and never attached to the RecyclerView; it is
        // only drawn onto the canvas. That is why layoutHeader must measure and lay it out by
        // hand.
        RecyclerView.ViewHolder headerHolder = adapter2 == null ? null : adapter2.createViewHolder(recyclerView, intValue);
        if (headerHolder != null) {
            RecyclerView.Adapter adapter3 = recyclerView.getAdapter();
            if (adapter3 != null) {
                adapter3.bindViewHolder(headerHolder, findPivotIndexAtOrBefore);
            }
            View view = headerHolder.itemView;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "headerHolder.itemView");
            layoutHeader(view, findPivotIndexAtOrBefore);
            this.stickyHeader = kotlin.TuplesKt.to(Integer.valueOf(findPivotIndexAtOrBefore), headerHolder);
        }
        return headerHolder == null ? null : headerHolder.itemView;
    }

    /**
     * Clips to the header's slot below the top padding, then translates so the header's bottom
     * meets the next pivot row's top. For example, a 60 px header and a next-row top of 40 draw
     * the header from -20 to 40, so it slides up as that row scrolls.
     */
    private final void drawPinnedHeader(Canvas canvas, View view, View view2, int i) {
        canvas.save();
        canvas.clipRect(0, i, AppUtils.getScreenWidth(), view.getHeight() + i);
        canvas.translate(0.0f, (float) (view2.getTop() - view.getHeight()));
        view.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onDrawOver(@NotNull Canvas canvas, @NotNull RecyclerView recyclerView, @NotNull RecyclerView.State state) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(canvas, "c");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "parent");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(state, "state");
        super.onDrawOver(canvas, recyclerView, state);
        // Child 0 is taken as the first visible row; a position of -1 (RecyclerView.NO_POSITION)
        // skips drawing.
        View childAt = recyclerView.getChildAt(0);
        if (childAt != null) {
            int h0 = recyclerView.getChildAdapterPosition(childAt);
            if (h0 != -1) {
                View stickyHeaderView = getStickyHeaderView(h0, recyclerView);
                if (stickyHeaderView != null) {
                    // Probes the row just under the header's bottom edge, offset by the top
                    // padding. A pivot row there pushes the header up; any other row leaves it in
                    // place; no row at that y draws nothing.
                    View findChildUnder = findChildUnder(recyclerView, stickyHeaderView.getBottom() + recyclerView.getPaddingTop());
                    if (findChildUnder != null) {
                        if (this.pivotIndices.contains(Integer.valueOf(recyclerView.getChildAdapterPosition(findChildUnder)))) {
                            drawPinnedHeader(canvas, stickyHeaderView, findChildUnder, recyclerView.getPaddingTop());
                        } else {
                            drawHeaderAt(canvas, stickyHeaderView, recyclerView.getPaddingTop());
                        }
                    }
                }
            }
        }
    }
}
