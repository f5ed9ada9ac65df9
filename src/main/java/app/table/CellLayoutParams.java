/*
 * Layout parameters for one table cell: a content width and right margin, plus optional absolute
 * bounds in the parent's pixels that the table's measure pass fills in and its layout pass reads.
 */
package app.table;

import android.widget.RelativeLayout;

public class CellLayoutParams extends RelativeLayout.LayoutParams {

    /**
     * The bounds are boxed so they can stay null until the cell is placed; the width-only
     * constructor leaves all four null.
     */
    Integer bottom;
    Integer left;
    Integer right;
    Integer top;
    Integer width;

    public CellLayoutParams( FlowTableBase owner, int x0, int y0, int x1, int y1, int width, int rightMargin ) {
        super( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        this.left = x0;
        this.right = x1;
        this.top = y0;
        this.bottom = y1;
        this.width = width;
        this.rightMargin = rightMargin;
    }

    public CellLayoutParams( FlowTableBase owner, int width, int rightMargin ) {
        super( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        this.left = null;
        this.right = null;
        this.top = null;
        this.bottom = null;
        this.width = width;
        this.rightMargin = rightMargin;
    }

}
