/*
 * Keeps a list of ReceiptModel entries in step with the ReceiptData passed to update. update
 * stores the country and locale and checks two other header strings for null. It then fills an
 * empty list, clears the list when the data has no items, or otherwise merges by id. The merge
 * removes models whose id is absent, refreshes matching models in place and appends new ones,
 * leaving the result partly in the old order.
 */
package checkout;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;

public final class ReceiptSection implements ItemContainer {
    private String country = "";
    private String locale = "";
    private List<ReceiptModel> items = new ArrayList();

    /**
     * Removal happens after the full scan, so the outer for-each never walks a list being changed.
     * Ids compare with Intrinsics.areEqual, where null equals null.
     */
    private final void removeAbsentItems(ReceiptData data) {
        boolean notFound;
        List<ReceiptModel> toRemove = new ArrayList();
        for (Selectable model : getItems()) {
            notFound = true;
            for (Selectable value : data.getItems()) {
                if (Intrinsics.areEqual(((ReceiptModel) model).getId(), ((ReceiptItem) value).getId())) {
                    notFound = false;
                }
            }
            if (notFound) {
                toRemove.add((ReceiptModel) model);
            }
        }
        for (ReceiptModel receiptModel : toRemove) {
            getItems().remove(receiptModel);
        }
    }

    @Override
    public List<ReceiptModel> getItems() {
        return this.items;
    }

    public String getLocale() {
        return this.locale;
    }

    public String getCountry() {
        return this.country;
    }

    public void setLocale(String locale) {
        Intrinsics.checkNotNullParameter(locale, "<set-?>");
        this.locale = locale;
    }

    public void setCountry(String country) {
        Intrinsics.checkNotNullParameter(country, "<set-?>");
        this.country = country;
    }

    public final ReceiptSection update(ReceiptData receiptData) {
        Intrinsics.checkNotNullParameter(receiptData, "receiptData");
        setMerchantId(receiptData.getSingleValued());
        setCountry(receiptData.getRequired());
        setLocale(receiptData.getName());
        setTransactionId(receiptData.getSaveEndpoint());
        // Without existing models, every data item becomes a new model in the data's order,
        // duplicates included.
        if (this.items.isEmpty()) {
            for (Selectable receipt : receiptData.getItems()) {
                items.add(new ReceiptModel().copyFrom((ReceiptItem) receipt));
            }
        } else if (receiptData.getItems().isEmpty()) {
            // An empty item list clears the section outright, and any local changes on the models
            // are lost.
            items.clear();
        } else {
            // Example: the list holds R1, R2, R3 and the data holds R3, R4. R1 and R2 are removed,
            // R3 is refreshed where it stands and R4 is appended, giving R3, R4.
            removeAbsentItems(receiptData);
            int index;
            for (Selectable receipt : receiptData.getItems()) {
                index = -1;
                for (Selectable receiptModel : items) {
                    // The break keeps the first model whose id matches. A repeated id in the data
                    // refreshes that same model again, so its last entry's values win.
                    if (Intrinsics.areEqual(((ReceiptModel) receiptModel).getId(), ((ReceiptItem) receipt).getId())) {
                        index = items.indexOf(receiptModel);
                        break;
                    }
                }
                if (index == -1) {
                    items.add(new ReceiptModel().copyFrom((ReceiptItem) receipt));
                } else {
                    items.set(index, ((ReceiptModel) items.get(index)).copyFrom((ReceiptItem) receipt));
                }
            }
        }
        return this;
    }

    // Only checks the value; nothing is stored.
    public void setTransactionId(String id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");
    }

    // Only checks the value; nothing is stored.
    public void setMerchantId(String id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");
    }
}
