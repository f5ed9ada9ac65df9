/*
 * Single-method hook for showing a message string about an order.
 */
package app.collection2;

public interface OrderNotifier {
  void showMessage(String message);
}
