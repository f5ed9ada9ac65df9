/*
 * Two constants that separate order pad preferences from placed order preferences; the enum has no
 * behavior.
 */
package app.checkout;

public enum PreferenceType {
   ORDER_PAD_PREFERENCES,
   PLACED_ORDER_PREFERENCES
}
