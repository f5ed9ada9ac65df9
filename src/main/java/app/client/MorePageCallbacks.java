/*
 * Callbacks for flag and text changes and for item selection, rename and note events.
 */
package app.client;

import checkout.ItemContainer;

public interface MorePageCallbacks {
    void onFlagChanged(boolean flag);

    void onItemNoted(ItemContainer item, String note);

    void onItemRenamed(ItemContainer item, String name);

    void onItemSelected(ItemContainer item);

    void onTextChanged2(String text);
}
