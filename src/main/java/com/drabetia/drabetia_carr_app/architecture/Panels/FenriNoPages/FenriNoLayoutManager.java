/*
 * Lays out and scrolls a vertical list where each item's top, left, width and height come from
 * FlowItemMetrics held by the FenriNoController, not from measuring and stacking views. A scroll
 * first detaches the children after the last unpinned one, fills newly exposed items from the
 * page's node tree with fillLayout, clamps the distance at the content edges, shifts every child,
 * then fillUp or fillDown recycles what left the screen and recycleAndFill places the controller's
 * link cells through shiftCells. A full layout repeats the fill from the first child's item or
 * from a target stored by scrollToPosition, keeping ProductDetailHeaderCell and ToolsetView
 * children detached instead of scrapped so the fill can reuse them. Scroll bar extent, offset and
 * range are computed from the same metrics.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fenrino.FenriNoController;
import app.flow.FlowNode;
import app.flow.FlowPage;

import com.drabetia.drabetia_carr_app.Views.FenriNoCells.ProductDetailHeaderCell;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolsetView;
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.PageType;

import java.util.ArrayList;

public class FenriNoLayoutManager extends LinearLayoutManager
{
    /**
     * Source of the per-item metrics and of the node tree walked by fillLayout; getCell is indexed
     * by node index in fillLayout and by adapter position everywhere else.
     */
    private FenriNoController pageModel;
    private FenriNoFragment panel;
    /**
     * -1 means no pending target; scrollToPosition sets it and layoutChildren reads it once and
     * resets it to -1.
     */
    private int pendingScrollPosition = -1;
    /**
     * While true, scrollVerticallyBy consumes no distance; canScrollVertically still answers from
     * scrollingEnabled.
     */
    private boolean scrollLocked = false;
    /**
     * Returned by canScrollVertically; when false RecyclerView does not pass vertical scrolls to
     * this manager.
     */
    public boolean scrollingEnabled = true;
    /**
     * Bottom edge (position + appliedOffset) of the last loaded link cell seen by shiftCells; it
     * persists between calls and is added into the placement of later unloaded link cells.
     */
    private int cumulativeOffset = 0;
    public FenriNoLayoutManager(FenriNoController pageModel, FenriNoFragment panel)
    {
        super(MainActivity.getAppContext());
        this.pageModel = pageModel;
        this.panel = panel;
    }
    /**
     * Returns the link cells to lay out and writes each one's on-screen top into its position
     * field. Loaded cells are always returned and move by scrollAmount, clamped between
     * -appliedOffset (fully above the top) and 0 when movingUp, or only to at most 0 otherwise.
     * Unloaded cells are placed at content offset sectionIndex + offset + cumulativeOffset,
     * clamped to at least spanCount and at most rowCount, and returned only when they overlap the
     * window from offset to offset + height.
     */
    private ArrayList shiftCells(int offset, boolean movingUp, int scrollAmount)
    {
        int parentHeight = getHeight();
        int size = pageModel.getLinkCells().size();
        ArrayList<FlowItemMetrics> added = new ArrayList<>();
        for (int x = 0;x < size;x++)
        {
            FlowItemMetrics currentCell = pageModel.getLinkCell(x);
            if (currentCell.loaded)
            {
                added.add(currentCell);
                if (movingUp)
                {
                    currentCell.position = Math.max(currentCell.position - scrollAmount, -currentCell.appliedOffset);
                }
                else
                {
                    currentCell.position = Math.min(currentCell.position - scrollAmount, 0);
                }
                // Recomputed after every loaded cell, so the last loaded cell in list order sets
                // the shift for the unloaded cells after it.
                cumulativeOffset = currentCell.position + currentCell.appliedOffset;
            }
            else
            {
                // Example: sectionIndex 100, offset 500, cumulativeOffset 0, spanCount 0, rowCount
                // 2000 and height 1000 give 600, which overlaps 500..1500, so the cell is returned
                // with position 100.
                int pos = currentCell.sectionIndex + offset + cumulativeOffset;
                int clamped = Math.min(Math.max(pos, currentCell.spanCount), currentCell.rowCount);
                if (clamped <= (offset + parentHeight) && ((clamped + currentCell.appliedOffset) >= offset))
                {
                    added.add(currentCell);
                    currentCell.position = clamped - offset;
                }
            }
        }
        return added;
    }
    /**
     * Because the scan runs backwards and keeps overwriting, the result is the lowest-index child
     * with that adapter position, or null when none is attached.
     */
    private View findViewAtPosition(int index)
    {
        final int count = getChildCount();
        View ret = null;
        for (int i = count - 1; i >= 0; i--)
        {
            final View view = getChildAt(i);
            if (getPosition(view) == index)
            {
                ret = view;
            }
        }
        return ret;
    }
    // Index of the last child that is not pinned, searching backwards from the end
    private int findFirstUnpinnedIndex()
    {
        getChildAt(getChildCount() - 1);
        // Children whose adapter position lies past the cell list are skipped. If every checked
        // child is pinned, the result is the lowest-index pinned child, or -1 when that is child
        // 0: three pinned children give -1, while [unpinned, pinned, pinned] gives 0. With no
        // children it is -1.
        int topPos = getChildCount() - 1;
        for (int i = getChildCount() - 1; i >= 0; i--)
        {
            View view = getChildAt(i);
            int position = getPosition(view);
            if (pageModel.getCells().size() > position)
            {
                FlowItemMetrics cell = pageModel.getCell(position);
                if (!cell.pinned)
                {
                    return i;
                }
                else
                {
                    topPos = (i == 0 ? -1 : i);
                }
            }
        }
        return topPos;
    }
    /**
     * Child index whose bottom edge marks the end of the scrolled content: the last unpinned
     * child, else the fallback scan below, else the last child.
     */
    private int findLastVisibleIndex()
    {
        getChildAt(getChildCount() - 1);
        int anchorPos = findFirstUnpinnedIndex();
        if (anchorPos == -1)
        {
            // If no unpinned cell is found, fall back to a laid-out child, scanning backwards until an unpinned cell is reached
            for (int i = getChildCount() - 1; i >= 0; i--)
            {
                View view = getChildAt(i);
                if (getDecoratedTop(view) > Integer.MIN_VALUE)
                {
                    anchorPos = i;
                }
                int position = getPosition(view);
                FlowItemMetrics cell = pageModel.getCell(position);
                if (!cell.pinned && anchorPos > -1)
                {
                    break;
                }
            }
        }
        // Reached when there are no children or the scan found none; with no children the result
        // stays -1.
        if (anchorPos == -1)
        {
            anchorPos = getChildCount() - 1;
        }
        return anchorPos;
    }
    private View getFirstChildView()
    {
        return getChildAt(0);
    }
    /**
     * True once the filled edge has passed the target: for a positive amount when previous exceeds
     * it, otherwise when previous is below it; e.g. amount 1500 with previous 1600 stops a
     * downward fill, amount -40 with previous -60 stops an upward one.
     */
    private boolean isBeyond(int scrollAmount, int previous)
    {
        return (scrollAmount > 0) ? previous > scrollAmount : previous < scrollAmount;
    }
    /**
     * Walks node indexes from nodePos, forward when amount > 0 and backward otherwise, laying out
     * each item at its metrics offset minus scrollDistance until the filled edge passes amount or
     * the index leaves 0..itemCount-1. On PRODUCT_DETAIL pages the edge test is ignored, so every
     * remaining item in that direction is laid out. Returns the last edge reached, a bottom going
     * down and a top going up, or start when no unpinned item was placed.
     */
    private int fillLayout(int amount, int start, int scrollDistance, FlowNode rootItem, int nodePos, RecyclerView.Recycler recycler, ArrayList<View> added)
    {
        int previous = start;
        FlowNode child;
        int itemCount = rootItem.countItems();
        boolean down = amount > 0;
        boolean overflow = rootItem instanceof FlowPage && ((FlowPage)rootItem).getPageType() == PageType.PRODUCT_DETAIL;
        int count = nodePos;
        while (count >= 0 && count < itemCount && (!isBeyond(amount, previous) || overflow))
        {
            child = rootItem.getNodeAt(count);
            FlowItemMetrics metrics = pageModel.getCell(count);
            // Pinned cells are skipped here unless hidden; the index still advances past them.
            if (!metrics.pinned || metrics.hidden)
            {
                boolean recycled = false;
                View view = null;
                // A view set aside by the caller for the same adapter position is reused and taken
                // out of the list, so the later removeDetachedView pass in recycleAndFill does not
                // drop it; otherwise the recycler supplies one.
                for (Object obj : added)
                {
                    View child2 = (View) obj;
                    if (getPosition(child2) == child.getRowIndex())
                    {
                        recycled = true;
                        view = child2;
                        break;
                    }
                }
                if (!recycled)
                {
                    view = recycler.getViewForPosition(child.getRowIndex());
                }
                else
                {
                    added.remove(view);
                }
                Pair result = layoutChild(count, view, scrollDistance, metrics);
                if (!metrics.pinned)
                {
                    int ncount = down ? count + 1 : count - 1;
                    if (ncount < itemCount && ncount >= 0)
                    {
                        FlowItemMetrics childMetrics = pageModel.getCell(ncount);
                        // Items with the same offset are placed at the same top, so the edge
                        // advances only when the next item in the walk has a different offset or
                        // the walk reaches its end.
                        if (childMetrics.offset != metrics.offset)
                        {
                            previous = (Integer)(down ? result.second : result.first);
                        }
                    }
                    else
                    {
                        previous = (Integer)(down ? result.second : result.first);
                    }
                }
                if (view != null)
                {
                    // A reused view was only detached, so it goes back with attachView, while a
                    // new view needs addView; going up, views are inserted at index 0 so child
                    // order keeps matching item order.
                    if (recycled)
                    {
                        if (down)
                        {
                            attachView(view);
                        }
                        else
                        {
                            attachView(view, 0);
                        }
                    }
                    else
                    {
                        if (down)
                        {
                            addView(view);
                        }
                        else
                        {
                            addView(view, 0);
                        }
                    }
                }
            }
            if (down)
            {
                count++;
            }
            else
            {
                count--;
            }
        }
        return previous;
    }
    /**
     * Forces the view to the metrics size, measures it with columnIndex passed as the used width,
     * and places it with columnIndex as its left edge. Example: offset 1200, scrollDist 1000,
     * topMargin 8 and appliedOffset 300 give top 208 and bottom 508, returned as (start, end).
     */
    private Pair layoutChild(int childPos, View child, int scrollDist, FlowItemMetrics metrics)
    {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
        params.width = metrics.width;
        params.height = metrics.appliedOffset;
        child.setLayoutParams(params);
        measureChild(child, metrics.columnIndex, 0);
        int start = (metrics.offset - scrollDist) + params.topMargin;
        int end = start + metrics.appliedOffset;
        layoutDecorated(child, metrics.columnIndex, start, metrics.columnIndex + metrics.width, end);
        return new Pair(start, end);
    }
    /**
     * Places the link cells chosen by shiftCells, from last to first. A cell whose view is in
     * added is reattached at its position and dropped again if it ends above the top while not
     * loaded; an attached view may be moved to the end of the child list and placed again; a cell
     * with no view gets a new one from the recycler. Views still in added at the end are removed.
     */
    private void recycleAndFill(RecyclerView.Recycler recycler, ArrayList<View> added, boolean down, int start, int delta)
    {
        ArrayList<FlowItemMetrics> cells = shiftCells(start, down, delta);
        for (int i = cells.size() - 1; i >= 0; i--)
        {
            FlowItemMetrics cell = cells.get(i);
            View current = null;
            for (View view : added)
            {
                if (cell.index == getPosition(view))
                {
                    current = view;
                }
            }
            if (current != null)
            {
                added.remove(current);
            }
            if (current != null)
            {
                attachView(current);
                layoutCell(cell, current);
                if (getDecoratedBottom(current) <= 0 && !cell.loaded)
                {
                    removeAndRecycleView(current, recycler);
                }
            }
            else
            {
                View row = findViewAtPosition(cell.index);
                if (row != null)
                {
                    // Detaching and attaching again puts the view last among the children, so it
                    // is drawn over the others, before it is moved to the cell's position.
                    if (getDecoratedTop(row) < cell.sectionIndex && down)
                    {
                        detachView(row);
                        attachView(row);
                        layoutCell(cell, row);
                    }
                    // Going the other way, the view is only moved once the next item's top (less
                    // appliedOffset for a loaded cell) is within the view's height of
                    // sectionIndex; e.g. sectionIndex 0, height 120, next top 100 and an unloaded
                    // cell give 100 <= 120, so the view is moved.
                    if (getDecoratedTop(row) < cell.sectionIndex && !down)
                    {
                        current = findViewAtPosition(cell.index + 1);
                        if (current != null)
                        {
                            int currentTop = cell.loaded ? getDecoratedTop(current) - cell.appliedOffset : getDecoratedTop(current);
                            if (currentTop <= cell.sectionIndex + getDecoratedMeasuredHeight(row))
                            {
                                detachView(row);
                                attachView(row);
                                layoutCell(cell, row);
                            }
                        }
                    }
                }
                else
                {
                    // With no view attached, a new one is measured and placed at the cell's
                    // column, position and appliedOffset height, without the size override that
                    // layoutChild applies.
                    View view = recycler.getViewForPosition(cell.index);
                    measureChild(view, 0, 0);
                    pageModel.getCell(cell.index);
                    layoutDecorated(view, cell.columnIndex, cell.position, cell.columnIndex + cell.width, cell.position + cell.appliedOffset);
                    addView(view);
                }
            }
        }
        // Views still listed were detached by the caller and not reused; removeDetachedView
        // finishes removing them.
        for (View view : added)
        {
            removeDetachedView(view);
        }
    }
    /**
     * Used after a negative scroll, when content has moved down: children whose top is at or below
     * the bottom edge are recycled, iterating from the end so removals do not shift unvisited
     * indexes, then link cells are placed with movingUp false.
     */
    private void fillDown(RecyclerView.Recycler recycler, ArrayList<View> added, int start, int delta)
    {
        int parentHeight = getHeight();
        final int count = getChildCount();
        for (int i = count - 1;i >= 0;i--)
        {
            final View currentView = getChildAt(i);
            if (getDecoratedTop(currentView) >= parentHeight)
            {
                removeAndRecycleView(currentView, recycler);
            }
        }
        recycleAndFill(recycler, added, false, start, delta);
    }
    /**
     * Used after a positive scroll: the first child whose bottom is still below the top edge
     * becomes the anchor, the children before it are recycled, then link cells are placed with
     * movingUp true. If no child is visible, every view is recycled and no link cells are placed.
     */
    private void fillUp(RecyclerView.Recycler recycler, ArrayList<View> added, int start, int delta)
    {
        int anchorPos = 0;
        int anchorIndex = 0;
        View anchorView = null;
        final int count = getChildCount();
        for (int i = 0;i < count;i++)
        {
            final View currentView = getChildAt(i);
            if (getDecoratedBottom(currentView) > 0)
            {
                anchorView = currentView;
                anchorIndex = i;
                anchorPos = getPosition(currentView);
                break;
            }
        }
        if (anchorView != null)
        {
            pageModel.getPageContent().getNodeAt(anchorPos);
            // The set-aside views are checked first; if the first ProductDetailHeaderCell there
            // does not disable pinning, the attached children are checked too, and a header
            // returning true from getShouldTemporarilyDisablePinning keeps the children above the
            // anchor attached.
            boolean updateChecking = true;
            for (View view : added)
            {
                if (view instanceof ProductDetailHeaderCell)
                {
                    updateChecking = !((ProductDetailHeaderCell)view).getShouldTemporarilyDisablePinning();
                    break;
                }
            }
            if (updateChecking)
            {
                for (int i = getChildCount() - 1;i >= 0;i--)
                {
                    View view = getChildAt(i);
                    if (view instanceof ProductDetailHeaderCell)
                    {
                        updateChecking = !((ProductDetailHeaderCell)view).getShouldTemporarilyDisablePinning();
                        break;
                    }
                }
            }
            // Removing index 0 anchorIndex times drops exactly the children before the anchor,
            // because each removal shifts the rest down by one.
            for (int i = 0; i < anchorIndex; i++)
            {
                if (updateChecking)
                {
                    removeAndRecycleViewAt(0, recycler);
                }
            }
            recycleAndFill(recycler, added, true, start, delta);
        }
        else
        {
            removeAndRecycleAllViews(recycler);
        }
    }
    /**
     * Keeps the view's current left and right and only moves it vertically to the cell's position,
     * with appliedOffset as its height.
     */
    private void layoutCell(FlowItemMetrics cell, View child)
    {
        layoutDecorated(child, getDecoratedLeft(child), cell.position, getDecoratedRight(child), cell.position + cell.appliedOffset);
    }
    /**
     * Extent is the padded height, cut short at the bottom of the last visible child when that
     * ends higher; with no such child the padded height stands.
     */
    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state)
    {
        int extent = getHeight() - getPaddingTop() - getPaddingBottom();
        if (pageModel.getCells() != null)
        {
            View lastView = getChildAt(findLastVisibleIndex());
            extent = Math.min(lastView != null ? getDecoratedBottom(lastView) : Integer.MAX_VALUE, extent);
        }
        return extent;
    }
    /**
     * Offset is the first child's content offset plus its top margin minus its on-screen top; e.g.
     * offset 2000, margin 0 and top -150 give 2150. With no children it is 0.
     */
    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state)
    {
        View topChild = getFirstChildView();
        int desiredScrollOffset = 0;
        if (topChild != null && pageModel.getCells() != null)
        {
            int pos = getPosition(topChild);
            FlowItemMetrics cell = pageModel.getCell(pos);
            int topDecoratedBounds = getDecoratedTop(topChild);
            int initialOffset = ((RecyclerView.LayoutParams) topChild.getLayoutParams()).topMargin;
            int desiredScrollOffsetValue = cell.offset + initialOffset - topDecoratedBounds;
            desiredScrollOffset = desiredScrollOffsetValue;
        }
        return desiredScrollOffset;
    }
    /**
     * Range is the bottom of the last cell, its offset plus appliedOffset; without a cell list the
     * view height is used.
     */
    @Override
    public int computeVerticalScrollRange(RecyclerView.State state)
    {
        int contentLength = getHeight();
        if (pageModel.getCells() != null)
        {
            FlowItemMetrics lastCell = pageModel.getCell(pageModel.getCells().size() - 1);
            contentLength = lastCell.offset + lastCell.appliedOffset;
        }
        return contentLength;
    }
    @Override
    public void scrollToPosition(int position)
    {
        // Any pending value makes the next layout scrap every child and fill again from the
        // stored item.
        pendingScrollPosition = position;
        // requestLayout leads to onLayoutChildren; a target other than -1 that lies outside
        // 0..cells-1 still scraps the children but fills from item 0.
        requestLayout();
    }
    /**
     * Returns the distance actually consumed, which RecyclerView takes as the amount scrolled; 0
     * when locked, when empty, or when already at the edge.
     */
    @Override
    public int scrollVerticallyBy(int scrollDist, RecyclerView.Recycler recycler, RecyclerView.State state)
    {
        if (scrollLocked)
        {
            return 0;
        }
        if (getChildCount() == 0)
        {
            return 0;
        }
        final ArrayList<View> detachedCache = new ArrayList<View>();
        int parentHeight = getHeight();
        final int firstUnpinned = findFirstUnpinnedIndex();
        // Children after the last unpinned one are set aside in detachedCache so fillLayout,
        // fillUp/fillDown and recycleAndFill can reuse them.
        if (firstUnpinned >= 0)
        {
            for (int i = getChildCount() - 1;i > firstUnpinned;i--)
            {
                final View currentView = getChildAt(i);
                detachedCache.add(currentView);
                detachView(currentView);
            }
        }
        int scrollOffset = 0;
        int firstNodePos = 0;
        View topChild = getFirstChildView();
        if (topChild != null)
        {
            // Current content offset at the top of the list, the same value
            // computeVerticalScrollOffset reports.
            scrollOffset = pageModel.getCell(getPosition(topChild)).offset - getDecoratedTop(topChild) + ((RecyclerView.LayoutParams) topChild.getLayoutParams()).topMargin;
        }
        boolean down = scrollDist > 0;
        int start;
        // Going down, filling starts below the last visible child with the next item; going up,
        // above the first child with the previous item.
        if (down)
        {
            View currentView = getChildAt(findLastVisibleIndex());
            start = getDecoratedBottom(currentView);
            int bottomPos = getPosition(currentView);
            firstNodePos = bottomPos + 1;
        }
        else
        {
            View currentView = getFirstChildView();
            start = getDecoratedTop(currentView);
            int topPos = getPosition(currentView);
            firstNodePos = topPos - 1;
        }
        // Downward the fill must reach the bottom edge after moving, hence the added height;
        // upward the negative distance itself is the target.
        int scrollAmount = down ? scrollDist + parentHeight : scrollDist;
        int pinCompensation = fillLayout(scrollAmount, start, scrollOffset, pageModel.getPageContent(), firstNodePos, recycler, detachedCache);
        if (scrollDist > 0)
        {
            // Limits the distance to how far content extends below the bottom; e.g. scrollDist
            // 100, filled edge 1050, height 1000 and no padding give 50. When content ends above
            // the bottom, nothing is consumed.
            int bottomOffset = (pinCompensation - parentHeight) + getPaddingBottom();
            scrollDist = ((bottomOffset >= 0) ? ((bottomOffset >= scrollDist) ? scrollDist : bottomOffset) : 0);
        }
        else
        {
            // Upward the distance is limited at the top of the content: scrollDist -100,
            // scrollOffset 60 and filled edge 0 give topOffset min(-60, 0) = -60, so only -60 is
            // consumed; with scrollOffset 500 and edge -300, topOffset becomes -500 and the full
            // -100 is used.
            int topOffset = pinCompensation - getPaddingTop();
            if (topOffset >= 0 || (topOffset < 0 && Math.abs(topOffset) < scrollOffset))
            {
                topOffset = Math.min(-scrollOffset, topOffset);
            }
            scrollDist = ((topOffset > scrollDist) ? topOffset : scrollDist);
        }
        if (scrollDist != 0)
        {
            // Children move opposite to the distance; the start passed on is the new content
            // offset after the move.
            offsetChildrenVertical(-scrollDist);
            if (down)
            {
                fillUp(recycler, detachedCache, scrollOffset + scrollDist, scrollDist);
            }
            else
            {
                fillDown(recycler, detachedCache, scrollOffset + scrollDist, scrollDist);
            }
        }
        else
        {
            // Nothing moved, so the set-aside views are attached again; taking them from the end
            // of the cache restores their order, since they were collected from the last child
            // backwards.
            for (int x = detachedCache.size()-1;x >= 0;x--)
            {
                View cachedView = detachedCache.get(x);
                attachView(cachedView);
            }
        }
        return scrollDist;
    }
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams()
    {
        // Views laid out through layoutChild get both values replaced by the metrics width and
        // appliedOffset.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position)
    {
        RecyclerView.SmoothScroller smoothScroller = new PinnedSmoothScroller(this, MainActivity.getAppContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
    public void setScrollingEnabled(boolean pEnabled)
    {
        scrollingEnabled = pEnabled;
    }
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state)
    {
        layoutChildren(recycler, state);
    }
    /**
     * Rebuilds the visible children, doing nothing while the panel reports its page as not
     * visible. Otherwise the first child's item and the current scroll offset become the start,
     * children are scrapped except ProductDetailHeaderCell and ToolsetView views, which are set
     * aside detached, the page is filled down for one view height, and the link cells are placed
     * with no shift.
     */
    public void layoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state)
    {
        if (!panel.isPageVisible())
        {
            return;
        }
        int childCount = getChildCount();
        View anchorView = null;
        int scrollDist = getPaddingTop();
        boolean up = true;
        int startPos = 0;
        int nonPinnedOffset = 0;
        int anchorTop = 0;
        final ArrayList<View> detachedCache = new ArrayList<View>();
        if (childCount > 0)
        {
            // In pre-layout, or with a pending scroll, every child is scrapped and filling starts
            // from item 0, or from the pending item when there is one.
            if (!state.isPreLayout() && pendingScrollPosition == -1)
            {
                View topChild = getFirstChildView();
                View anchorChild = getChildAt(0);
                int anchorPos = getPosition(anchorChild);
                FlowItemMetrics anchor = pageModel.getCell(anchorPos);
                // Same scroll-offset formula as computeVerticalScrollOffset, applied to child 0;
                // topChild and anchorChild are the same view.
                nonPinnedOffset = anchorChild.getLayoutParams() != null ? anchor.offset + ((RecyclerView.LayoutParams) anchorChild.getLayoutParams()).topMargin - getDecoratedTop(anchorChild) : 0;
                startPos = getPosition(topChild);
                anchorTop = getDecoratedTop(topChild);
            }
            else
            {
                up = false;
            }
            // Child 0 is read on every pass because each pass detaches or scraps it, moving the
            // next child to index 0.
            for (int i = 0;i < childCount;i++)
            {
                View pin = getChildAt(0);
                if (pin instanceof ProductDetailHeaderCell && up)
                {
                    // The first header kept makes the first child's top, instead of the top
                    // padding, the starting edge for the fill's stop test.
                    if (anchorView == null)
                    {
                        getPosition(pin);
                        scrollDist = anchorTop;
                        anchorView = pin;
                    }
                    detachView(pin);
                    detachedCache.add(pin);
                    continue;
                }
                if (pin instanceof ToolsetView && up)
                {
                    detachView(pin);
                    detachedCache.add(pin);
                    continue;
                }
                detachAndScrapView(pin, recycler);
            }
        }
        // A valid pending target replaces the start item, and the offset becomes its distance from
        // the first cell's offset, so that item lands where the first cell would be.
        if (pendingScrollPosition >= 0 && pendingScrollPosition < pageModel.getCells().size())
        {
            startPos = pendingScrollPosition;
            nonPinnedOffset = pageModel.getCell(startPos).offset - pageModel.getCell(0).offset;
        }
        pendingScrollPosition = -1;
        // Fill the view from pinned elements (or current pos)
        int maxHeight = getHeight();
        pageModel.getPageContent().countItems();
        fillLayout(maxHeight, scrollDist, nonPinnedOffset, pageModel.getPageContent(), startPos, recycler, detachedCache);
        // Recycler.clear empties its scrap before the link cells are placed.
        recycler.clear();
        // A delta of 0 leaves loaded link cells where they are apart from clamping, while unloaded
        // ones are placed relative to nonPinnedOffset.
        recycleAndFill(recycler, detachedCache, true, nonPinnedOffset, 0);
    }
    public void resetLayout()
    {
        // Removes every child without passing any of them to the recycler.
        removeAllViews();
    }
    public void setScrollLocked(boolean pLock)
    {
        scrollLocked = pLock;
    }
    @Override
    public boolean canScrollVertically() {
        return scrollingEnabled;
    }
    @Override
    public View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler, RecyclerView.State state)
    {
       // Returning null tells RecyclerView that no view was added for the focus search to continue
       // with.
       return null;
    }
}
