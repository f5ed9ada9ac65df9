/*
 * Reads an order status code and, only when the status is 1, the estimated tax from a JSON reply.
 */
package app.order2;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderStatus {
    private double estimatedTax;
    private int status;

    public OrderStatus(JSONObject jsonObj) throws JSONException {
        Intrinsics.checkNotNullParameter(jsonObj, "jsonObj");
        // Status is -1 when the reply has no Status key.
        this.status = -1;
        if (jsonObj.has("Status")) {
            this.status = jsonObj.getInt("Status");
        }
        // Status is read first because the tax depends on it; for any status other than 1,
        // estimatedTax stays 0.0 even when the key is present.
        if (jsonObj.has("EstimatedTax") && this.status == 1) {
            this.estimatedTax = jsonObj.getDouble("EstimatedTax");
        }
    }

    public final int getStatus() {
        return this.status;
    }

    public final double getEstimatedTax() {
        return this.estimatedTax;
    }
}
