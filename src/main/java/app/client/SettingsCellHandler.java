/*
 * Response handler that fills the more page's settings cell with delivery, confirmation, invoice
 * and payment summaries built from the returned account settings. The cell is shown only after a
 * success.
 */
package app.client;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import accountsecurity.AccountSettings;
import app.bridge.CheckoutSummary;
import app.network.ResponseHandler;

import com.drabetia.drabetia_carr_app.R;

class SettingsCellHandler extends ResponseHandler {
    final MorePageView owner;
    SettingsCellHandler(MorePageView morePageView) {
        super();
        this.owner = morePageView;
    }

    @Override
    public void onError(Message result) {
        // Errors and warnings hide the cell with GONE, so it takes up no space in the layout.
        this.owner.rootView.findViewById(R.id.more_menu_settings_cell).setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Message result) {
        AccountSettings settings = (AccountSettings)result.obj;
        // A null payload returns early and leaves the cell's visibility as it was.
        if (settings == null)
            return;
        // CheckoutSummary derives the four display strings set below from the settings.
        CheckoutSummary summary = new CheckoutSummary(settings);
        ((TextView)this.owner.rootView.findViewById(R.id.more_page_settings_cell_deliver_value)).setText(summary.getAddressSummary());
        ((TextView)this.owner.rootView.findViewById(R.id.more_page_settings_cell_confirmation_value)).setText(summary.getConfirmationSummary());
        ((TextView)this.owner.rootView.findViewById(R.id.more_page_settings_cell_invoice_value)).setText(summary.getInvoiceSummary());
        ((TextView)this.owner.rootView.findViewById(R.id.more_page_settings_cell_payment_value)).setText(summary.getPaymentSummary());
        // The cell is shown only after all four values are filled in.
        this.owner.rootView.findViewById(R.id.more_menu_settings_cell).setVisibility(View.VISIBLE);
    }

    @Override
    public void onWarning(Message result) {
        this.owner.rootView.findViewById(R.id.more_menu_settings_cell).setVisibility(View.GONE);
    }
}
