package app.order2;

import cc.r_2;

/**
 * Display pair for one shipping charge. amount is already formatted text and may be empty.
 */
public final class ShippingCharge {
    private final String name;
    private final String amount;

    public ShippingCharge(String name, String amount, String token) {
        r_2.e(name, "name");
        r_2.e(amount, "amount");
        r_2.e(token, "token");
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
