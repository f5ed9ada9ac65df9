/*
 * Keeps a list of OrderLineItem2 in step with a fresh list of LineItem models, matching them by
 * order line sequence. update takes one of three paths: it builds from scratch when the current
 * list is empty, clears the list when the input is empty, and otherwise merges. A merge removes
 * stale lines, rebinds matched items in place, and appends unmatched models as new items. The
 * result is then sorted by numeric title, and update returns this for chaining.
 */
package app.order2;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class OrderLineList {
    private List orderLines = new ArrayList();

    public final List getOrderLines() {
        return this.orderLines;
    }

    public final OrderLineList update(List orderLinesList, boolean isSelectMode) {
        Object obj;
        Intrinsics.checkNotNullParameter(orderLinesList, "orderLinesList");
        // The first load binds every model into a new item, with no matching and no removal.
        if (this.orderLines.isEmpty()) {
            for (Object item : orderLinesList) {
                OrderLineItem2 lineItem = new OrderLineItem2().bind((LineItem) item, isSelectMode);
                this.orderLines.add(lineItem);
            }
        } else if (orderLinesList.isEmpty()) {
            this.orderLines.clear();
        } else {
            // Stale lines are removed before matching, so only items whose sequence is still
            // present can be rebound.
            removeStaleLines(orderLinesList);
            for (Object element : orderLinesList) {
                LineItem orderLineModel = (LineItem) element;
                // Finds the first item whose stored sequence, kept in getQuantity, equals the
                // model's sequence, and leaves obj null when none matches.
                Iterator iterator = this.orderLines.iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        obj = iterator.next();
                        if (Intrinsics.areEqual(((OrderLineItem2) obj).getQuantity(), orderLineModel.getOrderLineSeq())) {
                            break;
                        }
                    } else {
                        obj = null;
                        break;
                    }
                }
                OrderLineItem2 itemBeingUpdated = (OrderLineItem2) obj;
                int index = itemBeingUpdated != null ? this.orderLines.indexOf(itemBeingUpdated) : -1;
                // An unmatched model is appended, and the sort below then moves it into numeric
                // title order.
                if (index == -1) {
                    OrderLineItem2 newItem = new OrderLineItem2().bind(orderLineModel, isSelectMode);
                    this.orderLines.add(newItem);
                } else {
                    List list = this.orderLines;
                    // Bind changes the item and returns the same object, so set writes the same
                    // reference back, and editText and removing carry over.
                    list.set(index, ((OrderLineItem2) list.get(index)).bind(orderLineModel, isSelectMode));
                }
            }
        }
        // Every title must parse as an integer or the sort throws.
        if (this.orderLines.size() > 1) {
            CollectionsKt.sortWith(this.orderLines, new OrderLineComparator());
        }
        return this;
    }

    // Drops lines whose sequence number no longer appears in the new list
    private final void removeStaleLines(List orderLinesList) {
        boolean found;
        // Items to drop are collected first and removed after the loop, because removing from
        // orderLines while iterating it would throw ConcurrentModificationException.
        List<OrderLineItem2> linesToRemove = new ArrayList();
        for (OrderLineItem2 item : (List<OrderLineItem2>) this.orderLines) {
            // The flag starts true and turns false only when no model has a matching sequence, and
            // only then is the item queued for removal.
            boolean duplicate = true;
            Iterator iterator = orderLinesList.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    Object element = iterator.next();
                    if (Intrinsics.areEqual(item.getQuantity(), ((LineItem) element).getOrderLineSeq())) {
                        found = true;
                        break;
                    }
                } else {
                    found = false;
                    break;
                }
            }
            if (!found) {
                duplicate = false;
            }
            if (!duplicate) {
                linesToRemove.add(item);
            }
        }
        for (OrderLineItem2 lineToRemove : linesToRemove) {
            this.orderLines.remove(lineToRemove);
        }
    }
}
