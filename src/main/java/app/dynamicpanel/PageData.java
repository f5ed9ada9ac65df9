package app.dynamicpanel;

import java.util.ArrayList;

/**
 * A page model: the items it lists and its title.
 */
public interface PageData {
    ArrayList getItems();

    String getTitle();
}
