/*
 * Rebuilds a list of tax values from an OptionFieldSchema on every updateFrom and keeps only the
 * tax number, taken from the schema's name. Three other schema values go to setters that discard
 * them. Unlike the delivery states, nothing is matched by id: the list is cleared and refilled
 * each time.
 */
package checkout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TaxDataState implements ItemContainer {

    private String taxNumber = "";

    private List items = new ArrayList();

    @Override
    public List<TaxValue> getItems() {
        return this.items;
    }

    public String getTaxNumber() {
        return this.taxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    // The value is not stored.
    public void setTaxCategory(String taxCategory) {
    }

    // The value is not stored.
    public void setTaxRegion(String taxRegion) {
    }

    // The value is not stored.
    public void setTaxTitle(String taxTitle) {
    }

    public final TaxDataState updateFrom(OptionFieldSchema taxData) {
        setTaxTitle(taxData.getSingleValued());
        setTaxRegion(taxData.getRequired());
        setTaxNumber(taxData.getName());
        setTaxCategory(taxData.getSaveEndpoint());
        // Clearing first means old TaxValue objects are never reused and the list follows the
        // data's order; empty data leaves the list empty.
        getItems().clear();
        Iterator it = taxData.getItems().iterator();
        while (it.hasNext()) {
            // Each item must be a TaxJson or the cast throws ClassCastException. If that happens,
            // the old items are already gone and the list holds only the items added so far.
            TaxJson taxJson = (TaxJson) ((Selectable) it.next());
            getItems().add(new TaxValue().copyFrom(taxJson));
        }
        return this;
    }
}
