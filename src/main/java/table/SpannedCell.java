/*
 * Cell holding display text, a column span and padding, built from a FlowCell by create.
 */
package table;

import android.text.SpannableString;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SpannedCell extends CellBase {

    private SpannableString text;
    private Integer colSpan;

    private int cellPadding;

    private WeakReference tableRef;

    private SpannedCell(FlowCell parent, int index, int colSpan, SpannableString text, int cellPadding) {
        super(parent, index);

        this.colSpan = colSpan;
        this.cellPadding = cellPadding;
        this.text = text;
        // Holds the owner's parts list only weakly, so getCells returns null once that list is
        // collected.
        this.tableRef = new WeakReference(parent.getParts());
    }


    public ArrayList getCells() {
        return (ArrayList) tableRef.get();
    }

    public Integer getColSpan() {
        return colSpan;
    }

    public SpannableString getText() {
        return text;
    }

    public static SpannedCell create(FlowCell cell, int index, int span, int padding) {

        SpannableString text = cell.getText();
        // Price text gets a "$" prefix only when the FlowCell is selected. Every other cell keeps
        // the FlowCell's text object unchanged.
        if (cell.getType() == CellType2.PRICE
                &&
                cell.getSelected()
        )
            text = toDollarString(text);

        return new SpannedCell(cell, index, span, text, padding);
    }

    public int getCellPadding() {
        return cellPadding;
    }

}
