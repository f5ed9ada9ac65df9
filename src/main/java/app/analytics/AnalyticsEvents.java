/*
 * Turns app interactions into analytics records. Each public method pairs its arguments with fixed
 * snake_case keys in a Kotlin map and passes an event name plus that map to the AnalyticsCore
 * singleton. Most maps go through MapHelper.wrap first; a few whose values cannot be null are
 * handed over directly. Methods ending in $default take an int mask whose bits replace optional
 * arguments with null before delegating. The alias methods near the end forward to the same
 * recorders, filling fixed nulls or reordering arguments. The only state is the singleton field,
 * so calls may come in any order.
 */
package app.analytics;

import java.util.Map;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import analytics2.AnalyticsCore;

import app.ui.AppUtils;

/**
 * The only field is the singleton. Every recorder fetches AnalyticsCore.getInstance() again on
 * each call, so nothing here holds on to the core or to a built map between calls.
 */
public final class AnalyticsEvents {
    /**
     * The only handle for the two instance methods, shareCollection and trackContextualSearch.
     * Every other public method is static and is called on the class with no instance.
     */
    public static final AnalyticsEvents instance = new AnalyticsEvents();

    /**
     * Private, so instance stays the single object of this class. Nothing is stored per instance,
     * so one object is enough.
     */
    private AnalyticsEvents() {
    }

    /**
     * Uses recordUserProperty rather than an event-with-segments call. The event name, one key and
     * one value go as three separate strings, so collection_name is the only detail sent. A null
     * collectionName throws from the check before the core is reached, and nothing is recorded.
     */
    public static final void addCollection(String collectionName) {
        Intrinsics.checkNotNullParameter(collectionName, "collectionName");
        AnalyticsCore.getInstance().recordUserProperty("collection_added", "collection_name", collectionName);
    }

    /**
     * Bit value 2 stands for the second parameter, actionLocation; when set, the caller's value is
     * replaced by null. Bit value 1 is not tested, so preferenceNm always passes through as given,
     * and a null there still throws from the check in addPreference. Example: mask 3 nulls only
     * actionLocation and keeps the name.
     */
    public static void addPreference$default(String preferenceNm, String actionLocation, int mask, Object marker) {
        if ((mask & 2) != 0) {
            actionLocation = null;
        }
        addPreference(preferenceNm, actionLocation);
    }

    public static final void addPreference(String preferenceNm, String actionLocation) {
        Intrinsics.checkNotNullParameter(preferenceNm, "preferenceNm");
        // actionLocation is not checked, so this pair can hold a null value. The two-entry map
        // goes through MapHelper.wrap before preference_add is recorded as a user event with
        // segments.
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("preference_nm", preferenceNm), TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("preference_add", wrap);
    }

    /**
     * Only actionLocation is checked. deviceType, emails, submissionStatus and errorMessage may
     * each be null and are paired under device_type, emails, submission_status and error_message.
     * removeTsv, sendTsvCode and submitTsv build the same five keys in the same order, so only the
     * event name tells those records apart.
     */
    public static final void addTsv(String actionLocation, String deviceType, String emails, String submissionStatus, String errorMessage) {
        Intrinsics.checkNotNullParameter(actionLocation, "actionLocation");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("device_type", deviceType), TuplesKt.to("emails", emails), TuplesKt.to("submission_status", submissionStatus), TuplesKt.to("error_message", errorMessage)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("tsv_add", wrap);
    }

    /**
     * Mask bits follow parameter positions: 2 is deviceType, 4 emails, 8 submissionStatus and 16
     * errorMessage. Value 1, for actionLocation, is never tested because addTsv requires that
     * argument. Example: mask 24 (8 + 16) keeps deviceType and emails and passes null for both
     * outcome fields.
     */
    public static void addTsv$default(String actionLocation, String deviceType, String emails, String submissionStatus, String errorMessage, int mask, Object marker) {
        if ((mask & 2) != 0) {
            deviceType = null;
        }
        if ((mask & 4) != 0) {
            emails = null;
        }
        if ((mask & 8) != 0) {
            submissionStatus = null;
        }
        if ((mask & 16) != 0) {
            errorMessage = null;
        }
        addTsv(actionLocation, deviceType, emails, submissionStatus, errorMessage);
    }

