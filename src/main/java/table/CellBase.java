/*
 * Base for table cells that keep their index and a weak link to the owning FlowCell.
 */
package table;

import android.text.SpannableString;

import java.lang.ref.WeakReference;

public abstract class CellBase {

    /**
     * index of this cell
     */
    private Integer index;

    /**
     * weak reference to the flow cell this cell belongs to
     */
    protected WeakReference owner;

    public CellBase(FlowCell parent, int index) {

        this.owner = new WeakReference(parent);

        this.index = index;
    }

    public Integer getIndex() {
        return index;
    }

    /**
     * The owner is held only weakly, so this throws NullPointerException once the FlowCell has
     * been collected.
     */
    public CellType2 getTable() {
        return ((FlowCell) owner.get()).
                getType();
    }

    /**
     * Builds a new SpannableString from the plain text, so spans on the input are lost; "12"
     * becomes "$12".
     */
    protected static SpannableString toDollarString(SpannableString text) {

        String str = text.toString();

        str = "$" + str;

        return new SpannableString(str);
    }


}
