package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.FloatingLabelTextFieldView;
import com.drabetia.drabetia_carr_app.Views.RippleButton;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import start.AppRun;

/** The order pad and its checkout preferences popover, driven from the ribbon's Order button. */
@RunWith(RobolectricTestRunner.class)
public class OrderPadJobsTest {
    @Rule
    public AppRun app = new AppRun();

    private MainActivity activity;

    /** The replies still on their way are handled before the next test (ServerRequests' state is static). */
    @After
    public void finishReplies() throws InterruptedException {
        settle();
    }

    private BraviVexPanel openPad() throws InterruptedException {
        activity = app.start();
        ViewGroup orderButton = activity.findViewById(R.id.order_button);
        for (int i = 0; i < orderButton.getChildCount(); i++) {
            if (orderButton.getChildAt(i) instanceof RippleButton) {
                ((RippleButton) orderButton.getChildAt(i)).performRippleClick();
            }
        }
        waitFor(() -> activity.getCurrentPanel() instanceof BraviVexPanel
                && ((BraviVexPanel) activity.getCurrentPanel()).getContainer() != null
                && ((BraviVexPanel) activity.getCurrentPanel()).getContainer().isAttachedToWindow());
        return (BraviVexPanel) activity.getCurrentPanel();
    }

    /** Runs the main looper, its clock moving on (animations, delayed posts), until the condition holds or ten seconds pass. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the replies still on their way arrive and be shown. */
    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The order button's badge: its count, or "" while it is hidden. */
    private String badge() {
        TextView badge = (TextView) ((ViewGroup) activity.findViewById(R.id.order_button)).getChildAt(2);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private String firstLine() {
        return app.server.currentOrderLines().get(0);
    }

    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no view shows " + text, !found.isEmpty());
        return found.get(0);
    }

