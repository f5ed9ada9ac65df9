/*
 * Contract for a filter host: exposes its OptionIndex, resets, binds product details.
 */
package app.filter;

import app.product.ProductDetails;

public interface FilterHost {
    OptionIndex getIndex();

    void reset();

    void bindItem(ProductDetails item);
}
