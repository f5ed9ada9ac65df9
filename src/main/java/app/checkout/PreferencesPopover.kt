/*
 * Builds and runs a bottom popover for editing one checkout or notification preference, picked by
 * a type string at construction. The constructor inflates the matching scroll-view layout into the
 * shared PopoverManager popover and attaches a controller, kept in currentController, that reports
 * back through the PreferencesPopoverCallback methods. It then measures the content to size the
 * slide distance and lays a blurred, darkened screenshot behind the popover. While the popover is
 * open, a global layout listener scrolls the focused EditText clear of the keyboard, and the
 * update methods pass button state to the controller. Controller events are forwarded to
 * preferencesCallback, and closePopover tears everything down once, guarded by the dismissing
 * flag.
 */
package app.checkout

import android.animation.ObjectAnimator
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

import app.analytics.AnalyticsEvents
import app.bridge.BillingAddressHolder
import app.client.LoadingListener
import app.client.PopoverManager
import app.notifications.NotificationStringsHolder
import app.bravivex.BraviVexPreferencesController
import app.bravivex.PreferencesCallback
import app.bravivex.PreferencesPopoverCallback
import app.settings.popover.SettingsPage
import app.ui.AppUtils
import checkout.ItemContainer
import checkout.PreferencesState
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.FunCheckbox
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref

/**
 * preferenceType selects the layout and controller in init and also picks the blur fade duration;
 * when showMakeDefault is true, the make-default row in the address and delivery method layouts is
 * hidden.
 */
