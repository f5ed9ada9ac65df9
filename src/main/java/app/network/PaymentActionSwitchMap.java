package app.network;

class PaymentActionSwitchMap
{
}
