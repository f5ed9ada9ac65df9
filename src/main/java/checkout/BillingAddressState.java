/*
 * Keeps a list of BillingAddressValue entries in step with successive BillingAddressData
 * snapshots. applyBillingAddressData first drops entries whose id no longer appears, then updates
 * matching entries in place and appends new ones, and finally marks the state initialized. The
 * initialized flag is passed into each copy, so default backups are captured only during the first
 * apply. getItems exposes the live list, so changes callers make to entries persist across
 * applies.
 */
package checkout;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BillingAddressState implements ItemContainer {
    /**
     * A raw list that holds only BillingAddressValue objects; the casts in the merge logic rely on
     * that.
     */
    private List addresses = new ArrayList<>();
    /**
     * Stays false until the first applyBillingAddressData finishes. setInitialized(false) makes
     * the next apply capture default backups again.
     */
    private boolean initialized;
    private String addressKey = "";
    private String addressLabel = "";

    @Override
    public List<BillingAddressValue> getItems() {
        return this.addresses;
    }

    public String getAddressLabel() {
        return this.addressLabel;
    }

    public String getAddressKey() {
        return this.addressKey;
    }

    public void setAddressLabel(String addressLabel) {
        Intrinsics.checkNotNullParameter(addressLabel, "<set-?>");
        this.addressLabel = addressLabel;
    }

    public final void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setAddressKey(String addressKey) {
        Intrinsics.checkNotNullParameter(addressKey, "<set-?>");
        this.addressKey = addressKey;
    }

    /**
     * Ids are compared as strings, so two missing ids both become "null" and match. Removals are
     * collected first and applied after the scan, because removing from an ArrayList while
     * iterating over it throws ConcurrentModificationException.
     */
    private final void removeStaleAddresses(BillingAddressData billingAddressData) {

        List<BillingAddressValue> deleteList = new ArrayList<>();
        for (Selectable address : getItems()) {
            boolean doNotExist=true;
            for (Selectable newAddressRaw : billingAddressData.getItems()) {
                if(Intrinsics.areEqual(String.valueOf(((BillingAddressValue) address).getOriginalAdId()), String.valueOf(((BillingAddress) newAddressRaw).getOriginalAdId()))){
                    doNotExist=false;
                }
            }
            if(doNotExist){
                deleteList.add((BillingAddressValue) address);
            }
        }


        for (BillingAddressValue address : deleteList) {
            getItems().remove(address);
        }
    }

    public void setSourceCode(String sourceCode) {
        Intrinsics.checkNotNullParameter(sourceCode, "<set-?>");
    }

    public void setSourceType(String sourceType) {
        Intrinsics.checkNotNullParameter(sourceType, "<set-?>");
    }

    public final BillingAddressState applyBillingAddressData(BillingAddressData billingAddressData) {
        Intrinsics.checkNotNullParameter(billingAddressData, "billingAddressData");
        this.setSourceType(billingAddressData.getSingleValued());
        this.setAddressKey(billingAddressData.getRequired());
        this.setAddressLabel(billingAddressData.getName());
        this.setSourceCode(billingAddressData.getSaveEndpoint());
        billingAddressData.getMakeDefaultEndpoint();

        //handle obsolete addresses
        removeStaleAddresses(billingAddressData);

        // Stale entries are removed before matching, so the indices found below refer to the
        // trimmed list. Only the first existing entry with the same id matches, and two incoming
        // items that share an id both update that one entry, the later winning.
        for (Selectable address : billingAddressData.getItems()) {
            int index = -1;

            // first existing entry with the same original address id
            Iterator iterator = getItems().iterator();
            while (iterator.hasNext()) {
                Selectable existing = (Selectable) iterator.next();
                if(Intrinsics.areEqual(String.valueOf(((BillingAddressValue) existing).getOriginalAdId()), String.valueOf(((BillingAddress) address).getOriginalAdId()))){
                    index = getItems().indexOf(existing);
                    break;
                }
            }

            // copyFrom returns the same object it mutates, so the update branch writes the
            // existing entry back into its own slot.
            if (index == -1) {
                BillingAddressValue val2 = new BillingAddressValue();
                getItems().add(val2.copyFrom((BillingAddress) address, this.initialized));

            } else {
                // just update value
                getItems().set(index, ((BillingAddressValue) getItems().get(index)).copyFrom((BillingAddress) address,  this.initialized));
            }
        }

        // Later applies pass true into copyFrom, which leaves each entry's default backup
        // untouched.
        this.initialized = true;
        return this;
    }
}
