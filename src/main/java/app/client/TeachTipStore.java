/*
 * Tracks how often each teach tip is shown, using three SharedPreferences integers per SortOption:
 * a date, a maximum and the current count. JSON passed to checkAll replaces the maximum and zeroes
 * the count only when its date is newer than the stored one. tryIncrement counts a showing while
 * the count is below the maximum, wasShown tests the same bound without writing, and resetCounts
 * zeroes every count.
 */
package app.client;

import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.network.ServerRequests;
import kotlin.NoWhenBranchMatchedException;

import org.json.JSONException;
import org.json.JSONObject;

public final class TeachTipStore {
    private TeachTipStore() {
    }

    /**
     * A missing count reads as 0.
     */
    private final int readCount(SortOption sortOption) {
        return PreferenceStore.getPreferences().getInt(getCountKey(sortOption), 0);
    }

    /**
     * Each key helper throws NoWhenBranchMatchedException for any SortOption other than the two
     * handled here.
     */
    private final String getDateKey(SortOption sortOption) {
        switch (sortOption) {
            case RESEQUENCE:
                return "teachBraviVexRearrangeLinesDate";
            case ORDER_HISTORY:
                return "teachOrderHistoryDate";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    private final String getCountKey(SortOption sortOption) {
        switch (sortOption) {
            case RESEQUENCE:
                return "teachBraviVexRearrangeLinesCurrentCount";
            case ORDER_HISTORY:
                return "teachOrderHistoryCurrentCount";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    private final String getMaxCountKey(SortOption sortOption) {
        switch (sortOption) {
            case RESEQUENCE:
                return "teachBraviVexRearrangeLinesMaxCount";
            case ORDER_HISTORY:
                return "teachOrderHistoryMaxCount";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Dates are compared as ints against a stored default of 0, so a date of 0 or below is never
     * saved. For example, a stored date of 5 with incoming date 7 and max 3 ends with date 7, max
     * 3 and count 0, and a second import with date 7 changes nothing.
     */
    private final void updateFromJson(JSONObject jSONObject, SortOption sortOption) throws JSONException {
        int date = jSONObject.getInt(getDateKey(sortOption));
        int maxCount = jSONObject.getInt(getMaxCountKey(sortOption));
        // A newer date from the server resets the shown count
        if (PreferenceStore.getPreferences().getInt(getDateKey(sortOption), 0) < date) {
            SharedPreferences.Editor edit = PreferenceStore.getPreferences().edit();
            edit.putInt(getDateKey(sortOption), date);
            edit.putInt(getMaxCountKey(sortOption), maxCount);
            edit.putInt(getCountKey(sortOption), 0);
            edit.apply();
        }
    }

    /**
     * Only starts the fetch with a new TeachDictionaryHandler; this method writes no preference
     * itself.
     */
    public final void postUpdate() {
        ServerRequests.fetchTeach(new TeachDictionaryHandler());
    }

    public final int getCount(SortOption sortOption) {
        Intrinsics.checkNotNullParameter(sortOption, "teachType");
        return readCount(sortOption);
    }

    /**
     * Uses one editor per option and leaves the date and max as they are, so each tip can be shown
     * again up to the same limit.
     */
    public final void resetCounts() {
        for (SortOption sortOption : SortOption.values()) {
            SharedPreferences.Editor edit = PreferenceStore.getPreferences().edit();
            edit.putInt(getCountKey(sortOption), 0);
            edit.apply();
        }
    }

    /**
     * Writes the stored max plus one as the count, so max 3 gives count 4, which puts wasShown and
     * tryIncrement past their bound. With no max stored, the count becomes 0.
     */
    public final void incrementCount(SortOption sortOption) {
        Intrinsics.checkNotNullParameter(sortOption, "type");
        int i = PreferenceStore.getPreferences().getInt(getMaxCountKey(sortOption), -1) + 1;
        SharedPreferences.Editor edit = PreferenceStore.getPreferences().edit();
        edit.putInt(getCountKey(sortOption), i);
        edit.apply();
    }

    /**
     * With max 3, the calls at counts 0, 1 and 2 succeed and write 1, 2 and 3, and the fourth call
     * returns false. With no max stored (-1) it never succeeds.
     */
    public final boolean tryIncrement(SortOption sortOption) {
        Intrinsics.checkNotNullParameter(sortOption, "type");
        boolean incremented = false;
        int count = readCount(sortOption);
        if (count < PreferenceStore.getPreferences().getInt(getMaxCountKey(sortOption), -1)) {
            incremented = true;
        }
        if (incremented) {
            SharedPreferences.Editor edit = PreferenceStore.getPreferences().edit();
            edit.putInt(getCountKey(sortOption), count + 1);
            edit.apply();
        }
        return incremented;
    }

    /**
     * Whether the teach tip is still shown: its count is under the stored max (incrementCount puts
     * it past). A read only; unlike tryIncrement it counts nothing. With no stored max it is false.
     */
    public final boolean wasShown(SortOption sortOption) {
        Intrinsics.checkNotNullParameter(sortOption, "type");
        return readCount(sortOption) < PreferenceStore.getPreferences().getInt(getMaxCountKey(sortOption), -1);
    }

    /**
     * A JSONException from a key that is present but holds no int value propagates to the caller.
     */
    public static final void checkAll(TeachTipStore teachTipStore, JSONObject jSONObject) throws JSONException {
        teachTipStore.importFromJson(jSONObject);
    }

    private final void importFromJson(JSONObject jSONObject) throws JSONException {
        for (SortOption sortOption : SortOption.values()) {
            // An option missing either key is skipped, and its stored values stay untouched.
            if (jSONObject.has(getDateKey(sortOption)) && jSONObject.has(getMaxCountKey(sortOption))) {
                updateFromJson(jSONObject, sortOption);
            }
        }
    }

    public TeachTipStore(DefaultConstructorMarker marker) {
        this();
    }
}
