/*
 * Kinds of toolset action, each mapped by getIconResId to the drawable resource for its button.
 * Some kinds share an icon: the sort kinds share by direction, and save_to reuses the unshaded
 * bookmark.
 */
package com.drabetia.drabetia_carr_app.architecture.Toolset;

import com.drabetia.drabetia_carr_app.R;

import kotlin.NoWhenBranchMatchedException;

public enum ToolType {
    share,
    delete,
    showLineReferences,
    hideLineReferences,
    save,
    logout,
    saveCAD,
    search,
    contactUs,
    mostFrequent,
    leastFrequent,
    recentDatePlaced,
    oldestDatePlaced,
    reorder,
    pay,
    documents,
    changeOrder,
    bookmark_unshaded,
    bookmark_shaded,
    save_to,
    manage_customer_collection;

    public final int getIconResId() {
        switch (this) {
            case share:
                return R.drawable.toolset_share_icon;
            case delete:
                return R.drawable.toolset_delete_icon;
            case showLineReferences:
                return R.drawable.toolset_plus_icon;
            case hideLineReferences:
                return R.drawable.toolset_minus_icon;
            case save:
                return R.drawable.toolset_save_icon;
            case saveCAD:
                return R.drawable.toolset_cad_icon;
            case search:
                return R.drawable.toolset_search_icon;
            case contactUs:
                return R.drawable.toolset_contact_us_icon;
            // The descending icon serves both most-frequent and most-recent sorting; the ascending
            // icon below pairs least-frequent with oldest.
            case mostFrequent:
            case recentDatePlaced:
                return R.drawable.sort_descending;
            case leastFrequent:
            case oldestDatePlaced:
                return R.drawable.sort_ascending;
            case reorder:
                return R.drawable.toolset_reorder_icon;
            case pay:
                return R.drawable.toolset_pay_icon;
            case documents:
                return R.drawable.toolset_documents_icon;
            case logout:
                return R.drawable.toolset_logout_icon;
            case changeOrder:
                return R.drawable.toolset_change_order_icon;
            // save_to shows the same unshaded bookmark as bookmark_unshaded, so only the type, not
            // the icon, tells them apart.
            case bookmark_unshaded:
            case save_to:
                return R.drawable.toolset_bookmark_unshaded;
            case bookmark_shaded:
                return R.drawable.toolset_bookmark_shaded;
            case manage_customer_collection:
                return R.drawable.collections_gear_icon;
            // Each of the 21 constants has a case above, so this throw is reached only if a
            // constant is added without a matching case.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
