/*
 * QueryRef of kind AttributeValue that adds a mutable selected index, starting at -1 and changed
 * only through its setter.
 */
package app.industrial;

public final class AttributeValueSelection extends QueryRef {
    private int selectedIndex = -1;

    public AttributeValueSelection(long id, InnerQuery query) {
        super(AttributeKind.AttributeValue, id, query);
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
