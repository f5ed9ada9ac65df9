package app.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.ScrollView;

import checkout.BillingAddressValue;
import checkout.ConfirmationModel;
import checkout.DeliveryAddressValue;
import checkout.PreferencesData;
import checkout.PreferencesState;
import checkout.TaxValue;

import com.drabetia.drabetia_carr_app.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppRun;

/** The rules the checkout preferences jobs rest on: merging the order's preferences, typed-value checks. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutRulesTest {
    @Rule
    public AppRun app = new AppRun();

    private static String address(String id, long adId, String company) {
        return "{id:'" + id + "',AdId:" + adId + ",OriginalAdId:" + adId + ",CompanyName:'" + company + "',Country:'USA'}";
    }

    /** The order's "Preferences" with every section; the ones not given have no values. */
    private static PreferencesData preferences(String addresses, String confirmations, String attentions, String taxes) throws Exception {
        String empty = "{Values:[]}";
        return new PreferencesData(new JSONObject("{BillingAddress:{Values:" + addresses + "},DeliveryAddress:{Values:" + addresses + "},"
                + "DeliveryNotification:" + empty + ",ShippingAttention:{Values:" + attentions + "},BillingAttention:{Values:" + attentions + "},"
                + "Confirmation:{Values:" + confirmations + "},Invoice:" + empty + ",Payment:" + empty + ",Delivery:" + empty + ","
                + "Tax:{Name:'Tax status',Values:" + taxes + "}}"));
    }

    private static List<String> ids(List<?> items) {
        List<String> ids = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof BillingAddressValue) ids.add(((BillingAddressValue) item).getCompanyName());
            else if (item instanceof DeliveryAddressValue) ids.add(((DeliveryAddressValue) item).getCompanyName());
            else if (item instanceof ConfirmationModel) ids.add(((ConfirmationModel) item).getId() + "=" + ((ConfirmationModel) item).getEmail());
            else if (item instanceof TaxValue) ids.add(((TaxValue) item).getTaxId());
            else if (item instanceof checkout.ShippingAttentionValue) ids.add(((checkout.ShippingAttentionValue) item).getAttentionId());
            else ids.add(((checkout.BillingAttentionModel) item).getId());
        }
        return ids;
    }

    /** A new copy of the order merges into the popover's model: matched entries are updated in place, gone ones dropped, new ones appended; tax is taken whole. */
    @Test
    public void mergeUpdatesMatchesDropsGoneAndAppendsNew() throws Exception {
        PreferencesState state = new PreferencesState().mergePreferences(preferences(
                "[" + address("A1", 1, "Acme") + "," + address("A2", 2, "Acme Chicago") + "]",
                "[{id:'E1',Email:'a@example.com'},{id:'E2',Email:'b@example.com'}]", "[]", "[{id:'T1'},{id:'T2'}]"));
        assertEquals(List.of("Acme", "Acme Chicago"), ids(state.getBillingAddressState().getItems()));
        Object billingA2 = state.getBillingAddressState().getItems().get(1);
        Object deliveryA2 = state.getDeliveryAddressState().getItems().get(1);
        Object confirmationE2 = state.getConfirmationState().getItems().get(1);

        assertSame(state, state.mergePreferences(preferences(
                "[" + address("A3", 3, "Acme Peoria") + "," + address("A2", 2, "Acme Lake St") + "]",
                "[{id:'E3',Email:'c@example.com'},{id:'E2',Email:'new@example.com'}]", "[]", "[{id:'T2'}]")));
        // the kept entry stays where it was (the same object, which the popover's rows hold), the new one follows
        assertEquals(List.of("Acme Lake St", "Acme Peoria"), ids(state.getBillingAddressState().getItems()));
        assertSame(billingA2, state.getBillingAddressState().getItems().get(0));
        assertEquals(List.of("Acme Lake St", "Acme Peoria"), ids(state.getDeliveryAddressState().getItems()));
        assertSame(deliveryA2, state.getDeliveryAddressState().getItems().get(0));
        assertEquals(List.of("E2=new@example.com", "E3=c@example.com"), ids(state.getConfirmationState().getItems()));
        assertSame(confirmationE2, state.getConfirmationState().getItems().get(0));
        assertEquals(List.of("T2"), ids(state.getTaxState().getItems()));
        assertEquals("Tax status", state.getTaxState().getTaxNumber());

        // an emptied section empties the model
        state.mergePreferences(preferences("[]", "[]", "[]", "[]"));
        assertTrue(state.getBillingAddressState().getItems().isEmpty() && state.getDeliveryAddressState().getItems().isEmpty()
                && state.getConfirmationState().getItems().isEmpty());
    }

    /** Attention values: the first load keeps the server's order; later merges put the "0" entry (none) after the others, new ones included. */
    @Test
    public void attentionNoneEntryGoesLastOnMerge() throws Exception {
        PreferencesState state = new PreferencesState().mergePreferences(preferences("[]", "[]", "[{id:'0'},{id:'S1'}]", "[]"));
        assertEquals(List.of("0", "S1"), ids(state.getShippingAttentionState().getItems()));
        assertEquals(List.of("0", "S1"), ids(state.getBillingAttentionState().getItems()));
        state.mergePreferences(preferences("[]", "[]", "[{id:'0'},{id:'S1'},{id:'S2'}]", "[]"));
        assertEquals(List.of("S1", "S2", "0"), ids(state.getShippingAttentionState().getItems()));
        assertEquals(List.of("S1", "S2", "0"), ids(state.getBillingAttentionState().getItems()));
        state.mergePreferences(preferences("[]", "[]", "[]", "[]"));
        assertTrue(state.getShippingAttentionState().getItems().isEmpty() && state.getBillingAttentionState().getItems().isEmpty());
    }

    private static boolean valid(MultiFieldPreferenceView view, String text) throws Exception {
        Method check = MultiFieldPreferenceView.class.getDeclaredMethod("isValidInput", String.class);
        check.setAccessible(true);
        return (Boolean) check.invoke(view, text);
    }

    private MultiFieldPreferenceView multiField(String type) {
        ScrollView scroll = (ScrollView) app.activity.getLayoutInflater().inflate(R.layout.bravivex_preferences_multi_value_fields, null);
        return new MultiFieldPreferenceView(scroll, new PreferencesState(), type);
    }

    /** Typed values: e-mail popovers take an address only; a delivery notification also takes a US phone number in any format, a leading 1 allowed. */
    @Test
    public void typedValuesMustBeAnEmailOrAPhoneNumber() throws Exception {
        app.launch();
        MultiFieldPreferenceView email = multiField("confirmation");
        assertTrue(valid(email, "pat@example.com"));
        assertFalse(valid(email, "pat@example"));
        assertFalse(valid(email, "312-555-0199"));

        MultiFieldPreferenceView notification = multiField("deliveryNotification");
        assertTrue(valid(notification, "pat@example.com"));
        assertFalse(valid(notification, "pat\"@example.com"));
        assertTrue(valid(notification, "312-555-0199"));
        assertTrue(valid(notification, "(312) 555.0199"));
        assertTrue(valid(notification, "1 312 555 0199"));
        assertFalse(valid(notification, "2 312 555 0199"));
        assertFalse(valid(notification, "312-555-0199x"));
    }
}
