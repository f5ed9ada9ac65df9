/*
 * Holds one shipping charge's name and its preformatted amount string, as built by OrderData from
 * the ShippingCharges array; the constructor rejects any null argument with an exception.
 */
package app.order2;

import kotlin.jvm.internal.Intrinsics;

public final class ShippingCharge {
    private final String name;
    private final String amount;

    public ShippingCharge(String name, String amount, String token) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(amount, "amount");
        Intrinsics.checkNotNullParameter(token, "token");
        this.name = name;
        this.amount = amount;
    }

    public final String getName() {
        return name;
    }

    public final String getAmount() {
        return amount;
    }
}
