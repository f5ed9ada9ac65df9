/*
 * The three kinds of change a payment request can make.
 */
package app.order;

public enum PaymentAction {
    EDIT_PAYMENT, DELETE_PAYMENT, ADD_PAYMENT;
}
