/*
 * Immutable pairing of a section title with the list of orders shown under it.
 */
package app.order;

import java.util.ArrayList;

public class OrderSection {
    private String title;
    private ArrayList orders;

    public OrderSection(String title, ArrayList orders) {
        this.title = title;
        this.orders = orders;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList getOrders() {
        return orders;
    }
}
