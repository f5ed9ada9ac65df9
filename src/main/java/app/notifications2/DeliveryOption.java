/*
 * Enum with a single constant for placing an order for next-day delivery.
 */
package app.notifications2;

public enum DeliveryOption {
   placeOrderForNextDayDelivery
}