    @Test
    public void orderPadEditsLinesPoAndTotalsThenSharesAndSaves() throws Exception {
        BraviVexPanel pad = openPad();
        ViewGroup view = pad.getContainer();
        assertEquals("2", ((TextView) view.findViewById(R.id.quantity)).getText().toString());
        // nothing to undo yet: the toolset's undo row is not shown
        assertEquals(View.GONE, ((View) view.findViewById(R.id.toolsetUndoButton).getParent()).getVisibility());
        // the estimated tax request's reply fills the footer
        waitFor(() -> ((TextView) withText(view, "Tax:")).getText().toString().equals("Tax: 1.38"));
        withText(view, "Total: $28.56");

        view.findViewById(R.id.increase_quantity).performClick();
        waitFor(() -> firstLine().startsWith("2201A11 x3"));
        view.findViewById(R.id.tax_container).performClick();
        waitFor(() -> firstLine().contains("taxed=false"));
        settle();
        assertTrue(firstLine(), firstLine().startsWith("2201A11 x3 ref= taxed=false"));

        // delete, then take it back on the undo tile: the line stays
        view.findViewById(R.id.delete_card_clickable_area).performClick();
        waitFor(() -> activity.findViewById(R.id.main_frame).findViewWithTag("deleteLineOverlay") != null);
        Rect undo = new Rect();
        activity.findViewById(R.id.undo_layout).getGlobalVisibleRect(undo);
        activity.findViewById(R.id.main_frame).findViewWithTag("deleteLineOverlay")
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, undo.centerX(), undo.centerY(), 0));
        waitFor(() -> view.findViewById(R.id.card_constraint_layout).isShown());
        assertEquals(2, app.server.currentOrderLines().size());

        // line references: the tool shows the field, Done sends its text
        withText(view, "Line References").performClick();
        waitFor(() -> view.findViewById(R.id.line_reference).isShown());
        EditText reference = ((FloatingLabelTextFieldView) view.findViewById(R.id.line_reference)).getEditText();
        reference.setText("Bay 4");
        reference.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> firstLine().contains("ref=Bay 4"));

        // the PO header
        activity.findViewById(R.id.po_initial_view).performClick();
        EditText po = activity.findViewById(R.id.po_edit_text);
        po.setText("PO-900");
        po.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> app.server.currentOrderLines().contains("PO=PO-900"));
        assertEquals("PO-900", ((TextView) activity.findViewById(R.id.po_header_text)).getText().toString());

        // the shipping charges breakdown
        withText(view, "Shipping: 7.50").performClick();
        View breakdown = activity.findViewById(R.id.shipping_charges_breakdown_top_container);
        assertEquals("Ground", ((TextView) breakdown.findViewById(R.id.charge_name)).getText().toString());
        assertEquals("7.50", ((TextView) breakdown.findViewById(R.id.charge_amount)).getText().toString());
        breakdown.performClick();

        // share opens the share sheet with the order's link
        withText(view, "Share").performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(String.valueOf(share.getStringExtra(Intent.EXTRA_TEXT)), share.getStringExtra(Intent.EXTRA_TEXT).contains(app.server.url() + "/orders/shared/"));

        // save: the server keeps a saved order and the pad is empty again
        withText(view, "Save").performClick();
        waitFor(() -> app.server.ordersAndPreferences().startsWith("saved=2"));
        waitFor(() -> ((TextView) view.findViewById(R.id.delivery_lines_text)).getText().toString().equals("Your order is empty."));
        assertEquals(List.of("PO="), app.server.currentOrderLines());
        waitFor(() -> badge().isEmpty());
        assertEquals("", badge());
    }

    /** A refused save leaves the order as it is and says so; a refused pull to refresh stops its spinner. */
    @Test
    public void aRefusedSaveSaysSo() throws Exception {
        BraviVexPanel pad = openPad();
        app.server.failNext("mobilesaveorder.aspx", 1);
        withText(pad.getContainer(), "Save").performClick();
        TextView banner = activity.findViewById(R.id.GenericNotifMsg);
        waitFor(() -> banner.getText().length() > 0);
        assertEquals("Unable to save order at this time.", banner.getText().toString());
        assertEquals("saved=1", app.server.ordersAndPreferences().substring(0, 7));

        app.server.failNext("mobileorderpair.aspx", 1);
        pad.getSwipeRefresh().setRefreshing(true);
        pad.refresh();
        waitFor(() -> !pad.getSwipeRefresh().isRefreshing());
        assertFalse(pad.getSwipeRefresh().isRefreshing());
    }

    @Test
    public void placingTheOrderOpensThePlacedOrdersPage() throws Exception {
        app.server.addCurrentOrderLine("3305K7", 3);
        BraviVexPanel pad = openPad();
        // a deleted line (its undo tile left to time out) leaves the ribbon's count
        waitFor(() -> badge().equals("2"));
        pad.getContainer().findViewById(R.id.delete_card_clickable_area).performClick();
        waitFor(() -> app.server.currentOrderLines().size() == 2 && badge().equals("1"));
        assertEquals("1", badge());
        withText(pad.getContainer(), "Place Order").performClick();
        // the reply's link opens the placed order's page
        waitFor(() -> "Order 5001".equals(activity.getCurrentTitle()));
        assertEquals("Order 5001", activity.getCurrentTitle());
        assertTrue(app.server.ordersAndPreferences(), app.server.ordersAndPreferences().startsWith("saved=1 placed=4"));
        assertEquals(List.of("PO="), app.server.currentOrderLines());
        waitFor(() -> badge().isEmpty());
        assertEquals("", badge());
    }

    /** Scrolls the pad to its preferences grid and taps a cell: its popover slides in. */
    private View openPreference(String cell) throws InterruptedException {
        BraviVexPanel pad = (BraviVexPanel) activity.getCurrentPanel();
        RecyclerView list = (RecyclerView) pad.getScrollableView();
        list.scrollToPosition(list.getAdapter().getItemCount() - 2);
        settle();
        withText(pad.getContainer(), cell).performClick();
        settle();
        return activity.findViewById(R.id.popover_view);
    }

    /** The popover row that shows the text (the view that takes its taps). */
    private static View row(View popover, String text) {
        View row = withText(popover, text);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps the popover row that shows the text. */
    private static void tapRow(View popover, String text) throws InterruptedException {
        row(popover, text).performClick();
        settle();
    }

    /** A choice or a save closes the popover, which opens again a moment later with the order's preferences. */
    private View reopened(View popover) throws InterruptedException {
        waitFor(() -> !popover.isAttachedToWindow() && activity.findViewById(R.id.popover_view) != null);
        assertTrue("the popover opens again", !popover.isAttachedToWindow() && activity.findViewById(R.id.popover_view) != null);
        return activity.findViewById(R.id.popover_view);
    }

    /** The titles of the popovers in the window. */
    private String popoverTitles() {
        ArrayList<String> titles = new ArrayList<>();
        ViewGroup frame = activity.findViewById(R.id.main_frame);
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i).getId() == R.id.popover_view) {
                titles.add(((TextView) frame.getChildAt(i).findViewById(R.id.popover_title)).getText().toString());
            }
        }
        return titles.toString();
    }

    private static void close(View popover) throws InterruptedException {
        popover.findViewById(R.id.dismiss_clickable).performClick();
        settle();
    }

    /** Taps the row in the cell's popover, which opens again once the choice is made, and closes it. */
    private void choose(String cell, String row) throws InterruptedException {
        View popover = openPreference(cell);
        tapRow(popover, row);
        close(reopened(popover));
    }

    /** Types into a popover field (once its form is in) and taps its save button. */
    private static void typeAndSave(View popover, int field, String text, int saveButton) throws InterruptedException {
        settle();
        ((FloatingLabelTextFieldView) popover.findViewById(field)).getEditText().setText(text);
        ((ViewGroup) popover.findViewById(saveButton)).getChildAt(0).performClick();
        settle();
    }

    @Test
    public void checkoutPreferencesChooseAndDeleteADeliveryAddress() throws Exception {
        openPad();
        // choosing another address puts it on the order; the popover opens again, titled with the section's name
        View popover = openPreference("Delivery address");
        tapRow(popover, "Acme Tools Chicago");
        waitFor(() -> app.server.ordersAndPreferences().contains("{deliveryAddress=2}"));
        popover = reopened(popover);
        assertEquals("Delivery Address", ((TextView) popover.findViewById(R.id.popover_title)).getText().toString());
        assertEquals("Add delivery address", ((TextView) popover.findViewById(R.id.add_text)).getText().toString());
        // an edited address is saved with its fields, and shown when the popover opens again
        ((View) withText(popover, "200 Lake St").getParent().getParent()).findViewById(R.id.edit_address).performClick();
        typeAndSave(popover, R.id.street_address_fltf, "455 Wacker Dr", R.id.add_address_button);
        popover = reopened(popover);
        assertTrue(withText(popover, "455 Wacker Dr").isShown());

        // deleting one shows the undo tile; once it is gone the address leaves the address book
        ((View) withText(popover, "100 Main St").getParent().getParent()).findViewById(R.id.delete_address).performClick();
        settle();
        assertEquals("100 Main St delivery address deleted", ((TextView) popover.findViewById(R.id.undo_message)).getText().toString());
        waitFor(() -> app.server.ordersAndPreferences().contains("DeliveryAddress[A2], BillingAddress[A2]"));
        assertTrue(app.server.ordersAndPreferences(), app.server.ordersAndPreferences().contains("DeliveryAddress[A2], BillingAddress[A2]"));

        // a new address, in the US (the state by name) and abroad, is put on the order and shown when the popover opens again
        addAddress(popover, "Acme East", "9 Elm St", "Peoria", "Illinois", "61602", "USA");
        popover = reopened(popover);
        addAddress(popover, "Acme Paris", "1 Rue Cler", "Paris", "Ile-de-France", "75007", "France");
        popover = reopened(popover);
        assertEquals("Peoria, IL 61602", ((TextView) ((View) withText(popover, "9 Elm St").getParent()).findViewById(R.id.city_state_zip_row_text)).getText().toString());
        assertTrue(withText(popover, "1 Rue Cler").isShown());
    }

    /** Fills the popover's add-address form and saves it: the server has the new address. */
    private void addAddress(View popover, String company, String street, String city, String state, String zip, String country) throws InterruptedException {
        String before = app.server.ordersAndPreferences();
        popover.findViewById(R.id.add_address_row).performClick();
        settle();
        int[] fields = {R.id.country_fltf, R.id.company_fltf, R.id.street_address_fltf, R.id.city_fltf, R.id.state_fltf, R.id.zip_fltf};
        String[] texts = {country, company, street, city, state, zip};
        for (int i = 0; i < fields.length; i++) {
            ((FloatingLabelTextFieldView) popover.findViewById(fields[i])).getEditText().setText(texts[i]);
        }
        ((ViewGroup) popover.findViewById(R.id.add_address_button)).getChildAt(0).performClick();
        settle();
        waitFor(() -> !app.server.ordersAndPreferences().equals(before));
    }

    @Test
    public void checkoutPreferencesChooseDeliveryMethodBillingAddressCardAndTax() throws Exception {
        openPad();
        choose("Delivery method", "Next Day Air");
        choose("Billing address", "Acme Tools Chicago");
        // the popover that opens again after a choice takes the place of one the user opened meanwhile
        View payment = openPreference("Payment");
        // the stand-in server answers only once the Billing popover is open (it replies under its own lock)
        synchronized (app.server) {
            row(payment, "Plant Mastercard").performClick();
            payment.findViewById(R.id.dismiss_clickable).performClick();
            withText(((BraviVexPanel) activity.getCurrentPanel()).getContainer(), "Billing address").performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        waitFor(() -> popoverTitles().equals("[Payment]"));
        assertEquals("[Payment]", popoverTitles());
        close(activity.findViewById(R.id.popover_view));
        choose("Tax status", "Tax exempt");
        assertTrue(app.server.ordersAndPreferences(), app.server.ordersAndPreferences()
                .contains("{deliveryMethod=M2, billingAddress=2, payment=P2, tax=T2}"));

        // an "other" delivery method is put on the order and shown when the popover opens again
        View methods = openPreference("Delivery method");
        methods.findViewById(R.id.other_row).performClick();
        settle();
        // the screen keeps its orientation while the form is open
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, activity.getRequestedOrientation());
        // a refused save leaves the form as it was, the popover's error line unused
        app.server.failNext("mobileorderpreference.aspx", 1);
        typeAndSave(methods, R.id.shipping_method_fltf, "Will call", R.id.add_delivery_method_button);
        settle();
        assertTrue(methods.findViewById(R.id.add_other_delivery_method_form).isShown());
        assertEquals("", ((TextView) methods.findViewById(R.id.error_message)).getText().toString());
        typeAndSave(methods, R.id.shipping_method_fltf, "Will call", R.id.add_delivery_method_button);
        waitFor(() -> app.server.ordersAndPreferences().contains("Delivery[M1, M2, V"));
        assertTrue(withText(reopened(methods), "Will call").isShown());
    }

    @Test
    public void checkoutPreferencesTypedValuesReachTheOrder() throws Exception {
        openPad();
        // a saved value closes its popover once the server has it
        typeAndSave(openPreference("Additional instructions"), R.id.additional_instructions_fltf, "Ring the bell",
                R.id.save_additional_instructions_input_button);
        waitFor(() -> activity.findViewById(R.id.popover_view) == null);
        View attention = openPreference("Delivery attention");
        attention.findViewById(R.id.single_field_form_row).performClick();
        typeAndSave(attention, R.id.single_field_fltf, "Gate 3", R.id.save_single_field_input_button);
        close(reopened(attention));
        View email = openPreference("Order confirmation");
        email.findViewById(R.id.multi_field_form_row).performClick();
        typeAndSave(email, R.id.multi_field_fltf, "pat@example.com", R.id.save_multi_field_input_button);
        close(reopened(email));
        View phone = openPreference("Delivery notification");
        phone.findViewById(R.id.multi_field_form_row).performClick();
        ((FloatingLabelTextFieldView) phone.findViewById(R.id.second_multi_field_fltf)).getEditText().setText("Sam Dock");
        typeAndSave(phone, R.id.multi_field_fltf, "312-555-0199", R.id.save_multi_field_input_button);
        waitFor(() -> app.server.ordersAndPreferences().contains("deliveryNotification=312-555-0199"));
        close(reopened(phone));
        String server = app.server.ordersAndPreferences();
        assertTrue(server, server.contains("{shippingAttention=Gate 3, confirmationEmail=pat@example.com, deliveryNotification=312-555-0199}"));
        assertTrue(server, server.endsWith("instructions=Ring the bell"));

        // the popover opens again with the order's instructions
        View instructions = openPreference("Additional instructions");
        assertEquals("Ring the bell", ((FloatingLabelTextFieldView) instructions.findViewById(R.id.additional_instructions_fltf)).getEditText().getText().toString());
        instructions.findViewById(R.id.dismiss_clickable).performClick();
        settle();
        // an edited e-mail is chosen in place of the old one; unticking it and saving leaves none chosen
        email = openPreference("Order confirmation");
        ((View) withText(email, "buyer@example.com").getParent().getParent()).findViewById(R.id.edit_multi_value).performClick();
        typeAndSave(email, R.id.multi_field_fltf, "orders@example.com", R.id.save_multi_field_input_button);
        email = reopened(email);
        assertTrue(app.server.ordersAndPreferences(), app.server.ordersAndPreferences().contains("confirmationEmail=E1,"));
        tapRow(email, "orders@example.com");
        ((ViewGroup) email.findViewById(R.id.multi_field_top_level_save_button)).getChildAt(0).performClick();
        waitFor(() -> app.server.ordersAndPreferences().contains("confirmationEmail=,"));
        assertTrue(app.server.ordersAndPreferences(), app.server.ordersAndPreferences().contains("confirmationEmail=,"));
        // the server's entry shows the edited address; both e-mails ticked are chosen, and no entry is added
        email = reopened(email);
        tapRow(email, "orders@example.com");
        tapRow(email, "pat@example.com");
        ((ViewGroup) email.findViewById(R.id.multi_field_top_level_save_button)).getChildAt(0).performClick();
        waitFor(() -> app.server.ordersAndPreferences().contains("confirmationEmail=E1,pat@example.com"));
        assertTrue(app.server.ordersAndPreferences(), app.server.ordersAndPreferences().contains("Confirmation[E1, pat@example.com]"));
    }

    @Test
    public void checkoutPreferencesUndoKeepsADeletedCard() throws Exception {
        openPad();
        View popover = openPreference("Payment");
        ((View) withText(popover, "Company Visa").getParent().getParent()).findViewById(R.id.delete_payment).performClick();
        settle();
        TextView message = popover.findViewById(R.id.undo_message);
        assertEquals("Company Visa card deleted", message.getText().toString());
        assertTrue(withText((View) message.getParent(), "UNDO").isShown());
        // a tap on the undo bar puts the row back; its timer then deletes nothing
        Rect undo = new Rect();
        ((View) message.getParent()).getGlobalVisibleRect(undo);
        activity.findViewById(R.id.main_frame).findViewWithTag("delete_overlay")
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, undo.centerX(), undo.centerY(), 0));
        settle();
        assertTrue(withText(popover, "Company Visa").isShown());
        // the undo tile's showing is logged as such, not as an undo
        waitFor(() -> app.server.trackedEvents().contains("filter_select"));
        assertTrue(app.server.trackedEvents().toString(), !app.server.trackedEvents().contains("preference_delete_undo"));
        ((View) withText(popover, "Company Visa").getParent().getParent()).findViewById(R.id.delete_payment).performClick();
        waitFor(() -> app.server.ordersAndPreferences().contains("Payment[P2]"));
        assertTrue(app.server.ordersAndPreferences(), app.server.ordersAndPreferences().contains("Payment[P2]"));

        // a new card and a renamed one reach the order and are shown when the popover opens again
        popover.findViewById(R.id.payment_form_row).performClick();
        settle();
        // the card number field takes the row beside the card images
        assertTrue(popover.findViewById(R.id.cc_number_field_fltf).getWidth() > popover.findViewById(R.id.cc_image_container).getWidth());
        ((FloatingLabelTextFieldView) popover.findViewById(R.id.name_field_fltf)).getEditText().setText("Pat Buyer");
        ((FloatingLabelTextFieldView) popover.findViewById(R.id.cc_number_field_fltf)).getEditText().setText("4012888888881881");
        ((FloatingLabelTextFieldView) popover.findViewById(R.id.expiration_date_field_fltf)).getEditText().setText("12/30");
        typeAndSave(popover, R.id.nickname_field_fltf, "Site Visa", R.id.input_form_payment_button);
        waitFor(() -> app.server.ordersAndPreferences().contains("Payment[P2, V"));
        popover = reopened(popover);
        assertTrue(withText(popover, "Site Visa").isShown());
        ((View) withText(popover, "Plant Mastercard").getParent().getParent()).findViewById(R.id.edit_payment).performClick();
        settle();
        assertEquals("06/31", ((FloatingLabelTextFieldView) popover.findViewById(R.id.expiration_date_field_fltf)).getEditText().getText().toString());
        typeAndSave(popover, R.id.nickname_field_fltf, "Corporate Visa", R.id.input_form_payment_button);
        waitFor(() -> app.server.ordersAndPreferences().contains("payment=P2"));
        assertTrue(withText(reopened(popover), "Corporate Visa").isShown());
    }

    /** Moves the clock on by the given time, the screen drawing a frame every 16 ms as a device's does. */
    private void drawFrames(int millis) {
        View screen = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < millis / 16 + 1; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(new Canvas(frame));
        }
    }

    /** A screen tall enough for both lines' cards, drawn as a device draws it. */
    @Test
    @Config(qualifiers = "w320dp-h1600dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void draggingALineByItsNumberResequencesTheOrder() throws Exception {
        app.server.addCurrentOrderLine("3305K7", 3);
        RecyclerView list = (RecyclerView) openPad().getScrollableView();
        drawFrames(1000);
        View first = list.getChildAt(1);
        // a tap on the line number picks the card up; the finger then drags it below the next one
        View number = first.findViewById(R.id.line_number_clickable_area);
        number.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        number.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        drawFrames(1000);
        // the cards collapse for the drag
        assertEquals(View.GONE, first.findViewById(R.id.order_line_partnumber).getVisibility());
        float x = first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // held (a long press) while the screen draws its frames
        drawFrames(600);
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600 + i * 20, MotionEvent.ACTION_MOVE, x, y + i * first.getHeight() * 0.075f, 0));
            drawFrames(20);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y + first.getHeight() * 1.5f, 0));
        waitFor(() -> firstLine().startsWith("3305K7"));
        assertEquals(List.of("3305K7 x3 ref= taxed=true", "2201A11 x2 ref= taxed=true", "PO="), app.server.currentOrderLines());
        // the reply's order is what the pad shows
        waitFor(() -> ((TextView) list.getChildAt(1).findViewById(R.id.order_line_partnumber)).getText().toString().contains("3305K7"));
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.order_line_partnumber)).getText().toString().contains("3305K7"));
        // the next long press picks a line up afresh: the cards collapse again
        drawFrames(1000);
        View again = list.getChildAt(1);
        assertEquals(View.VISIBLE, again.findViewById(R.id.order_line_partnumber).getVisibility());
        float x2 = again.getWidth() / 2f, y2 = again.getTop() + again.getHeight() / 2f;
        long t2 = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t2, t2, MotionEvent.ACTION_DOWN, x2, y2, 0));
        drawFrames(600);
        assertEquals(View.GONE, again.findViewById(R.id.order_line_partnumber).getVisibility());
        list.dispatchTouchEvent(MotionEvent.obtain(t2, t2 + 600, MotionEvent.ACTION_UP, x2, y2, 0));
    }
}
