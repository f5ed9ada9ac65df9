/*
 * Computes column widths, paddings and fits for a product table drawn within maxWidth pixels.
 * build runs the steps in a fixed order. First it creates one TableCell per column with gaps and
 * natural widths, widened where a super header needs more room. It then drops part-number columns,
 * accepts span groups as tabular while they fit, and wraps the rest. Next it grows tabular columns
 * toward their split-header widths, adds padding, and sizes the stretching column to fill the
 * width. Last, each cell receives 3 or 5 through setColumnIndex. The resulting object answers
 * queries by column index and fit.
 */
package table;

import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import app.flow.IntPair;
import app.ui.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class TableLayout2 {

    /**
     * Both paddings are read when the class loads, so MainActivity's resources must be ready by
     * first use.
     */
    private static final int paddingSmall = (int) MainActivity.appResources().getDimension(R.dimen.padding_small);

    private static final int paddingXxsmall = (int) MainActivity.appResources().getDimension(R.dimen.padding_xxsmall);

    ArrayList cells;

    private TableLayout2(ArrayList cells) {
        this.cells = cells;
    }

    /**
     * Matches on the identity of the Column object and returns the first such cell, or null.
     */
    private static TableCell findCellByColumn(Column column, ArrayList cells) {
        TableCell cell = null;
        Iterator iterator = cells.iterator();
        while (iterator.hasNext()) {
            cell = (TableCell) iterator.next();
            if (cell.getColumn() == column) {
                return cell;
            }
        }

        return null;
    }

    /**
     * Splits cells into span groups in the order each group's first cell appears. Each column of
     * the head's span group is looked up in the full input and removed from the working copy. A
     * group column with no cell in the input throws RuntimeException. The loop ends only if the
     * head's own column belongs to its span group, since that is what removes it.
     */
    private static ArrayList groupByRow(ArrayList arrayList) {
        ArrayList finalResult = new ArrayList();

        ArrayList copiedArrayList = new ArrayList(arrayList);

        while (copiedArrayList.size() > 0) {
            ArrayList newList = new ArrayList();

            TableCell head = (TableCell) copiedArrayList.get(0);

            Iterator iterator = head.getColumn().getSpanGroup().getCells().iterator();
            while (iterator.hasNext()) {
                Column column = (Column) iterator.next();
                TableCell a = findCellByColumn(column, arrayList);
                if (a == null) {
                    throw new RuntimeException();
                }
                newList.add(a);
                copiedArrayList.remove(a);
            }

            finalResult.add(newList);
        }

        return finalResult;
    }

    private static TableCell findLastNonFootnote(ArrayList arrayList) {
        TableCell cell = null;
        // Walks backward from the last cell and stops before index 1, so the first two cells are
        // never returned. Returns null when every examined cell is a footnote or when there are at
        // most two cells.
        int indexStart = arrayList.size();
        Integer index = indexStart - 1;
        while (index > 1) {

            cell = (TableCell) arrayList.get(index);
            if (cell.getColumn().getKind() == CellType.FOOTNOTES) {
                indexStart = index;
                index = indexStart - 1;

                continue;
            }
            return cell;
        }

        return null;
    }

    /**
     * The result follows the order of positions, with the first cell whose column index matches
     * each position. Unmatched positions are skipped, and a repeated position repeats its cell.
     */
    private static ArrayList selectCells(ArrayList positions, ArrayList a2) {
        ArrayList finalResult = new ArrayList();
        Iterator iterator = positions.iterator();
        while (iterator.hasNext()) {
            Integer number = (Integer) iterator.next();
            for (int i = 0; i < a2.size(); i++) {
                TableCell item = (TableCell) a2.get(i);
                if (item.getColumn().getIndex().equals(number)) {
                    finalResult.add(item);
                    break;
                }
            }
        }

        return finalResult;
    }

    private static ArrayList filterByFit(ArrayList cells, ColumnFit fit) {
        ArrayList finalResult = new ArrayList();
        for (int i = 0; i < cells.size(); i++) {
            TableCell cell = (TableCell) cells.get(i);
            if (cell.getFit() == fit) {
                finalResult.add(cell);
            }
        }

        return finalResult;
    }

    /**
     * Keeps each cell whose next cell is not a footnote column, and never keeps the last cell.
     * Example: [A, B, footnote F, C] gives [A, F], because B is followed by F and C is last.
     */
    private static ArrayList dropLastCell(ArrayList cells) {
        ArrayList result = new ArrayList();
        int indexStart = 0;
        while (indexStart < cells.size() - 1) {
            TableCell cell = (TableCell) cells.get(indexStart);
            indexStart = indexStart + 1;
            TableCell nextCell = (TableCell) cells.get(indexStart);
            if (nextCell.getColumn().getKind() != CellType.FOOTNOTES) {
                result.add(cell);
            }
        }

        return result;
    }

    private static int gapBetween(TableCell cell, TableCell nextCell) {
        // space between two cells
        boolean isLastCell = nextCell.getColumn().getKind() == CellType.FOOTNOTES;
        // The cell just before a footnote column gets the extra-small gap; every other cell gets
        // the small gap.
        int padding = isLastCell ? paddingXxsmall : paddingSmall;

        return padding;
    }

    /**
     * Sums the widths plus the padding of every cell except the last, where padding is the gap to
     * the right neighbour. Example: widths 60, 90, 40 with paddings 10, 10, 5 give 60+10+90+10+40
     * = 210. An empty list gives 0.
     */
    private static int totalWidth(ArrayList arrayList) {
        int count = 0;
        int indexStart = 0;
        while (indexStart < arrayList.size()) {
            TableCell cell = (TableCell) arrayList.get(indexStart);
            if (indexStart == arrayList.size() - 1) {
                count = count + cell.getWidth();
            } else {
                count = count + cell.getWidth() + cell.getPadding();
            }

            indexStart = indexStart + 1;
        }

        return count;
    }

    private static int sumWidths(ArrayList arrayList) {
        int indexStart = 0;
        int count = 0;
        while (indexStart < arrayList.size()) {
            count = count + ((TableCell) arrayList.get(indexStart)).getWidth();
            indexStart = indexStart + 1;
        }

        return count;
    }

    public static int measureTextWidth(String text, float textSize, int maxWidth) {

        if (text.length() == 0) return 0;

        // initializing StaticLayout needed for measurement
        final TextPaint paint = AppUtils.getTextPaint(textSize);
        paint.setTextSize(textSize);
        StaticLayout layout = new StaticLayout(text, paint,
                // width available for text
                maxWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

        return (int) Math.ceil(layout.getLineWidth(0));
    }

    private static void layoutCells(ArrayList a, ArrayList arrayList, int maxWidth) {
        for (int i = 0; i < a.size(); i++) {
            TableCell cell = (TableCell) a.get(i);
            int maxValueWidth = cell.maxValueWidth(maxWidth);
            int maxHeaderWidth = cell.maxHeaderWidth(maxWidth);
            // Natural width is the wider of the widest value and the widest header attribute, plus
            // the cell's current padding.
            cell.setWidth(Math.max(maxValueWidth, maxHeaderWidth) + cell.getPadding());
        }

        // Runs after every natural width is set, because super-header widening is measured against
        // those widths.
        distributeSpans(a, arrayList, maxWidth);
    }

    private static void layoutColumns(ArrayList cells, int maxWidth) {

        // Part-number columns are marked first, so the filterUnset list passed to
        // fitTabularColumns leaves them out.
        markPartNumbersDropped(cells);

        // columns containing tabular data
        fitTabularColumns(filterUnset(cells), maxWidth);

        // This filterUnset runs after fitting, so it sees only columns that were neither dropped
        // nor taken as tabular.
        wrapRemaining(filterUnset(cells));
    }

    private static void markPartNumbersDropped(ArrayList arrayList) {
        // part number columns are always dropped
        int indexStart = 0;
        while (indexStart < arrayList.size()) {
            TableCell cell = (TableCell) arrayList.get(indexStart);
            if (cell.getColumn().getKind() == CellType.PART_NUMBER) {
                cell.setFit(ColumnFit.DROPPED);
            }

            indexStart = indexStart + 1;
        }
    }

    private static void fitTabularColumns(ArrayList cells, int maxWidth) {
        // width occupied by tabular columns accumulates in this value
        int count = 0;
        // stretching columns are always tabular; the other columns
        // are then fit group by group while the groups still fit
        int i = 0;
        while (i < cells.size()) {
            TableCell cell = (TableCell) cells.get(i);
            if (cell.getColumn().getKind() == CellType.STRETCHING) {
                cell.setFit(ColumnFit.TABULAR);
            }

            i = i + 1;
        }
        // Groups are tried in order. A group that does not fit is skipped, and later, narrower
        // groups may still fit. Example: with maxWidth 300 and trailing paddings of 10, groups of
        // 120, 200 and 100 give count 130, then 200 is skipped, then 100 fits and count becomes
        // 240.
        ArrayList spanGroups = groupByRow(cells);
        int i2 = 0;
        while (i2 < spanGroups.size()) {
            ArrayList group = (ArrayList) spanGroups.get(i2);
            int gW = totalWidth(group);
            if (count + gW <= maxWidth) {
                int i3 = 0;
                while (i3 < group.size()) {
                    TableCell cell = (TableCell) group.get(i3);
                    cell.setFit(ColumnFit.TABULAR);
                    i3 = i3 + 1;
                }

                count = count + gW + ((TableCell) group.get(group.size() - 1)).getPadding();
            }
            i2 = i2 + 1;
        }
    }

    // after dropping columns and fitting tabular columns,
    // the remaining columns are wrapped
    private static void wrapRemaining(ArrayList cells) {
        int indexStart = 0;
        while (indexStart < cells.size()) {
            TableCell cell = (TableCell) cells.get(indexStart);
            cell.setFit(ColumnFit.WRAPPED);
            indexStart = indexStart + 1;
        }
    }

    private static void fitTabularGroup(ArrayList cells, int maxWidth) {
        // sizes the tabular columns to the available width
        ArrayList fitting = filterByFit(cells, ColumnFit.TABULAR);
        // Order matters: shrinkToWidth and expandStretching change widths and paddings, and
        // adjustStretchingCell then measures that result to size the stretching column.
        shrinkToWidth(fitting, maxWidth);
        expandStretching(fitting, maxWidth);
        adjustStretchingCell(fitting, maxWidth);
    }

    private static void shrinkToWidth(ArrayList arrayList, int maxWidth) {
        // widens columns toward the width their header needs when
        // split across lines, using the spare table width

        if (arrayList.size() <= 0) return;

        int currWidth = totalWidth(arrayList);

        // There is nothing to hand out when the columns already fill or exceed maxWidth.
        if (maxWidth <= currWidth) return;

        int remainingSpaceForWrapping = maxWidth - currWidth;

        int indexStart = 0;
        while (indexStart < arrayList.size()) {
            TableCell tC1 = (TableCell) arrayList.get(indexStart);

            // Split widths are measured within the spare space, and growth is handed out first
            // come, first served, so early columns can use up the space before later ones ask.
            int maxWordWidth = tC1.maxWordWidth(remainingSpaceForWrapping);
            if (maxWordWidth <= tC1.getWidth()) {
                indexStart = indexStart + 1;
                continue;
            }
            // needed space to grow a column
            // (ensuring cumulative growth does
            // not exceed remaining available
            // table space)
            int neededGrowth = Math.min(
                    maxWordWidth - tC1.getWidth(),
                    remainingSpaceForWrapping);

            // Example: spare 60, width 50 and split width 80 grow the cell by min(30, 60) = 30 to
            // 80, leaving 30 spare.
            tC1.setWidth(tC1.getWidth() + neededGrowth);
            remainingSpaceForWrapping = remainingSpaceForWrapping - neededGrowth;
            indexStart = indexStart + 1;
        }
    }

    private static void expandStretching(ArrayList a2, int maxWidth) {
        if (a2.size() <= 0) {
            return;
        }
        int current = totalWidth(a2);
        if (maxWidth <= current) {
            return;
        } else {

            // Extra space goes into padding, not width, and only to the cells that dropLastCell
            // keeps.
            ArrayList target = dropLastCell(a2);

            // Each cell's share is the spare width divided evenly, rounded down and capped at 20
            // dp. Example: 60 spare over 3 cells gives 20 px each, unless 20 dp is fewer pixels.
            // An empty target divides by zero in float and gives infinity, so the cap applies and
            // the loop does nothing.
            int expansion = Math.min((int) Math.floor((float) (maxWidth - current) / target.size()),
                    AppUtils.dpToPx(20f));

            int indexStart = 0;
            while (indexStart < target.size()) {
                TableCell cell = (TableCell) target.get(indexStart);
                int newPadding = cell.getPadding() + expansion;
                cell.setPadding(newPadding);
                indexStart = indexStart + 1;
            }
        }
    }

    private static void adjustStretchingCell(ArrayList arrayList, int maxWidth) {
        int count = totalWidth(filterByFit(arrayList, ColumnFit.TABULAR));

        TableCell stretchingCell = findStretchingCell(arrayList);
        // Sets the stretching width so the tabular total equals maxWidth, floored at 0. Example:
        // maxWidth 500 and a total of 460 that includes a stretching width of 100 give 500 - 360 =
        // 140. This needs exactly one stretching cell in the list, because findStretchingCell
        // returns null otherwise.
        int count2 = Math.max(maxWidth - (count - stretchingCell.getWidth()), 0);

        stretchingCell.setWidth(count2);
    }

    private static void distributeSpans(ArrayList arrayList, ArrayList arrayList3, int maxWidth) {
        ArrayList superHeaders = filterSuperHeaders(arrayList3);
        Iterator iterator = superHeaders.iterator();
        while (iterator.hasNext()) {
            PageSection section = (PageSection) iterator.next();
            Iterator headerIterator = section.getCells().iterator();
            while (headerIterator.hasNext()) {
                FlowCell header = (FlowCell) headerIterator.next();
                int headerWidth = measureHeader(header, maxWidth);
                // A non-empty header gets 14 dp of room on top of its widest attribute.
                if (headerWidth > 0) {
                    headerWidth = headerWidth + AppUtils.dpToPx(14f);
                }
                ArrayList cells = selectCells(header.getPositions(), arrayList);

                // The gap is measured against totalWidth, which includes inner paddings, but
                // shared out by sumWidths, which leaves them out.
                int widthGap = headerWidth - totalWidth(cells);

                if (widthGap > 0) {
                    int count = sumWidths(cells);
                    Iterator cellIterator = cells.iterator();
                    while (cellIterator.hasNext()) {
                        TableCell cell = (TableCell) cellIterator.next();
                        int width = cell.getWidth();
                        // The gap is shared in proportion to each cell's width and rounded down,
                        // so up to one pixel per cell can be left over. Example: a gap of 40 over
                        // widths 60 and 90 adds 16 and 24.
                        int target = (int) Math.floor(widthGap *
                                (Float.valueOf((float) width /
                                        count)));
                        cell.setWidth(cell.getWidth() + target);
                    }
                }
            }
        }
    }

    public static TableLayout2 build(ArrayList a, ArrayList columnGroupCells, int maxWidth) {
        // Order matters: fitting reads the natural widths from createCells, and fitTabularGroup
        // works only on the cells that layoutColumns marked tabular.
        ArrayList columns = createCells(a, columnGroupCells, maxWidth);
        layoutColumns(columns, maxWidth);
        fitTabularGroup(columns, maxWidth);
        adjustPadding(columns);

        return new TableLayout2(columns);
    }

    private static void adjustPadding(ArrayList arrayList) {
        TableCell lastCell = findLastNonFootnote(arrayList);

        int indexStart = 0;
        while (indexStart < arrayList.size()) {
            TableCell cell = (TableCell) arrayList.get(indexStart);
            int padding = 5;
            // A cell gets 5 when its column index is not 1 and it is either a price column or the
            // last non-footnote cell; otherwise it gets 3. The value is stored through
            // setColumnIndex.
            if (cell.getColumn().getIndex() == 1 || cell.getColumn().getKind() != CellType.PRICE && cell != lastCell) {
                padding = 3;
            }
            cell.setColumnIndex(padding);
            indexStart = indexStart + 1;
        }
    }

    private static void computeGaps(ArrayList arrayList) {
        int indexStart = 0;
        while (indexStart < arrayList.size() - 1) {
            TableCell cell = (TableCell) arrayList.get(indexStart);
            indexStart = indexStart + 1;
            TableCell nextCell = (TableCell) arrayList.get(indexStart);
            // Every cell except the last gets the gap to its right neighbour. The last keeps the
            // padding TableCell.create gave it.
            cell.setPadding(gapBetween(cell, nextCell));
        }
    }

    private static ArrayList createCells(ArrayList columns, ArrayList a2, int maxWidth) {
        ArrayList cells = new ArrayList();
        Iterator iterator = columns.iterator();
        while (iterator.hasNext()) {
            cells.add(TableCell.create((Column) iterator.next()));
        }

        // Gaps are set before layoutCells because natural widths include each cell's padding.
        computeGaps(cells);
        layoutCells(cells, a2, maxWidth);

        return cells;
    }

    private static ArrayList filterUnset(ArrayList a2) {
        ArrayList result = new ArrayList();
        int indexStart = 0;
        while (indexStart < a2.size()) {
            TableCell cell = (TableCell) a2.get(indexStart);
            if (cell.getFit() == ColumnFit.UNSET) {
                result.add(cell);
            }
            indexStart = indexStart + 1;
        }

        return result;
    }

    public static IntPair measureLayout(SpannableString text, int maxWidth, float textSize) {

        int textLength = text.length();
        if (textLength == 0) {
            return new IntPair(0, 0);
        }

        // initializing StaticLayout
        TextPaint textPaint = AppUtils.getTextPaint(textSize);
        // includepad true adds font padding to the height. Unlike measureTextWidth, every line is
        // checked, and widths are truncated rather than rounded up.
        StaticLayout staticLayout = new StaticLayout(text, textPaint,
                // width available for text
                maxWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);

        // width of widest line
        int indexStart = 0;
        int maxWidthMeasured = 0;
        while (indexStart < staticLayout.getLineCount()) {

            int lineWidth = (int) staticLayout.getLineWidth(indexStart);
            maxWidthMeasured = Math.max(lineWidth, maxWidthMeasured);

            indexStart = indexStart + 1;
        }


        // Returns height first, then the widest line's width; empty text gives (0, 0).
        return new IntPair(staticLayout.getHeight(), maxWidthMeasured);
    }

    private static TableCell findStretchingCell(ArrayList arrayList) {
        ArrayList stretchingCells = new ArrayList();
        int indexStart = 0;
        while (indexStart < arrayList.size()) {
            TableCell cell = (TableCell) arrayList.get(indexStart);
            if (cell.getColumn().getKind() == CellType.STRETCHING) {
                stretchingCells.add(cell);
            }
            indexStart = indexStart + 1;
        }
        TableCell stretchingCell = null;
        // Returns null unless exactly one stretching column is present.
        if (stretchingCells.size() == 1) {
            stretchingCell = (TableCell) stretchingCells.get(0);
        }

        return stretchingCell;
    }

    private static ArrayList filterSuperHeaders(ArrayList sections) {
        ArrayList result = new ArrayList();
        int indexStart = 0;
        while (indexStart < sections.size()) {
            PageSection section = (PageSection) sections.get(indexStart);
            if (section.getType() == SectionType.SUPER_HEADER) {
                result.add(section);
            }
            indexStart = indexStart + 1;
        }

        return result;
    }

    /**
     * Returns the widest single attribute of the header at header text size, or 0 when it has
     * none; this is the same measure as TableCell.maxHeaderWidth.
     */
    private static int measureHeader(FlowCell header, int maxWidth) {
        int indexStart = 0;
        int maxWidthMeasured = 0;
        while (indexStart < header.getAttributes().size()) {
            String attr = (String) header.getAttributes().get(indexStart);

            float headerSize = MainActivity.appResources().getDimension(R.dimen.size_text_tbl_hdr);

            int measuredWidth = measureTextWidth(attr, headerSize, maxWidth);
            maxWidthMeasured = Math.max(maxWidthMeasured, measuredWidth);

            indexStart = indexStart + 1;
        }

        return maxWidthMeasured;
    }

    /**
     * Returns the column indices, not list positions, of cells with the given fit, in cell order.
     */
    public ArrayList getIndicesByFit(ColumnFit fit) {

        ArrayList arr = new ArrayList();
        ArrayList cells = filterByFit(getCells(), fit);

        int indexStart = 0;
        while (indexStart < cells.size()) {

            TableCell cell = (TableCell) cells.get(indexStart);

            arr.add(cell.getColumn().getIndex());

            indexStart = indexStart + 1;
        }

        return arr;
    }

    public TableCell getCellByIndex(Integer index) {
        ArrayList indices = new ArrayList();
        indices.add(index);
        ArrayList arrList = selectCells(indices, getCells());

        // Returns null when no cell has that column index.
        return arrList.size() == 1 ? (TableCell) arrList.get(0) : null;
    }

    public ArrayList getCells() {
        return this.cells;
    }

    /**
     * Width of the selected columns, counting inner paddings as totalWidth does; unmatched indices
     * add nothing.
     */
    public int widthOf(ArrayList indices) {
        return totalWidth(selectCells(indices, getCells()));
    }
}
