package checkout;

import java.util.List;

/**
 * An interface implemented by classes that can hold a list of items
 */
public interface ItemContainer {
    /**
     * Get the list of items
     * @return The list of items
     */
    List getItems();
}
