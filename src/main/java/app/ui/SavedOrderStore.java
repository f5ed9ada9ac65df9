/*
 * Tracks unviewed saved-order projection ids as one string joined with # in private
 * SharedPreferences, taking file name, key and delimiter from SavedOrderStoreKt. Every read splits
 * the stored string afresh and every change rewrites the whole string through saveDelimited, so no
 * in-memory copy has to be kept in step. The number of ids drives both the badge that updateBadge
 * shows and the count sent by broadcastTallyUpdate. SavedOrderStoreKt.store holds the one shared
 * instance.
 */
package app.ui;

import broadcast.BroadcastSender;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.ArrayList;
import java.util.List;

import app.navigation.NavAction;


import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Store for tracking unviewed saved orders and managing the tally ribbon badge.
 * Uses SharedPreferences for persistence across launches.
 */
public final class SavedOrderStore {

    private SavedOrderStore() {
    }

    /**
     * Adds the delimiter only when something is stored, so an empty store plus A gives A and A
     * plus B gives A#B. Ids are not deduplicated, so adding one twice counts it twice.
     */
    public final void addProjection(String projectionId) {
        Intrinsics.checkNotNullParameter(projectionId, "projectionId");

        String currentValue = readSavedOrderString();
        String newValue = currentValue;
        if (currentValue.length() > 0) {
            newValue = Intrinsics.stringPlus(currentValue, getDelimiter());
        }
        saveDelimited(Intrinsics.stringPlus(newValue, projectionId));
    }

    /**
     * Splitting an empty string yields one empty element, which is counted as 0; A#B gives 2.
     */
    public final int getUnviewedCount() {
        List ids = getSavedOrderIds();
        int size = ids.size();
        if (size == 1 && ((CharSequence) ids.get(0)).length() == 0) {
            size = 0;
        }
        return size;
    }

    /**
     * Exact string match against the split ids.
     */
    public final boolean containsProjection(String projectionId) {
        Intrinsics.checkNotNullParameter(projectionId, "projectionId");
        return getSavedOrderIds().contains(projectionId);
    }

    /**
     * Keeps the ids not in retiringProjectionIds, in their order, and rewrites the store: A#B#C
     * without B gives A#C, and removing every id stores an empty string. The limit -1 passed to
     * joinToString means no truncation.
     */
    public final void removeRetiringProjections(List retiringProjectionIds) {
        Intrinsics.checkNotNullParameter(retiringProjectionIds, "retiringProjectionIds");

        List ids = getSavedOrderIds();
        if (ids.size() <= 0) {
            return;
        }

        ArrayList retained = new ArrayList();
        for (Object id : ids) {
            if (retiringProjectionIds.contains(id)) {
                continue;
            }
            retained.add(id);
        }

        String joined = CollectionsKt.joinToString(retained, getDelimiter(), "", "", -1, "...", null);
        saveDelimited(joined);
    }

    /**
     * Shows the count only when it is above 0, login data exists and the account type equals 4;
     * otherwise hides the badge with INVISIBLE, which keeps its layout space.
     */
    public final void updateBadge(TextView badgeView) {
        Intrinsics.checkNotNullParameter(badgeView, "badgeView");

        int unviewedCount = getUnviewedCount();
        boolean hasUnviewed = unviewedCount > 0;
        boolean hasUser = hasUnviewed && MainActivity.getLoginData() != null;
        boolean isFullAccess = hasUser && Intrinsics.areEqual(MainActivity.getLoginData().getAccountType(), "4");

        if (hasUnviewed && hasUser && isFullAccess) {
            badgeView.setText(String.valueOf(unviewedCount));
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Mode 0 is MODE_PRIVATE; apply updates the in-memory preferences at once and writes to disk
     * in the background, so the next read already sees the new string.
     */
    public final void saveDelimited(String delimitedSavedOrderProjectionIdsTxt) {
        Intrinsics.checkNotNullParameter(delimitedSavedOrderProjectionIdsTxt, "delimitedSavedOrderProjectionIdsTxt");

        SharedPreferences prefs = MainActivity.getAppContext()
                .getSharedPreferences(getPrefsName(), 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(getPrefsKey(), delimitedSavedOrderProjectionIdsTxt);
        editor.apply();
    }

    /**
     * Sends updateRibbonTallyBadge through the local broadcast manager with the current count and
     * NavAction.MORE; MainActivity.getActivity must not be null here.
     */
    public final void broadcastTallyUpdate() {
        Intent intent = new Intent("updateRibbonTallyBadge");
        intent.putExtra("updateRibbonTallyCount", getUnviewedCount());
        intent.putExtra("updateRibbonTallyButton", NavAction.MORE);

        Activity activity = MainActivity.getActivity();
        Context appContext = activity.getApplicationContext();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

    /**
     * Limit 0 puts no cap on the number of parts.
     */
    private final List getSavedOrderIds() {
        return StringsKt.split(readSavedOrderString(), new String[]{getDelimiter()}, false, 0);
    }

    /**
     * Returns an empty string when the key is missing or holds null.
     */
    private final String readSavedOrderString() {
        SharedPreferences prefs = MainActivity.getAppContext()
                .getSharedPreferences(getPrefsName(), 0);
        boolean contains = prefs.contains(getPrefsKey());
        String value = "";
        if (contains) {
            value = prefs.getString(getPrefsKey(), "");
            if (value == null) {
                value = "";
            }
        }
        return value;
    }

    public final String getPrefsName() {
        return SavedOrderStoreKt.getPrefsName();
    }

    public final String getPrefsKey() {
        return SavedOrderStoreKt.getIdsPrefsKey();
    }

    public final String getDelimiter() {
        return SavedOrderStoreKt.getDelimiter();
    }

    /**
     * Ignores the marker and calls the private constructor; SavedOrderStoreKt uses it to create
     * its single instance.
     */
    public SavedOrderStore(DefaultConstructorMarker marker) {
        this();
    }
}
