/*
 * Builds an account settings panel from AccountSettings. It inflates a scroll layout, fills the
 * email, password, two-step verification and devices cards from a SettingsState, and hosts a
 * preferences grid driven by a BraviVexPreferencesController. The views are wired up on the first
 * getContentView call through initPage; later calls either refresh the grid through getDebounceMs
 * or ask the listener to load the order. The credential cards open VerifyPasswordPopover until
 * onPasswordChanged or setJsonWebToken stores credentials in settingsStore, and hideProgress
 * clears them again. Most preference events refresh the grid and are then forwarded to a
 * BraviVexListener, which exists only when the settings carry an order.
 */
package app.settings.popover

import accountsecurity.AccountSettings
import accountsecurity.DeviceInfo
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.gridlayout.widget.GridLayout
import app.bridge.MainActivityBridge
import app.bridge.BillingAddressHolder
import app.checkout.PreferencesPopover
import app.client.ContentConfig
import app.container.PageContainerListener
import app.container.PanelController
import app.navigation.PageState
import app.network.ResponseHandler
import app.network.ServerRequests
import app.notifications2.DeliveryOption
import app.notifications2.NotificationPrefs
import app.order2.BraviVex
import app.bravivex.BraviVexListener
import app.bravivex.BraviVexPreferenceListener
import app.bravivex.BraviVexPreferencesCallback
import app.bravivex.BraviVexPreferencesController
import app.bravivex.BraviVexPresenter
import app.bravivex.BraviVexUpdater
import app.ui.AppUtils
import broadcast.BroadcastSender
import checkout.BillingAddressState
import checkout.BillingAddressValue
import checkout.DeliveryAddressSection
import checkout.DeliveryAddressValue
import checkout.DeliveryMethodEntry
import checkout.DeliveryMethodState
import checkout.ItemContainer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import com.drabetia.drabetia_carr_app.architecture.ResponsiveNestedScrollView
import kotlin.concurrent.thread

/**
 * Acts as the panel, the grid's listener and callback, and the SettingsView that popovers report
 * back to; every popover it opens receives this instance.
 */
