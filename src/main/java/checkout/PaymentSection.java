/*
 * Keeps a list of PaymentValue entries in step with the PaymentData passed to update. update
 * stores the country and locale and checks two more header strings for null. It then fills an
 * empty list, clears it when the data has no items, or otherwise merges by id. The merge removes
 * models whose id is absent, refreshes matches in place with copyFrom and appends unknown ids,
 * with no reordering afterwards. getItems returns the live list, so callers see every change.
 */
package checkout;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;

public final class PaymentSection implements ItemContainer {
    private String country = "";
    private String locale = "";
    /**
     * Data items are cast to PaymentMethod and list entries to PaymentValue throughout, so a list
     * holding any other type fails with ClassCastException.
     */
    private List<PaymentValue> items = new ArrayList();

    /**
     * The scan gathers entries first and removes them afterwards, so the for-each is never walking
     * a list that is being modified. A null id matches another null id under Intrinsics.areEqual.
     */
    private final void removeAbsentItems(PaymentData data) {
        boolean notFound;
        List<PaymentValue> toRemove = new ArrayList();
        for (Selectable model : getItems()) {
            notFound = true;
            for (Selectable value : data.getItems()) {
                if (Intrinsics.areEqual(((PaymentValue) model).getId(), ((PaymentMethod) value).getId())) {
                    notFound = false;
                }
            }
            if (notFound) {
                toRemove.add((PaymentValue) model);
            }
        }
        for (PaymentValue paymentModel : toRemove) {
            getItems().remove(paymentModel);
        }
    }

    @Override
    public List<PaymentValue> getItems() {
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

    public final PaymentSection update(PaymentData paymentData) {
        Intrinsics.checkNotNullParameter(paymentData, "paymentData");
        setMerchantId(paymentData.getSingleValued());
        setCountry(paymentData.getRequired());
        setLocale(paymentData.getName());
        setTransactionId(paymentData.getCreditCardsSaveEndpoint());
        // An empty list is filled in the data's order without matching, so repeated ids in the
        // data give repeated entries.
        if (this.items.isEmpty()) {
            for (Selectable payment : paymentData.getItems()) {
                items.add(new PaymentValue().copyFrom((PaymentMethod) payment));
            }
        } else if (paymentData.getItems().isEmpty()) {
            items.clear();
        } else {
            // Example: the list holds P, Q and the data holds Q, R. P is removed, Q is refreshed
            // in place and R is appended, giving Q, R.
            removeAbsentItems(paymentData);
            int index;
            for (Selectable model : paymentData.getItems()) {
                index = -1;
                for (Selectable paymentModel : items) {
                    // The break takes the first entry with an equal id. When the data repeats an
                    // id, the same entry is refreshed again and the last values win.
                    if (Intrinsics.areEqual(((PaymentValue) paymentModel).getId(), ((PaymentMethod) model).getId())) {
                        index = items.indexOf(paymentModel);
                        break;
                    }
                }
                if (index == -1) {
                    items.add(new PaymentValue().copyFrom((PaymentMethod) model));
                } else {
                    items.set(index, ((PaymentValue) items.get(index)).copyFrom((PaymentMethod) model));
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
