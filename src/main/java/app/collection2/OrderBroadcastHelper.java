/*
 * Sends an in-app local broadcast announcing a saved order, with its line count, projection id
 * and, when not blank, its POE id; the two getters forward to SavedOrderRow.
 */
package app.collection2;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

/**
 * Helper that broadcasts saved order state changes.
 */
public final class OrderBroadcastHelper {
    private OrderBroadcastHelper() {
    }

    public final String getOrderSavedAction() {
        return SavedOrderRow.getProjectionId();
    }

    public final String getOrderCombinedAction() {
        return SavedOrderRow.getUpdateSeq();
    }

    public final void broadcastOrderSaved(String projectionId, String customerPOEid, int lineCount) {
        Intent intent = new Intent("orderSavedAction");
        // The count goes out as a String extra, so 3 arrives as "3" and receivers must read it
        // with getStringExtra.
        intent.putExtra("savedOrderLineCnt", String.valueOf(lineCount));
        intent.putExtra("savedProjectionId", projectionId);
        if (!StringsKt.isBlank(customerPOEid)) {
            intent.putExtra("savedPOEid", customerPOEid);
        }

        // LocalBroadcastManager delivers only to receivers registered in this app process.
        LocalBroadcastManager.getInstance(MainActivity.getCurrentActivity().getApplicationContext()).sendBroadcast(intent);
    }

    public OrderBroadcastHelper(DefaultConstructorMarker marker) {
        this();
    }
}
