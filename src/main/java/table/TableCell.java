/*
 * Holds one column's layout state for TableLayout2: its fit, width, padding and a column index.
 * The measuring methods report the widest value text, the widest header attribute, and the widest
 * line when header words are split over several lines. All of them measure through
 * TableLayout2.measureTextWidth at the table's value or header text size. TableLayout2 combines
 * these measurements into widths and sets fit and padding through the setters.
 */
package table;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class TableCell {

    /**
     * Read once when the class loads, so MainActivity's resources must be available by the first
     * use of TableCell.
     */
    private static final int paddingSmall = (int) MainActivity.
            appResources().getDimension(R.dimen.padding_small);

    /**
     * Number of lines a header may be split over in maxWordWidth.
     */
    private final Integer lineCount = 3;

    private Column column;

    private Integer padding;

    private int columnIndex;

    private ColumnFit fit;

    private Integer width;

    private TableCell(int columnIndex, Column column, int padding) {
        this.columnIndex = columnIndex;
        this.column = column;
        this.padding = padding;
        this.fit = ColumnFit.UNSET;
        this.width = 0;
    }

    public static TableCell create(Column column) {
        // footnote and stretching columns start without padding
        int padding = column.getKind() != CellType.FOOTNOTES &&
                column.getKind() != CellType.STRETCHING ?
                paddingSmall : 0;
        // This padding survives only on the last column, because TableLayout2.computeGaps
        // overwrites every other cell's padding.
        return new TableCell(2, column, padding);
    }

    /**
     * Joins the words with single spaces and measures the first line at header text size; an empty
     * list measures 0.
     */
    private int measureText(ArrayList arrayList, int maxWidth) {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator iterator = arrayList.iterator();
        if (iterator.hasNext()) {
            stringBuilder.append((String) iterator.next());
            while (iterator.hasNext()) {
                stringBuilder.append(" ");
                stringBuilder.append((String) iterator.next());
            }
        }
        float headerSize = MainActivity.appResources().getDimension(R.dimen.size_text_tbl_hdr);

        return TableLayout2.measureTextWidth(stringBuilder.toString(),
                headerSize, maxWidth);
    }

    /**
     * Returns a new list without blank strings, so maxWordWidth can consume it without altering
     * the header's attributes.
     */
    private ArrayList nonEmptyWords(ArrayList a2) {
        ArrayList result = new ArrayList();
        int indexStart = 0;
        while (indexStart < a2.size()) {
            String item = (String) a2.get(indexStart);
            if (item.trim().length() > 0) {
                result.add(item);
            }
            indexStart = indexStart + 1;
        }
        return result;
    }

    // widest value text in this column
    public int maxValueWidth(int maxWidth) {
        int measuredWidth = 0;
        int indexStart = 0;

        ArrayList backingList = getColumn().getContentCells();

        while (indexStart < backingList.size()) {
            FlowCell child = (FlowCell) backingList.get(indexStart);

            // Each content cell's display text is measured at value text size within maxWidth.
            // Only the first line counts, so wrapped text is measured by its first line alone.
            measuredWidth = Math.max(
                    measuredWidth,
                    TableLayout2.measureTextWidth(
                            child.getDisplayText(),
                            MainActivity.appResources()
                                    .getDimension(R.dimen.size_text_tbl_val), maxWidth
                    )
            );

            indexStart = indexStart + 1;
        }

        return measuredWidth;
    }

    // widest single header text in this column
    public int maxHeaderWidth(int maxWidth) {
        int maxWidthStart = 0;

        Iterator iterator = getColumn().getHeaderCells().iterator();
        while (iterator.hasNext()) {
            FlowCell header = (FlowCell) iterator.next();
            int headerIndexStart = 0;
            // Each attribute is measured on its own, so a header stored as several attribute lines
            // reports its widest line, not their joined width.
            while (headerIndexStart < header.getAttributes().size()) {
                String attr = (String) header.getAttributes().get(headerIndexStart);

                float headerSize = MainActivity.appResources().getDimension(R.dimen.size_text_tbl_hdr);

                int measureTextWidth = TableLayout2.measureTextWidth(attr, headerSize,
                        maxWidth
                );

                maxWidthStart = Math.max(maxWidthStart, measureTextWidth);

                headerIndexStart = headerIndexStart + 1;
            }

        }

        return maxWidthStart;
    }


    // widest line when each header's words are split across up to lineCount lines
    public int maxWordWidth(int maxWidth) {
        int maxWidthCalc = 0;

        Iterator iterator = getColumn().getHeaderCells().iterator();
        while (iterator.hasNext()) {
            FlowCell header = (FlowCell) iterator.next();
            int headerWidthMax;

            ArrayList words = nonEmptyWords(header.getAttributes());
            Integer lineCount = this.lineCount;
            while (words.size() > 0) {
                // The target line width is the remaining words' joined width divided by the lines
                // left, truncated. Example: words of widths 60, 70 and 80 joined to about 220 give
                // a target of 73. 60 is under it, so 70 joins, making about 134 and ending the
                // line. The last word then has 2 lines left, a target of 40, and forms its own
                // line of 80, so the result is 134.
                headerWidthMax =
                        (int) (((float) this.measureText(words,
                                maxWidth)) / lineCount);

                ArrayList newList = new ArrayList();
                // Words are taken from the front until the line reaches the target, so a line can
                // overshoot by one word. With one line left, the target is the full remaining
                // width and all remaining words land on that line.
                while (this.measureText(newList,
                        maxWidth) < headerWidthMax && words.size() > 0) {
                    // Remove word from the ArrayList
                    String wordAtZero = (String) words.get(0);
                    words.remove(0);
                    newList.add(wordAtZero);

                }

                maxWidthCalc = Math.max(measureText(newList,
                        maxWidth), maxWidthCalc);
                lineCount = lineCount - 1;
            }
        }

        return maxWidthCalc;
    }

    public ColumnFit getFit() {
        return fit;
    }

    public Column getColumn() {
        return column;
    }

    public Integer getPadding() {
        return padding;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setFit(ColumnFit fit) {
        this.fit = fit;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }


}
