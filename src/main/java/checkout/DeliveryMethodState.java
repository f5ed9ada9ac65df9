/*
 * Keeps a list of delivery method entries in step with a SectionSchema. Each updateFrom drops
 * entries whose method id is missing from the incoming data, updates matching entries in place and
 * appends new ones. Currency and country codes are copied from the schema's required and name
 * values; the territory and region values go to setters that discard them. The initialized flag
 * starts false and becomes true at the end of the first updateFrom, so only that first call lets
 * entries take their cannot-deselect flag.
 */
package checkout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class DeliveryMethodState implements ItemContainer {

    /**
     * False until the end of the first updateFrom. setInitialized(false) makes the next update
     * copy cannot-deselect again.
     */
    private boolean initialized;

    private String currencyCode = "";

    private String countryCode = "";

    /**
     * getItems returns this live list, so callers that add or remove items change this state
     * directly. Every element must be a DeliveryMethodEntry because the loops cast to it.
     */
    private List items = new ArrayList();

    @Override
    public List<DeliveryMethodEntry> getItems() {
        return this.items;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public final void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    // The value is not stored.
    public void setRegionName(String regionName) {
    }

    // The value is not stored.
    public void setTerritoryName(String territoryName) {
    }

    // Removes the entries whose id no longer appears in the given data.
    private final void removeStaleItems(SectionSchema data) {
        // Stale entries are collected first and removed after the walk, because removing from the
        // list while its iterator is open would throw ConcurrentModificationException.
        List arrayList = new ArrayList();
        Iterator it = getItems().iterator();
        while (it.hasNext()) {
            Selectable selectable = (Selectable) it.next();
            boolean flag = true;
            Iterator iterator = data.getItems().iterator();
            while (iterator.hasNext()) {
                Selectable other = (Selectable) iterator.next();
                // Each incoming item must be a ShippingMethodJson or the cast throws
                // ClassCastException. Objects.equals treats two null ids as a match.
                if (Objects.equals(((DeliveryMethodEntry) selectable).getMethodId(), ((ShippingMethodJson) other).getShippingId())) {
                    flag = false;
                }
            }
            if (flag) {
                arrayList.add((DeliveryMethodEntry) selectable);
            }
        }
        Iterator iterator2 = arrayList.iterator();
        while (iterator2.hasNext()) {
            DeliveryMethodEntry dme = (DeliveryMethodEntry) iterator2.next();
            // DeliveryMethodEntry has no equals of its own, so this removes that very object.
            getItems().remove(dme);
        }
    }

    public final DeliveryMethodState updateFrom(SectionSchema deliveryMethodData) {
        setTerritoryName(deliveryMethodData.getSingleValued());
        setCurrencyCode(deliveryMethodData.getRequired());
        setCountryCode(deliveryMethodData.getName());
        setRegionName(deliveryMethodData.getSaveEndpoint());
        // Pruning runs before the merge, so the lookups below only see surviving entries. For
        // example, current [A, B] and incoming [B, C] give [B] after pruning; then B is updated in
        // place and C is appended, giving [B, C].
        removeStaleItems(deliveryMethodData);

        Iterator iterator = deliveryMethodData.getItems().iterator();
        while (iterator.hasNext()) {
            Selectable value = (Selectable) iterator.next();
            Iterator it2 = getItems().iterator();
            int index;
            while (true) {
                if (!it2.hasNext()) {
                    index = -1;
                    break;
                }
                Selectable selectable = (Selectable) it2.next();
                if (Objects.equals(((DeliveryMethodEntry) selectable).getMethodId(), ((ShippingMethodJson) value).getShippingId())) {
                    // The first entry with a matching id wins, and indexOf finds it by identity.
                    // If the list already holds duplicate ids, the later copies are left
                    // untouched.
                    index = getItems().indexOf(selectable);
                    break;
                }
            }
            if (index == -1) {
                // New ids are appended at the end, so existing entries keep their positions
                // instead of following the incoming order.
                getItems().add(new DeliveryMethodEntry().copyFrom((ShippingMethodJson) value, initialized));
            } else {
                DeliveryMethodEntry oldValue = (DeliveryMethodEntry) getItems().get(index);
                getItems().set(index, oldValue.copyFrom((ShippingMethodJson) value, initialized));
            }
        }
        // Set only after every item is merged, so all copyFrom calls in one pass see the same
        // flag.
        this.initialized = true;
        return this;
    }
}
