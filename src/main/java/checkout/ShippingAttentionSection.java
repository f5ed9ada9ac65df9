/*
 * Keeps a list of ShippingAttentionValue objects in step with incoming FieldSchema data, pairing
 * entries by attention id. applyData takes one of three paths. An empty local list is filled from
 * the data in order. Empty data clears the list. Otherwise stale entries are pruned, matches are
 * refreshed in place, new ones are appended, and then the entry with id "0" is moved to the end.
 * The list returned by getItems is live and never replaced.
 */
package checkout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ShippingAttentionSection implements ItemContainer {
    private String code = "";
    private List items = new ArrayList();

    // Moves the entry with id "0" to the end of the list.
    private void moveDefaultLast() {
        Iterator it = getItems().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object item = it.next();
            // A null id never equals "0", so entries without an id stay where they are.
            if (Intrinsics.areEqual(((ShippingAttentionValue) item).getAttentionId(), "0")) {
                getItems().remove((ShippingAttentionValue) item);
                getItems().add((ShippingAttentionValue) item);
                // The loop breaks right after the remove and add, because advancing the iterator
                // again after changing the list would throw ConcurrentModificationException. Only
                // the first "0" entry is moved.
                break;
            }
        }
    }

    // Drops local items whose id no longer appears in the incoming data.
    private void removeMissingItems(FieldSchema data) {
        // Stale items are gathered first and removed afterwards, because removing during the
        // for-each over getItems() would throw ConcurrentModificationException.
        List missing = new ArrayList();
        for (Object item : getItems()) {
            boolean isMissing = true;
            Iterator others = data.getItems().iterator();
            while (true) {
                if (!others.hasNext()) {
                    break;
                }
                Object other = others.next();
                if (Intrinsics.areEqual(((ShippingAttentionValue) item).getAttentionId(), ((ShippingAttentionItem) other).getId())) {
                    isMissing = false;
                }
            }
            if (isMissing) {
                missing.add((ShippingAttentionValue) item);
            }
        }
        Iterator missingItems = missing.iterator();
        while (missingItems.hasNext()) {
            getItems().remove((ShippingAttentionValue) missingItems.next());
        }
    }

    @Override
    public List<ShippingAttentionValue> getItems() {
        return this.items;
    }

    public String getCode() {
        return this.code;
    }

    public void setNote(String note) {
        Intrinsics.checkNotNullParameter(note, "<set-?>");
    }

    public void setCode(String code) {
        Intrinsics.checkNotNullParameter(code, "<set-?>");
        this.code = code;
    }

    public void setSummary(String summary) {
        Intrinsics.checkNotNullParameter(summary, "<set-?>");
    }

    public void setHeading(String heading) {
        Intrinsics.checkNotNullParameter(heading, "<set-?>");
    }

    public final ShippingAttentionSection applyData(FieldSchema shippingAttentionData) {
        int idx;
        Intrinsics.checkNotNullParameter(shippingAttentionData, "shippingAttentionData");
        this.setHeading(shippingAttentionData.getSingleValued());
        this.setCode(shippingAttentionData.getRequired());
        this.setNote(shippingAttentionData.getName());
        this.setSummary(shippingAttentionData.getSaveEndpoint());
        // The initial fill skips moveDefaultLast, so an entry "0" keeps the position the data gave
        // it until a later merge.
        if (this.getItems().isEmpty()) {
            Iterator incoming = shippingAttentionData.getItems().iterator();
            while (incoming.hasNext()) {
                ShippingAttentionItem item = (ShippingAttentionItem)incoming.next();
                ShippingAttentionValue value = new ShippingAttentionValue();
                this.getItems().add(value.copyFrom(item));
            }
        } else if (shippingAttentionData.getItems().isEmpty()) {
            // Reached only when the list is non-empty and the data is empty, so every entry goes;
            // an empty list with empty data stays empty in the first branch.
            this.getItems().clear();
        } else {
            this.removeMissingItems(shippingAttentionData);
            Iterator incoming = shippingAttentionData.getItems().iterator();
            while (incoming.hasNext()) {
                ShippingAttentionItem item = (ShippingAttentionItem)incoming.next();
                Iterator existing = this.getItems().iterator();
                while(true) {
                    if (!existing.hasNext()) {
                        idx = -1;
                        break;
                    }
                    Object next = existing.next();
                    if (Intrinsics.areEqual(((ShippingAttentionValue)next).getAttentionId(), item.getId())) {
                        // ShippingAttentionValue keeps Object equality, so indexOf returns this
                        // same object's slot.
                        idx = this.getItems().indexOf(next);
                        break;
                    }
                }
                if (idx == -1) {
                    ShippingAttentionValue value = new ShippingAttentionValue();
                    this.getItems().add(value.copyFrom(item));
                    continue;
                }
                // copyFrom returns the same instance, so this set only writes the refreshed object
                // back into its own slot.
                this.getItems().set(idx, ((ShippingAttentionValue)this.getItems().get(idx)).copyFrom(item));
            }
            // Runs after the appends, so new entries land before "0". For example, existing [0, A]
            // with incoming [A, 0, B] becomes [0, A, B] after the merge and [A, B, 0] after this
            // call.
            this.moveDefaultLast();
        }
        return this;
    }
}
