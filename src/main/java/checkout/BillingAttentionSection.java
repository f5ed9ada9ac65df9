/*
 * Keeps a list of BillingAttentionModel entries in step with the BillingAttentionData passed to
 * update. update stores only the currency and checks the other three header strings for null. It
 * then fills an empty list, clears the list when the data has no items, or otherwise merges by id.
 * The merge drops models whose id is gone, refreshes matching models in place with copyFrom,
 * appends new ids, and finally moves the entry with id "0" to the end.
 */
package checkout;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;

public final class BillingAttentionSection implements ItemContainer {
    private String currency = "";
    private List<Selectable> items = new ArrayList();

    /**
     * Removal happens after the scan, because removing from getItems() while the for-each walks it
     * would throw ConcurrentModificationException. Ids are compared with Intrinsics.areEqual, so
     * two null ids count as a match.
     */
    private final void removeAbsentItems(BillingAttentionData data) {
        boolean notFound;
        List<BillingAttentionModel> toRemove = new ArrayList();
        for (Selectable model : getItems()) {
            notFound = true;
            for (Selectable value : data.getItems()) {
                if (Intrinsics.areEqual(((BillingAttentionModel) model).getId(), ((BillingAttentionItem) value).getId())) {
                    notFound = false;
                }
            }
            if (notFound) {
                toRemove.add((BillingAttentionModel) model);
            }
        }
        for (BillingAttentionModel shippingModel : toRemove) {
            getItems().remove(shippingModel);
        }
    }

    // Moves the entry with id "0" to the end of the list.
    private final void moveDefaultToEnd() {
        // The method returns right after the remove and add, so the iteration stops before the
        // changed list is read again. Only the first "0" entry is moved.
        for (Selectable shippingModel : getItems()) {
            if (Intrinsics.areEqual(((BillingAttentionModel) shippingModel).getId(), "0")) {
                getItems().remove(shippingModel);
                getItems().add(shippingModel);
                return;
            }
        }
    }

    @Override
    public List<Selectable> getItems() {
        return this.items;
    }

    public String getCurrency() {
        return this.currency;
    }

    // Only checks the value; nothing is stored.
    public void setLocale(String locale) {
        Intrinsics.checkNotNullParameter(locale, "<set-?>");
    }

    public void setCurrency(String currency) {
        Intrinsics.checkNotNullParameter(currency, "<set-?>");
        this.currency = currency;
    }

    // Only checks the value; nothing is stored.
    public void setRegion(String region) {
        Intrinsics.checkNotNullParameter(region, "<set-?>");
    }

    // Only checks the value; nothing is stored.
    public void setSourceId(String sourceId) {
        Intrinsics.checkNotNullParameter(sourceId, "<set-?>");
    }

    public final BillingAttentionSection update(BillingAttentionData billingAttentiondata) {
        Intrinsics.checkNotNullParameter(billingAttentiondata, "billingAttentiondata");
        setSourceId(billingAttentiondata.getSingleValued());
        setCurrency(billingAttentiondata.getRequired());
        setLocale(billingAttentiondata.getName());
        setRegion(billingAttentiondata.getSaveEndpoint());
        // An empty list is filled in the data's order without any matching, so duplicate ids in
        // the data become separate models here.
        if (this.items.isEmpty()) {
            for (Selectable shipping : billingAttentiondata.getItems()) {
                items.add(new BillingAttentionModel().copyFrom((BillingAttentionItem) shipping));
            }
        } else if (billingAttentiondata.getItems().isEmpty()) {
            // An empty item list empties the section, and any values set locally on the models are
            // lost.
            items.clear();
        } else {
            // Example: the list holds A, B, C and the data holds C, D, A. B is removed, C and A
            // are refreshed where they stand, and D is appended, giving A, C, D rather than the
            // data's order.
            removeAbsentItems(billingAttentiondata);
            int index;
            for (Selectable shipping : billingAttentiondata.getItems()) {
                index = -1;
                for (Selectable shippingModel : items) {
                    // The break takes the first model with a matching id. If the data repeats an
                    // id, that one model is refreshed again and the last entry's values win.
                    if (Intrinsics.areEqual(((BillingAttentionModel) shippingModel).getId(), ((BillingAttentionItem) shipping).getId())) {
                        index = items.indexOf(shippingModel);
                        break;
                    }
                }
                if (index == -1) {
                    items.add(new BillingAttentionModel().copyFrom((BillingAttentionItem) shipping));
                } else {
                    items.set(index, ((BillingAttentionModel) items.get(index)).copyFrom((BillingAttentionItem) shipping));
                }
            }
            moveDefaultToEnd();
        }
        return this;
    }
}
