/*
 * Keeps a list of DeliveryAddressValue objects in step with incoming EditableFieldSchema data,
 * pairing entries by original ad id. applyData passes the header strings to the setters, prunes
 * values whose id is no longer sent, then refreshes matched values in place and appends new ones
 * in incoming order. The initialized flag stays false until an applyData call finishes, and each
 * copyFrom receives it, so only a pass made while it is false seeds a value's pending default.
 * getItems returns the live list, so callers share every change.
 */
package checkout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class DeliveryAddressSection implements ItemContainer {
    private String code = "";
    private boolean initialized;
    private String description = "";
    /**
     * A raw list exposed through getItems. It holds DeliveryAddressValue objects and is changed in
     * place, never replaced.
     */
    private List items = new ArrayList();

    // Drops local items whose original ad id no longer appears in the incoming data.
    private void removeMissingItems(EditableFieldSchema data) {
        // Stale items are collected into a separate list and removed afterwards, because removing
        // from getItems() while the for-each is iterating it would throw
        // ConcurrentModificationException.
        List missing = new ArrayList();
        for (Object item : getItems()) {
            boolean isMissing = true;
            Iterator others = data.getItems().iterator();
            while (true) {
                if (!others.hasNext()) {
                    break;
                }
                Object other = others.next();
                if (Intrinsics.areEqual(((DeliveryAddressValue) item).getOriginalAdId(), ((DeliveryAddressJson) other).getOriginalAdId())) {
                    isMissing = false;
                }
            }
            if (isMissing) {
                missing.add((DeliveryAddressValue) item);
            }
        }
        Iterator missingItems = missing.iterator();
        while (missingItems.hasNext()) {
            // remove(Object) compares with equals, which DeliveryAddressValue does not override,
            // so the exact stale instance is removed.
            getItems().remove((DeliveryAddressValue) missingItems.next());
        }
    }

    @Override
    public List<DeliveryAddressValue> getItems() {
        return this.items;
    }

    public String getDescription() {
        return this.description;
    }

    public String getCode() {
        return this.code;
    }

    public void setDescription(String description) {
        Intrinsics.checkNotNullParameter(description, "<set-?>");
        this.description = description;
    }

    public final void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setCode(String code) {
        Intrinsics.checkNotNullParameter(code, "<set-?>");
        this.code = code;
    }

    /**
     * Example: existing ids [5, 9] with incoming [5, 7] end as [5, 7]. Id 9 is pruned, 5 is
     * refreshed in its slot and 7 is appended. With empty incoming data every existing value is
     * pruned. If the data repeats an id, the later entry overwrites the value that the earlier one
     * created or updated.
     */
    public final DeliveryAddressSection applyData(EditableFieldSchema deliveryAddressData) {
        int idx;
        Intrinsics.checkNotNullParameter(deliveryAddressData, "deliveryAddressData");
        setHeading(deliveryAddressData.getSingleValued());
        setCode(deliveryAddressData.getRequired());
        setDescription(deliveryAddressData.getName());
        setSummary(deliveryAddressData.getSaveEndpoint());
        deliveryAddressData.getMakeDefaultEndpoint();
        removeMissingItems(deliveryAddressData);
        Iterator incoming = deliveryAddressData.getItems().iterator();
        while (incoming.hasNext()) {
            Object item = incoming.next();
            Iterator existing = getItems().iterator();
            while (true) {
                if (!existing.hasNext()) {
                    idx = -1;
                    break;
                }
                Object cur = existing.next();
                if (Intrinsics.areEqual(((DeliveryAddressValue) cur).getOriginalAdId(), ((DeliveryAddressJson) item).getOriginalAdId())) {
                    // Equality is identity here, so indexOf returns this same object's slot for
                    // the update.
                    idx = getItems().indexOf(cur);
                    break;
                }
            }
            if (idx == -1) {
                DeliveryAddressValue value = new DeliveryAddressValue();
                // New values are copied with the current flag, so on the first pass defaultPending
                // is seeded from IsDefault.
                getItems().add(value.copyFrom((DeliveryAddressJson) item, initialized));

            } else {
                getItems().set(idx, ((DeliveryAddressValue) getItems().get(idx)).copyFrom((DeliveryAddressJson) item, initialized));
            }
        }
        // Set only after the loop, so every value copied in the first pass sees false.
        initialized = true;
        return this;
    }

    public void setSummary(String summary) {
        Intrinsics.checkNotNullParameter(summary, "<set-?>");
    }

    public void setHeading(String heading) {
        Intrinsics.checkNotNullParameter(heading, "<set-?>");
    }
}
