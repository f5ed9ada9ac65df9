/*
 * Notification hook fired after collection creation or a popover dismissal.
 */
package app.collections2;

public interface CollectionsCallback {
   void onChanged();
}
