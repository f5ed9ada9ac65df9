/*
 * Keeps a list of ConfirmationModel objects in step with incoming ConfirmationData, pairing
 * entries by id. applyData passes the header strings to the setters, then takes one of three
 * paths. An empty local list is filled in incoming order. Empty data clears the list. Otherwise
 * stale entries are pruned, matched entries are refreshed in their slots and new ones are
 * appended. Unlike ShippingAttentionSection, no entry is reordered afterwards. The list from
 * getItems is live and never replaced.
 */
package checkout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ShippingMethodSection implements ItemContainer {
    private String code = "";
    private String description = "";
    private List items = new ArrayList();

    // Drops local items whose id no longer appears in the incoming data.
    private void removeMissingItems(ConfirmationData data) {
        // Stale models are collected first and removed afterwards, because removing during the
        // for-each over getItems() would throw ConcurrentModificationException. A model whose id
        // is null survives if any incoming item also has a null id.
        List missing = new ArrayList();
        for (Object item : getItems()) {
            boolean isMissing = true;
            Iterator others = data.getItems().iterator();
            while (true) {
                if (!others.hasNext()) {
                    break;
                }
                Object other = others.next();
                if (Intrinsics.areEqual(((ConfirmationModel) item).getId(), ((ConfirmationItem) other).getId())) {
                    isMissing = false;
                }
            }
            if (isMissing) {
                missing.add((ConfirmationModel) item);
            }
        }
        Iterator missingItems = missing.iterator();
        while (missingItems.hasNext()) {
            getItems().remove((ConfirmationModel) missingItems.next());
        }
    }

    @Override
    public List<ConfirmationModel> getItems() {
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

    public void setCode(String code) {
        Intrinsics.checkNotNullParameter(code, "<set-?>");
        this.code = code;
    }

    public void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
    }

    public void setSubtitle(String subtitle) {
        Intrinsics.checkNotNullParameter(subtitle, "<set-?>");
    }

    public final ShippingMethodSection applyData(ConfirmationData confirmationData) {
        int idx;
        Intrinsics.checkNotNullParameter(confirmationData, "confirmationData");
        setSubtitle(confirmationData.getSingleValued());
        setCode(confirmationData.getRequired());
        setDescription(confirmationData.getName());
        setTitle(confirmationData.getSaveEndpoint());
        // Example: existing ids [1, 2] with incoming [2, 3] end as [2, 3], where 2 keeps its slot
        // and 3 is appended. With incoming [] they end as [].
        if (getItems().isEmpty()) {
            Iterator incoming = confirmationData.getItems().iterator();
            while (incoming.hasNext()) {
                Object item = incoming.next();
                ConfirmationModel model = new ConfirmationModel();
                getItems().add(model.copyFrom((ConfirmationItem) item));
            }
        } else if (confirmationData.getItems().isEmpty()) {
            // An empty local list with empty data stays empty in the first branch, so this path
            // runs only when there is something to clear.
            getItems().clear();
        } else {
            removeMissingItems(confirmationData);
            Iterator incoming = confirmationData.getItems().iterator();
            while (incoming.hasNext()) {
                Object item = incoming.next();
                Iterator existing = getItems().iterator();
                while (true) {
                    if (!existing.hasNext()) {
                        idx = -1;
                        break;
                    }
                    Object cur = existing.next();
                    if (Intrinsics.areEqual(((ConfirmationModel) cur).getId(), ((ConfirmationItem) item).getId())) {
                        // indexOf returns the slot of the first element equal to cur, which is
                        // cur's own slot unless an earlier model compares equal to it.
                        idx = getItems().indexOf(cur);
                        break;
                    }
                }
                if (idx == -1) {
                    ConfirmationModel model = new ConfirmationModel();
                    getItems().add(model.copyFrom((ConfirmationItem) item));
                } else {
                    // Stores whatever copyFrom returns in that slot, so the refreshed model
                    // replaces the old entry without moving it.
                    getItems().set(idx, ((ConfirmationModel) getItems().get(idx)).copyFrom((ConfirmationItem) item));
                }
            }
        }
        return this;
    }
}
