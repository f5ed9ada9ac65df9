/*
 * Table view that builds its cells from a Sectioned model and positions them in its own measure
 * pass. Only the first section is rendered. Tabular cells (footnotes) go into cellIds and are laid
 * out as a single row at the top. Header/value rows from the wrapped rows, with nested items
 * indented further, go into cellPairs. onMeasure stacks those pairs below the top row and wraps a
 * value onto its own indented line when its header fills the width. It then shifts all unwrapped
 * values to one shared left edge. The static measureHeight repeats this arithmetic with
 * StaticLayout so that a height can be estimated without creating views.
 */
package app.table;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.FenriNoCells.CellBinder;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.ArrayList;

import app.flow.FenriNoItem;
import app.flow.IntPair;
import app.ui.AppUtils;
import table.CellDisplay;
import table.CellType2;
import table.ColorLabel;
import table.ItemRole;
import table.PageSection;
import table.SectionType;
import table.Sectioned;
import table.SpannedCell;

public class TableLayout2  extends FlowTableBase implements CellBinder  {

    private static final int indentPx = AppUtils.dpToPx( 20.0F );
    private static final int gapPx = AppUtils.dpToPx( 1.0F );

    /**
     * These sizes are read from the app resources when the class loads, so MainActivity's
     * resources must be available before this class is first used.
     */
    private static final int cellPadding = (int)MainActivity.getAppResources().getDimension( ( R.dimen.padding_medium ));
    private static final int headerTextSize = (int)MainActivity.getAppResources().getDimension( ( R.dimen.size_text_tbl_hdr ) );
    private static final int valueTextSize = (int)MainActivity.getAppResources().getDimension( ( R.dimen.size_text_tbl_val ) );
    private static final int cellTextSize = (int)MainActivity.getAppResources().getDimension( ( R.dimen.size_text_tbl_val ) );
    private static final int nestedIndentPx = AppUtils.dpToPx( 4.0F );

    /**
     * Ids of the tabular cells, in the order they are added; placeFooter treats the first one as
     * the footer.
     */
    private ArrayList cellIds;
    private ArrayList cellPairs; // pairs of header and value view ids, one per row
    private Sectioned model;

    public TableLayout2( Context context ) {
        super(context);
    }

    /**
     * Every cell becomes one TextView, and its id is recorded so that measureRows can lay the
     * cells out left to right in this order.
     */
    private void addFootnotes( ArrayList currentRow ) {
        if ( currentRow.size() > 0 ) {
            for ( SpannedCell nextCell : ( ArrayList<SpannedCell> ) currentRow ) {
                TextView rowView = createTextView( makeCellText( nextCell ), R.dimen.size_text_tbl_val, R.color.color_text, nextCell.getCellPadding(), nextCell.getIndex(),0, nextCell.getColSpan());
                this.addView( rowView );
                cellIds.add( rowView.getId() );
            }
        }
    }

