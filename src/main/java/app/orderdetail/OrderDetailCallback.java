/*
 * Single-method callback that receives the text entered in the order detail header when an edit is
 * committed.
 */
package app.orderdetail;

public interface OrderDetailCallback {

   void onOrderNumber(String orderNumber);
}
