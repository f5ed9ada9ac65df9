package app.ui;

import android.widget.TextView;

import java.util.List;

/**
 * Saved Order Store -- singleton store for tracking unviewed saved orders
 * and managing the tally ribbon badge.
 *
 * Functional behavior:
 * - Tracks unviewed saved order IDs in SharedPreferences
 * - Updates tally ribbon badge count
 * - Broadcasts updateRibbonTallyBadge broadcast to update the UI
 * - Only shows badge when a current user exists and the account type is "4"
 */
public final class SavedOrderStoreKt {

    /** Shared preferences file name for saved order tracking. */
    public static final String getPrefsName() {
        // Renaming this file or the key below makes ids stored by earlier launches unreadable.
        return "unviewedSavedOrders";
    }

    /** Shared preferences key for the list of unviewed saved order IDs. */
    public static final String getIdsPrefsKey() {
        return "unviewedSavedOrderIds";
    }

    /** Delimiter used to separate saved order projection IDs in the stored string. */
    public static final String getDelimiter() {
        // Projection ids must not contain "#", or they would be split into several ids when read
        // back.
        return "#";
    }

    /**
     * Instance: Saved Order Store (Android singleton).
     * All functional logic is delegated here.
     */
    public static final SavedOrderStore store = new SavedOrderStore(null);

    // -----------------------------------------------------------------------
    // Public API (mirrors SavedOrderStore methods via singleton)
    // -----------------------------------------------------------------------

    public static void addProjection(String projectionId) {
        // All static calls go to the single shared store instance.
        store.addProjection(projectionId);
    }

    /** Remembers a saved order as unviewed; a refused save brings no projection id and nothing is kept. */
    public static void rememberSavedOrder(String projectionId) {
        if (projectionId != null) {
            store.addProjection(projectionId);
        }
    }

    public static void removeRetiringProjections(java.util.List retiringProjectionIds) {
        store.removeRetiringProjections(retiringProjectionIds);
    }

    public static void updateBadge(TextView badgeView) {
        store.updateBadge(badgeView);
    }

    public static void saveDelimited(String delimitedSavedOrderProjectionIdsTxt) {
        store.saveDelimited(delimitedSavedOrderProjectionIdsTxt);
    }

    public static void broadcastTallyUpdate() {
        store.broadcastTallyUpdate();
    }
}