class PreferencesPopover(
    preferenceType: String,
    preferencesViewModel: PreferencesState,
    private val showMakeDefault: Boolean = false
) : PopoverManager(), PreferencesPopoverCallback {
    /**
     * Assigned at the end of init, after the content is built and measured, so it is not yet set
     * while the show methods run; the error show and fade methods rely on construction having
     * finished.
     */
    private val errorMessageView: TextView
    // listen for create/edit model item saved state
    private var preferencesCallback: PreferencesCallback? = null
    /**
     * The controller for the shown content, typed only as ToggleState; the update methods check
     * its concrete type before calling it, and closePopover sets it to null.
     */
    private var currentController: ToggleState? = null
    override fun getTag(): String {
        return TAG
    }
    /**
     * last focused view the popover has scrolled to
     */
    private var lastFocusedView: View? = null
    /**
     * difference between the rootView height and the height of the root with the keyboard
     */
    private var keyboardOffset = 0
    /**
     * default: 1/2 the height of the scrollable area with keyboard open
     */
    private val keyboardRatio = 0.5
    /**
     * Holds only the listener made by the latest createLayoutListener call, and closePopover
     * removes that one; each show method registers exactly one.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Set by the first closePopover call, so blur removal, the base dismiss and the callback's
     * dismiss run once even if closing is requested again.
     */
    private var dismissing = false
    /**
     * True once markHeightFixed has set slideDistance to the full screen height; init then keeps
     * that value instead of sizing from the content.
     */
    private var heightFixed = false
    /**
     * Root of the inflated preference layout; it stays null until a show method runs.
     */
    private var scrollView: ScrollView? = null
    companion object {
        /**
         * Draws the whole window into a full-size ARGB bitmap, then scales it to one eighth per
         * side with filtering. A 1080 by 2400 window gives 135 by 300, and no side goes below 1.
         * The blur layer uses the small bitmap as its background, which stretches it over the
         * layer.
         */
        fun blurredScreenshot(): BitmapDrawable {
            val rootView = MainActivity.getActivity().window.decorView.rootView
            val screenshot = Bitmap.createBitmap(rootView.width, rootView.height, Bitmap.Config.ARGB_8888)
            rootView.draw(Canvas(screenshot))
            // downscaling and stretching back up gives a cheap blur
            val blurred = Bitmap.createScaledBitmap(screenshot, maxOf(1, screenshot.width / 8),
                    maxOf(1, screenshot.height / 8), true)
            return BitmapDrawable(MainActivity.getActivity().resources, blurred)
        }
        /**
         * Runs on every global layout of the popover. It finds the focused EditText and measures
         * how much of the screen the visible frame no longer covers. It animates the scroll view
         * when the field would fall past the keyboardRatio share of the visible height, or when it
         * lies at or above the current scroll position.
         */
        private fun adjustScrollForKeyboard(scrollView: ScrollView, popover: PreferencesPopover, popoverView: ViewGroup) {
            var focused: View? = (scrollView.getChildAt(0) as ViewGroup).focusedChild
            // the focused child may be a container; look inside it for the focused EditText
            if (focused !is EditText && focused != null) {
                if (focused is ViewGroup) {
                    focused = popover.findFocusedEditText(focused as ViewGroup)
                }
            }
            // The visible display frame shrinks when the keyboard opens, because the show methods
            // set ADJUST_RESIZE on the window.
            val r = Rect()
            popoverView.getWindowVisibleDisplayFrame(r)
            val screenHeight = popoverView.rootView.height
            //get height difference between initial and open views
            if (popover.keyboardOffset < PopoverManager.minWidth) {
                // keyboardOffset is recorded only while it is still below PopoverManager.minWidth;
                // once it is larger, later layouts keep that value.
                popover.keyboardOffset = screenHeight - (r.bottom - r.top)
            }

            // little or no keyboard is showing: forget the last focused view
            if (focused != null) {
                // height2 is the current gap, measured again on every layout. At a display density
                // of 2.0 the threshold is 110 pixels, and a smaller gap clears lastFocusedView so
                // the same field can be scrolled to again.
                val height2 = screenHeight - (r.bottom - r.top)
                if (height2 < 55 * MainActivity.getActivity().resources.displayMetrics.density) {
                    popover.lastFocusedView = null
                }
            }
            // visisbleBottom is the screen height minus the keyboard. With a 2000 pixel screen and
            // an 800 pixel offset it is 1200; with keyboardRatio 0.5 and scrollY 0, a field whose
            // bottom passes 600 gets scrolled.
            val visisbleBottom = screenHeight - popover.keyboardOffset
            // The offset is 0 when nothing is focused; the focused checks below keep that case
            // from scrolling.
            val focusTop = popover.computeOffsetTop(focused, scrollView)

            // Scroll the EditText that got focus up if it is going to be covered or sits above the visible area
            if (focused != null && popover.lastFocusedView != focused &&
                    (focusTop + focused.height > (scrollView.scrollY + visisbleBottom) * popover.keyboardRatio || focusTop <= scrollView.scrollY) ||
                    PopoverManager.popoverShowing && focused != null && (focusTop + focused.height > (scrollView.scrollY + visisbleBottom) * popover.keyboardRatio || focusTop <= scrollView.scrollY)) {
                // The first clause handles a newly focused field, the second any focused field
                // while popoverShowing is set. The target puts the field's top titleTextSize
                // pixels below the top edge, so a field at 550 with a title size of 50 ends at
                // scrollY 500.
                ObjectAnimator.ofInt(scrollView, "scrollY", focusTop - PopoverManager.titleTextSize)
                        .setDuration(PopoverManager.animationDuration.toLong())
                        .start()
                popover.lastFocusedView = focused
                // Clearing popoverShowing means a field already scrolled to is not scrolled again
                // until resetScrollFlag sets the flag.
                PopoverManager.popoverShowing = false
            } else if (focused != null) {
                // A field that needs no scroll is still remembered, so it does not count as newly
                // focused on the next layout.
                popover.lastFocusedView = focused
            }
        }
        /**
         * Called as the end action of fadeOutErrorMessage, so the view leaves the layout only
         * after its alpha reaches 0.
         */
        private fun hideErrorMessage(popover: PreferencesPopover) {
            popover.errorMessageView.visibility = View.GONE
        }
        /**
         * The JvmStatic functions below each take the popover, giving callers read or write access
         * to its private sizing, scroll and blur state.
         */
        @JvmStatic
        fun getPopoverView(): ConstraintLayout = popoverView

        @JvmStatic
        fun getTransitionMillis(self: PreferencesPopover) = self.TRANSITION_MILLIS

        @JvmStatic
        fun getScrollView(self: PreferencesPopover) = self.scrollView

        @JvmStatic
        fun getSlideDistance(self: PreferencesPopover) = self.slideDistance

        @JvmStatic
        fun setSlideDistance(self: PreferencesPopover, slideDistance: Int) {
            // Stores the Int as a Float. Slide animations started after this use the new value,
            // and the heightFixed and screen-height checks in init do not apply to it.
            self.slideDistance = slideDistance.toFloat()
        }

        @JvmStatic
        fun getContentHeight(self: PreferencesPopover) = self.contentHeight

        @JvmStatic
        fun getScaledOffset(self: PreferencesPopover) = self.scaledOffset

        @JvmStatic
        fun removeBlurFor(self: PreferencesPopover, parent: ViewGroup) = self.removeBlurLayers(parent)

        @JvmStatic
        fun showBlurBackgroundFor(self: PreferencesPopover, preferenceType: String?) = self.showBlurBackground(preferenceType)

        /**
         * Tapping the blur layer closes the popover as a cancel, so analytics records close source
         * "background". The source is then set back to "close icon" for other close paths.
         */
        private fun onBlurClick(popover: PreferencesPopover, view: View) {
            popover.closeSource = "background"
            popover.closePopover(popover.getTag(), true)
            popover.closeSource = "close icon"
        }
    }
    //height the popover slides in by, limited to the screen height
    private var slideDistance = 1000f
    //height of the measured content; scaledOffset is added to it for the total view height
    private var contentHeight = 0f
    /**
     * Converts 100 scaled pixels to pixels; at a scaled density of 2.0 it is 200, added to
     * contentHeight unless the height is fixed.
     */
    private var scaledOffset = 100 * MainActivity.getAppContext().resources.displayMetrics.scaledDensity
    /**
     * Set only by the "deliveryMethods" branch, before showDeliveryMethodPopover runs; the
     * "deliveryMethodsAndEstimates" branch reads it while it is still false.
     */
    private var deliveryMethodsFlag = false
    // set for the placed order payment popover
    private var isPaymentInvoice = false
    private var closeSource = "close icon" // default close source is close icon
    /**
     * Preference name sent to analytics when the popover is cancelled; a type that init does not
     * list keeps "unknown".
     */
    private var analyticsName = "unknown"
    private val TAG = "bravivex View"
    /**
     * Fade-in time of the blur layer; the two delivery method types use 0 instead.
     */
    private val BLUR_FADE_MILLIS = 200L
    /**
     * Used for the row background transition and returned by getTransitionMillis.
     */
    private val TRANSITION_MILLIS = 200
    /**
     * Duration of the slide animations in resetPosition and slideInPopover2.
     */
    private val SLIDE_DURATION = 300L //ms
    private var preferencesViewModel: PreferencesState = preferencesViewModel
    private var settingCallback: SettingsPage? = null
    /**
     * Only closePopover uses it, and only for the placed order payment popover.
     */
    private var dismissCallback: LoadingListener? = null
    init {
        // The shared popover is created inside the activity's main frame before any show method
        // runs, since each of them reads PopoverManager.popoverView for the title and the layout
        // listener.
        val popupParent = MainActivity.getActivity().findViewById<View>(R.id.main_frame) as ViewGroup
        super.createPopover(popupParent, getTag())
        // Each type inflates its layout and sets currentController and analyticsName. A type not
        // listed leaves scrollView null, and the !! on its measured height below then throws, so
        // only these strings can build a popover.
        when (preferenceType) {
            "deliveryMethods" -> {
                deliveryMethodsFlag = true
                showDeliveryMethodPopover(true)
                analyticsName = "delivery method"
            }

            "confirmation" -> {
                showMultiValuePopover("confirmation")
                analyticsName = "confirmation"
            }

            "payment" -> {
                showPaymentPopover("payment")
                analyticsName = "payment"
            }

            "deliveryAddress" -> {
                showAddressPopover("deliveryAddress")
                analyticsName = "delivery address"
            }

            "shippingAttention" -> {
                showSingleValuePopover("shippingAttention")
                analyticsName = "shipping attention"
            }

            "additionalInstructions" -> {
                showAdditionalInstructions()
                analyticsName = "additional instructions"
            }

            "tax" -> {
                showSingleValuePopover("tax")
                analyticsName = "tax"
            }

            "receipt" -> {
                showMultiValuePopover("receipt")
                analyticsName = "receipt"
            }

            "pushNotifications" -> {
                showMultiValuePopover("pushNotifications")
                analyticsName = "push notifications"
            }

            "billingAttention" -> {
                showSingleValuePopover("billingAttention")
                analyticsName = "billing attention"
            }

            "billingAddress" -> {
                showAddressPopover("billingAddress")
                analyticsName = "billing address"
            }

            "deliveryNotification" -> {
                showMultiValuePopover("deliveryNotification")
                analyticsName = "delivery notification"
            }

            "payOrder" -> {
                showPaymentPopover("payOrder")
                analyticsName = "payment invoice summary"
            }

            "deliveryMethodsAndEstimates" -> {
                // deliveryMethodsFlag is still false here, so the controller is built with
                // fromOrderInstance false.
                showDeliveryMethodPopover(deliveryMethodsFlag)
                analyticsName = "delivery method"
            }

            else -> {

            }
        }
        // Measures at exact screen width and unbounded height to get the full content height
        // before the popover is laid out.
        scrollView?.measure(View.MeasureSpec.makeMeasureSpec(AppUtils.getScreenWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        contentHeight = scrollView?.measuredHeight!!.toFloat()
        // Content of 800 with scaledOffset 200 slides 1000 pixels. Content of 2500 gives 2700,
        // which the cap below cuts to a 2400 pixel screen height.
        if (!heightFixed) {
            slideDistance = contentHeight + scaledOffset
        }
        if (slideDistance > AppUtils.getScreenHeight()) {
            slideDistance = AppUtils.getScreenHeight().toFloat()
        }
        // Hands the measured content to PopoverManager at screen width.
        PopoverManager.addPopoverView(AppUtils.getScreenWidth(), PopoverManager.popoverView, scrollView)
        PopoverManager.popoverView.rootView
                .setBackgroundColor(MainActivity.getActivity().resources.getColor(R.color.color_background_body))
        errorMessageView = PopoverManager.popoverView.findViewById<TextView>(R.id.error_message)
        // The blur goes in last, after the popover exists, because it is inserted into the popover
        // view's parent.
        showBlurBackground(preferenceType)
    }

    /**
     * Shows the address selector for billing or delivery addresses.

     * @param preferenceType "billingAddress" or "deliveryAddress"
     */
    private fun showAddressPopover(preferenceType: String) {
        val inflater = MainActivity.getActivity().layoutInflater
        scrollView = inflater.inflate(R.layout.bravivex_preferences_address, null) as ScrollView
        if (preferenceType == "billingAddress") {
            PopoverManager.popoverView.findViewById<TextView>(R.id.popover_title).text = AppUtils.capitalizeWords(preferencesViewModel.billingAddressState.addressLabel)
        } else if (preferenceType == "deliveryAddress"){
            PopoverManager.popoverView.findViewById<TextView>(R.id.popover_title).text = AppUtils.capitalizeWords(preferencesViewModel.deliveryAddressState.description)
        }
        // When showMakeDefault is true the make-default row is hidden; a layout without that row
        // is left unchanged.
        if (showMakeDefault) {
            val make_default_when_adding = scrollView?.findViewById<LinearLayout>(R.id.address_make_default_when_adding)
            if (make_default_when_adding != null) {
                make_default_when_adding.visibility = View.GONE
            }
        }
        PopoverManager.popoverView.findViewById<TextView>(R.id.popover_title).visibility = View.VISIBLE
        val addressSection = AddressSection(scrollView!!, preferencesViewModel, preferenceType)
        addressSection.setCallback(this)
        currentController = addressSection
        // With no saved addresses the popover takes the full screen height.
        if (!addressSection.hasAddresses()) {
            markHeightFixed()
        }
        val treeObserver = PopoverManager.popoverView.viewTreeObserver
        treeObserver.addOnGlobalLayoutListener(createLayoutListener(PopoverManager.popoverView, scrollView!!))
        // ADJUST_RESIZE makes the window shrink for the keyboard, which is the change
        // adjustScrollForKeyboard measures; STATE_VISIBLE asks for the keyboard to show.
        MainActivity.getActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    private fun showDeliveryMethodPopover(fromOrderInstance: Boolean) {
        val inflater = MainActivity.getActivity().layoutInflater
        scrollView = inflater.inflate(R.layout.bravivex_preferences_delivery_method, null) as ScrollView
        if (showMakeDefault) {
            val make_default_when_adding = scrollView?.findViewById<LinearLayout>(R.id.delivery_method_make_default_when_adding)
            if (make_default_when_adding != null) {
                make_default_when_adding.visibility = View.GONE
            }
        }
        PopoverManager.popoverView.findViewById<TextView>(R.id.popover_title).text = AppUtils.capitalizeWords(preferencesViewModel.deliveryMethodState.countryCode)
        PopoverManager.popoverView.findViewById<TextView>(R.id.popover_title).visibility = View.VISIBLE

        if (!fromOrderInstance) {
            // The controller gets fromOrderInstance as passed: true from "deliveryMethods" and
            // false from "deliveryMethodsAndEstimates".
            val deliveryMethodPreferencesController = DeliveryMethodPreferencesController(
                    scrollView!!, preferencesViewModel, fromOrderInstance)
            deliveryMethodPreferencesController.setCallback(this)
            currentController = deliveryMethodPreferencesController
        } else {
            val deliveryMethodPreferencesController = DeliveryMethodPreferencesController(
                    scrollView!!, preferencesViewModel, fromOrderInstance)
            deliveryMethodPreferencesController.setCallback(this)
            currentController = deliveryMethodPreferencesController
        }
        val viewTreeObserver = PopoverManager.popoverView.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(createLayoutListener(PopoverManager.popoverView, scrollView!!))
        MainActivity.getActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

    }



    /**
     * Shows the payment selector, either for the order pad or for paying a placed order.
     */
    private fun showPaymentPopover(preferenceType: String) {
        val inflater = MainActivity.getActivity().layoutInflater
        scrollView = inflater.inflate(R.layout.bravivex_preferences_payment, null) as ScrollView
        // handler stays null for any type other than "payment" and "payOrder", which leaves
        // currentController null and no popover callback set.
        var handler: PaymentPreferencesController? = null
        val title = PopoverManager.popoverView.findViewById<View>(R.id.popover_title) as TextView
        if (preferenceType == "payment") {
            title.text = AppUtils.capitalizeWords(preferencesViewModel.paymentState.locale)
            handler = PaymentPreferencesController(scrollView!!, preferencesViewModel, PreferenceType.ORDER_PAD_PREFERENCES)
        } else if (preferenceType == "payOrder") {
            // Only the placed order variant sets isPaymentInvoice, which makes closePopover call
            // the dismiss callback.
            title.text = "Payment for " + preferencesViewModel.paymentState.locale
            handler = PaymentPreferencesController(scrollView!!, preferencesViewModel, PreferenceType.PLACED_ORDER_PREFERENCES)
            isPaymentInvoice = true
        }
        title.visibility = View.VISIBLE
        if (handler != null) {
            handler.setPopoverCallback(this)
        }
        currentController = handler
        val viewTreeObserver = PopoverManager.popoverView.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(createLayoutListener(PopoverManager.popoverView, scrollView!!))
        MainActivity.getActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /**
     * Shows a single value field: delivery attention, billing attention or tax.
     */
    private fun showSingleValuePopover(preferenceType: String?) {
        val inflater = MainActivity.getActivity().layoutInflater
        scrollView = inflater.inflate(R.layout.bravivex_preferences_single_value_fields,
                null) as ScrollView
        // Other types keep the layout's own title text.
        if (preferenceType == "shippingAttention") {
            PopoverManager.popoverView.findViewById<TextView>(R.id.popover_title).text = "Delivery Attention"
        } else if (preferenceType == "billingAttention") {
            PopoverManager.popoverView.findViewById<TextView>(R.id.popover_title).text = "Billing Attention"
        } else if (preferenceType == "tax") {
            PopoverManager.popoverView.findViewById<TextView>(R.id.popover_title).text = AppUtils.capitalizeWords(preferencesViewModel.taxState.taxNumber)
        }
        PopoverManager.popoverView.findViewById<TextView>(R.id.popover_title).visibility = View.VISIBLE
        val SingleFieldPreferenceController = SingleFieldPreferenceController(scrollView!!, preferencesViewModel,
                preferenceType)
        SingleFieldPreferenceController.setPopoverCallback(this)
        currentController = SingleFieldPreferenceController
        // Without stored values the popover opens at full screen height.
        if (!SingleFieldPreferenceController.hasPreferenceValues()) {
            markHeightFixed()
        }
        val treeObserver = PopoverManager.popoverView.viewTreeObserver
        treeObserver.addOnGlobalLayoutListener(createLayoutListener(PopoverManager.popoverView, scrollView!!))
        MainActivity.getActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /**
     * The controller gets only the scroll view, not the preferences state, and this popover always
     * uses the full screen height.
     */
    private fun showAdditionalInstructions() {
        val inflater = MainActivity.getActivity().layoutInflater
        scrollView = inflater.inflate(R.layout.bravivex_preferences_additional_instructions,
                null) as ScrollView
        PopoverManager.popoverView.findViewById<TextView>(R.id.popover_title).text = "Additional Instructions"
        PopoverManager.popoverView.findViewById<TextView>(R.id.popover_title).visibility = View.VISIBLE
        val additionalInstructionsController = AdditionalInstructionsController(scrollView!!)
        additionalInstructionsController.setCallback(this)
        currentController = additionalInstructionsController
        markHeightFixed()
        val viewTreeObserver = PopoverManager.popoverView.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(createLayoutListener(PopoverManager.popoverView, scrollView!!))
        MainActivity.getActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /**
     * Shows a multi value selector: confirmation, push notifications, delivery notification or receipt.
     */
    private fun showMultiValuePopover(preferenceType: String) {
        val inflater = MainActivity.getActivity().layoutInflater
        scrollView = inflater.inflate(R.layout.bravivex_preferences_multi_value_fields, null) as ScrollView
        // The else branch covers "receipt" and any other type.
        when (preferenceType) {
            "confirmation" -> PopoverManager.popoverView.findViewById<TextView>(R.id.popover_title).text =
                    AppUtils.capitalizeWords(preferencesViewModel.confirmationState.description)
            "pushNotifications" -> PopoverManager.popoverView.findViewById<TextView>(R.id.popover_title).text =
                    NotificationStringsHolder.instance.title
            "deliveryNotification" -> PopoverManager.popoverView.findViewById<TextView>(R.id.popover_title).text =
                    AppUtils.capitalizeWords(preferencesViewModel.deliveryNotificationState.countryCode)
            else -> PopoverManager.popoverView.findViewById<TextView>(R.id.popover_title).text =
                    AppUtils.capitalizeWords(preferencesViewModel.receiptState.locale)
        }
        PopoverManager.popoverView.findViewById<TextView>(R.id.popover_title).visibility = View.VISIBLE
        val multiFieldPreferenceView = MultiFieldPreferenceView(
                scrollView!!, preferencesViewModel, preferenceType)
        multiFieldPreferenceView.setPopoverCallback(this)
        currentController = multiFieldPreferenceView
        if (!multiFieldPreferenceView.hasValues()) {
            markHeightFixed()
        }
        val treeObserver = PopoverManager.popoverView.viewTreeObserver
        treeObserver.addOnGlobalLayoutListener(createLayoutListener(PopoverManager.popoverView, scrollView!!))
        MainActivity.getActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /**
     * Called from the show methods during init, before the measurement there. Setting heightFixed
     * stops init from replacing slideDistance with the content height.
     */
    private fun markHeightFixed() {
        slideDistance = AppUtils.getScreenHeight().toFloat()
        this.heightFixed = true
    }

    private fun createLayoutListener(popoverView: ViewGroup, scrollView: ScrollView): ViewTreeObserver.OnGlobalLayoutListener {
        // The lambda passes this popover into the companion's adjustScrollForKeyboard, and the
        // stored reference lets closePopover remove the listener.
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener { adjustScrollForKeyboard(scrollView, this@PreferencesPopover, popoverView) }
        return layoutListener as ViewTreeObserver.OnGlobalLayoutListener
    }

    /**
     * Follows the focusedChild chain downward and returns the first EditText. It returns null when
     * the chain ends at a view of another type or there is no focus.
     */
    private fun findFocusedEditText(child: ViewGroup): View? {
        val focus = child.focusedChild
        return when (focus) {
            is EditText -> focus
            is ViewGroup -> {
                val group = focus as ViewGroup
                findFocusedEditText(group)
            }
            else -> null
        }
    }

    /**
     * The top of the target view relative to the scroll view's content

     * @return offset to this view
     */
    private fun computeOffsetTop(target: View?, MainView: ScrollView): Int {
        // Adds each view's top while climbing parents until it reaches the direct child of
        // MainView. A field at top 20 in a row at 300 in content at 0 gives 320. The target must
        // lie inside MainView, or the climb reaches a parent that is not a View and the cast
        // throws.
        if (target == null) {
            return 0
        }
        return if (target.parent == MainView) {
            target.top
        } else target.top + computeOffsetTop(target.parent as View, MainView)

    }


    /**
     * Builds a clickable layer with the blurred screenshot and a half-opaque black view over it,
     * inserts it into the popover's parent and fades it in.
     */
    private fun showBlurBackground(preferenceType: String?) {
        val blurBackground = blurredScreenshot()
        //Layout to blur background
        val blurLayout = LinearLayout(MainActivity.getAppContext())
        // The height is 0.965 of the screen, for example 2316 pixels on a 2400 pixel screen.
        blurLayout.layoutParams = LinearLayout.LayoutParams(AppUtils.getScreenWidth(), (0.965 * AppUtils
                .getScreenHeight()).toInt())
        blurLayout.background = blurBackground
        blurLayout.isClickable = true
        blurLayout.alpha = 0f
        // removeBlurLayers finds the layer by this tag.
        blurLayout.tag = "blurred layout"
        blurLayout.setOnClickListener({ view -> onBlurClick(this, view) })

        //View to gray background
        val grayView = View(MainActivity.getAppContext())
        grayView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        grayView.setBackgroundColor(MainActivity.getActivity().resources.getColor(R.color.black))
        grayView.isClickable = false
        grayView.alpha = 0.5f

        (PopoverManager.popoverView.parent as ViewGroup?)?.addView(blurLayout, 1)
        // The gray view lies inside the layer, so it fades in with it; it is not clickable, so
        // taps reach the layer's close handler.
        blurLayout.addView(grayView, 0)

        val duration = if (preferenceType == "deliveryMethodsAndEstimates"
                || preferenceType == "deliveryMethods") 0L else BLUR_FADE_MILLIS  //zero transition for delivery types

        blurLayout.animate().alpha(1f).setDuration(duration)
    }

    /**
     * Walks the tree depth first. It removes each ViewGroup tagged as the blur layer and descends
     * into every other ViewGroup; plain views are skipped.
     */
    private fun removeBlurLayers(parent: ViewGroup) {
        (0..parent.childCount - 1).forEach { i ->
            val childView = parent.getChildAt(i)
            if (childView is ViewGroup) {
                if (childView.tag == "blurred layout") {
                    (childView.parent as ViewGroup?)!!.removeView(childView)
                } else {
                    removeBlurLayers(childView)
                }
            }
        }
    }

    /**
     * Captures the view focused now and registers a BlurLayoutListener with this popover and that
     * holder on the popover's layout events.
     */
    fun trackFocusedView() {
        val focusedViewRef = Ref.ObjectRef<View>()
        focusedViewRef.element = PopoverManager.popoverView
                .findFocus()
        PopoverManager.popoverView.viewTreeObserver
                .addOnGlobalLayoutListener(BlurLayoutListener(this, focusedViewRef))
    }

    fun getCurrentController(): ToggleState? {
        return currentController
    }

    /**
     * True from the first closePopover call on; nothing resets it.
     */
    val isDismissing: Boolean
        get() = dismissing

    /**
     * Target of every notify forward. When it is a BraviVexPreferencesController it also serves
     * refreshPreferences, showPopover and dismissPopover.
     */
    fun setCallback(preferencesCallback: PreferencesCallback) {
        this.preferencesCallback = preferencesCallback
    }

    fun setDismissCallback(iPreferenceDismissPopoverCallback: LoadingListener) {
        dismissCallback = iPreferenceDismissPopoverCallback
    }

    fun setSettingCallback(settingCallback: SettingsPage) {
        this.settingCallback = settingCallback
    }

    /**
     * This and the five update methods below pass save or button state to currentController only
     * when it has the matching type; with another controller or none, the call does nothing.
     */
    fun updateAdditionalInstructions(hasItems: Boolean, type: String?) {
        if (currentController != null && currentController is AdditionalInstructionsController) {
            (currentController as AdditionalInstructionsController).updateSaveButton(hasItems, type)
        }
    }

    fun updateAddress(isPrimary: Boolean, addressType: String?) {
        if (currentController != null && currentController is AddressSection) {
            (currentController as AddressSection).updateSaveButton(isPrimary, addressType)
        }
    }

    fun updateDeliveryMethod(isMakePrimary: Boolean, type: String?) {
        if (currentController != null && currentController is DeliveryMethodPreferencesController) {
            (currentController as DeliveryMethodPreferencesController).refreshSaveButton(
                    isMakePrimary, type)
        }
    }

    fun updateMultiFieldSelect(selected: Boolean, type: String?) {
        if (currentController != null && currentController is MultiFieldPreferenceView) {
            (currentController as MultiFieldPreferenceView).updateSaveButton(selected, type)
        }
    }

    fun updatePayment(selected: Boolean, type: String?) {
        if (currentController != null && currentController is PaymentPreferencesController) {
            (currentController as PaymentPreferencesController).updateButtons(selected, type)
        }
    }

    fun updateSingleField(selected: Boolean, type: String?) {
        if (currentController != null && currentController is SingleFieldPreferenceController) {
            (currentController as SingleFieldPreferenceController).updateSaveButton(selected, type)
        }
    }

    override fun fadeOutErrorMessage() {
        // Fades out over 100 ms, then sets the view to GONE through hideErrorMessage.
        errorMessageView.animate().alpha(0f).setDuration(100).withEndAction { hideErrorMessage(this@PreferencesPopover) }
    }

    /**
     * Text containing a closing anchor tag is parsed as HTML with clickable links; other text is
     * shown as is, with link handling cleared. Returns the message's height in pixels, measured at
     * up to screen width with unbounded height.
     */
    override fun showErrorMessage(errorMessage: String): Int {
        if (errorMessage.contains("</a>")) {
            errorMessageView.movementMethod = LinkMovementMethod.getInstance()
            errorMessageView.text = Html.fromHtml(errorMessage)
        } else {
            errorMessageView.movementMethod = null
            errorMessageView.text = errorMessage
        }
        fadeView(errorMessageView, true)

        val widthSpec = View.MeasureSpec.makeMeasureSpec(AppUtils.getScreenWidth(), View.MeasureSpec.AT_MOST)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        errorMessageView.measure(widthSpec, heightSpec)
        return errorMessageView.measuredHeight
    }

    override fun dismiss(popoverTag: String?) {
        // A null tag becomes an empty string, and fromCancel false means no cancel analytics.
        closePopover(popoverTag ?: "", false)
    }

    /**
     * Does nothing unless preferencesCallback is a BraviVexPreferencesController.
     */
    override fun refreshPreferences() {
        (preferencesCallback as? BraviVexPreferencesController)?.refreshAllPreferences()
    }

    // The keyboard's height as the layout listener measured it; nothing is shown.
    override fun getKeyboardPadding(savedAddress: String): Int = keyboardOffset

    /**
     * Returns 0 until the layout listener has recorded the keyboard; the argument is ignored, as
     * in the getters beside it.
     */
    override fun getKeyboardOffset(methodId: String): Int = keyboardOffset

    override fun getPopoverPadding(rowId: String): Int = keyboardOffset

    /**
     * Opens the named preference's popover again from the order pad's preferences grid, as its
     * cell does (BraviVexPreferencesController's openPreference): with the order's current
     * preferences, and the grid's replies then reach it. A popover with no grid behind it (a
     * placed order's payment, the settings page's notifications) stays closed.
     */
    override fun showPopover(name: String) {
        (preferencesCallback as? BraviVexPreferencesController)?.showPreferencePopover(name)
    }

    override fun applySettingsViewModel(settingsViewModel: BillingAddressHolder) {
        // The settings page callback is used when set; otherwise the model goes to
        // preferencesCallback, and with neither set nothing happens.
        if (settingCallback != null) {
            settingCallback?.applyNotificationSettings(settingsViewModel)
        } else {
            preferencesCallback?.notifySettingsChanged(settingsViewModel)
        }
    }

    override fun resetScrollFlag() {
        // Lets the next layout scroll to the focused field even if it was the last one scrolled
        // to; adjustScrollForKeyboard clears the flag again.
        PopoverManager.popoverShowing = true
    }

    override fun animateRowBackground(row: ViewGroup) {
        // find the checkbox in the row's content
        val view = Ref.ObjectRef<FunCheckbox>()
        // The row's first child must be a ViewGroup and the row background a TransitionDrawable,
        // or the casts throw. The last FunCheckbox among the content's direct children is kept;
        // with none, the reference stays null.
        val content = row.getChildAt(0) as ViewGroup
        for (i in 0 until content.childCount) {
            if (content.getChildAt(i) is FunCheckbox) {
                view.element = content.getChildAt(i) as FunCheckbox
            }
        }

        val transitionDrawable = row.background as TransitionDrawable
        transitionDrawable.startTransition(TRANSITION_MILLIS)
        // Each task gets this popover and the same checkbox reference and runs on its own new
        // thread, after the 200 ms background transition has started.
        thread(block = CheckboxFlashTask(this, transitionDrawable, view))
        thread(block = CheckboxPaintTask(this, view))
        thread(block = CheckboxRedrawTask(this, view))
    }

    override fun resetPosition() {
        // With a 2400 pixel screen and slideDistance 1000, the popover rests at translationY 1400.
        // This sets it to 0 and animates from 1400 to 0, so it glides up to the top. Nothing
        // happens when it is already at 0.
        if (PopoverManager.popoverView.translationY != 0f) {
            val screenHeight = AppUtils.getScreenHeight()
            PopoverManager.popoverView.translationY = 0f
            val translateAnimation = TranslateAnimation(0f, 0f, screenHeight - slideDistance, 0f)
            translateAnimation.duration = SLIDE_DURATION
            PopoverManager.popoverView.startAnimation(translateAnimation)
        }
    }

    override fun setTitle(title: String) {
        PopoverManager.popoverView.findViewById<TextView>(R.id.popover_title).text = AppUtils
                .capitalizeWords(title)
    }

    override fun slideInPopover2() {
        val screenHeight = AppUtils.getScreenHeight()
        // Both slide methods rest the popover at screenHeight minus slideDistance. This one starts
        // the animation at slideDistance minus screenHeight: with 2400 and 1000 it begins at 1400
        // minus 1400, the top of the screen, and moves down.
        PopoverManager.popoverView.translationY = screenHeight - slideDistance
        val translateAnimation = TranslateAnimation(0f, 0f, slideDistance - screenHeight.toFloat(), 0f)
        translateAnimation.duration = SLIDE_DURATION
        PopoverManager.popoverView.startAnimation(translateAnimation)
    }

    override fun slideInPopover() {
        val screenHeight = AppUtils.getScreenHeight()
        PopoverManager.popoverView.translationY = (screenHeight - slideDistance).toFloat()
        // Starts slideDistance below the resting position: with 2400 and 1000 it begins at 2400,
        // the screen bottom, and rises to 1400. The duration is a fixed 300 ms here.
        val translateAnimation = TranslateAnimation(0f, 0f, slideDistance, 0f)
        translateAnimation.duration = 300
        PopoverManager.popoverView.startAnimation(translateAnimation)
    }

    override fun dismissPopover(popoverTag: String, fromCancel: Boolean?) {
        // fromCancel must not be null; the !! throws otherwise.
        closePopover(popoverTag, fromCancel!!)
    }

    // The grid's latest popover is the one open now; with no grid behind it, this one.
    override fun dismissPopover(popoverTag: String?) {
        ((preferencesCallback as? BraviVexPreferencesController)?.popover ?: this).dismiss(popoverTag)
    }

    /**
     * Reads PopoverManager's shared current popover value, not this instance's tag.
     */
    override fun getOpenPopover(): String? = PopoverManager.currentPopover

    /**
     * Only the first call removes the blur from the content view, dismisses through PopoverManager
     * and forwards dismiss to a callback that is a PreferencesPopoverCallback. The steps after
     * that guard run on every call.
     */
    fun closePopover(popoverTag: String, fromCancel: Boolean) {
        // The orientation lock is released on every call.
        MainActivity.getActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        if (!dismissing) {
            dismissing = true
            val container: View = MainActivity.getActivity().window.decorView.findViewById(android.R.id.content)
            removeBlurLayers(container as ViewGroup)
            super.dismissPopover(popoverTag, false)
            if (preferencesCallback is PreferencesPopoverCallback) {
                (preferencesCallback as PreferencesPopoverCallback).dismiss(popoverTag)
            }
        }
        // the placed order payment popover also notifies its dismiss callback
        if (isPaymentInvoice) {
            // setLoading(true) runs on each close of a placed order payment popover, not only the
            // first.
            if (dismissCallback != null) dismissCallback?.setLoading(true)
        }
        (MainActivity.getActivity() as MainActivity).enableFocusViews()
        currentController = null
        // Switches the window back to a hidden keyboard in pan mode, replacing the resize mode set
        // by the show methods.
        MainActivity.getActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        PopoverManager.popoverView.rootView
                .setBackgroundColor(MainActivity.getActivity().resources.getColor(R.color.black))
        // Removes the stored listener, so adjustScrollForKeyboard no longer runs for this
        // popover's layouts.
        PopoverManager.popoverView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        // Only cancels are reported, with analyticsName and the current closeSource.
        if (fromCancel) {
            AnalyticsEvents.cancelPreference(analyticsName, null, closeSource)
        }
    }

    /**
     * Each notify method from here to notifyModelRetried forwards its arguments unchanged to the
     * same-named method on preferencesCallback and does nothing when no callback is set.
     */
    override fun notifyModelSaved(preferencesModel: ItemContainer) {
        if (preferencesCallback != null) {
            preferencesCallback?.notifyModelSaved(preferencesModel)
        }
    }

    override fun notifyModelEdited(preferencesModel: ItemContainer, id: String) {
        if (preferencesCallback != null) {
            preferencesCallback?.notifyModelEdited(preferencesModel, id)
        }
    }

    override fun notifyModelDeleted(preferencesModel: ItemContainer, id: String) {
        if (preferencesCallback != null) {
            preferencesCallback?.notifyModelDeleted(preferencesModel, id)
        }
    }

    override fun notifyCancelled() {
        if (preferencesCallback != null) {
            preferencesCallback?.notifyCancelled()
        }
    }

    override fun notifyModelSelected(preferencesModel: ItemContainer, id: String) {
        if (preferencesCallback != null) {
            preferencesCallback?.notifyModelSelected(preferencesModel, id)
        }
    }

    override fun notifyInputEntered(inputString: String) {
        if (preferencesCallback != null) {
            preferencesCallback?.notifyInputEntered(inputString)
        }
    }

    override fun notifyModelToggled(preferencesModel: ItemContainer, id: String) {
        if (preferencesCallback != null) {
            preferencesCallback?.notifyModelToggled(preferencesModel, id)
        }
    }

    override fun notifyDeliveryMethodAdded(deliveryMethodViewModel: ItemContainer, id: String) {
        if (preferencesCallback != null) {
            preferencesCallback?.notifyDeliveryMethodAdded(deliveryMethodViewModel, id)
        }
    }

    override fun notifyModelUpdated(preferencesModel: ItemContainer, id: String) {
        if (preferencesCallback != null) {
            preferencesCallback?.notifyModelUpdated(preferencesModel, id)
        }
    }

    override fun notifyDeliveryMethodUpdated(deliveryMethodViewModel: ItemContainer, id: String) {
        if (preferencesCallback != null) {
            preferencesCallback?.notifyDeliveryMethodUpdated(deliveryMethodViewModel, id)
        }
    }

    override fun notifyDeliveryMethodRemoved(deliveryMethodViewModel: ItemContainer, id: String) {
        if (preferencesCallback != null) {
            preferencesCallback?.notifyDeliveryMethodRemoved(deliveryMethodViewModel, id)
        }
    }

    override fun notifyModelRemoved(preferencesModel: ItemContainer, id: String) {
        if (preferencesCallback != null) {
            preferencesCallback?.notifyModelRemoved(preferencesModel, id)
        }
    }

    override fun notifyModelChanged(preferencesModel: ItemContainer, id: String) {
        if (preferencesCallback != null) {
            preferencesCallback?.notifyModelChanged(preferencesModel, id)
        }
    }

    override fun notifyModelConfirmed(preferencesModel: ItemContainer, id: String) {
        if (preferencesCallback != null) {
            preferencesCallback?.notifyModelConfirmed(preferencesModel, id)
        }
    }

    override fun notifyModelReset(preferencesModel: ItemContainer) {
        if (preferencesCallback != null) {
            preferencesCallback?.notifyModelReset(preferencesModel)
        }
    }

    override fun notifyModelValidated(preferencesModel: ItemContainer) {
        if (preferencesCallback != null) {
            preferencesCallback?.notifyModelValidated(preferencesModel)
        }
    }

    override fun notifyWebCcSelected(webCCId: String) {
        if (preferencesCallback != null) {
            preferencesCallback?.notifyWebCcSelected(webCCId)
        }
    }

    override fun notifyDeliveryMethodSelected(deliveryMethodViewModel: ItemContainer) {
        if (preferencesCallback != null) {
            preferencesCallback?.notifyDeliveryMethodSelected(deliveryMethodViewModel)
        }
    }

    /**
     * The as String cast throws when there is no callback or its selectedId is null.
     */
    override fun getSelectedId(): String =
        preferencesCallback?.selectedId as String

    override fun notifyPreferenceSelected(preference: String) {
        if (preferencesCallback != null) {
            preferencesCallback?.notifyPreferenceSelected(preference)
        }
    }

    override fun notifyModelClosed(preferencesModel: ItemContainer, id: String) {
        if (preferencesCallback != null) {
            preferencesCallback?.notifyModelClosed(preferencesModel, id)
        }
    }

    override fun notifyInputSubmitted(preferencesModel: ItemContainer, input: String) {
        if (preferencesCallback != null) {
            preferencesCallback?.notifyInputSubmitted(preferencesModel, input)
        }
    }

    override fun notifyModelDetached(preferencesModel: ItemContainer, id: String) {
        if (preferencesCallback != null) {
            preferencesCallback?.notifyModelDetached(preferencesModel, id)
        }
    }

    override fun notifyModelRetried(preferencesModel: ItemContainer) {
        if (preferencesCallback != null) {
            preferencesCallback?.notifyModelRetried(preferencesModel)
        }
    }

    override fun layoutActionButtons(mainActionButton: RippleStretchButton, cancelButton: RippleButton, parent: View) {
        // Takes 80 percent of 80 percent of the parent width minus the cancel button. A parent of
        // 1000 and a cancel of 200 gives 480. Below maxTextWidth, it is recomputed from the
        // measured width; otherwise it is capped at maxTextWidth. The inner Button and the stretch
        // width get the same value.
        val params = mainActionButton.layoutParams
        val defaultWidth = parent.width * 0.8 - cancelButton.measuredWidth
        params.width = (defaultWidth * 0.8).toInt()
        if (params.width < PopoverManager.maxTextWidth) {
            params.width = ((parent.measuredWidth * 0.8 - cancelButton.measuredWidth) * 0.8).toInt()
        } else {
            params.width = PopoverManager.maxTextWidth
        }
        mainActionButton.layoutParams = params
        (mainActionButton.getChildAt(0) as Button).setWidth(params.width)
        mainActionButton.setFullWidth(params.width.toFloat())
    }

    /**
     * Forwards to notifyModelCleared rather than a same-named method.
     */
    override fun notifyModelEvent(preferencesModel: ItemContainer, id: String) {
        if (preferencesCallback != null) {
            preferencesCallback?.notifyModelCleared(preferencesModel, id)
        }
    }

    // A new address, delivery method or card reaches the callback as the saved model; a changed
    // card as notifyDeliveryMethodAdded, which the placed-order controller takes as a card edit.
    override fun commitNewAddress(addressViewModel: ItemContainer) {
        preferencesCallback?.notifyModelSaved(addressViewModel)
    }

    override fun commitAddressEdit(addressViewModel: ItemContainer, id: String) {
        preferencesCallback?.notifyModelEdited(addressViewModel, id)
    }

    override fun onDeliveryMethodAdded(deliveryMethodViewModel: ItemContainer) {
        preferencesCallback?.notifyModelSaved(deliveryMethodViewModel)
    }

    override fun onPaymentAdded(paymentViewModel: ItemContainer) {
        preferencesCallback?.notifyModelSaved(paymentViewModel)
    }

    override fun onPaymentUpdated(paymentViewModel: ItemContainer, id: String) {
        preferencesCallback?.notifyDeliveryMethodAdded(paymentViewModel, id)
    }
}