class SettingsPage(
    settingsPageData: AccountSettings
) : PanelController(),
    BraviVexPreferenceListener,
    BraviVexUpdater,
    BraviVexPreferencesCallback,
    SettingsView {

    // ── Fields ───────────────────────────────────────────────────────────────

    private var listener: BraviVexListener? = null
    /**
     * Assigned only in initPage, so getDebounceMs, setScrollPosition and the popover result
     * methods throw UninitializedPropertyAccessException if called before the first
     * getContentView.
     */
    lateinit var preferencesController: BraviVexPreferencesController
    /**
     * Inflated once in init; every card and grid lookup searches inside this view, so ids must
     * exist in the settings_page layout.
     */
    private val scrollView: ResponsiveNestedScrollView
    /**
     * Starts as an empty BraviVex and is replaced by bindOrderData's result in initPage when an
     * order exists; status and reference are read from whichever instance is current.
     */
    private var session: BraviVex = BraviVex()
    /**
     * Stays null until initPage finishes, and getContentView uses that null to decide whether the
     * page still has to be built.
     */
    var rootView: View? = null
    /**
     * Set to the same view as rootView, so getScrollableView returns the whole page.
     */
    var footerView: View? = null
    /**
     * Holds a detached GridLayout from init only so the field is non-null; initPage swaps in the
     * grid found in the inflated layout.
     */
    private var preferencesContainer: ViewGroup
    /**
     * Stored by setPageContainerListener.
     */
    private var sheetHost: PageContainerListener? = null
    private var pageData: AccountSettings = settingsPageData

    // Internal: used by the callback classes this page creates
    var notificationLayout: LinearLayout

    /**
     * Passed unchanged to every popover this page opens.
     */
    private val analyticsName = "settings cell"

    /**
     * Written by setScrollEnabled; onExit adjusts the soft input mode and focus only while it is
     * false.
     */
    private var focusRequested = false
    var overlayShowing = false
    /**
     * Built from pageData at construction and shared with VerifyPasswordPopover; card text, click
     * branches and the order all come from here, and the SettingsView methods write back into it.
     */
    private val settingsStore = SettingsState(pageData)

    // ── Initialization ──────────────────────────────────────────────────────

    init {
        // Inflates with a null parent because the view is not attached here; the host attaches it
        // after getContentView returns it.
        val inflater = MainActivity.getActivity().layoutInflater
        scrollView = inflater.inflate(R.layout.settings_page, null) as ResponsiveNestedScrollView
        // Both views are placeholders that satisfy non-null fields; initPage replaces them with
        // views from the inflated layout before they are used.
        preferencesContainer = GridLayout(MainActivity.getContext())
        notificationLayout = LinearLayout(MainActivity.getContext())
    }

    // ── Notification helpers ────────────────────────────────────────────────

    private fun bindNotificationClick() {
        // Taps on the notification row go to SettingsClickListener, which receives this page.
        notificationLayout.setOnClickListener(createClickListener())
    }

    private fun shouldShowNotifications(): Boolean {
        // The row is shown only when caching is on, Play Services is available and
        // isInstantApp returns false. If any one check differs, the row is hidden.
        return ContentConfig.helper.isCacheEnabled &&
                AppUtils.isGooglePlayServicesAvailable(MainActivity.getContext()) &&
                !AppUtils.isInstantApp()
    }

    /**
     * Each call appends labels and removes none, so a second call adds them again.
     */
    fun addNotificationLabels() {
        // The reminder label appears only when the next-day delivery notification is enabled in
        // NotificationPrefs.
        if (NotificationPrefs.Companion.isNotificationEnabled(DeliveryOption.placeOrderForNextDayDelivery)) {
            val tv = MainActivity.getActivity().layoutInflater
                .inflate(R.layout.mobile_push_notif_label_text_view, null) as TextView
            tv.text = "Order Reminder"
            notificationLayout.addView(tv)
        }
        // Adds "None" only when the layout holds exactly one child at this point; if the reminder
        // label was just added the count is at least two and "None" is skipped.
        if (notificationLayout.childCount == 1) {
            val tv = MainActivity.getActivity().layoutInflater
                .inflate(R.layout.mobile_push_notif_label_text_view, null) as TextView
            tv.text = "None"
            notificationLayout.addView(tv)
        }
    }

    // ── Card binding ────────────────────────────────────────────────────────

    private fun bindAccountCards() {
        // Email card
        val emailCard = scrollView.findViewById<ConstraintLayout>(R.id.settings_page_email_card)
        // All four cards share the same child ids, so each lookup is scoped to its card rather
        // than to scrollView.
        emailCard.findViewById<TextView>(R.id.settings_card_title).text =
            MainActivity.getContext().getString(R.string.email)
        // Shows the email held in settingsStore; setEmail later overwrites this same TextView.
        emailCard.findViewById<TextView>(R.id.settings_card_content).text = settingsStore.email
        // Every lock icon starts locked; onPasswordChanged switches them to unlocked and
        // hideProgress restores them.
        emailCard.findViewById<ImageView>(R.id.settings_card_lock_icon).setImageDrawable(
            MainActivity.getAppResources().getDrawable(R.drawable.simple_lock, null)
        )
        emailCard.setOnClickListener { onEmailCardClick(it) }

        // Password card
        val passwordCard = scrollView.findViewById<ConstraintLayout>(R.id.settings_page_password_card)
        passwordCard.findViewById<TextView>(R.id.settings_card_title).text =
            MainActivity.getContext().getString(R.string.password)
        // The real password is never shown; the card always displays a fixed mask.
        passwordCard.findViewById<TextView>(R.id.settings_card_content).text = "********"
        passwordCard.findViewById<ImageView>(R.id.settings_card_lock_icon).setImageDrawable(
            MainActivity.getAppResources().getDrawable(R.drawable.simple_lock, null)
        )
        passwordCard.setOnClickListener { onPasswordCardClick(it) }

        // Two-step verification card
        val twoStepCard = scrollView.findViewById<ConstraintLayout>(R.id.settings_page_two_step_verification_card)
        twoStepCard.findViewById<TextView>(R.id.settings_card_title).text =
            MainActivity.getContext().getString(R.string.two_step_verification)
        // setTwoStepEnabled writes the same On/Off text when the setting changes.
        twoStepCard.findViewById<TextView>(R.id.settings_card_content).text =
            if (settingsStore.isTwoStepVerificationEnabled) "On" else "Off"
        twoStepCard.findViewById<ImageView>(R.id.settings_card_lock_icon).setImageDrawable(
            MainActivity.getAppResources().getDrawable(R.drawable.simple_lock, null)
        )
        twoStepCard.setOnClickListener { onTwoStepCardClick(it) }

        // Devices card
        val devicesCard = scrollView.findViewById<ConstraintLayout>(R.id.settings_page_devices_card)
        // This card gets no lock icon, and its click handler never asks for verification.
        devicesCard.findViewById<TextView>(R.id.settings_card_title).text = "Devices"
        // The text depends only on the list size, for example three devices give "…on 3 devices.";
        // updateDevices repeats the same wording, so the two must be changed together.
        devicesCard.findViewById<TextView>(R.id.settings_card_content).text =
            if (settingsStore.devices.isNotEmpty())
                "You are currently logged into shop.example on ${settingsStore.devices.size} devices."
            else
                "You are not currently logged in on any devices."
        devicesCard.setOnClickListener { onDevicesCardClick(it) }
    }

    // ── Card click handlers ─────────────────────────────────────────────────

    private fun onEmailCardClick(view: View) {
        // Email is gated on the stored password, while the password and two-step cards are gated
        // on the token; after only setJsonWebToken, this card still asks for verification.
        if (settingsStore.password.isEmpty()) {
            // The popover is created for its side effect and no reference to it is kept; the
            // section value tells it which follow-up to open after the password is checked.
            VerifyPasswordPopover(
                SettingsSection.UPDATE_EMAIL, settingsStore, this, analyticsName
            )
        } else {
            // Passes the stored email and password so the update can proceed without another
            // prompt.
            UpdateEmailPopover(
                settingsStore.email, settingsStore.password, this, true, analyticsName
            )
        }
    }

    private fun onPasswordCardClick(view: View) {
        // An empty token means the user has not verified in this page yet, or hideProgress has
        // cleared the token.
        if (settingsStore.jsonWebToken.isEmpty()) {
            VerifyPasswordPopover(
                SettingsSection.UPDATE_PASSWORD, settingsStore, this, analyticsName
            )
        } else {
            // Opens the password popover directly with the stored token.
            PasswordPopoverController(
                settingsStore.jsonWebToken, this, true, analyticsName
            )
        }
    }

    private fun onTwoStepCardClick(view: View) {
        // Same token gate as the password card, but on success the popover is also given the
        // current state and active methods.
        if (settingsStore.jsonWebToken.isEmpty()) {
            VerifyPasswordPopover(
                SettingsSection.MANAGE_2SV, settingsStore, this, analyticsName
            )
        } else {
            // Passes the cached enabled flag and active methods from settingsStore;
            // setTwoStepEnabled keeps the flag current after a change.
            TwoStepVerificationPopover(
                settingsStore.jsonWebToken,
                settingsStore.isTwoStepVerificationEnabled,
                settingsStore.active2SVMethods,
                this, true, analyticsName
            )
        }
    }

    private fun onDevicesCardClick(view: View) {
        // Opens without any credential check, using the device list cached in settingsStore.
        DevicesPopover(settingsStore.devices, this, analyticsName)
    }

    // ── Country list ────────────────────────────────────────────────────────

    private fun ensureCountryList() {
        // The geo request runs only when AppUtils.history is empty; a non-empty collection means
        // nothing is fetched.
        val countryList: Collection<*> = AppUtils.history
        if (countryList.size == 0) {
            // StateDataHandler receives the server reply.
            ServerRequests.getGeoData(StateDataHandler())
        }
    }

    // ── Overlay management ──────────────────────────────────────────────────

    private fun showDeliveryEstimatesOverlay(deliveryEstimatesPopUpLauncher: () -> Unit) {
        // The overlay is built fresh on every call and added to the activity's content root, so it
        // covers more than this page.
        val overlay = LinearLayout(MainActivity.getContext())
        overlay.background = PreferencesPopover.blurredScreenshot()
        // The height is 96.5% of the screen, truncated to an int; for example 2000 px gives 1930.
        overlay.layoutParams = LinearLayout.LayoutParams(
            AppUtils.getScreenWidth(),
            (AppUtils.getScreenHeight() * 0.965).toInt()
        )
        // Being clickable lets the overlay consume touches so views underneath do not receive
        // them.
        overlay.isClickable = true
        // Starts invisible and is faded to full opacity over 200 ms further down.
        overlay.alpha = 0.0f
        // The tag marks this view as the delivery estimates overlay.
        overlay.tag = "deliveryEstimatesOverlay"

        // Dim background
        val dim = View(MainActivity.getContext())
        dim.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        dim.setBackgroundColor(MainActivity.getActivity().resources.getColor(R.color.black))
        dim.isClickable = false
        dim.alpha = 0.5f
        // Index 0 keeps the half-transparent black layer behind any children added later.
        overlay.addView(dim, 0)

        overlay.animate().alpha(1.0f).setDuration(200L)
        // The overlay is attached before the listener is asked to show estimates, so it is already
        // on screen when the popup opens.
        MainActivity.getActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content).addView(overlay)
        // PopoverDismissListener receives the overlay itself, so touches on it can act on this
        // view.
        overlay.setOnTouchListener(PopoverDismissListener(overlay))

        // With no listener, which is the case when there is no order, the overlay is still shown
        // but nothing is launched over it.
        listener?.showDeliveryEstimates(deliveryEstimatesPopUpLauncher, this)
    }

    // ── Callback handlers ───────────────────────────────────────────────────

    private fun createToggleCallback(option: DeliveryOption, enable: Boolean): ResponseHandler {
        // Each server request gets its own ToggleHandler carrying the option and the requested
        // state.
        return ToggleHandler(option, enable, this)
    }

    private fun createClickListener(): View.OnClickListener {
        return SettingsClickListener(this)
    }

    // ── Notification settings sync ──────────────────────────────────────────

    fun applyNotificationSettings(settingsViewModel: BillingAddressHolder) {
        // Only options whose state differs from the stored one are sent to the server
        for (setting in settingsViewModel.addressState.options) {
            // Example: the stored state is true and the incoming state is false, so the local pref
            // is set to false and an unsubscribe request is sent.
            val enabled = setting.enabled
            if (NotificationPrefs.Companion.isNotificationEnabled(setting.type) != enabled) {
                val option = setting.type
                // The local preference is written before the server call, whatever the reply turns
                // out to be.
                NotificationPrefs.Companion.setNotificationEnabled(option, enabled)
                if (enabled) {
                    ServerRequests.subscribeToNotification(
                        NotificationPrefs.Companion.getSavedToken(), setting.type.toString(),
                        createToggleCallback(option, enabled)
                    )
                    // Skips the unsubscribe call below, so each changed option sends exactly one
                    // request.
                    continue
                }
                ServerRequests.unsubscribeFromNotification(
                    NotificationPrefs.Companion.getSavedToken(), setting.type.toString(),
                    createToggleCallback(option, enabled)
                )
            }
        }
    }

    // ── Page initialization ─────────────────────────────────────────────────

    private fun initPage() {
        // Without an order, the listener stays null and session stays the empty BraviVex for the
        // life of the page.
        val order = settingsStore.order
        if (order != null) {
            listener = BraviVexPresenter(order)
            // bindOrderData returns a BraviVex that replaces the current session.
            session = session.bindOrderData(order, true)
        }

        // The cards are bound before the grid lookups, and they read settingsStore only.
        bindAccountCards()
        preferencesContainer = scrollView.findViewById<GridLayout>(R.id.settings_bravivex_preferences)
        // Must come after the grid lookup and before the visibility branch, which would otherwise
        // act on the detached placeholder from init.
        notificationLayout = preferencesContainer.findViewById(R.id.mobile_notification_setting_layout)

        if (shouldShowNotifications()) {
            notificationLayout.visibility = View.VISIBLE
            bindNotificationClick()
            addNotificationLabels()
        } else {
            notificationLayout.visibility = View.GONE
        }

        // The cast holds because preferencesContainer was just assigned a GridLayout found in the
        // layout.
        preferencesController = BraviVexPreferencesController(preferencesContainer as GridLayout)
        preferencesController.setPreferencesCallback(this)
        scrollView.setOnEndScrollListener(MainActivityBridge())
        // Scroll changes are passed to onPageScroll, which drives the activity's ribbon.
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, sx, sy, ox, oy ->
            onPageScroll(view, sx, sy, ox, oy)
        })

        // rootView is set only after all the wiring above, so if an earlier step throws, the next
        // getContentView runs initPage again.
        rootView = scrollView
        footerView = rootView

        // getDebounceMs needs preferencesController, so it must stay after the controller is
        // created.
        ensureCountryList()
        storeOrderId()
        getDebounceMs()

        // Any failure while setting the Crashlytics key is swallowed so page setup still
        // completes.
        try {
            FirebaseCrashlytics.getInstance().setCustomKey("orderId", session.status)
        } catch (e: Exception) {}
    }

    private fun onPageScroll(view: NestedScrollView, scrollX: Int, scrollY: Int, oldX: Int, oldY: Int) {
        // A positive delta means a downward scroll; for example scrollY 500 and oldY 420 give 80.
        val delta = scrollY - oldY
        val activity = MainActivity.getActivity() as MainActivity
        // The ribbon may be absent; when present it gets the delta and is set to PageState.EMPTY
        // on every scroll event.
        if (activity.getRibbon() != null) {
            activity.getRibbon().onScroll(delta)
            activity.getRibbon().setPageState(PageState.EMPTY)
        }
    }

    // ── Preference sanitization ─────────────────────────────────────────────

    private fun sanitizePreferences(preferencesModel: ItemContainer): ItemContainer {
        // Items are changed in place and the same container is returned; item types other than the
        // three listed are left unchanged.
        for (item in preferencesModel.items) {
            when (item) {
                is DeliveryMethodEntry -> item.allowEdit = item.selected
                is DeliveryAddressValue -> item.isDefault = item.selected
                is BillingAddressValue -> item.isDefault = item.selected
            }
        }
        return preferencesModel
    }

    private fun storeOrderId() {
        // Converts session.status with toLong, so a status that cannot be converted throws during
        // initPage.
        AppUtils.lastEventTime = session.status.toLong()
    }

    // ── PanelController implementation ──────────────────────────────────────

    override fun getContentView(): View? {
        // The first call builds the page; later calls refresh it instead.
        if (rootView == null) {
            initPage()
        } else if (AppUtils.isUserAuthenticated()) {
            // When settingsStore has no order, order?.preferences is null, but the listener is
            // also null, so nothing loads and no refresh happens.
            if (settingsStore.order?.preferences == null) {
                listener?.loadOrder(this)
            } else {
                getDebounceMs()
            }
        } else {
            getDebounceMs()
        }
        return rootView
    }

    /**
     * Returns the page root, because initPage points footerView at rootView.
     */
    override fun getScrollableView(): View? = footerView

    override fun setScrollEnabled(enabled: Boolean) {
        // Records the flag even when disabling, but requests focus only when enabling.
        focusRequested = enabled
        if (enabled) rootView?.requestFocus()
    }

    /**
     * The x and y arguments are ignored; the method only sets orientation and relays out the grid.
     */
    override fun setScrollPosition(x: Int, y: Int) {
        MainActivity.getActivity().setRequestedOrientation(14)
        preferencesController.applyGridLayout()
        preferencesController.resetOrientation()
    }

    override fun onExit() {
        if (rootView != null) {
            // The broadcast is sent only for a page that was built, and before the soft input
            // handling.
            val intent = Intent("scrollStateIdle")
            intent.putExtra("scrollStateIdleFlipPrimary", true)
            BroadcastSender.getInstance(MainActivity.getContext()).sendBroadcast(intent)
            if (!focusRequested) {
                // The current soft input mode and focused view are captured before the mode is
                // changed, and InfoClickHandler receives both.
                val inputType = MainActivity.getActivity().window.attributes.softInputMode
                val focusedView = MainActivity.getActivity().currentFocus
                MainActivity.getActivity().window.setSoftInputMode(2)
                // thread() starts a new thread at once and runs InfoClickHandler there.
                thread(block = InfoClickHandler(inputType, focusedView))
            }
        }
    }

    override fun onEnter() {}

    override fun makeForegroundRequests() {}

    // ── BraviVexUpdater implementation ──────────────────────────────────────

    override fun refresh() {}

    /**
     * Returns the current session, which is replaced when initPage binds an order.
     */
    override fun getBraviVex(): BraviVex = session

    /**
     * Reflects the latest value written by onInputSubmitted.
     */
    override fun getSessionToken(): String = session.reference

    /**
     * Reloads and lays out the whole grid, then shows or hides the entire page by authentication
     * state, so a signed-out user sees nothing.
     */
    override fun getDebounceMs() {
        preferencesController.refreshAllPreferences()
        preferencesController.applyGridLayout()
        if (AppUtils.isUserAuthenticated()) {
            rootView?.visibility = View.VISIBLE
        } else {
            rootView?.visibility = View.GONE
        }
    }

    override fun onPurchaseOrderReceived(purchaseOrderString: String) {}

    /**
     * Loaded preferences are not read here; the whole grid is simply refreshed.
     */
    override fun onPreferencesLoaded(preferencesModel: ItemContainer) {
        getDebounceMs()
    }

    override fun onPreferencesSaved(preferencesModel: ItemContainer) {
        getDebounceMs()
        // The page is refreshed before the listener is told, so the listener sees the updated
        // views.
        listener?.onPreferencesSaved(this, preferencesModel)
    }

    override fun onInputSubmitted(inputString: String) {
        // The reference is stored first, so getSessionToken already returns the new input when the
        // listener is called.
        session.reference = inputString
        getDebounceMs()
        listener?.onInputSubmitted(this, inputString)
    }

    override fun showDeliveryEstimates(deliveryEstimatesPopUpLauncher: () -> Unit) {
        // View work is posted to the UI thread, so the overlay may not exist yet when this method
        // returns.
        MainActivity.getActivity().runOnUiThread {
            showDeliveryEstimatesOverlay(deliveryEstimatesPopUpLauncher)
        }
    }

    override fun showLoading() {
        val activity = MainActivity.getActivity() as MainActivity
        // Only shows the ribbon; hideLoading does nothing, so nothing here hides it again.
        if (activity.getRibbon() != null) activity.getRibbon().show()
    }

    override fun hideLoading() {}

    // ── BraviVexPreferenceListener implementation ───────────────────────────

    override fun onPreferencesReset(preferencesModel: ItemContainer) {
        // Reset, validated, cleared, replaced, merged and restored events pass through
        // sanitizePreferences first; the other events forward the model as received.
        listener?.onPreferencesReset(this, sanitizePreferences(preferencesModel))
    }

    /**
     * Empty and ignored events are neither refreshed nor forwarded.
     */
    override fun onPreferencesEmpty(preferencesModel: ItemContainer) {}

    override fun onPreferenceAdded(preferencesModel: ItemContainer, id: String) {
        getDebounceMs()
        listener?.onPreferenceAdded(this, preferencesModel, id)
    }

    override fun onPreferenceFlagged(preferencesModel: ItemContainer, id: String) {
        // Forwarded without a refresh, unlike added or updated events.
        listener?.onPreferenceFlagged(this, preferencesModel, id)
    }

    override fun onPreferenceValidated(preferencesModel: ItemContainer, id: String) {
        getDebounceMs()
        // The grid is refreshed before sanitizing, and sanitizePreferences changes the shared
        // model the listener receives.
        listener?.onPreferenceValidated(this, sanitizePreferences(preferencesModel), id)
    }

    override fun onPreferenceIgnored(preferencesModel: ItemContainer) {}

    override fun onPreferenceCleared(preferencesModel: ItemContainer, id: String) {
        listener?.onPreferenceCleared(this, sanitizePreferences(preferencesModel), id)
    }

    override fun onPreferenceUpdated(preferencesModel: ItemContainer, id: String) {
        getDebounceMs()
        listener?.onPreferenceUpdated(this, preferencesModel, id)
    }

    override fun onPreferenceUpdatedExternally(preferencesModel: ItemContainer, id: String) {
        getDebounceMs()
        listener?.onPreferenceUpdatedExternally(this, preferencesModel, id)
    }

    override fun onPreferenceSaved(preferencesModel: ItemContainer) {
        getDebounceMs()
        listener?.onPreferenceSaved(this, preferencesModel)
    }

    override fun onPreferenceSynced(preferencesModel: ItemContainer, id: String) {
        getDebounceMs()
        listener?.onPreferenceSynced(this, preferencesModel, id)
    }

    override fun onPreferenceConfirmed(preferencesModel: ItemContainer, id: String) {
        getDebounceMs()
        listener?.onPreferenceConfirmed(this, preferencesModel, id)
    }

    override fun onPreferenceArchived(preferencesModel: ItemContainer) {
        getDebounceMs()
        listener?.onPreferenceArchived(this, preferencesModel)
    }

    override fun updateBanner(enabled: Boolean, key: String?) {
        // The controller's popover may be null, in which case this and the other result methods
        // below do nothing.
        preferencesController.popover?.updateAdditionalInstructions(enabled, key)
    }

    override fun showStatusResult(success: Boolean, message: String?) {
        // Status results are routed to the popover's address update.
        preferencesController.popover?.updateAddress(success, message)
    }

    override fun showUpdateResult(success: Boolean, message: String?) {
        // Update results are routed to the popover's delivery method update.
        preferencesController.popover?.updateDeliveryMethod(success, message)
    }

    override fun showSaveStatus(success: Boolean, message: String?) {
        // Save status results are routed to the popover's multi-field select update.
        preferencesController.popover?.updateMultiFieldSelect(success, message)
    }

    override fun setRequesting(success: Boolean, message: String?) {
        // Requesting results are routed to the popover's payment update.
        preferencesController.popover?.updatePayment(success, message)
    }

    override fun updateHeader(success: Boolean, message: String?) {
        // Header updates are routed to the popover's single-field update.
        preferencesController.popover?.updateSingleField(success, message)
    }

    override fun onPreferenceDeleted(preferencesModel: ItemContainer, id: String) {
        // Deleted and removed events are forwarded without refreshing the grid.
        listener?.onPreferenceDeleted(this, preferencesModel, id)
    }

    override fun onPreferenceRemoved(preferencesModel: ItemContainer, id: String) {
        listener?.onPreferenceRemoved(this, preferencesModel, id)
    }

    override fun onPreferenceReplaced(preferencesModel: ItemContainer, id: String) {
        getDebounceMs()
        // The model is sanitized twice; the second pass copies the same selected values again, so
        // both calls receive the same content.
        listener?.onPreferenceReplaced(this, sanitizePreferences(preferencesModel), id)
        listener?.onPreferenceReplacedAll(this, sanitizePreferences(preferencesModel))
    }

    override fun onPreferenceRejected(preferencesModel: ItemContainer, id: String) {
        getDebounceMs()
        listener?.onPreferenceRejected(this, preferencesModel, id)
    }

    override fun onPreferenceChanged(preferencesModel: ItemContainer, id: String) {
        getDebounceMs()
        listener?.onPreferenceChanged(this, preferencesModel, id)
    }

    override fun onPreferenceMerged(preferencesModel: ItemContainer, id: String) {
        // Merged and restored events skip the refresh but still sanitize before forwarding.
        listener?.onPreferenceMerged(this, sanitizePreferences(preferencesModel), id)
    }

    override fun onPreferenceRestored(preferencesModel: ItemContainer) {
        listener?.onPreferenceRestored(this, sanitizePreferences(preferencesModel))
    }

    /**
     * The banner status update is accepted and ignored.
     */
    override fun updateStatus(enabled: Boolean, prefix: String?) {}

    // The remaining order pad replies leave this page unchanged.
    override fun showStatus(success: Boolean, message: String?) {}
    override fun setBusy(success: Boolean, message: String?) {}
    override fun setLoading(success: Boolean, message: String?) {}
    override fun setPending(success: Boolean, message: String?) {}
    override fun setWorking(success: Boolean, message: String?) {}
    override fun onLoaded() {}
    override fun onUpdated() {}
    override fun onUpdateFinished() {}
    override fun onBraviVexUpdated() {}

    // ── BraviVexPreferencesCallback implementation: the grid's choices change nothing here ──

    override fun updateBillingAddress(state: BillingAddressState) {}
    override fun onBillingAddressChanged(state: BillingAddressState) {}
    override fun setDeliverySection(section: DeliveryAddressSection) {}
    override fun onDeliveryAddressChanged(section: DeliveryAddressSection) {}
    override fun onDeliveryMethodChanged(state: DeliveryMethodState) {}
    override fun updatePurchaseOrder(purchaseOrder: String) {}
    override fun updatePreference(preference: String, value: String) {}
    override fun onHeaderHidden() {}

    override fun onPreferenceInput(preferencesModel: ItemContainer, input: String) {
        // Input is forwarded only after the grid refresh, like the other editing events.
        getDebounceMs()
        listener?.onPreferenceInput(this, preferencesModel, input)
    }

    // ── SettingsView implementation ─────────────────────────────────────────

    override fun updateDevices(newDevices: ArrayList<DeviceInfo>) {
        // The cached list is replaced first, so a later tap on the devices card opens
        // DevicesPopover with the new list.
        settingsStore.devices = newDevices
        scrollView.findViewById<ConstraintLayout>(R.id.settings_page_devices_card)
            .findViewById<TextView>(R.id.settings_card_content).text =
            if (settingsStore.devices.isNotEmpty())
                "You are currently logged into shop.example on ${settingsStore.devices.size} devices."
            else
                "You are not currently logged in on any devices."
    }

    override fun setEmail(newEmail: String) {
        // Updates both the cache and the visible card, so a later update-email popover starts from
        // the new address.
        settingsStore.email = newEmail
        scrollView.findViewById<ConstraintLayout>(R.id.settings_page_email_card)
            .findViewById<TextView>(R.id.settings_card_content).text = newEmail
    }

    /**
     * Storing both values here means later taps on the email, password and two-step cards skip
     * verification until hideProgress empties them.
     */
    override fun onPasswordChanged(currentPassword: String, newJsonWebToken: String) {
        settingsStore.password = currentPassword
        settingsStore.jsonWebToken = newJsonWebToken
        // Mark the lock-protected cards as unlocked
        scrollView.findViewById<ConstraintLayout>(R.id.settings_page_email_card)
            .findViewById<ImageView>(R.id.settings_card_lock_icon).setImageDrawable(
                MainActivity.getAppResources().getDrawable(R.drawable.simple_unlock, null)
            )
        scrollView.findViewById<ConstraintLayout>(R.id.settings_page_password_card)
            .findViewById<ImageView>(R.id.settings_card_lock_icon).setImageDrawable(
                MainActivity.getAppResources().getDrawable(R.drawable.simple_unlock, null)
            )
        scrollView.findViewById<ConstraintLayout>(R.id.settings_page_two_step_verification_card)
            .findViewById<ImageView>(R.id.settings_card_lock_icon).setImageDrawable(
                MainActivity.getAppResources().getDrawable(R.drawable.simple_unlock, null)
            )
    }

    override fun setJsonWebToken(newJsonWebToken: String) {
        // Stores only the token; the password stays as it was and the lock icons are not touched,
        // so the email card may still ask for verification.
        settingsStore.jsonWebToken = newJsonWebToken
    }

    override fun hideProgress() {
        // Emptying both values makes the next tap on the email, password or two-step card open
        // VerifyPasswordPopover again.
        settingsStore.jsonWebToken = ""
        settingsStore.password = ""
        scrollView.findViewById<ConstraintLayout>(R.id.settings_page_email_card)
            .findViewById<ImageView>(R.id.settings_card_lock_icon).setImageDrawable(
                MainActivity.getAppResources().getDrawable(R.drawable.simple_lock, null)
            )
        scrollView.findViewById<ConstraintLayout>(R.id.settings_page_password_card)
            .findViewById<ImageView>(R.id.settings_card_lock_icon).setImageDrawable(
                MainActivity.getAppResources().getDrawable(R.drawable.simple_lock, null)
            )
        scrollView.findViewById<ConstraintLayout>(R.id.settings_page_two_step_verification_card)
            .findViewById<ImageView>(R.id.settings_card_lock_icon).setImageDrawable(
                MainActivity.getAppResources().getDrawable(R.drawable.simple_lock, null)
            )
    }

    override fun setTwoStepEnabled(enabled: Boolean) {
        // The cache and the card text change together, so the two-step popover gets the new state
        // on the next tap.
        settingsStore.isTwoStepVerificationEnabled = enabled
        scrollView.findViewById<ConstraintLayout>(R.id.settings_page_two_step_verification_card)
            .findViewById<TextView>(R.id.settings_card_content).text =
            if (enabled) "On" else "Off"
    }

    override fun setPageContainerListener(pageContainerListener: PageContainerListener?) {
        // A null argument is stored as-is and clears any earlier listener.
        sheetHost = pageContainerListener
    }
}
