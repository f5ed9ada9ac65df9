/*
 * Enumerates four identifier kinds: attribute, attribute value, product set, presentation.
 */
package app.flow;

public enum IdKind {
    ATTRIBUTE_ID,
    ATTRIBUTE_VAL_ID,
    PRODUCT_SET_ID,
    PRESENTATION_ID
}