    /**
     * Skips MapHelper.wrap. actionLocation is checked above, and String.valueOf on a primitive
     * float never yields null, so both values are always set. A zoomScale of 1.5f is sent as
     * "1.5", and 2f as "2.0". This event goes through recordEventWithSegments, not the user-event
     * variant that most recorders here use.
     */
    public static final void attemptPageZoom(String actionLocation, float zoomScale) {
        Intrinsics.checkNotNullParameter(actionLocation, "actionLocation");
        Map build = MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("zoom_scale", String.valueOf(zoomScale)));
        AnalyticsCore.getInstance().recordEventWithSegments("page_zoom_attempt", build);
    }

    /**
     * actionLocation is not checked, so the one-entry map may hold a null value before
     * MapHelper.wrap. showCreateLogin builds the same single key for create_login_show.
     */
    public static final void cancelCreateLogin(String actionLocation) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("create_login_cancel", wrap);
    }

    /**
     * Same single-key shape as editPurchaseOrder; only the event names purchase_order_cancel and
     * purchase_order_edit differ.
     */
    public static final void cancelPurchaseOrder(String actionLocation) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("purchase_order_cancel", wrap);
    }

    /**
     * Value 2 nulls preferenceVal and value 4 nulls actionLocation, so mask 6 nulls both.
     * preferenceNm has no bit and must be non-null, or cancelPreference throws.
     */
    public static void cancelPreference$default(String preferenceNm, String preferenceVal, String actionLocation, int mask, Object marker) {
        if ((mask & 2) != 0) {
            preferenceVal = null;
        }
        if ((mask & 4) != 0) {
            actionLocation = null;
        }
        cancelPreference(preferenceNm, preferenceVal, actionLocation);
    }

    /**
     * Uses the same three keys, preference_nm, preference_val and action_location, as
     * deletePreference, editPreference, savePreference and undoDeletePreference; only the event
     * name differs. trackAddressAction, trackPreferenceCancel and trackPaymentButton all forward
     * here unchanged, so their records are identical to this one.
     */
    public static final void cancelPreference(String preferenceNm, String preferenceVal, String actionLocation) {
        Intrinsics.checkNotNullParameter(preferenceNm, "preferenceNm");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("preference_nm", preferenceNm), TuplesKt.to("preference_val", preferenceVal), TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("preference_cancel", wrap);
    }

    public static final void cancelResetPassword(String actionLocation) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("reset_password_cancel", wrap);
    }

    /**
     * Builds no map. recordUserEvent receives only the name. Its counterpart showUpgradeMessage
     * uses recordEvent instead.
     */
    public static final void cancelUpgradeMessage() {
        AnalyticsCore.getInstance().recordUserEvent("upgrade_message_cancel");
    }

    /**
     * Neither argument is checked, so both keys may carry null. The one-argument changeEmail
     * overload near the end fills errorMessage with null.
     */
    public static final void changeEmail(String submissionStatus, String errorMessage) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("submission_status", submissionStatus), TuplesKt.to("error_message", errorMessage)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("change_email", wrap);
    }

    /**
     * Bit value 1 is tested here too, because the first parameter, submissionStatus, is also
     * optional. Mask 3 replaces both arguments and records change_email with two null values.
     */
    public static void changeEmail$default(String submissionStatus, String errorMessage, int mask, Object marker) {
        if ((mask & 1) != 0) {
            submissionStatus = null;
        }
        if ((mask & 2) != 0) {
            errorMessage = null;
        }
        changeEmail(submissionStatus, errorMessage);
    }

    /**
     * mapOf with a single pair gives a one-entry read-only map. It skips MapHelper.wrap because
     * the checked orientation cannot be null at this point.
     */
    public static final void changeOrientation(String orientation) {
        Intrinsics.checkNotNullParameter(orientation, "orientation");
        Map buildSingle = MapsKt.mapOf(TuplesKt.to("orientation", orientation));
        AnalyticsCore.getInstance().recordEventWithSegments("orientation_change", buildSingle);
    }

    /**
     * The float parameter is primitive, so zoom_scale is always the text of a number, e.g. 0.75f
     * becomes "0.75". No check or wrap is needed, and the event goes through
     * recordEventWithSegments, as attemptPageZoom does.
     */
    public static final void changePageZoom(float zoomScale) {
        Map buildSingle = MapsKt.mapOf(TuplesKt.to("zoom_scale", String.valueOf(zoomScale)));
        AnalyticsCore.getInstance().recordEventWithSegments("page_zoom_change", buildSingle);
    }

    /**
     * Uses the key device, not the device_type that the TSV recorders use. None of the four values
     * is checked, so any of them may be null.
     */
    public static final void changePassword(String actionLocation, String device, String submissionStatus, String errorMessage) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("device", device), TuplesKt.to("submission_status", submissionStatus), TuplesKt.to("error_message", errorMessage)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("change_password", wrap);
    }

    /**
     * All four parameters are optional, so values 1, 2, 4 and 8 each null one argument in
     * parameter order. Mask 15 records change_password with four null values.
     */
    public static void changePassword$default(String actionLocation, String device, String submissionStatus, String errorMessage, int mask, Object marker) {
        if ((mask & 1) != 0) {
            actionLocation = null;
        }
        if ((mask & 2) != 0) {
            device = null;
        }
        if ((mask & 4) != 0) {
            submissionStatus = null;
        }
        if ((mask & 8) != 0) {
            errorMessage = null;
        }
        changePassword(actionLocation, device, submissionStatus, errorMessage);
    }

    /**
     * The checks run in parameter order, orderId, oldPo, newPo, so the first null found throws and
     * nothing is recorded. The map lists old_po, new_po, order_id, and mapOf keeps that insertion
     * order. Because every value is checked, the map goes to recordUserEventWithSegments unwrapped
     * under po_change.
     */
    public static final void changePurchaseOrder(String orderId, String oldPo, String newPo) {
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        Intrinsics.checkNotNullParameter(oldPo, "oldPo");
        Intrinsics.checkNotNullParameter(newPo, "newPo");
        Map build = MapsKt.mapOf(TuplesKt.to("old_po", oldPo), TuplesKt.to("new_po", newPo), TuplesKt.to("order_id", orderId));
        AnalyticsCore.getInstance().recordUserEventWithSegments("po_change", build);
    }

    /**
     * Four strings are checked, but actionLocation is not and may be null. The two semantic-model
     * ids are sent as given under semantic_model_spec_attribute_id and
     * semantic_model_spec_value_id. openSpecSnippet builds the identical map, differing only in
     * the event name, spec_snippet_opened.
     */
    public static final void closeSpecSnippet(String specName, String specValue, String semanticModelSpecAttributeId, String semanticModelSpecValueId, String actionLocation, Float[] searchResultIds) {
        Intrinsics.checkNotNullParameter(specName, "specName");
        Intrinsics.checkNotNullParameter(specValue, "specValue");
        Intrinsics.checkNotNullParameter(semanticModelSpecAttributeId, "semanticModelSpecAttributeId");
        Intrinsics.checkNotNullParameter(semanticModelSpecValueId, "semanticModelSpecValueId");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("spec_name", specName), TuplesKt.to("spec_value", specValue), TuplesKt.to("semantic_model_spec_attribute_id", semanticModelSpecAttributeId), TuplesKt.to("semantic_model_spec_value_id", semanticModelSpecValueId), TuplesKt.to("action_location", actionLocation), TuplesKt.to("search_result_ids", null)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("spec_snippet_closed", wrap);
    }

    /**
     * The boolean becomes "true" or "false" through String.valueOf, so resequence_can_be_triggered
     * is never null. line_number and action_location are unchecked and may be null.
     */
    public static final void collapseOrder(boolean resequenceCanBeTriggered, String lineNumber, String actionLocation) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("resequence_can_be_triggered", String.valueOf(resequenceCanBeTriggered)), TuplesKt.to("line_number", lineNumber), TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("collapse_order", wrap);
    }

    /**
     * Both arguments are checked, so the map cannot hold null and skips MapHelper.wrap.
     * undoDeleteOrder records the reverse as delete_order_undo, with order_id first and an
     * unchecked action_location.
     */
    public static final void confirmDeleteOrder(String actionLocation, String orderId) {
        Intrinsics.checkNotNullParameter(actionLocation, "actionLocation");
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        Map build = MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("order_id", orderId));
        AnalyticsCore.getInstance().recordUserEventWithSegments("delete_order_confirm", build);
    }

    /**
     * Only actionLocation is checked. openCurrentOrder, openSearchPage and the three
     * selectContactUs recorders build the same two keys, action_location and
     * action_initiating_event; only the event names differ.
     */
    public static final void contactUs(String actionLocation, String actionInitiatingEvent) {
        Intrinsics.checkNotNullParameter(actionLocation, "actionLocation");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("action_initiating_event", actionInitiatingEvent)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("contact_us", wrap);
    }

    /**
     * part_number_txt is sent as given. Unlike openPartNumberLink, saveCad, shareProduct and
     * addToOrder, these copy recorders add no parent_txt derived through AppUtils.extractSizeCode,
     * and none of their arguments is checked.
     */
    public static final void copyDescription(String actionLocation, String partNumberTxt, String productDescription) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("part_number_txt", partNumberTxt), TuplesKt.to("product_description", productDescription)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("copy_description", wrap);
    }

    public static final void copyLink(String actionLocation, String partNumberTxt, String productUrl) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("part_number_txt", partNumberTxt), TuplesKt.to("product_url", productUrl)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("copy_link", wrap);
    }

    public static final void copyPartNumber(String actionLocation, String partNumberTxt) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("part_number_txt", partNumberTxt)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("copy_part_number", wrap);
    }

    /**
     * Shares its four keys with login; only the event name, create_login, differs. The
     * three-argument createLogin overload near the end passes errorMessage as null.
     */
    public static final void createLogin(String actionLocation, String authenticationState, String submissionStatus, String errorMessage) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("authentication_state", authenticationState), TuplesKt.to("submission_status", submissionStatus), TuplesKt.to("error_message", errorMessage)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("create_login", wrap);
    }

    /**
     * Every parameter is optional. Example: mask 12 (4 + 8) keeps the location and authentication
     * state and nulls both outcome fields.
     */
    public static void createLogin$default(String actionLocation, String authenticationState, String submissionStatus, String errorMessage, int mask, Object marker) {
        if ((mask & 1) != 0) {
            actionLocation = null;
        }
        if ((mask & 2) != 0) {
            authenticationState = null;
        }
        if ((mask & 4) != 0) {
            submissionStatus = null;
        }
        if ((mask & 8) != 0) {
            errorMessage = null;
        }
        createLogin(actionLocation, authenticationState, submissionStatus, errorMessage);
    }

    /**
     * Unlike addCollection, which records a user property, this goes through
     * recordUserEventWithSegments with a two-entry map. editCollection builds the same map with
     * the same check, under collection_edited.
     */
    public static final void deleteCollection(String collectionName, String actionLocation) {
        Intrinsics.checkNotNullParameter(collectionName, "collectionName");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("collection_name", collectionName), TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("collection_deleted", wrap);
    }

    /**
     * Records delete_order_line with five keys. removeOrderLine records the same event name with
     * only the first four keys and no delete_order_line_method entry, so the two callers produce
     * records of different shapes under one name.
     */
    public static final void deleteOrderLine(String actionLocation, String partNumberTxt, String lineNumber, String lineSeqNumber, String deleteOrderLineMethod) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("part_number_txt", partNumberTxt), TuplesKt.to("line_number", lineNumber), TuplesKt.to("line_seq_number", lineSeqNumber), TuplesKt.to("delete_order_line_method", deleteOrderLineMethod)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("delete_order_line", wrap);
    }

    public static final void deletePreference(String preferenceNm, String preferenceVal, String actionLocation) {
        Intrinsics.checkNotNullParameter(preferenceNm, "preferenceNm");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("preference_nm", preferenceNm), TuplesKt.to("preference_val", preferenceVal), TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("preference_delete", wrap);
    }

    /**
     * Same mask layout as cancelPreference$default: 2 for preferenceVal and 4 for actionLocation,
     * and no bit for the required name.
     */
    public static void deletePreference$default(String preferenceNm, String preferenceVal, String actionLocation, int mask, Object marker) {
        if ((mask & 2) != 0) {
            preferenceVal = null;
        }
        if ((mask & 4) != 0) {
            actionLocation = null;
        }
        deletePreference(preferenceNm, preferenceVal, actionLocation);
    }

    /**
     * No argument is checked. selectFilter builds the same three keys under filter_select, and its
     * two-argument overload sends filter_name as null.
     */
    public static final void deselectFilter(String actionLocation, String filterType, String filterName) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("filter_type", filterType), TuplesKt.to("filter_name", filterName)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("filter_deselect", wrap);
    }

    /**
     * All three arguments must be non-null. The checks run in parameter order, so with several
     * nulls the specName check throws first.
     */
    public static final void deselectSpec(String specName, String specValue, String actionLocation) {
        Intrinsics.checkNotNullParameter(specName, "specName");
        Intrinsics.checkNotNullParameter(specValue, "specValue");
        Intrinsics.checkNotNullParameter(actionLocation, "actionLocation");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("spec_name", specName), TuplesKt.to("spec_value", specValue), TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("spec_deselect", wrap);
    }

    /**
     * Uses recordEventWithSegments, the variant without the user prefix, with a single
     * notification_type value that may be null.
     */
    public static final void dismissMobileNotification(String notificationType) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("notification_type", notificationType)));
        AnalyticsCore.getInstance().recordEventWithSegments("mobile_notification_dismiss", wrap);
    }

    /**
     * Only actionLocation is checked, and popover_type may be null. launchPopover records the
     * matching popover_launch without checking any argument.
     */
    public static final void dismissPopover(String actionLocation, String popoverType) {
        Intrinsics.checkNotNullParameter(actionLocation, "actionLocation");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("popover_type", popoverType)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("popover_dismiss", wrap);
    }

    public static final void editCollection(String collectionName, String actionLocation) {
        Intrinsics.checkNotNullParameter(collectionName, "collectionName");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("collection_name", collectionName), TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("collection_edited", wrap);
    }

    /**
     * The target of five aliases near the end: editPreferenceRow, trackEdit, trackEditAddress,
     * trackPaymentEdit and trackPreferenceEdit. Each passes actionLocation as null, so their
     * records carry preference_edit with a null action_location.
     */
    public static final void editPreference(String preferenceNm, String preferenceVal, String actionLocation) {
        Intrinsics.checkNotNullParameter(preferenceNm, "preferenceNm");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("preference_nm", preferenceNm), TuplesKt.to("preference_val", preferenceVal), TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("preference_edit", wrap);
    }

    public static void editPreference$default(String preferenceNm, String preferenceVal, String actionLocation, int mask, Object marker) {
        if ((mask & 2) != 0) {
            preferenceVal = null;
        }
        if ((mask & 4) != 0) {
            actionLocation = null;
        }
        editPreference(preferenceNm, preferenceVal, actionLocation);
    }

    public static final void editPurchaseOrder(String actionLocation) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("purchase_order_edit", wrap);
    }

    /**
     * Uses the same three keys as loginWithEnrolledBiometric. unenrollBiometricLogin sends only
     * biometric_type, with no submission or error fields.
     */
    public static final void enrollBiometricLogin(String biometricType, String submissionStatus, String errorMessage) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("biometric_type", biometricType), TuplesKt.to("submission_status", submissionStatus), TuplesKt.to("error_message", errorMessage)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("enroll_in_biometric_login", wrap);
    }

    /**
     * Every parameter is optional: value 1 nulls biometricType, 2 submissionStatus and 4
     * errorMessage. Example: mask 6 keeps the biometric type and drops both outcome fields.
     */
    public static void enrollBiometricLogin$default(String biometricType, String submissionStatus, String errorMessage, int mask, Object marker) {
        if ((mask & 1) != 0) {
            biometricType = null;
        }
        if ((mask & 2) != 0) {
            submissionStatus = null;
        }
        if ((mask & 4) != 0) {
            errorMessage = null;
        }
        enrollBiometricLogin(biometricType, submissionStatus, errorMessage);
    }

    /**
     * Recorded with recordEventWithSegments, as are showActivitySearch and the secondary toolset
     * show and hide pair. The line refs, login and shipping details show and hide pairs use
     * recordUserEventWithSegments instead.
     */
    public static final void hideActivitySearch(String actionLocation) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordEventWithSegments("activity_search_hide", wrap);
    }

    public static final void hideLineRefs(String actionLocation) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("line_refs_hide", wrap);
    }

    public static final void hideLogin(String actionLocation) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("login_hide", wrap);
    }

    /**
     * Takes no parameters and builds no map; recordEvent receives only the name, as in
     * showLoginPassword.
     */
    public static final void hideLoginPassword() {
        AnalyticsCore.getInstance().recordEvent("login_hide_password");
    }

    public static final void hideSecondaryToolset(String actionLocation) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordEventWithSegments("secondary_toolset_hide", wrap);
    }

    public static final void hideShippingDetails(String actionLocation) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("shipping_details_hide", wrap);
    }

    /**
     * None of the three arguments is checked. This is the target of openPopover,
     * trackPopoverOpened, trackPopoverShown, trackHiddenToolTap and trackTap, which pass null for
     * actionInitiatingEvent. The five-argument trackEvent reaches it through
     * launchPopover$default.
     */
    public static final void launchPopover(String actionLocation, String popoverType, String actionInitiatingEvent) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("popover_type", popoverType), TuplesKt.to("action_initiating_event", actionInitiatingEvent)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("popover_launch", wrap);
    }

    /**
     * All three parameters are optional. Example: mask 4 drops only actionInitiatingEvent, which
     * gives the same record the alias methods produce.
     */
    public static void launchPopover$default(String actionLocation, String popoverType, String actionInitiatingEvent, int mask, Object marker) {
        if ((mask & 1) != 0) {
            actionLocation = null;
        }
        if ((mask & 2) != 0) {
            popoverType = null;
        }
        if ((mask & 4) != 0) {
            actionInitiatingEvent = null;
        }
        launchPopover(actionLocation, popoverType, actionInitiatingEvent);
    }

    /**
     * The three-argument login overload near the end delegates here with errorMessage set to null.
     */
    public static final void login(String actionLocation, String authenticationState, String submissionStatus, String errorMessage) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("authentication_state", authenticationState), TuplesKt.to("submission_status", submissionStatus), TuplesKt.to("error_message", errorMessage)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("login", wrap);
    }

    /**
     * Example: mask 12 (4 + 8) keeps the location and authentication state and nulls the
     * submission status and error message.
     */
    public static void login$default(String actionLocation, String authenticationState, String submissionStatus, String errorMessage, int mask, Object marker) {
        if ((mask & 1) != 0) {
            actionLocation = null;
        }
        if ((mask & 2) != 0) {
            authenticationState = null;
        }
        if ((mask & 4) != 0) {
            submissionStatus = null;
        }
        if ((mask & 8) != 0) {
            errorMessage = null;
        }
        login(actionLocation, authenticationState, submissionStatus, errorMessage);
    }

    /**
     * loginWithBiometric forwards here unchanged, so both names record
     * login_with_enrolled_biometric.
     */
    public static final void loginWithEnrolledBiometric(String biometricType, String submissionStatus, String errorMessage) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("biometric_type", biometricType), TuplesKt.to("submission_status", submissionStatus), TuplesKt.to("error_message", errorMessage)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("login_with_enrolled_biometric", wrap);
    }

    public static void loginWithEnrolledBiometric$default(String biometricType, String submissionStatus, String errorMessage, int mask, Object marker) {
        if ((mask & 1) != 0) {
            biometricType = null;
        }
        if ((mask & 2) != 0) {
            submissionStatus = null;
        }
        if ((mask & 4) != 0) {
            errorMessage = null;
        }
        loginWithEnrolledBiometric(biometricType, submissionStatus, errorMessage);
    }

    public static final void logout(String actionLocation) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("logout", wrap);
    }

    /**
     * Uses the key device, as changePassword does, together with submission_status. This event has
     * no error_message key.
     */
    public static final void logoutDevice(String device, String submissionStatus) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("device", device), TuplesKt.to("submission_status", submissionStatus)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("logout_device", wrap);
    }

    /**
     * Goes through recordEventWithSegments with a single action_location that may be null.
     */
    public static final void longPress(String actionLocation) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordEventWithSegments("long_press", wrap);
    }

    /**
     * Sends only the name and value; this preference event has no action_location key.
     */
    public static final void makePreferenceDefault(String preferenceNm, String preferenceVal) {
        Intrinsics.checkNotNullParameter(preferenceNm, "preferenceNm");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("preference_nm", preferenceNm), TuplesKt.to("preference_val", preferenceVal)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("preference_make_default", wrap);
    }

    /**
     * Only value 2 is tested, and it nulls preferenceVal. The name has no bit and stays required.
     */
    public static void makePreferenceDefault$default(String preferenceNm, String preferenceVal, int mask, Object marker) {
        if ((mask & 2) != 0) {
            preferenceVal = null;
        }
        makePreferenceDefault(preferenceNm, preferenceVal);
    }

    public static final void navigateBack(String actionLocation) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("navigate_back", wrap);
    }

    public static final void navigateForward(String actionLocation) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("navigate_forward", wrap);
    }

    public static final void navigateToCollections(String actionLocation) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("navigate_to_collections", wrap);
    }

    /**
     * Calls recordUserProperty with the event name first, then the fixed key action_location and
     * the possibly null location. previousAttribute and addForwardedItemsBack follow the same
     * three-string pattern.
     */
    public static final void nextAttribute(String actionLocation) {
        AnalyticsCore.getInstance().recordUserProperty("attribute_next", "action_location", actionLocation);
    }

    /**
     * The parameters run actionLocation, actionInitiatingEvent, pageName, but the map lists
     * page_name before action_initiating_event. previousCarousel does the same, so callers must
     * pass arguments by parameter position, not by map order.
     */
    public static final void nextCarousel(String actionLocation, String actionInitiatingEvent, String pageName) {
        Intrinsics.checkNotNullParameter(actionLocation, "actionLocation");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("page_name", pageName), TuplesKt.to("action_initiating_event", actionInitiatingEvent)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("carousel_next", wrap);
    }

    public static final void nextOrderDetail(String actionLocation) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("order_detail_next", wrap);
    }

    /**
     * The lifecycle recorders each send a bare name through recordUserEvent, with no segment map.
     */
    public static final void onAppBackground() {
        AnalyticsCore.getInstance().recordUserEvent("app_background");
    }

    public static final void onAppForeground() {
        AnalyticsCore.getInstance().recordUserEvent("app_foreground");
    }

    public static final void onAppLaunch() {
        AnalyticsCore.getInstance().recordUserEvent("app_launch");
    }

    /**
     * trackCurrentOrder forwards here unchanged. The event name is current_order, without the open
     * prefix the method name carries.
     */
    public static final void openCurrentOrder(String actionLocation, String actionInitiatingEvent) {
        Intrinsics.checkNotNullParameter(actionLocation, "actionLocation");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("action_initiating_event", actionInitiatingEvent)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("current_order", wrap);
    }

    /**
     * Only actionLocation is checked; branch_name may be null. switchBranch, by contrast, requires
     * its branch name.
     */
    public static final void openDrivingDirections(String actionLocation, String branchName) {
        Intrinsics.checkNotNullParameter(actionLocation, "actionLocation");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("branch_name", branchName)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("driving_directions", wrap);
    }

    /**
     * isLoggedIn is a String and is sent as given under is_logged_in, not converted from a boolean
     * like the other flags in this class.
     */
    public static final void openForwardOrder(String actionLocation, String orderId, String isLoggedIn) {
        Intrinsics.checkNotNullParameter(actionLocation, "actionLocation");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("order_id", orderId), TuplesKt.to("is_logged_in", isLoggedIn)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("forward_order_open", wrap);
    }

    public static final void openHomePage(String actionLocation) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("home_page", wrap);
    }

    /**
     * The one-argument openLoginSettings and both trackSettingsResult overloads delegate here, so
     * all of them record login_settings.
     */
    public static final void openLoginSettings(String submissionStatus, String errorMessage) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("submission_status", submissionStatus), TuplesKt.to("error_message", errorMessage)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("login_settings", wrap);
    }

    public static void openLoginSettings$default(String submissionStatus, String errorMessage, int mask, Object marker) {
        if ((mask & 1) != 0) {
            submissionStatus = null;
        }
        if ((mask & 2) != 0) {
            errorMessage = null;
        }
        openLoginSettings(submissionStatus, errorMessage);
    }

    public static final void openMoreMenu(String actionLocation) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("more_menu", wrap);
    }

    public static final void openOrderHistory(String actionLocation) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("order_history", wrap);
    }

    /**
     * Neither argument is checked, so order_id and action_location may both be null.
     */
    public static final void openPaymentMethod(String actionLocation, String orderId) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("order_id", orderId)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("payment_method_open", wrap);
    }

    /**
     * partNumberTxt is checked before extractSizeCode is called with it, so parent_txt is always
     * derived from a non-null part number. The record carries both the full part number and that
     * derived parent_txt.
     */
    public static final void openPartNumberLink(String partNumberTxt, String actionLocation) {
        Intrinsics.checkNotNullParameter(partNumberTxt, "partNumberTxt");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("part_number_txt", partNumberTxt), TuplesKt.to("parent_txt", AppUtils.extractSizeCode(partNumberTxt))));
        AnalyticsCore.getInstance().recordUserEventWithSegments("part_number_link", wrap);
    }

    /**
     * The arguments run actionLocation, pageName, abbrevPresentationNm, while the map lists
     * page_name first and action_location last.
     */
    public static final void openProductPageLink(String actionLocation, String pageName, String abbrevPresentationNm) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("page_name", pageName), TuplesKt.to("abbrev_presentation_nm", abbrevPresentationNm), TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("product_page_link", wrap);
    }

    public static final void openResetPasswordLink(String actionLocation) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("reset_password_link", wrap);
    }

    /**
     * actionLocation is checked, so the single value cannot be null and the map skips
     * MapHelper.wrap.
     */
    public static final void openSavedOrders(String actionLocation) {
        Intrinsics.checkNotNullParameter(actionLocation, "actionLocation");
        Map buildSingle = MapsKt.mapOf(TuplesKt.to("action_location", actionLocation));
        AnalyticsCore.getInstance().recordUserEventWithSegments("saved_orders", buildSingle);
    }

    /**
     * Only value 2 is tested. trackRibbonTap skips this method and calls openSearchPage directly
     * with null in the same slot.
     */
    public static void openSearchPage$default(String actionLocation, String actionInitiatingEvent, int mask, Object marker) {
        if ((mask & 2) != 0) {
            actionInitiatingEvent = null;
        }
        openSearchPage(actionLocation, actionInitiatingEvent);
    }

    public static final void openSearchPage(String actionLocation, String actionInitiatingEvent) {
        Intrinsics.checkNotNullParameter(actionLocation, "actionLocation");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("action_initiating_event", actionInitiatingEvent)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("search_page", wrap);
    }

    public static final void openSettings(String actionLocation) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("settings", wrap);
    }

    /**
     * shareId is checked but collectionName is not. saveSharedCollection checks both, and
     * viewSharedCollection checks only collectionName.
     */
    public static final void openSharedCollection(String shareId, String collectionName) {
        Intrinsics.checkNotNullParameter(shareId, "shareId");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("collection_name", collectionName), TuplesKt.to("share_id", shareId)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("shared_collection_opened", wrap);
    }

    public static final void openSpecSnippet(String specName, String specValue, String semanticModelSpecAttributeId, String semanticModelSpecValueId, String actionLocation, Float[] searchResultIds) {
        Intrinsics.checkNotNullParameter(specName, "specName");
        Intrinsics.checkNotNullParameter(specValue, "specValue");
        Intrinsics.checkNotNullParameter(semanticModelSpecAttributeId, "semanticModelSpecAttributeId");
        Intrinsics.checkNotNullParameter(semanticModelSpecValueId, "semanticModelSpecValueId");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("spec_name", specName), TuplesKt.to("spec_value", specValue), TuplesKt.to("semantic_model_spec_attribute_id", semanticModelSpecAttributeId), TuplesKt.to("semantic_model_spec_value_id", semanticModelSpecValueId), TuplesKt.to("action_location", actionLocation), TuplesKt.to("search_result_ids", null)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("spec_snippet_opened", wrap);
    }

    /**
     * registerNbr and orderSequence are boxed, so a null is sent as the text "null" by
     * String.valueOf(Object) rather than as a missing value. A registerNbr of 104f becomes
     * "104.0", and an orderSequence of 3 becomes "3".
     */
    public static final void openTrackingNumberLink(String trackingNbr, String trackingNbrUrl, String actionLocation, String orderId, Float registerNbr, Integer orderSequence) {
        Intrinsics.checkNotNullParameter(trackingNbr, "trackingNbr");
        Intrinsics.checkNotNullParameter(trackingNbrUrl, "trackingNbrUrl");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("tracking_nbr", trackingNbr), TuplesKt.to("tracking_nbr_url", trackingNbrUrl), TuplesKt.to("action_location", actionLocation), TuplesKt.to("order_id", orderId), TuplesKt.to("register_nbr", String.valueOf(registerNbr)), TuplesKt.to("order_sequence", String.valueOf(orderSequence))));
        AnalyticsCore.getInstance().recordUserEventWithSegments("tracking_nbr_link", wrap);
    }

    /**
     * Only orderId is checked. numLines and actionSuccessful are boxed, so a null numLines is sent
     * as the text "null" under the key numlines, which has no underscore, and Boolean.TRUE becomes
     * "true". The four amount strings pass through unformatted.
     */
    public static final void placeOrder(String orderId, String actionLocation, Integer numLines, Boolean actionSuccessful, String errorMessage, String[] deliveryEstimateOrderMessages, String purchaseOrderNumber, String[] orderPartNumbers, String[] orderQuantities, String taxAmount, String shippingAmount, String merchAmount, String totalChargesAmount) {
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("action_successful", String.valueOf(actionSuccessful)), TuplesKt.to("error_message", errorMessage), TuplesKt.to("order_id", orderId), TuplesKt.to("numlines", String.valueOf(numLines)), TuplesKt.to("delivery_estimate_order_message", null), TuplesKt.to("purchase_order_number", purchaseOrderNumber), TuplesKt.to("order_part_numbers", null), TuplesKt.to("order_quantities", null), TuplesKt.to("tax_amount", taxAmount), TuplesKt.to("shipping_amount", shippingAmount), TuplesKt.to("merch_amount", merchAmount), TuplesKt.to("total_charges_amount", totalChargesAmount)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("place_order", wrap);
    }

    /**
     * Bits follow parameter positions from value 2 (actionLocation) up to 4096
     * (totalChargesAmount). Value 1 is skipped because orderId is required. Example: mask 3584 =
     * 512 + 1024 + 2048 nulls the tax, shipping and merch amounts but keeps totalChargesAmount.
     * Nulling numLines through value 4 still yields "numlines" = "null".
     */
    public static void placeOrder$default(String orderId, String actionLocation, Integer numLines, Boolean actionSuccessful, String errorMessage, String[] deliveryEstimateOrderMessages, String purchaseOrderNumber, String[] orderPartNumbers, String[] orderQuantities, String taxAmount, String shippingAmount, String merchAmount, String totalChargesAmount, int mask, Object marker) {
        if ((mask & 2) != 0) {
            actionLocation = null;
        }
        if ((mask & 4) != 0) {
            numLines = null;
        }
        if ((mask & 8) != 0) {
            actionSuccessful = null;
        }
        if ((mask & 16) != 0) {
            errorMessage = null;
        }
        if ((mask & 32) != 0) {
            deliveryEstimateOrderMessages = null;
        }
        if ((mask & 64) != 0) {
            purchaseOrderNumber = null;
        }
        if ((mask & 128) != 0) {
            orderPartNumbers = null;
        }
        if ((mask & 256) != 0) {
            orderQuantities = null;
        }
        if ((mask & 512) != 0) {
            taxAmount = null;
        }
        if ((mask & 1024) != 0) {
            shippingAmount = null;
        }
        if ((mask & 2048) != 0) {
            merchAmount = null;
        }
        if ((mask & 4096) != 0) {
            totalChargesAmount = null;
        }
        placeOrder(orderId, actionLocation, numLines, actionSuccessful, errorMessage, deliveryEstimateOrderMessages, purchaseOrderNumber, orderPartNumbers, orderQuantities, taxAmount, shippingAmount, merchAmount, totalChargesAmount);
    }

    /**
     * Mirrors nextAttribute with the name attribute_previous and the same user-property call.
     */
    public static final void previousAttribute(String actionLocation) {
        AnalyticsCore.getInstance().recordUserProperty("attribute_previous", "action_location", actionLocation);
    }

    public static final void previousCarousel(String actionLocation, String actionInitiatingEvent, String pageName) {
        Intrinsics.checkNotNullParameter(actionLocation, "actionLocation");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("page_name", pageName), TuplesKt.to("action_initiating_event", actionInitiatingEvent)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("carousel_previous", wrap);
    }

    public static final void previousOrderDetail(String actionLocation) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("order_detail_previous", wrap);
    }

    /**
     * Records under the same delete_order_line name as deleteOrderLine. undoDeleteOrderLine uses
     * these same four keys for delete_order_line_undo.
     */
    public static final void removeOrderLine(String actionLocation, String partNumberTxt, String lineNumber, String lineSeqNumber) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("part_number_txt", partNumberTxt), TuplesKt.to("line_number", lineNumber), TuplesKt.to("line_seq_number", lineSeqNumber)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("delete_order_line", wrap);
    }

    /**
     * Same checks and five keys as addTsv, recorded as tsv_remove. The four-argument removeTsv
     * overload passes errorMessage as null.
     */
    public static final void removeTsv(String actionLocation, String deviceType, String emails, String submissionStatus, String errorMessage) {
        Intrinsics.checkNotNullParameter(actionLocation, "actionLocation");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("device_type", deviceType), TuplesKt.to("emails", emails), TuplesKt.to("submission_status", submissionStatus), TuplesKt.to("error_message", errorMessage)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("tsv_remove", wrap);
    }

    /**
     * Same mask layout as addTsv$default: 2, 4, 8 and 16 for the four optional arguments, and no
     * bit for actionLocation.
     */
    public static void removeTsv$default(String actionLocation, String deviceType, String emails, String submissionStatus, String errorMessage, int mask, Object marker) {
        if ((mask & 2) != 0) {
            deviceType = null;
        }
        if ((mask & 4) != 0) {
            emails = null;
        }
        if ((mask & 8) != 0) {
            submissionStatus = null;
        }
        if ((mask & 16) != 0) {
            errorMessage = null;
        }
        removeTsv(actionLocation, deviceType, emails, submissionStatus, errorMessage);
    }

    /**
     * Checks orderDocumentNm, then orderId, in parameter order. The map puts order_id first and
     * leaves action_location unchecked.
     */
    public static final void requestOrderDocument(String orderDocumentNm, String orderId, String actionLocation) {
        Intrinsics.checkNotNullParameter(orderDocumentNm, "orderDocumentNm");
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("order_id", orderId), TuplesKt.to("order_document_nm", orderDocumentNm), TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("order_document_request", wrap);
    }

    /**
     * Both positions are primitive ints, so the values are always digit strings. Example:
     * newLinePosition 2 and oldLinePosition 5 give new_line_position "2" and old_line_position
     * "5". The parameter order is new before old, so swapped arguments would record the reverse
     * move.
     */
    public static final void resequenceOrderLine(int newLinePosition, int oldLinePosition) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("new_line_position", String.valueOf(newLinePosition)), TuplesKt.to("old_line_position", String.valueOf(oldLinePosition))));
        AnalyticsCore.getInstance().recordUserEventWithSegments("resequence_order_line", wrap);
    }

    /**
     * cadType goes under the key cad_typ. partNumberTxt and cadType are both checked before
     * extractSizeCode runs on the part number to fill parent_txt.
     */
    public static final void saveCad(String partNumberTxt, String cadType, String actionLocation) {
        Intrinsics.checkNotNullParameter(partNumberTxt, "partNumberTxt");
        Intrinsics.checkNotNullParameter(cadType, "cadType");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("part_number_txt", partNumberTxt), TuplesKt.to("parent_txt", AppUtils.extractSizeCode(partNumberTxt)), TuplesKt.to("cad_typ", cadType)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("save_cad", wrap);
    }

    /**
     * Three strings are checked. actionSuccessful is a primitive boolean, so action_successful is
     * always "true" or "false", unlike placeOrder, whose Boolean can be sent as "null".
     */
    public static final void saveMaterialCertificate(String orderId, String partNumberTxt, String lineNumber, boolean actionSuccessful) {
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        Intrinsics.checkNotNullParameter(partNumberTxt, "partNumberTxt");
        Intrinsics.checkNotNullParameter(lineNumber, "lineNumber");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("order_id", orderId), TuplesKt.to("part_number_txt", partNumberTxt), TuplesKt.to("line_number", lineNumber), TuplesKt.to("action_successful", String.valueOf(actionSuccessful))));
        AnalyticsCore.getInstance().recordUserEventWithSegments("save_material_certificate", wrap);
    }

    /**
     * Only actionLocation is checked; orderId and purchaseOrderNumber may be null.
     */
    public static final void saveOrder(String actionLocation, String orderId, String[] orderPartNumbers, String[] orderQuantities, String purchaseOrderNumber) {
        Intrinsics.checkNotNullParameter(actionLocation, "actionLocation");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("order_id", orderId), TuplesKt.to("order_part_numbers", null), TuplesKt.to("order_quantities", null), TuplesKt.to("purchase_order_number", purchaseOrderNumber)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("save_order", wrap);
    }

    /**
     * Value 1 is never tested because actionLocation is required. Values 2, 4, 8 and 16 null the
     * remaining four arguments in order.
     */
    public static void saveOrder$default(String actionLocation, String orderId, String[] orderPartNumbers, String[] orderQuantities, String purchaseOrderNumber, int mask, Object marker) {
        if ((mask & 2) != 0) {
            orderId = null;
        }
        if ((mask & 4) != 0) {
            orderPartNumbers = null;
        }
        if ((mask & 8) != 0) {
            orderQuantities = null;
        }
        if ((mask & 16) != 0) {
            purchaseOrderNumber = null;
        }
        saveOrder(actionLocation, orderId, orderPartNumbers, orderQuantities, purchaseOrderNumber);
    }

    /**
     * The target of seven aliases near the end: both saveInputValue overloads, selectPreference,
     * selectPreferenceRow, trackSaveAddress, trackPaymentSave and trackPreferenceUpdate. All of
     * them pass actionLocation as null, and the one-argument forms also null preferenceVal.
     */
    public static final void savePreference(String preferenceNm, String preferenceVal, String actionLocation) {
        Intrinsics.checkNotNullParameter(preferenceNm, "preferenceNm");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("preference_nm", preferenceNm), TuplesKt.to("preference_val", preferenceVal), TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("preference_save", wrap);
    }

    public static void savePreference$default(String preferenceNm, String preferenceVal, String actionLocation, int mask, Object marker) {
        if ((mask & 2) != 0) {
            preferenceVal = null;
        }
        if ((mask & 4) != 0) {
            actionLocation = null;
        }
        savePreference(preferenceNm, preferenceVal, actionLocation);
    }

    /**
     * Both shareId and collectionName are checked, in that order. action_location may still be
     * null.
     */
    public static final void saveSharedCollection(String shareId, String collectionName, String actionLocation) {
        Intrinsics.checkNotNullParameter(shareId, "shareId");
        Intrinsics.checkNotNullParameter(collectionName, "collectionName");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("collection_name", collectionName), TuplesKt.to("share_id", shareId), TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("shared_collection_saved", wrap);
    }

    /**
     * unsaveFromCollection builds the same three keys with the same two checks, recorded as
     * unsave_from_collection.
     */
    public static final void saveToCollection(String collectionName, String resourceName, String actionLocation) {
        Intrinsics.checkNotNullParameter(collectionName, "collectionName");
        Intrinsics.checkNotNullParameter(resourceName, "resourceName");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("collection_name", collectionName), TuplesKt.to("resource_name", resourceName)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("save_to_collection", wrap);
    }

    /**
     * The three contact-us select recorders differ only in event name; each checks actionLocation
     * and leaves action_initiating_event nullable.
     */
    public static final void selectContactUsCall(String actionLocation, String actionInitiatingEvent) {
        Intrinsics.checkNotNullParameter(actionLocation, "actionLocation");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("action_initiating_event", actionInitiatingEvent)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("contact_us_call_select", wrap);
    }

    public static final void selectContactUsEmail(String actionLocation, String actionInitiatingEvent) {
        Intrinsics.checkNotNullParameter(actionLocation, "actionLocation");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("action_initiating_event", actionInitiatingEvent)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("contact_us_email_select", wrap);
    }

    public static final void selectContactUsText(String actionLocation, String actionInitiatingEvent) {
        Intrinsics.checkNotNullParameter(actionLocation, "actionLocation");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("action_initiating_event", actionInitiatingEvent)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("contact_us_text_select", wrap);
    }

    public static final void selectFilter(String actionLocation, String filterType, String filterName) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("filter_type", filterType), TuplesKt.to("filter_name", filterName)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("filter_select", wrap);
    }

    /**
     * The four Integer positions and two Boolean flags are boxed, so a null becomes the text
     * "null". Example: columnCount 4 and columnPosition 2 give "4" and "2". Only the category text
     * and xyPosition are checked.
     */
    public static final void selectHomePageCategory(String homePageCategoryText, String xyPosition, Integer columnCount, Integer columnPosition, Integer rowCount, Integer rowPosition, Boolean imageInd, Boolean belowFold) {
        Intrinsics.checkNotNullParameter(homePageCategoryText, "homePageCategoryText");
        Intrinsics.checkNotNullParameter(xyPosition, "xyPosition");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("home_page_category_txt", homePageCategoryText), TuplesKt.to("column_count", String.valueOf(columnCount)), TuplesKt.to("column_position", String.valueOf(columnPosition)), TuplesKt.to("row_count", String.valueOf(rowCount)), TuplesKt.to("row_position", String.valueOf(rowPosition)), TuplesKt.to("image_ind", String.valueOf(imageInd)), TuplesKt.to("below_fold", String.valueOf(belowFold)), TuplesKt.to("xy_position", xyPosition)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("home_page_category", wrap);
    }

    /**
     * Keeps screen_ grid values separate from category_ ones. All eight Integer positions and
     * numberCategories pass through String.valueOf, so an absent one reads "null". Only the
     * element text and xyPosition are checked.
     */
    public static final void selectHomePageElement(String homePageElementText, String xyPosition, Float[] searchResultIds, Integer screenColumnCount, Integer screenColumnPosition, Integer screenRowCount, Integer screenRowPosition, Integer categoryColumnCount, Integer categoryColumnPosition, Integer categoryRowCount, Integer categoryRowPosition, Boolean imageInd, Boolean belowFold, Integer numberCategories) {
        Intrinsics.checkNotNullParameter(homePageElementText, "homePageElementText");
        Intrinsics.checkNotNullParameter(xyPosition, "xyPosition");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("home_page_element_txt", homePageElementText), TuplesKt.to("screen_column_count", String.valueOf(screenColumnCount)), TuplesKt.to("screen_column_position", String.valueOf(screenColumnPosition)), TuplesKt.to("screen_row_count", String.valueOf(screenRowCount)), TuplesKt.to("screen_row_position", String.valueOf(screenRowPosition)), TuplesKt.to("category_column_count", String.valueOf(categoryColumnCount)), TuplesKt.to("category_column_position", String.valueOf(categoryColumnPosition)), TuplesKt.to("category_row_count", String.valueOf(categoryRowCount)), TuplesKt.to("category_row_position", String.valueOf(categoryRowPosition)), TuplesKt.to("image_ind", String.valueOf(imageInd)), TuplesKt.to("below_fold", String.valueOf(belowFold)), TuplesKt.to("number_categories", String.valueOf(numberCategories)), TuplesKt.to("xy_position", xyPosition), TuplesKt.to("search_result_ids", null)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("home_page_element_select", wrap);
    }

    /**
     * appBypass is primitive, so app_bypass is always "true" or "false"; link_txt is unchecked.
     */
    public static final void selectMobileUniversalLink(boolean appBypass, String linkTxt) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("app_bypass", String.valueOf(appBypass)), TuplesKt.to("link_txt", linkTxt)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("mobile_universal_link_select", wrap);
    }

    /**
     * registerNbr and orderSequence are converted as in openTrackingNumberLink: boxed nulls become
     * "null", and 3 becomes "3".
     */
    public static final void selectOrderSummary(String actionLocation, String orderId, Float registerNbr, Integer orderSequence) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("order_id", orderId), TuplesKt.to("register_nbr", String.valueOf(registerNbr)), TuplesKt.to("order_sequence", String.valueOf(orderSequence))));
        AnalyticsCore.getInstance().recordUserEventWithSegments("order_summary_select", wrap);
    }

    /**
     * presentationId is sent under full_presentation_id. imageInd and belowFold are primitive
     * booleans here and are never "null", unlike selectHomePageCategory, where the Boolean
     * versions can be. Three strings are checked, and specValue is not.
     */
    public static final void selectPresentationImage(String presentationId, String imageNm, boolean imageInd, boolean belowFold, String xyPosition, String specValue, Float[] searchResultIds, Integer categoryColumnCount, Integer categoryColumnPosition, Integer categoryRowCount, Integer categoryRowPosition, Integer numberCategories) {
        Intrinsics.checkNotNullParameter(presentationId, "presentationId");
        Intrinsics.checkNotNullParameter(imageNm, "imageNm");
        Intrinsics.checkNotNullParameter(xyPosition, "xyPosition");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("full_presentation_id", presentationId), TuplesKt.to("image_nm", imageNm), TuplesKt.to("spec_value", specValue), TuplesKt.to("category_column_count", String.valueOf(categoryColumnCount)), TuplesKt.to("category_column_position", String.valueOf(categoryColumnPosition)), TuplesKt.to("category_row_count", String.valueOf(categoryRowCount)), TuplesKt.to("category_row_position", String.valueOf(categoryRowPosition)), TuplesKt.to("image_ind", String.valueOf(imageInd)), TuplesKt.to("below_fold", String.valueOf(belowFold)), TuplesKt.to("number_categories", String.valueOf(numberCategories)), TuplesKt.to("xy_position", xyPosition), TuplesKt.to("search_result_ids", null)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("presentation_image_select", wrap);
    }

    /**
     * orderId is checked. orderSequence is boxed, so an absent sequence is sent as "null".
     */
    public static final void selectSavedOrder(String orderId, String actionLocation, Integer orderSequence) {
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("order_id", orderId), TuplesKt.to("order_sequence", String.valueOf(orderSequence))));
        AnalyticsCore.getInstance().recordUserEventWithSegments("select_saved_order", wrap);
    }

    /**
     * The event name is see_similar_products_link. seeSimilarProductsLink takes lineNumber before
     * partNumberTxt and reorders them when delegating here.
     */
    public static final void selectSimilarProductsLink(String actionLocation, String partNumberTxt, String lineNumber, String lineSeqNumber) {
        Intrinsics.checkNotNullParameter(actionLocation, "actionLocation");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("part_number_txt", partNumberTxt), TuplesKt.to("line_number", lineNumber), TuplesKt.to("line_seq_number", lineSeqNumber)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("see_similar_products_link", wrap);
    }

    /**
     * specAttributeId and specValueId are boxed Floats, so 1234f becomes "1234.0" and null becomes
     * "null". numberPreviousFilters and the category grid Integers are converted the same way. The
     * name, value and location are checked in that order.
     */
    public static final void selectSpec(String specName, String specValue, String actionLocation, boolean imageInd, boolean belowFold, Float specAttributeId, Float specValueId, Float[] searchResultIds, String[] previousFilters, Integer numberPreviousFilters, Integer categoryColumnCount, Integer categoryColumnPosition, Integer categoryRowCount, Integer categoryRowPosition, Integer numberCategories) {
        Intrinsics.checkNotNullParameter(specName, "specName");
        Intrinsics.checkNotNullParameter(specValue, "specValue");
        Intrinsics.checkNotNullParameter(actionLocation, "actionLocation");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("spec_attribute_id", String.valueOf(specAttributeId)), TuplesKt.to("spec_name", specName), TuplesKt.to("spec_value", specValue), TuplesKt.to("spec_value_id", String.valueOf(specValueId)), TuplesKt.to("action_location", actionLocation), TuplesKt.to("number_previous_filters", String.valueOf(numberPreviousFilters)), TuplesKt.to("category_column_count", String.valueOf(categoryColumnCount)), TuplesKt.to("category_column_position", String.valueOf(categoryColumnPosition)), TuplesKt.to("category_row_count", String.valueOf(categoryRowCount)), TuplesKt.to("category_row_position", String.valueOf(categoryRowPosition)), TuplesKt.to("image_ind", String.valueOf(imageInd)), TuplesKt.to("below_fold", String.valueOf(belowFold)), TuplesKt.to("number_categories", String.valueOf(numberCategories)), TuplesKt.to("search_result_ids", null), TuplesKt.to("previous_filters", null)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("spec_select", wrap);
    }

    /**
     * Bits start at value 32 for specAttributeId, the sixth parameter; the first five parameters
     * have no bit. Example: mask 96 (32 + 64) nulls both spec ids, and mask 32256, the values 1024
     * through 16384 together, drops every category grid count.
     */
    public static void selectSpec$default(String specName, String specValue, String actionLocation, boolean imageInd, boolean belowFold, Float specAttributeId, Float specValueId, Float[] searchResultIds, String[] previousFilters, Integer numberPreviousFilters, Integer categoryColumnCount, Integer categoryColumnPosition, Integer categoryRowCount, Integer categoryRowPosition, Integer numberCategories, int mask, Object marker) {
        if ((mask & 32) != 0) {
            specAttributeId = null;
        }
        if ((mask & 64) != 0) {
            specValueId = null;
        }
        if ((mask & 128) != 0) {
            searchResultIds = null;
        }
        if ((mask & 256) != 0) {
            previousFilters = null;
        }
        if ((mask & 512) != 0) {
            numberPreviousFilters = null;
        }
        if ((mask & 1024) != 0) {
            categoryColumnCount = null;
        }
        if ((mask & 2048) != 0) {
            categoryColumnPosition = null;
        }
        if ((mask & 4096) != 0) {
            categoryRowCount = null;
        }
        if ((mask & 8192) != 0) {
            categoryRowPosition = null;
        }
        if ((mask & 16384) != 0) {
            numberCategories = null;
        }
        selectSpec(specName, specValue, actionLocation, imageInd, belowFold, specAttributeId, specValueId, searchResultIds, previousFilters, numberPreviousFilters, categoryColumnCount, categoryColumnPosition, categoryRowCount, categoryRowPosition, numberCategories);
    }

    public static final void selectUpgradeLink() {
        AnalyticsCore.getInstance().recordUserEvent("upgrade_link_select");
    }

    /**
     * None of the three arguments is checked. The two-argument overload near the end passes
     * errorMessage as null.
     */
    public static final void sendResetPasswordEmail(String actionLocation, String submissionStatus, String errorMessage) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("submission_status", submissionStatus), TuplesKt.to("error_message", errorMessage)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("reset_password_send_email", wrap);
    }

    public static void sendResetPasswordEmail$default(String actionLocation, String submissionStatus, String errorMessage, int mask, Object marker) {
        if ((mask & 1) != 0) {
            actionLocation = null;
        }
        if ((mask & 2) != 0) {
            submissionStatus = null;
        }
        if ((mask & 4) != 0) {
            errorMessage = null;
        }
        sendResetPasswordEmail(actionLocation, submissionStatus, errorMessage);
    }

    /**
     * The target of both requestVerificationCode overloads and of the four-argument sendTsvCode.
     * The four-argument forms pass errorMessage as null.
     */
    public static final void sendTsvCode(String actionLocation, String deviceType, String emails, String submissionStatus, String errorMessage) {
        Intrinsics.checkNotNullParameter(actionLocation, "actionLocation");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("device_type", deviceType), TuplesKt.to("emails", emails), TuplesKt.to("submission_status", submissionStatus), TuplesKt.to("error_message", errorMessage)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("tsv_send_code", wrap);
    }

    public static void sendTsvCode$default(String actionLocation, String deviceType, String emails, String submissionStatus, String errorMessage, int mask, Object marker) {
        if ((mask & 2) != 0) {
            deviceType = null;
        }
        if ((mask & 4) != 0) {
            emails = null;
        }
        if ((mask & 8) != 0) {
            submissionStatus = null;
        }
        if ((mask & 16) != 0) {
            errorMessage = null;
        }
        sendTsvCode(actionLocation, deviceType, emails, submissionStatus, errorMessage);
    }

    /**
     * Both arguments are optional, and setPurchaseOrderNumber$default can null either through
     * value 1 or value 2.
     */
    public static final void setPurchaseOrderNumber(String actionLocation, String purchaseOrderNumber) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("purchase_order_number", purchaseOrderNumber)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("purchase_order_nbr_set", wrap);
    }

    public static void setPurchaseOrderNumber$default(String actionLocation, String purchaseOrderNumber, int mask, Object marker) {
        if ((mask & 1) != 0) {
            actionLocation = null;
        }
        if ((mask & 2) != 0) {
            purchaseOrderNumber = null;
        }
        setPurchaseOrderNumber(actionLocation, purchaseOrderNumber);
    }

    /**
     * An instance method, reached through AnalyticsEvents.instance. It checks collectionName, then
     * shareId, and records collection_shared.
     */
    public final void shareCollection(String collectionName, String shareId, String actionLocation) {
        Intrinsics.checkNotNullParameter(collectionName, "collectionName");
        Intrinsics.checkNotNullParameter(shareId, "shareId");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("collection_name", collectionName), TuplesKt.to("share_id", shareId), TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("collection_shared", wrap);
    }

    public static final void shareMobilePage(String actionLocation, String shareLink) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("share_link", shareLink)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("share_mobile_page", wrap);
    }

    /**
     * partNumberTxt is checked before extractSizeCode derives parent_txt, as in
     * openPartNumberLink.
     */
    public static final void shareProduct(String partNumberTxt, String actionLocation) {
        Intrinsics.checkNotNullParameter(partNumberTxt, "partNumberTxt");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("part_number_txt", partNumberTxt), TuplesKt.to("parent_txt", AppUtils.extractSizeCode(partNumberTxt))));
        AnalyticsCore.getInstance().recordUserEventWithSegments("share_product", wrap);
    }

    public static final void showActivitySearch(String actionLocation) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordEventWithSegments("activity_search_show", wrap);
    }

    public static final void showCreateLogin(String actionLocation) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("create_login_show", wrap);
    }

    public static final void showLineRefs(String actionLocation) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("line_refs_show", wrap);
    }

    public static final void showLogin(String actionLocation) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("login_show", wrap);
    }

    public static final void showLoginPassword() {
        AnalyticsCore.getInstance().recordEvent("login_show_password");
    }

    public static final void showPreference(String preferenceNm, String actionLocation) {
        Intrinsics.checkNotNullParameter(preferenceNm, "preferenceNm");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("preference_nm", preferenceNm), TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("preference_show", wrap);
    }

    public static final void showSecondaryToolset(String actionLocation) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordEventWithSegments("secondary_toolset_show", wrap);
    }

    /**
     * Takes seven possibly null strings, including hazard_amount, which placeOrder does not send.
     * The amounts pass through as given, with no formatting.
     */
    public static final void showShippingDetails(String actionLocation, String orderId, String totalChargesAmount, String merchAmount, String hazardAmount, String shippingAmount, String taxAmount) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("order_id", orderId), TuplesKt.to("total_charges_amount", totalChargesAmount), TuplesKt.to("merch_amount", merchAmount), TuplesKt.to("hazard_amount", hazardAmount), TuplesKt.to("shipping_amount", shippingAmount), TuplesKt.to("tax_amount", taxAmount)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("shipping_details_show", wrap);
    }

    /**
     * numberOfTimesTaught is a primitive float, so a count of 3 is sent as "3.0", not "3". The map
     * is unwrapped because both values are non-null once teachableType is checked.
     */
    public static final void showTeachable(float numberOfTimesTaught, String teachableType) {
        Intrinsics.checkNotNullParameter(teachableType, "teachableType");
        Map build = MapsKt.mapOf(TuplesKt.to("number_of_times_taught", String.valueOf(numberOfTimesTaught)), TuplesKt.to("teachable_type", teachableType));
        AnalyticsCore.getInstance().recordEventWithSegments("teachable_shown", build);
    }

    public static final void showUpgradeMessage() {
        AnalyticsCore.getInstance().recordEvent("upgrade_message_show");
    }

    /**
     * sort_by may be null; this is the only key in the sort_rows record.
     */
    public static final void sortRows(String sortBy) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("sort_by", sortBy)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("sort_rows", wrap);
    }

    /**
     * None of the three arguments is checked. The two-argument overload near the end passes
     * errorMessage as null.
     */
    public static final void submitResetPasswordCode(String actionLocation, String submissionStatus, String errorMessage) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("submission_status", submissionStatus), TuplesKt.to("error_message", errorMessage)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("reset_password_submit_code", wrap);
    }

    public static void submitResetPasswordCode$default(String actionLocation, String submissionStatus, String errorMessage, int mask, Object marker) {
        if ((mask & 1) != 0) {
            actionLocation = null;
        }
        if ((mask & 2) != 0) {
            submissionStatus = null;
        }
        if ((mask & 4) != 0) {
            errorMessage = null;
        }
        submitResetPasswordCode(actionLocation, submissionStatus, errorMessage);
    }

    /**
     * Unlike addTsv, removeTsv and sendTsvCode, this recorder does not check actionLocation, so
     * submitTsv$default can also null it through value 1.
     */
    public static final void submitTsv(String actionLocation, String deviceType, String emails, String submissionStatus, String errorMessage) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("device_type", deviceType), TuplesKt.to("emails", emails), TuplesKt.to("submission_status", submissionStatus), TuplesKt.to("error_message", errorMessage)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("tsv_submit", wrap);
    }

    public static void submitTsv$default(String actionLocation, String deviceType, String emails, String submissionStatus, String errorMessage, int mask, Object marker) {
        if ((mask & 1) != 0) {
            actionLocation = null;
        }
        if ((mask & 2) != 0) {
            deviceType = null;
        }
        if ((mask & 4) != 0) {
            emails = null;
        }
        if ((mask & 8) != 0) {
            submissionStatus = null;
        }
        if ((mask & 16) != 0) {
            errorMessage = null;
        }
        submitTsv(actionLocation, deviceType, emails, submissionStatus, errorMessage);
    }

    /**
     * branchName is checked, so the single value is non-null and the map skips MapHelper.wrap.
     */
    public static final void switchBranch(String branchName) {
        Intrinsics.checkNotNullParameter(branchName, "branchName");
        Map buildSingle = MapsKt.mapOf(TuplesKt.to("branch_name", branchName));
        AnalyticsCore.getInstance().recordUserEventWithSegments("switch_branch", buildSingle);
    }

    /**
     * Adds preference_initial_val to the usual preference keys. Both trackPreferenceChange
     * overloads, trackPreferenceSelected and trackSelectAddress delegate here with actionLocation
     * set to null.
     */
    public static final void togglePreference(String preferenceNm, String preferenceVal, String preferenceInitialVal, String actionLocation) {
        Intrinsics.checkNotNullParameter(preferenceNm, "preferenceNm");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("preference_nm", preferenceNm), TuplesKt.to("preference_val", preferenceVal), TuplesKt.to("preference_initial_val", preferenceInitialVal), TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("preference_toggle", wrap);
    }

    /**
     * Values 2, 4 and 8 null preferenceVal, preferenceInitialVal and actionLocation. preferenceNm
     * has no bit.
     */
    public static void togglePreference$default(String preferenceNm, String preferenceVal, String preferenceInitialVal, String actionLocation, int mask, Object marker) {
        if ((mask & 2) != 0) {
            preferenceVal = null;
        }
        if ((mask & 4) != 0) {
            preferenceInitialVal = null;
        }
        if ((mask & 8) != 0) {
            actionLocation = null;
        }
        togglePreference(preferenceNm, preferenceVal, preferenceInitialVal, actionLocation);
    }

    /**
     * An instance method, like shareCollection. The primitive specAttributeId is boxed with
     * Float.valueOf and then converted, giving the same text as Float.toString, e.g. 42f becomes
     * "42.0". The two Integer tile counts become "null" when absent.
     */
    public final void trackContextualSearch(String specName, float specAttributeId, String specValueUserEntry, boolean dynamicInd, String actionLocation, Integer orderTileCount, Integer orderTileCountAfterClick) {
        Intrinsics.checkNotNullParameter(specName, "specName");
        Intrinsics.checkNotNullParameter(specValueUserEntry, "specValueUserEntry");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("order_tile_count", String.valueOf(orderTileCount)), TuplesKt.to("order_tile_count_after_click", String.valueOf(orderTileCountAfterClick)), TuplesKt.to("spec_name", specName), TuplesKt.to("spec_attribute_id", String.valueOf(Float.valueOf(specAttributeId))), TuplesKt.to("dynamic_ind", String.valueOf(dynamicInd)), TuplesKt.to("spec_value_user_entry", specValueUserEntry)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("contextual_search", wrap);
    }

    /**
     * No argument is checked, and the event goes through recordEventWithSegments rather than the
     * user-event variant.
     */
    public static final void trackDisplayedSearchSuggestions(String searchEntryTxt, String searchSuggestionTxt, String[] searchResultIds, String bestMatch) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("search_entry_txt", searchEntryTxt), TuplesKt.to("search_suggestion_txt", searchSuggestionTxt), TuplesKt.to("best_match", bestMatch), TuplesKt.to("returned_search_suggestion_txt", null)));
        AnalyticsCore.getInstance().recordEventWithSegments("displayed_search_suggestions", wrap);
    }

    /**
     * None of the four is checked, and the event goes through recordEventWithSegments under the
     * name drag.
     */
    public static final void trackDrag(String actionLocation, String dragDirection, String dragStartPosition, String dragEndPosition) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("drag_direction", dragDirection), TuplesKt.to("drag_start_position", dragStartPosition), TuplesKt.to("drag_end_position", dragEndPosition)));
        AnalyticsCore.getInstance().recordEventWithSegments("drag", wrap);
    }

    /**
     * All four parameters are optional. trackSwipe forwards its mask here unchanged, so its bits
     * mean the same: 1 location, 2 direction, 4 start and 8 end.
     */
    public static void trackDrag$default(String actionLocation, String dragDirection, String dragStartPosition, String dragEndPosition, int mask, Object marker) {
        if ((mask & 1) != 0) {
            actionLocation = null;
        }
        if ((mask & 2) != 0) {
            dragDirection = null;
        }
        if ((mask & 4) != 0) {
            dragStartPosition = null;
        }
        if ((mask & 8) != 0) {
            dragEndPosition = null;
        }
        trackDrag(actionLocation, dragDirection, dragStartPosition, dragEndPosition);
    }

    /**
     * abbrevPresentationId is sent under presentation_id, and aboveFold under above_fold.
     * productSetId is a boxed Float, so 7f becomes "7.0" and null becomes "null".
     * presentationPosition and presentationCount are converted the same way.
     */
    public static final void trackLandingPageGroup(String abbrevPresentationNm, String abbrevPresentationId, boolean aboveFold, boolean captionIndicator, boolean imageIndicator, String actionLocation, Integer presentationPosition, Integer presentationCount, Float productSetId, Float[] searchResultIds) {
        Intrinsics.checkNotNullParameter(abbrevPresentationNm, "abbrevPresentationNm");
        Intrinsics.checkNotNullParameter(abbrevPresentationId, "abbrevPresentationId");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("abbrev_presentation_nm", abbrevPresentationNm), TuplesKt.to("presentation_id", abbrevPresentationId), TuplesKt.to("above_fold", String.valueOf(aboveFold)), TuplesKt.to("caption_indicator", String.valueOf(captionIndicator)), TuplesKt.to("image_indicator", String.valueOf(imageIndicator)), TuplesKt.to("presentation_position", String.valueOf(presentationPosition)), TuplesKt.to("presentation_count", String.valueOf(presentationCount)), TuplesKt.to("product_set_id", String.valueOf(productSetId)), TuplesKt.to("search_result_ids", null)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("landing_page_group", wrap);
    }

    /**
     * Only searchEntryTxt is checked. best_match and the pre-selected spec name and value may be
     * null.
     */
    public static final void trackMainSearch(String searchEntryTxt, String bestMatch, String preSelectedSpecNm, String preSelectedSpecValue, Float[] recognizedSpecAttrIds, Float[] recognizedSpecValIds, Float[] searchResultIds) {
        Intrinsics.checkNotNullParameter(searchEntryTxt, "searchEntryTxt");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("best_match", bestMatch), TuplesKt.to("pre_selected_spec_nm", preSelectedSpecNm), TuplesKt.to("pre_selected_spec_value", preSelectedSpecValue), TuplesKt.to("recognized_spec_attr_ids", null), TuplesKt.to("recognized_spec_val_ids", null), TuplesKt.to("search_entry_txt", searchEntryTxt), TuplesKt.to("search_result_ids", null)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("main_search", wrap);
    }

    /**
     * Only searchSuggestionTxt is checked. The two Integers become "null" when absent, and a
     * position of 2 becomes "2".
     */
    public static final void trackSearchSuggestion(String searchSuggestionTxt, String searchEntryTxt, String actionLocation, Integer numberSuggestionsReturned, Integer searchSuggestionPosition, String bestMatch, Float[] searchResultIds) {
        Intrinsics.checkNotNullParameter(searchSuggestionTxt, "searchSuggestionTxt");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("search_suggestion_txt", searchSuggestionTxt), TuplesKt.to("search_entry_txt", searchEntryTxt), TuplesKt.to("number_suggestions_returned", String.valueOf(numberSuggestionsReturned)), TuplesKt.to("search_suggestion_position", String.valueOf(searchSuggestionPosition)), TuplesKt.to("best_match", bestMatch), TuplesKt.to("search_result_ids", null)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("search_suggestion", wrap);
    }

    /**
     * clickedIndex is a primitive int, so an index of 0 becomes "0" and is never "null". This
     * event goes through recordUserEventWithSegments.
     */
    public static final void trackWordSearchSuggestionClicked(String newSearchText, int clickedIndex, String[] returnedSuggestions) {
        Intrinsics.checkNotNullParameter(newSearchText, "newSearchText");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("app_word_suggestion_show_or_click_search_text", newSearchText), TuplesKt.to("app_word_suggestion_clicked_index", String.valueOf(clickedIndex)), TuplesKt.to("app_word_suggestion_show_or_click_returned_suggestions", null)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("app_word_search_suggestion_clicked", wrap);
    }

    /**
     * showLength is a primitive int converted with String.valueOf. The shown event uses
     * recordEventWithSegments, while the clicked event uses the user variant.
     * showWordSearchSuggestions forwards here unchanged.
     */
    public static final void trackWordSearchSuggestionShown(String[] returnedSuggestions, int showLength, String wordSuggestionSearchText) {
        Intrinsics.checkNotNullParameter(wordSuggestionSearchText, "wordSuggestionSearchText");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("app_word_suggestion_show_or_click_returned_suggestions", null), TuplesKt.to("app_word_suggestion_show_or_click_search_text", wordSuggestionSearchText), TuplesKt.to("app_word_suggestion_show_length", String.valueOf(showLength))));
        AnalyticsCore.getInstance().recordEventWithSegments("app_word_search_suggestion_show", wrap);
    }

    /**
     * Checks actionLocation. The two-argument overload near the end passes errorMessage as null.
     */
    public static final void turnOffTsv(String actionLocation, String submissionStatus, String errorMessage) {
        Intrinsics.checkNotNullParameter(actionLocation, "actionLocation");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("submission_status", submissionStatus), TuplesKt.to("error_message", errorMessage)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("tsv_off", wrap);
    }

    public static void turnOffTsv$default(String actionLocation, String submissionStatus, String errorMessage, int mask, Object marker) {
        if ((mask & 2) != 0) {
            submissionStatus = null;
        }
        if ((mask & 4) != 0) {
            errorMessage = null;
        }
        turnOffTsv(actionLocation, submissionStatus, errorMessage);
    }

    /**
     * mongoOrderId is checked and previous_order_id may be null. The event uses
     * recordEventWithSegments, while combineSavedOrder uses recordUserEventWithSegments with
     * different keys.
     */
    public static final void undoCombineSavedOrder(String mongoOrderId, String previousOrderId) {
        Intrinsics.checkNotNullParameter(mongoOrderId, "mongoOrderId");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("mongo_order_id", mongoOrderId), TuplesKt.to("previous_order_id", previousOrderId)));
        AnalyticsCore.getInstance().recordEventWithSegments("undo_combine_saved_order", wrap);
    }

    /**
     * orderId is checked and action_location may be null. The map lists order_id first.
     */
    public static final void undoDeleteOrder(String orderId, String actionLocation) {
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("order_id", orderId), TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("delete_order_undo", wrap);
    }

    public static final void undoDeleteOrderLine(String actionLocation, String partNumberTxt, String lineNumber, String lineSeqNumber) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("part_number_txt", partNumberTxt), TuplesKt.to("line_number", lineNumber), TuplesKt.to("line_seq_number", lineSeqNumber)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("delete_order_line_undo", wrap);
    }

    public static final void undoDeletePreference(String preferenceNm, String preferenceVal, String actionLocation) {
        Intrinsics.checkNotNullParameter(preferenceNm, "preferenceNm");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("preference_nm", preferenceNm), TuplesKt.to("preference_val", preferenceVal), TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("preference_delete_undo", wrap);
    }

    public static void undoDeletePreference$default(String preferenceNm, String preferenceVal, String actionLocation, int mask, Object marker) {
        if ((mask & 2) != 0) {
            preferenceVal = null;
        }
        if ((mask & 4) != 0) {
            actionLocation = null;
        }
        undoDeletePreference(preferenceNm, preferenceVal, actionLocation);
    }

    /**
     * Sends only biometric_type, which may be null, under unenroll_from_biometric_login.
     */
    public static final void unenrollBiometricLogin(String biometricType) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("biometric_type", biometricType)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("unenroll_from_biometric_login", wrap);
    }

    public static final void unsaveFromCollection(String collectionName, String resourceName, String actionLocation) {
        Intrinsics.checkNotNullParameter(collectionName, "collectionName");
        Intrinsics.checkNotNullParameter(resourceName, "resourceName");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("collection_name", collectionName), TuplesKt.to("resource_name", resourceName)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("unsave_from_collection", wrap);
    }

    /**
     * Takes eleven unchecked strings; lineQuantityTxt and lineTaxedStatus pass through as text.
     * trackOrderLineField passes the first ten arguments through and null for
     * updateOrderLineQuantityMethod.
     */
    public static final void updateOrderLine(String actionLocation, String lineUpdateType, String lineNumber, String lineSeqNumber, String partNumberTxt, String orderId, String deliveryEstimateMessage, String lineReferenceTxt, String lineTaxedStatus, String lineQuantityTxt, String updateOrderLineQuantityMethod) {
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("line_update_type", lineUpdateType), TuplesKt.to("line_number", lineNumber), TuplesKt.to("line_seq_number", lineSeqNumber), TuplesKt.to("part_number_txt", partNumberTxt), TuplesKt.to("order_id", orderId), TuplesKt.to("delivery_estimate_message", deliveryEstimateMessage), TuplesKt.to("line_reference_txt", lineReferenceTxt), TuplesKt.to("line_taxed_status", lineTaxedStatus), TuplesKt.to("line_quantity_txt", lineQuantityTxt), TuplesKt.to("update_order_line_quantity_method", updateOrderLineQuantityMethod)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("update_order_line", wrap);
    }

    /**
     * Each of the eleven parameters has its own bit, values 1 through 1024, in parameter order.
     * Mask 2047 (all eleven bits) records update_order_line with every value null.
     */
    public static void updateOrderLine$default(String actionLocation, String lineUpdateType, String lineNumber, String lineSeqNumber, String partNumberTxt, String orderId, String deliveryEstimateMessage, String lineReferenceTxt, String lineTaxedStatus, String lineQuantityTxt, String updateOrderLineQuantityMethod, int mask, Object marker) {
        if ((mask & 1) != 0) {
            actionLocation = null;
        }
        if ((mask & 2) != 0) {
            lineUpdateType = null;
        }
        if ((mask & 4) != 0) {
            lineNumber = null;
        }
        if ((mask & 8) != 0) {
            lineSeqNumber = null;
        }
        if ((mask & 16) != 0) {
            partNumberTxt = null;
        }
        if ((mask & 32) != 0) {
            orderId = null;
        }
        if ((mask & 64) != 0) {
            deliveryEstimateMessage = null;
        }
        if ((mask & 128) != 0) {
            lineReferenceTxt = null;
        }
        if ((mask & 256) != 0) {
            lineTaxedStatus = null;
        }
        if ((mask & 512) != 0) {
            lineQuantityTxt = null;
        }
        if ((mask & 1024) != 0) {
            updateOrderLineQuantityMethod = null;
        }
        updateOrderLine(actionLocation, lineUpdateType, lineNumber, lineSeqNumber, partNumberTxt, orderId, deliveryEstimateMessage, lineReferenceTxt, lineTaxedStatus, lineQuantityTxt, updateOrderLineQuantityMethod);
    }

    /**
     * Only actionLocation is checked. error_message, the line fields and order_id may be null.
     */
    public static final void updateSpecPopover(String actionLocation, String errorMessage, String lineNumber, String lineSeqNumber, String partNumberTxt, String[] deliveryEstimateOrderMessages, String orderId) {
        Intrinsics.checkNotNullParameter(actionLocation, "actionLocation");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("error_message", errorMessage), TuplesKt.to("line_number", lineNumber), TuplesKt.to("line_seq_number", lineSeqNumber), TuplesKt.to("part_number_txt", partNumberTxt), TuplesKt.to("order_id", orderId), TuplesKt.to("delivery_estimate_order_message", null)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("spec_popover_update_button", wrap);
    }

    /**
     * Only collectionName is checked here, while openSharedCollection checks only shareId.
     */
    public static final void viewSharedCollection(String collectionName, String shareId, String actionLocation) {
        Intrinsics.checkNotNullParameter(collectionName, "collectionName");
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("collection_name", collectionName), TuplesKt.to("share_id", shareId), TuplesKt.to("action_location", actionLocation)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("shared_collection_view", wrap);
    }

    public static final void addForwardedItemsBack(String actionLocation) {
        AnalyticsCore.getInstance().recordUserProperty("add_forwarded_items_back", "action_location", actionLocation);
    }

    public static final void addToOrder(String actionLocation, String partNumberTxt, String quantity, String orderId, Integer orderSequence, String addToOrderMethod, String orderType, Float registerNbr, Integer numLines, Float price, String deliveryEstimateMessage) {
        // valueOf is null for a null part number and FALSE for an empty one, so only a non-empty
        // partNumberTxt makes the areEqual test with Boolean.TRUE hold.
        Boolean valueOf = partNumberTxt != null ? Boolean.valueOf(partNumberTxt.length() > 0) : null;
        Boolean bool = Boolean.TRUE;
        if (Intrinsics.areEqual(valueOf, bool)) {
            // the result is not used; parent_txt is computed again below
            AppUtils.extractSizeCode(partNumberTxt);
        }
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("parent_txt", AppUtils.extractSizeCode(partNumberTxt)), TuplesKt.to("action_location", actionLocation), TuplesKt.to("part_number_txt", partNumberTxt), TuplesKt.to("quantity", quantity), TuplesKt.to("order_id", orderId), TuplesKt.to("order_sequence", String.valueOf(orderSequence)), TuplesKt.to("add_to_order_method", addToOrderMethod), TuplesKt.to("order_type", orderType), TuplesKt.to("register_nbr", String.valueOf(registerNbr)), TuplesKt.to("numlines", String.valueOf(numLines)), TuplesKt.to("price", String.valueOf(price)), TuplesKt.to("delivery_estimate_message", deliveryEstimateMessage)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("add_to_order", wrap);
    }

    /**
     * All eleven parameters are optional, with bits 1 through 1024 in parameter order. Example:
     * mask 2046 keeps only actionLocation. trackOrderOptions$default and the thirteen-argument
     * trackEvent forward their masks here unchanged.
     */
    public static void addToOrder$default(String actionLocation, String partNumberTxt, String quantity, String orderId, Integer orderSequence, String addToOrderMethod, String orderType, Float registerNbr, Integer numLines, Float price, String deliveryEstimateMessage, int mask, Object marker) {
        if ((mask & 1) != 0) {
            actionLocation = null;
        }
        if ((mask & 2) != 0) {
            partNumberTxt = null;
        }
        if ((mask & 4) != 0) {
            quantity = null;
        }
        if ((mask & 8) != 0) {
            orderId = null;
        }
        if ((mask & 16) != 0) {
            orderSequence = null;
        }
        if ((mask & 32) != 0) {
            addToOrderMethod = null;
        }
        if ((mask & 64) != 0) {
            orderType = null;
        }
        if ((mask & 128) != 0) {
            registerNbr = null;
        }
        if ((mask & 256) != 0) {
            numLines = null;
        }
        if ((mask & 512) != 0) {
            price = null;
        }
        if ((mask & 1024) != 0) {
            deliveryEstimateMessage = null;
        }
        addToOrder(actionLocation, partNumberTxt, quantity, orderId, orderSequence, addToOrderMethod, orderType, registerNbr, numLines, price, deliveryEstimateMessage);
    }

    // Other names callers use for the recorders above; each records the same event.

    public static final void editPreferenceRow(String preferenceNm, String preferenceVal) {
        editPreference(preferenceNm, preferenceVal, null);
    }

    public static final void trackEdit(String preferenceNm, String preferenceVal) {
        editPreference(preferenceNm, preferenceVal, null);
    }

    public static final void trackEditAddress(String preferenceNm, String preferenceVal) {
        editPreference(preferenceNm, preferenceVal, null);
    }

    public static final void trackPaymentEdit(String preferenceNm, String preferenceVal) {
        editPreference(preferenceNm, preferenceVal, null);
    }

    public static final void trackPreferenceEdit(String preferenceNm, String preferenceVal) {
        editPreference(preferenceNm, preferenceVal, null);
    }

    public static final void saveInputValue(String preferenceNm) {
        savePreference(preferenceNm, null, null);
    }

    public static final void saveInputValue(String preferenceNm, String preferenceVal) {
        savePreference(preferenceNm, preferenceVal, null);
    }

    public static final void selectPreference(String preferenceNm, String preferenceVal) {
        savePreference(preferenceNm, preferenceVal, null);
    }

    public static final void selectPreferenceRow(String preferenceNm, String preferenceVal) {
        savePreference(preferenceNm, preferenceVal, null);
    }

    public static final void trackSaveAddress(String preferenceNm, String preferenceVal) {
        savePreference(preferenceNm, preferenceVal, null);
    }

    public static final void trackPaymentSave(String preferenceNm, String preferenceVal) {
        savePreference(preferenceNm, preferenceVal, null);
    }

    public static final void trackPreferenceUpdate(String preferenceNm) {
        savePreference(preferenceNm, null, null);
    }

    public static final void trackAddAddress(String preferenceNm) {
        addPreference(preferenceNm, null);
    }

    public static final void trackAddPayment(String preferenceNm) {
        addPreference(preferenceNm, null);
    }

    public static final void trackAddressAction(String preferenceNm, String preferenceVal, String actionLocation) {
        cancelPreference(preferenceNm, preferenceVal, actionLocation);
    }

    public static final void trackPreferenceCancel(String preferenceNm, String preferenceVal, String actionLocation) {
        cancelPreference(preferenceNm, preferenceVal, actionLocation);
    }

    /**
     * Fills filter_name with null, so the record has filter_select's three keys with the last one
     * empty.
     */
    public static final void selectFilter(String actionLocation, String filterType) {
        selectFilter(actionLocation, filterType, null);
    }

    public static final void trackPaymentButton(String preferenceNm, String preferenceVal, String actionLocation) {
        cancelPreference(preferenceNm, preferenceVal, actionLocation);
    }

    public static final void openMultiFieldForm(String preferenceNm) {
        showPreference(preferenceNm, null);
    }

    public static final void trackPreferenceAddOpened(String preferenceNm) {
        showPreference(preferenceNm, null);
    }

    public static final void trackSectionView(String preferenceNm) {
        showPreference(preferenceNm, null);
    }

    public static final void trackPreferenceChange(String preferenceNm, String preferenceVal) {
        togglePreference(preferenceNm, preferenceVal, null, null);
    }

    public static final void trackPreferenceChange(String preferenceNm, String preferenceVal, String preferenceInitialVal) {
        togglePreference(preferenceNm, preferenceVal, preferenceInitialVal, null);
    }

    public static final void trackPreferenceSelected(String preferenceNm, String preferenceVal, String preferenceInitialVal) {
        togglePreference(preferenceNm, preferenceVal, preferenceInitialVal, null);
    }

    public static final void trackSelectAddress(String preferenceNm, String preferenceVal, String preferenceInitialVal) {
        togglePreference(preferenceNm, preferenceVal, preferenceInitialVal, null);
    }

    public static final void openPopover(String actionLocation, String popoverType) {
        launchPopover(actionLocation, popoverType, null);
    }

    public static final void trackPopoverOpened(String actionLocation, String popoverType) {
        launchPopover(actionLocation, popoverType, null);
    }

    public static final void trackPopoverShown(String actionLocation, String popoverType) {
        launchPopover(actionLocation, popoverType, null);
    }

    public static final void trackHiddenToolTap(String actionLocation, String popoverType) {
        launchPopover(actionLocation, popoverType, null);
    }

    /**
     * Takes popoverType first and actionLocation second, the reverse of launchPopover, and swaps
     * them back when delegating. Calling launchPopover with this method's argument order would
     * record each value under the other key.
     */
    public static final void trackTap(String popoverType, String actionLocation) {
        launchPopover(actionLocation, popoverType, null);
    }

    /**
     * Passes mask straight through, so its bits mean what they mean for launchPopover$default: 1
     * location, 2 popover type and 4 initiating event.
     */
    public static void trackEvent(String actionLocation, String popoverType, String actionInitiatingEvent, int mask, Object marker) {
        launchPopover$default(actionLocation, popoverType, actionInitiatingEvent, mask, marker);
    }

    /**
     * The string forms of orderSequence, registerNbr, numLines and price are parsed first, and
     * then the mask applies as in addToOrder$default. Example: orderSequence " 7 " trims to 7,
     * "7.5" gives a null Integer, and price "19.99" gives 19.99f. A parsed value is still nulled
     * when its bit is set, so mask 16 drops orderSequence whatever it parsed to.
     */
    public static void trackEvent(String actionLocation, String partNumberTxt, String quantity, String orderId, String orderSequence, String addToOrderMethod, String orderType, String registerNbr, String numLines, String price, String deliveryEstimateMessage, int mask, Object marker) {
        addToOrder$default(actionLocation, partNumberTxt, quantity, orderId, parseIntegerOrNull(orderSequence), addToOrderMethod, orderType, parseFloatOrNull(registerNbr), parseIntegerOrNull(numLines), parseFloatOrNull(price), deliveryEstimateMessage, mask, marker);
    }

    /**
     * Returns null for a null input. Otherwise it trims surrounding whitespace, and toIntOrNull
     * returns null for text that is not a base-10 int in range, such as "", "12a" or "3000000000".
     */
    private static Integer parseIntegerOrNull(String value) {
        return value == null ? null : StringsKt.toIntOrNull(value.trim());
    }

    /**
     * Follows the same pattern for floats: "2.50" becomes 2.5f, while "" and "abc" become null
     * instead of throwing.
     */
    private static Float parseFloatOrNull(String value) {
        return value == null ? null : StringsKt.toFloatOrNull(value.trim());
    }

    public static void trackOrderOptions$default(String actionLocation, String partNumberTxt, String quantity, String orderId, Integer orderSequence, String addToOrderMethod, String orderType, Float registerNbr, Integer numLines, Float price, String deliveryEstimateMessage, int mask, Object marker) {
        addToOrder$default(actionLocation, partNumberTxt, quantity, orderId, orderSequence, addToOrderMethod, orderType, registerNbr, numLines, price, deliveryEstimateMessage, mask, marker);
    }

    /**
     * Records drag, not a separate swipe event; the mask is forwarded to trackDrag$default
     * unchanged.
     */
    public static void trackSwipe(String actionLocation, String dragDirection, String dragStartPosition, String dragEndPosition, int mask, Object marker) {
        trackDrag$default(actionLocation, dragDirection, dragStartPosition, dragEndPosition, mask, marker);
    }

    public static final void loginWithBiometric(String biometricType, String submissionStatus, String errorMessage) {
        loginWithEnrolledBiometric(biometricType, submissionStatus, errorMessage);
    }

    /**
     * The four-argument form fills errorMessage with null; both overloads record tsv_send_code.
     */
    public static final void requestVerificationCode(String actionLocation, String deviceType, String emails, String submissionStatus) {
        sendTsvCode(actionLocation, deviceType, emails, submissionStatus, null);
    }

    public static final void requestVerificationCode(String actionLocation, String deviceType, String emails, String submissionStatus, String errorMessage) {
        sendTsvCode(actionLocation, deviceType, emails, submissionStatus, errorMessage);
    }

    /**
     * Like the four-argument submitTsv below, this passes a null errorMessage, so the two
     * overloads record identical tsv_submit events.
     */
    public static final void submitVerificationCode(String actionLocation, String deviceType, String emails, String submissionStatus) {
        submitTsv(actionLocation, deviceType, emails, submissionStatus, null);
    }

    public static final void submitVerificationCode(String actionLocation, String deviceType, String emails, String submissionStatus, String errorMessage) {
        submitTsv(actionLocation, deviceType, emails, submissionStatus, errorMessage);
    }

    public static final void login(String actionLocation, String authenticationState, String submissionStatus) {
        login(actionLocation, authenticationState, submissionStatus, null);
    }

    public static final void sendResetPasswordEmail(String actionLocation, String submissionStatus) {
        sendResetPasswordEmail(actionLocation, submissionStatus, null);
    }

    public static final void submitTsv(String actionLocation, String deviceType, String emails, String submissionStatus) {
        submitTsv(actionLocation, deviceType, emails, submissionStatus, null);
    }

    public static final void createLogin(String actionLocation, String authenticationState, String submissionStatus) {
        createLogin(actionLocation, authenticationState, submissionStatus, null);
    }

    public static final void submitResetPasswordCode(String actionLocation, String submissionStatus) {
        submitResetPasswordCode(actionLocation, submissionStatus, null);
    }

    public static final void sendTsvCode(String actionLocation, String deviceType, String emails, String submissionStatus) {
        sendTsvCode(actionLocation, deviceType, emails, submissionStatus, null);
    }

    public static final void openLoginSettings(String submissionStatus) {
        openLoginSettings(submissionStatus, null);
    }

    public static final void turnOffTsv(String actionLocation, String submissionStatus) {
        turnOffTsv(actionLocation, submissionStatus, null);
    }

    public static final void changeEmail(String submissionStatus) {
        changeEmail(submissionStatus, null);
    }

    public static final void addTsv(String actionLocation, String deviceType, String emails, String submissionStatus) {
        addTsv(actionLocation, deviceType, emails, submissionStatus, null);
    }

    public static final void removeTsv(String actionLocation, String deviceType, String emails, String submissionStatus) {
        removeTsv(actionLocation, deviceType, emails, submissionStatus, null);
    }

    /**
     * Both trackSettingsResult overloads record login_settings, as the matching openLoginSettings
     * calls do.
     */
    public static final void trackSettingsResult(String submissionStatus) {
        openLoginSettings(submissionStatus, null);
    }

    public static final void trackSettingsResult(String submissionStatus, String errorMessage) {
        openLoginSettings(submissionStatus, errorMessage);
    }

    /**
     * Takes lineNumber before partNumberTxt and reorders them so each value lands under its own
     * key in selectSimilarProductsLink.
     */
    public static final void seeSimilarProductsLink(String actionLocation, String lineNumber, String partNumberTxt, String lineSeqNumber) {
        selectSimilarProductsLink(actionLocation, partNumberTxt, lineNumber, lineSeqNumber);
    }

    public static final void showWordSearchSuggestions(String[] returnedSuggestions, int showLength, String wordSuggestionSearchText) {
        trackWordSearchSuggestionShown(returnedSuggestions, showLength, wordSuggestionSearchText);
    }

    public static final void trackCurrentOrder(String actionLocation, String actionInitiatingEvent) {
        openCurrentOrder(actionLocation, actionInitiatingEvent);
    }

    /**
     * Records search_page with action_initiating_event set to null. actionLocation must be
     * non-null, or openSearchPage's check throws.
     */
    public static final void trackRibbonTap(String actionLocation) {
        openSearchPage(actionLocation, null);
    }

    public static final void trackOrderLineField(String actionLocation, String lineUpdateType, String lineNumber, String lineSeqNumber, String partNumberTxt, String orderId, String deliveryEstimateMessage, String lineReferenceTxt, String lineTaxedStatus, String lineQuantityTxt) {
        updateOrderLine(actionLocation, lineUpdateType, lineNumber, lineSeqNumber, partNumberTxt, orderId, deliveryEstimateMessage, lineReferenceTxt, lineTaxedStatus, lineQuantityTxt, null);
    }

    /**
     * Forwards all thirteen arguments unchanged, so orderId must be non-null here as well.
     */
    public static final void trackOrderPlacement(String orderId, String actionLocation, Integer numLines, Boolean actionSuccessful, String errorMessage, String[] deliveryEstimateOrderMessages, String purchaseOrderNumber, String[] orderPartNumbers, String[] orderQuantities, String taxAmount, String shippingAmount, String merchAmount, String totalChargesAmount) {
        placeOrder(orderId, actionLocation, numLines, actionSuccessful, errorMessage, deliveryEstimateOrderMessages, purchaseOrderNumber, orderPartNumbers, orderQuantities, taxAmount, shippingAmount, merchAmount, totalChargesAmount);
    }

    /**
     * A saved order combined into the current order; undoCombineSavedOrder records its undo.
     */
    public static final void combineSavedOrder(String actionLocation, String projectionId) {
        // Neither argument is checked. undoCombineSavedOrder uses different keys and the
        // recordEventWithSegments variant, so the combine and undo records are not shaped alike.
        Map wrap = MapHelper.wrap(MapsKt.mapOf(TuplesKt.to("action_location", actionLocation), TuplesKt.to("projection_id", projectionId)));
        AnalyticsCore.getInstance().recordUserEventWithSegments("combine_saved_order", wrap);
    }
}
