package callbacks;

import java.util.ArrayList;

/**
 * Receives the list an order-history request loaded: the placed orders of a summary request, or
 * the order ids of a search.
 */
public interface ClickCallback {
    void onDataLoaded(ArrayList list);
}