    /**
     * Adds a header cell and/or a value cell for each row, records them as one pair, and then
     * recurses into the row's nested items with a deeper indent. The recursion runs even for rows
     * that produced no cells.
     */
    private void addRows( ArrayList rows, int indentPx ) {
        if ( rows.size() > 0 ) {
            for ( CellDisplay nextRow : ( ArrayList< CellDisplay > ) rows ) {
                Integer leftColId = null;
                Integer rightColId = null;
                int headerWidth = 0;
                if ( nextRow.getRawText() != null && nextRow.getRawText().length() > 0 ) {
                    SpannableString hdrText = nextRow.getRawText();
                    // When a value follows, the header gets a colon and spacing appended; the
                    // estimate in measureTextHeight builds the label the same way so the two stay
                    // consistent.
                    if ( nextRow.getText().length() > 0 ) {
                        hdrText = new SpannableString( hdrText.toString() + ":    ");
                    }
                    TextView rowView1 = createTextView( hdrText, R.dimen.size_text_tbl_hdr, R.color.table_hdr_txt, Gravity.LEFT,  nextRow.getIndex(), indentPx, 0 );

                    // measure the rendered header width so the value takes the remaining space
                    TextPaint ptest = AppUtils.getTextPaint( headerTextSize );
                    StaticLayout staticLayoutTest = new StaticLayout(hdrText , ptest, nextRow.getIndex(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                    // The first line's width plus padding gives the header's space on the row. For
                    // example, a row width of 300 and a header of 120 leave 180 for the value.
                    headerWidth = (int) staticLayoutTest.getLineWidth(0) + rowView1.getPaddingRight() + rowView1.getPaddingLeft();
                    this.addView( rowView1 );
                    leftColId = rowView1.getId();
                }

                if ( nextRow.getText() != null && nextRow.getText().length() > 0 ) {
                    int valWidth = nextRow.getIndex() - headerWidth;
                    // If the header takes the whole row width or more, the value gets the full
                    // width, because onMeasure will put it on its own line.
                    if ( valWidth <= 0 ) {
                        valWidth = nextRow.getIndex();
                    }
                    TextView rowView2 = createTextView( nextRow.getText(), R.dimen.size_text_tbl_val, R.color.color_text, Gravity.LEFT,  valWidth, 0, 0 );
                    this.addView( rowView2 );
                    rightColId = rowView2.getId();
                }
                // A row with neither header nor value adds no pair, but its nested items are still
                // visited.
                if ( leftColId != null || rightColId != null ) {
                    cellPairs.add( new Pair( leftColId, rightColId ) );
                }
            addRows( nextRow.getItems(), indentPx + nestedIndentPx );
            }
        }

  }

    /**
     * Joins the labels of the cell's parts into one string and gives each part a color span over
     * its own range. For example, the parts "12" and "ab" produce spans over [0,2) and [2,4). When
     * setColor is true, a space and the cell text are appended after the labels without a span, so
     * they keep the TextView's own color.
     */
    private static SpannableString buildSpannedText( SpannedCell cell, boolean setColor )  {
	    StringBuilder sb = new StringBuilder();
	    ArrayList spans = new ArrayList();
	    int nextStart = 0;
	    for ( ColorLabel nextSpan : ( ArrayList< ColorLabel > ) cell.getCells() ) {
	        int colorId = R.color.black;
	        switch ( nextSpan.getColor() ) {
	            case GREEN:
	                colorId = R.color.color_green;
	                break;
	            case RED:
	                colorId = R.color.red;
	                break;
	            default:
	                break;
	        }
	        int length = nextSpan.getText().length();
	        sb.append( nextSpan.getText() );
	        spans.add( new ColorSpanRange( nextStart, length, colorId ) );
	        nextStart += length;
	    }
	    if ( setColor ) {
	        sb.append( " " );
	        sb.append( cell.getText() );
	    }
	    SpannableString result = new SpannableString( sb.toString() );
	    for ( ColorSpanRange range : ( ArrayList< ColorSpanRange > ) spans ) {
	        int color = MainActivity.getAppResources().getColor( range.colorId );
	        ForegroundColorSpan span = new ForegroundColorSpan( color );
	        int start = range.start;
	        result.setSpan( span, start, range.length + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
	    }
	    return result;

    }

    /**
     * Footnote cells show only their colored parts, footer cells show the parts followed by the
     * text, and any other cell type shows its plain text.
     */
    private static SpannableString makeCellText( SpannedCell cell ) {
        if ( cell.getTable() == CellType2.FOOTNOTES ) {
            return buildSpannedText( cell, false );
        }
        if ( cell.getTable() == CellType2.FOOTER ) {
            return buildSpannedText( cell, true );
        }

        return new SpannableString (cell.getText());

    }

    /**
     * Static height estimate for the same model that render uses. It takes the tallest tabular
     * cell, adds the wrapped rows unless the section is a footer, and adds top and bottom padding
     * under the same conditions that render uses. It returns the height paired with the unchanged
     * maxWidth, or a height of 0 when there are no sections.
     */
    public static IntPair measureHeight( FenriNoItem items, Integer maxWidth ) {
        PageSection section = ( PageSection ) items;
        // The width is reduced by the same one-dp left padding that render sets.
        int availWidth = maxWidth.intValue() - FlowTableBase.unitPx;
        int size = section.getSections().size();
        int height = 0;
        if ( size > 0 ) {
            PageSection firstSection = ( PageSection ) section.getSections().get( 0 );
            ArrayList cells = firstSection.buildTabularRows( availWidth );
            int cellsHeight = 0;
            for ( int i = 0; i < cells.size(); i++ ) {
                SpannedCell cell = ( SpannedCell ) cells.get( i );
                SpannableString text = makeCellText( cell );
                TextPaint paint = AppUtils.getTextPaint( cellTextSize );
                int cellWidth = (int) Math.floor( cell.getIndex().intValue() );
                cellsHeight = Math.max( new StaticLayout( text, paint, cellWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true )
                        .getHeight(), cellsHeight );
            }
            height = cellsHeight;
            // Footer sections contribute no header/value rows, matching render.
            if ( firstSection.getType() != SectionType.FOOTER ) {
                height += measureTextHeight( firstSection.buildWrappedRows( availWidth ), availWidth - indentPx );
            }
            if ( firstSection.getType() != SectionType.PIVOT && firstSection.getRole() != ItemRole.SECONDARY_DATA ) {
                height += cellPadding * 2;
            }
        }
        return new IntPair( height, maxWidth.intValue() );
    }

    // Estimates the height of header/value rows and their nested items for the given width.
    private static int measureTextHeight( ArrayList< CellDisplay > rows, int indentPx ) {
        // First pass: for each row, measure its header label's first-line width and height and
        // store them by index; rows without a header get an empty IntPair so that the indexes stay
        // aligned with the rows.
        ArrayList headerSizes = new ArrayList();
        int maxHeaderWidth = 0;
        int maxHeaderHeight = 0;
        for ( int i = 0; i < rows.size(); i++ ) {
            SpannableString hdrText = rows.get( i ).getRawText();
            if ( hdrText != null && hdrText.length() > 0 ) {
                SpannableString label = rows.get( i ).getText().length() > 0
                        ? new SpannableString( hdrText.toString() + ":    " ) : hdrText;
                TextPaint paint = AppUtils.getTextPaint( headerTextSize );
                StaticLayout layout = new StaticLayout( label, paint, indentPx, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f,
                        true );
                int lineWidth = (int) layout.getLineWidth( 0 );
                maxHeaderWidth = Math.max( lineWidth, maxHeaderWidth );
                maxHeaderHeight = Math.max( layout.getHeight(), maxHeaderHeight );
                headerSizes.add( i, new IntPair( layout.getHeight(), lineWidth ) );
            } else {
                headerSizes.add( i, new IntPair() );
            }
        }
        int totalHeight = 0;
        for ( int i = 0; i < rows.size(); i++ ) {
            CellDisplay row = rows.get( i );
            TextPaint paint = AppUtils.getTextPaint( valueTextSize );
            IntPair headerSize = ( IntPair ) headerSizes.get( i );
            // The value gets whatever width the header leaves. If that is zero or less, the row
            // counts as wrapped, and the value is measured at full width below the header.
            int valWidth = indentPx - headerSize.second;
            boolean wrapped;
            if ( valWidth <= 0 ) {
                wrapped = true;
                valWidth = indentPx;
            } else {
                wrapped = false;
            }
            StaticLayout layout = new StaticLayout( row.getText(), paint, valWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true );
            int rowHeight;
            // For a wrapped row the header and value heights add up; otherwise the row is as tall
            // as the taller of the two.
            if ( wrapped ) {
                totalHeight += headerSize.first;
                rowHeight = layout.getHeight();
            } else {
                rowHeight = Math.max( headerSize.first, layout.getHeight() );
            }
            // Nested items are measured recursively with the width reduced by the nested indent at
            // each level.
            totalHeight = totalHeight + rowHeight + measureTextHeight( row.getItems(), indentPx - nestedIndentPx );
        }
        return totalHeight;
    }

    // Measures the cell at its own width and stores its bounds at (x, y).
    private void placeCell( View cell, int x, int y ) {

        // The measure width is an upper bound (AT_MOST), so short text gets its natural width
        // rather than the full cell width; onMeasure relies on that measured width to advance its
        // cursor.
        CellLayoutParams lp = ( CellLayoutParams ) cell.getLayoutParams();
        int wspec = lp.width + cell.getPaddingLeft() + cell.getPaddingRight();

        cell.measure( View.MeasureSpec.makeMeasureSpec( wspec, View.MeasureSpec.AT_MOST ), View.MeasureSpec.makeMeasureSpec( 0, View.MeasureSpec.UNSPECIFIED ) );
        // The new params store absolute bounds for layoutChildren; the right margin is reset to 0.
        cell.setLayoutParams( new CellLayoutParams( this, x, y, x + cell.getMeasuredWidth(), y + cell.getMeasuredHeight(), lp.width, 0 ) );
    }

    /**
     * Widens the first tabular cell to the width passed in and keeps its right margin, but leaves
     * its bounds unset.
     */
    private void placeFooter( int maxWidth  ) {
        if ( cellIds.size() > 0 ) {
            View footer = findViewById( ( Integer )cellIds.get( 0) );
            if ( footer != null ) {
                CellLayoutParams lp0 = ( CellLayoutParams ) footer.getLayoutParams();
                footer.setLayoutParams( new CellLayoutParams( this, maxWidth, lp0.rightMargin ) );
            }
        }
    }

    // Shifts value cells so their left edges line up at rightColX; wrapped cells are skipped.
    private void alignSecondColumn( int rightColX, ArrayList excludeIds ) {

        // The params' fields are changed in place rather than replaced, so layoutChildren picks up
        // the shifted bounds directly. Pairs without a header are shifted as well.
        for ( Pair columnPair : ( ArrayList< Pair > ) cellPairs ) {
            if ( columnPair.second != null && !excludeIds.contains( columnPair.second )) {
                TextView valueTextView = ( TextView ) findViewById( ( Integer )columnPair.second );
                CellLayoutParams lp = ( CellLayoutParams ) valueTextView.getLayoutParams();
                // For example, a value cell at left 81 with stretch edge 121 moves by 40, and its
                // right edge moves by 40 too.
                Integer shiftX = ( rightColX - lp.left );
                lp.left = rightColX;
                lp.right = lp.right + shiftX;
            }
        }
    }

    @Override
    public void populate( FenriNoItem items, int width ) {
        // The lists are recreated on every bind so that ids from the previous binding are not
        // measured again.
        model = ( Sectioned ) items;
        cellIds = new ArrayList();
        cellPairs = new ArrayList();
        render( width );
    }

    /**
     * Positions come entirely from the bounds that onMeasure stored, so the arguments are not
     * used.
     */
    @Override
    protected void onLayout( boolean changed, int left, int top, int right, int bottom) {
        super.layoutChildren();
    }

    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec) {
        // The tabular cells are laid out as one row first; the header/value rows start below them.
        int lastCellY = measureRows( cellIds );
        int gw = View.MeasureSpec.getSize( widthMeasureSpec );

        ArrayList sections = model.getSections();

        Integer strectchRightColX = getPaddingLeft();
        Boolean isSecondaryData = false;
        // An empty list leaves the rows treated as primary data.
        isSecondaryData = !sections.isEmpty() && ( ( PageSection ) sections.get( 0 ) ).getRole() == ItemRole.SECONDARY_DATA;
        ArrayList wrappedCells = new ArrayList();

        for ( Pair nextRow : ( ArrayList< Pair > ) cellPairs ) {
            TextView leftCell = null;
            int cursorX = getPaddingLeft();
            int cursorY;
            // Primary data leaves a one-dp gap above each row; secondary data rows touch.
            if ( !isSecondaryData ) {
                cursorY = gapPx + lastCellY;
            } else {
                cursorY = lastCellY;
            }

            Integer rowHeight = 0;
            if ( nextRow.first != null ) {
                leftCell = ( TextView ) findViewById( ( Integer )nextRow.first );
                placeCell( leftCell, cursorX, cursorY );
                rowHeight = leftCell.getMeasuredHeight();
                cursorX = cursorX + leftCell.getMeasuredWidth();
            }

            if ( nextRow.second != null ) {
                Boolean wrapped = false;
                TextView rightCell = ( TextView ) findViewById( ( Integer )nextRow.second );
                // If the header already reaches the full width, the value moves down by the
                // header's height and starts at the indent. For example, with gw 300 a header 320
                // wide forces the value onto its own line at paddingLeft plus 20dp.
                if ( cursorX >= gw ) {
                    cursorY = cursorY + rowHeight;
                    cursorX = getPaddingLeft() + indentPx;
                    wrapped = true;
                }
                placeCell( rightCell, cursorX, cursorY );
                if ( wrapped ) {
                    rowHeight += rightCell.getMeasuredHeight();
                } else {
                    rowHeight = Math.max(rowHeight, rightCell.getMeasuredHeight());
                }


                // Only unwrapped rows that have a header set the shared value column; wrapped
                // values are listed so that alignSecondColumn leaves them in place.
                if ( leftCell != null ) {
                    if ( wrapped ) {
                        wrappedCells.add( ( Integer )nextRow.second );
                    } else {
                        strectchRightColX = Math.max( strectchRightColX, cursorX );
                    }
                }
            }
            lastCellY += rowHeight;
        }

        // The shared edge is the rightmost value start among unwrapped rows, so all value cells
        // line up. For example, headers 80 and 120 wide give the edge paddingLeft plus 120.
        alignSecondColumn( strectchRightColX, wrappedCells );

        // The width is the full width from the spec; the height is the bottom of the last row plus
        // the bottom padding.
        this.setMeasuredDimension( gw, lastCellY + this.getPaddingBottom());
    }

    /**
     * The argument is used as the available width: after subtracting the one-dp left padding, it
     * is the width the section's rows are built for.
     */
    public void render( int expectedHeight ) {
        if ( model.getSections().size() > 0 ) {
            int padding =  cellPadding;
            PageSection firstSection = ( PageSection ) model.getSections().get( 0 );
            // Pivot sections and secondary data get no vertical padding; the same rule is used in
            // measureHeight.
            if ( firstSection.getType() == SectionType.PIVOT || firstSection.getRole() == ItemRole.SECONDARY_DATA ) {
                padding = 0;
            }
            this.setPadding( FlowTableBase.unitPx, padding, 0, padding );
            this.setBackground(MainActivity.getAppResources().getDrawable(R.drawable.touch_feedback_rounded_transition));
                // Tabular cells are always added, footer or not; only the header/value rows depend
                // on the section type.
                addFootnotes( firstSection.buildTabularRows( expectedHeight - FlowTableBase.unitPx ) );
            if (firstSection.getType() != SectionType.FOOTER) {
                addRows( firstSection.buildWrappedRows(expectedHeight - FlowTableBase.unitPx ), indentPx );
            } else {
                placeFooter( expectedHeight );
            }
        }


    }

}
