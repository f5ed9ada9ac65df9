/*
 * Shared edit and selection flags used by address and payment entries.
 */
package checkout;

public interface Selectable {
    Boolean getCanEdit();

    void setSelected(Boolean selected);

    Boolean getSelected();
}
