/*
 * Keeps a list of delivery notification entries in step with a GroupSchema, matching entries to
 * incoming values by method id. updateFrom first copies the currency and country codes, then takes
 * one of three paths. It fills an empty list from the data, clears the list when the data has no
 * items, or otherwise prunes stale entries and merges the rest. There is no initialized flag, so
 * every merge copies each value's fields the same way.
 */
package checkout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class DeliveryNotificationState implements ItemContainer {

    private String currencyCode = "";

    private String countryCode = "";

    /**
     * getItems returns this live list, so outside changes affect this state. Every element must be
     * a DeliveryNotificationEntry because the loops cast to it.
     */
    private List items = new ArrayList();

    @Override
    public List<DeliveryNotificationEntry> getItems() {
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
    private final void removeStaleItems(GroupSchema data) {
        // Stale entries are gathered first and removed afterwards, so the list is never changed
        // while its iterator is open.
        List arrayList = new ArrayList();
        Iterator it = getItems().iterator();
        while (it.hasNext()) {
            Selectable selectable = (Selectable) it.next();
            boolean needRemove = true;
            Iterator iterator = data.getItems().iterator();
            while (iterator.hasNext()) {
                Selectable it2 = (Selectable) iterator.next();
                // Each incoming item must be a DeliveryNotificationValue or the cast throws
                // ClassCastException. Objects.equals counts two null ids as a match.
                if (Objects.equals(((DeliveryNotificationEntry) selectable).getMethodId(), ((DeliveryNotificationValue) it2).getMethodId())) {
                    needRemove = false;
                }
            }
            if (needRemove) {
                arrayList.add((DeliveryNotificationEntry) selectable);
            }
        }
        Iterator iterator2 = arrayList.iterator();
        while (iterator2.hasNext()) {
            DeliveryNotificationEntry entry = (DeliveryNotificationEntry) iterator2.next();
            getItems().remove(entry);
        }
    }

    public final DeliveryNotificationState updateFrom(GroupSchema deliveryNotificationData) {
        setTerritoryName(deliveryNotificationData.getSingleValued());
        setCurrencyCode(deliveryNotificationData.getRequired());
        setCountryCode(deliveryNotificationData.getName());
        setRegionName(deliveryNotificationData.getSaveEndpoint());
        // With no current entries, every incoming value becomes a new entry in incoming order
        // without any id lookup, so duplicate ids in the data give duplicate entries.
        if (getItems().isEmpty()) {
            Iterator it = deliveryNotificationData.getItems().iterator();
            while (it.hasNext()) {
                Selectable value = (Selectable) it.next();
                getItems().add(new DeliveryNotificationEntry().copyFrom((DeliveryNotificationValue) value));
            }
        } else if (deliveryNotificationData.getItems().isEmpty()) {
            // Empty data empties the state. The general path would reach the same result through
            // pruning; this branch just skips the scans.
            getItems().clear();
        } else {
            // For example, current [A, B] and incoming [C, A] prune to [A]; then C is appended and
            // A is updated in place, giving [A, C].
            removeStaleItems(deliveryNotificationData);
            Iterator it = deliveryNotificationData.getItems().iterator();
            while (it.hasNext()) {
                Selectable value = (Selectable) it.next();
                Iterator iterator = getItems().iterator();
                int position;
                while (true) {
                    if (!iterator.hasNext()) {
                        position = -1;
                        break;
                    }
                    Selectable entry = (Selectable) iterator.next();
                    if (Objects.equals(((DeliveryNotificationEntry) entry).getMethodId(), ((DeliveryNotificationValue) value).getMethodId())) {
                        // The first entry with a matching id is used, located again by identity
                        // through indexOf.
                        position = getItems().indexOf(entry);
                        break;
                    }
                }
                if (position == -1) {
                    // Unmatched ids are appended, so existing entries keep their positions.
                    getItems().add(new DeliveryNotificationEntry().copyFrom((DeliveryNotificationValue) value));
                } else {
                    DeliveryNotificationEntry dne = (DeliveryNotificationEntry) getItems().get(position);
                    getItems().set(position, dne.copyFrom((DeliveryNotificationValue) value));
                }
            }
        }
        return this;
    }
}
