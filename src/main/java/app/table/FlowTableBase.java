/*
 * Base for a table view that places its TextView cells itself instead of letting RelativeLayout
 * arrange them. Binding runs in a fixed order: existing TextViews are pulled out into a reuse
 * cache, the subclass builds new cells through createTextView, which takes views from that cache
 * first, and then any leftovers are dropped. Each cell carries CellLayoutParams. The measure pass
 * computes absolute bounds and stores them in those params, and layoutChildren then copies them
 * onto the children unchanged. measureRows gives subclasses a helper that places a list of cells
 * side by side on one row.
 */
package app.table;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.ArrayList;

import app.flow.FenriNoItem;
import app.ui.AppUtils;

public  abstract class FlowTableBase extends RelativeLayout {

    /**
     * One density-independent pixel converted to device pixels; subclasses use it as the table's
     * left padding and subtract it from the available width.
     */
    static final int unitPx = AppUtils.dpToPx(1.0F);
    /**
     * Holds TextViews that were detached by recycleViews and are waiting to be reused; it is
     * filled only during bind.
     */
    ArrayList cachedViews;

    protected FlowTableBase( Context c ) {
        this( c , null );
    }

    public FlowTableBase( Context c, AttributeSet a ) {
        this( c, a, 0 );
    }

    public FlowTableBase( Context context, AttributeSet atts, int defStyle ) {
        super( context, atts, defStyle );
        cachedViews = new ArrayList();
    }

    /**
     * The order matters: recycling must come before populate so that the old views are free to
     * reuse, and the cache is cleared afterwards so that no unused view is kept between binds.
     */
    public final void bind( FenriNoItem packet, int width ) {
        recycleViews();
        populate( packet, width );
        clearCache();
    }

    private void clearCache() {
        cachedViews = new ArrayList();
    }

    /**
     *  Creates and formats a TextView to be placed in a table cell.
     *
     * @param text          The contents of the cell.
     * @param size_id       Resource ID of textview size.
     * @param color_id      Resource ID of textview color.
     * @param alignment     Alignment of text within the cell.
     * @param w             Cell width.
     * @param marginLeft    left padding, raw pixels
     * @param marginRight   right margin, raw pixels
     * @return              TextView to be added to table.
     */
    protected TextView createTextView(SpannableString text, int size_id, int color_id, int alignment, int w, int marginLeft, int marginRight ) {

        TextView textView = obtainTextView();
        // Each cell gets a fresh id because the measure pass finds cells again through
        // findViewById on the ids the subclass records.
        textView.setId( AppUtils.generateViewId() );
        textView.setText( text );
        textView.setTextSize( TypedValue.COMPLEX_UNIT_PX, MainActivity.getAppResources().getDimension( size_id ) );
        textView.setTextColor( MainActivity.getAppResources().getColor( color_id ) );
        textView.setGravity( alignment );
        textView.setPadding( marginLeft, 0,0,0 );
        // Only width and right margin are known here; the bounds stay null until measureRows or a
        // subclass's placement code replaces these params.
        textView.setLayoutParams(new CellLayoutParams(this, w, marginRight ));

        return textView;
    }

    abstract void populate( FenriNoItem packet, int width );

    /**
     * Walks the tree depth-first and gathers every TextView. A nested group is emptied after its
     * TextViews are gathered, because a view that still has a parent cannot be added to this table
     * again.
     */
    private static ArrayList collectTextViews( ViewGroup parentView ) {

        ArrayList targetArrayList = new ArrayList();

        for ( int i = 0; i < parentView.getChildCount(); i++) {
            View childView = parentView.getChildAt(i);
            if ( childView instanceof TextView) {
                targetArrayList.add((TextView) childView);
            } else if (childView instanceof ViewGroup ) {
                targetArrayList.addAll( collectTextViews((ViewGroup) childView ) );
                ((ViewGroup) childView).removeAllViewsInLayout();
            }
        }
        return targetArrayList;
    }

    /**
     * Every child must already carry CellLayoutParams with non-null bounds from the measure pass;
     * with the null bounds left by the width-only constructor, the unboxing here would throw.
     */
    protected void layoutChildren() {
        for ( int i = 0; i < getChildCount(); ++i ) {
            View nextChild = getChildAt( i );
            CellLayoutParams lp = ( CellLayoutParams ) nextChild.getLayoutParams();
            nextChild.layout( lp.left, lp.top, lp.right, lp.bottom );

        }
    }

    private TextView obtainTextView() {
        TextView tv;
        // Views are reused in the order they were collected; a new TextView is created only when
        // the cache is empty.
        if ( cachedViews.size() > 0 ) {
            tv = ( TextView ) cachedViews.get( 0 );
            cachedViews.remove( 0 );
        } else {
            tv = new TextView( MainActivity.getInstance() );
        }

        return tv;
    }

    /**
     * Collecting must happen before the direct children are removed, since collectTextViews reads
     * them from this view.
     */
    private void recycleViews() {
        cachedViews = collectTextViews( this );
        removeAllViewsInLayout();
    }

    /**
     * Returns the y coordinate just below the row, which is the top padding plus the tallest
     * cell's measured height. Callers start the next block of rows there.
     */
    protected int measureRows( ArrayList targetIds ) {
        int cursorX = getPaddingLeft();
        int cursorY = getPaddingTop();
        int maxHeight = 0;
        for ( Integer nextId : ( ArrayList< Integer > ) targetIds ) {
            View nextView = findViewById( nextId );
            CellLayoutParams lp = ( CellLayoutParams ) nextView.getLayoutParams();
            // The exact measure width is the content width plus the view's own horizontal padding,
            // so the text area keeps the width requested in createTextView.
            int lpWidth = lp.width + nextView.getPaddingLeft() + nextView.getPaddingRight();
            nextView.measure( View.MeasureSpec.makeMeasureSpec( lpWidth, View.MeasureSpec.EXACTLY ), View.MeasureSpec.makeMeasureSpec( 0, View.MeasureSpec.UNSPECIFIED ) );
            int bottom = nextView.getMeasuredHeight() + cursorY;
            int right = cursorX + lpWidth;

            if ( nextView instanceof TextView ) {
                ( ( TextView ) nextView ).getText().toString();
            }

            // cells are placed side by side on a single row
            nextView.setLayoutParams( new CellLayoutParams( this, cursorX, cursorY, right, bottom, lp.width, lp.rightMargin ) );
            // The right margin adds a gap before the next cell. For example, two cells of width
            // 100 with margin 10, starting at x = 1, span 1 to 101 and 111 to 211.
            cursorX = right + lp.rightMargin;
            maxHeight = Math.max( nextView.getMeasuredHeight(), maxHeight);
        }
        cursorY += maxHeight;
        return cursorY;
    }
}
