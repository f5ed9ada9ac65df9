/*
 * Manages the undo flow after a checkout preference row is deleted, taking every input from the
 * deletedInfo map: the row under "row", the section container under "preferenceViewModelToPass", a
 * model-update runnable, the row id and the analytics name and value. buildDeletedMessage records
 * the row's visible text in deletedTexts, which showUndoAnimation then reads, so it must run
 * first. animateContainerHeight stores the start and end heights that animateUndoHeight later
 * plays in reverse. removeDeletedItem runs the runnable, removes the matching entry from the
 * PreferencesState lists and tells the popover callback. The companion exposes the same members as
 * static calls that take the instance.
 */
package app.checkout

import android.animation.LayoutTransition
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import app.analytics.AnalyticsEvents
import app.bravivex.PreferencesPopoverCallback

import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity

import java.util.Timer

import checkout.BillingAddressState
import checkout.BillingAddressValue
import checkout.BillingAttentionModel
import checkout.BillingAttentionSection
import checkout.ConfirmationModel
import checkout.DeliveryAddressSection
import checkout.DeliveryAddressValue
import checkout.DeliveryMethodEntry
import checkout.DeliveryMethodState
import checkout.DeliveryNotificationEntry
import checkout.DeliveryNotificationState
import checkout.ItemContainer
import checkout.PaymentSection
import checkout.PaymentValue
import checkout.PreferencesState
import checkout.ReceiptModel
import checkout.ReceiptSection
import checkout.ShippingAttentionSection
import checkout.ShippingAttentionValue
import checkout.ShippingMethodSection

class PreferenceUndoController(deletedMethodInfo: HashMap<String, Any>, preferencesPopoverCallback: PreferencesPopoverCallback,
                               preferenceContainer: RelativeLayout, preferencesViewModel: PreferencesState, editPreferenceController: ToggleState) {
    internal var container: ViewGroup? = null
    internal var secondaryContainer: ViewGroup? = null
    internal var timer: Timer? = null
    /**
     * Set by animateContainerHeight and read back by animateUndoHeight; both stay 0 until the
     * first call.
     */
    private var startHeight: Int = 0
    private var endHeight: Int = 0
    internal var spacerView: View = View(MainActivity.getAppContext())
    /**
     * Inflated without a parent, so it has no layout params until it is added to a container; the
     * height animators read undoView.layoutParams and depend on that having happened.
     */
    internal var undoView: View = MainActivity.getCurrentActivity().getLayoutInflater().inflate(R.layout.order_pad_preferences_undo, null)
    private var deletedInfo: HashMap<String, Any> = deletedMethodInfo
    private var preferencesCallback: PreferencesPopoverCallback = preferencesPopoverCallback
    internal var preferenceContainer: RelativeLayout = preferenceContainer
    /**
     * The cast runs at construction, so deletedInfo must already hold a RelativeLayout under
     * "row".
     */
    internal var row: RelativeLayout = deletedMethodInfo.get("row") as RelativeLayout
    internal var editController: ToggleState = editPreferenceController
    private var preferencesViewModel: PreferencesState = preferencesViewModel
    /**
     * Shared by both height animators; the fade in fadeOutView uses its own 500 ms.
     */
    private val animationDuration: Long = 300
    /**
     * Keyed by a section label such as "delivery method"; showUndoAnimation looks entries up by
     * the "preference_name" value, so that value must equal one of the labels written in
     * buildDeletedMessage.
     */
    private var deletedTexts:MutableMap<String,String> = mutableMapOf()

    /**
     * Fades the view from full to zero alpha over 500 ms, and CollapseAnimationListener gets the
     * view and this controller to act when the fade ends; the return value is false in every case.
     */
    internal fun fadeOutView(view: View): Boolean {
        val fadeOut = AlphaAnimation(1.0f, 0.0f)
        with(fadeOut) {
            duration = 500L
            setAnimationListener(CollapseAnimationListener(view, this@PreferenceUndoController))
        }
        view.startAnimation(fadeOut)
        return false
    }

    /**
     * Runs the stored runnable before touching any list, then dispatches on the runtime type of
     * editController; each branch notifies the callback, removes the entry whose id equals rowId
     * and resets the scroll flag.
     */
    internal fun removeDeletedItem() {
        val preferenceViewModelToPass: ItemContainer =  deletedInfo.get("preferenceViewModelToPass") as ItemContainer
        val runnable = deletedInfo.get("updateViewModelRunnable") as Runnable
        runnable.run()
        val deletedId:String = deletedInfo.get("rowId") as String
        val controller:Any = this.editController as Any

        when (controller) {
            is DeliveryMethodPreferencesController -> {
                this.preferencesCallback?.notifyDeliveryMethodRemoved(preferenceViewModelToPass, deletedId)
               // get(0) throws if no item in the passed container has this methodId, so rowId must
               // match an existing entry; remove works by equality, so if the found object is not
               // in deliveryMethodState.items nothing is removed.
               preferencesViewModel.deliveryMethodState.items.remove(preferenceViewModelToPass.items.filter { (it as DeliveryMethodEntry).methodId == deletedId }.get(0))
                this.preferencesCallback?.resetScrollFlag()
            }

            is AddressSection -> {
                this.preferencesCallback?.notifyModelDeleted(preferenceViewModelToPass as ItemContainer, deletedId)
                // The matching entry is removed from both the delivery and the billing address lists
                if (preferenceViewModelToPass is DeliveryAddressSection){
                    // originalAdId is turned into a string before comparing, so an id of 42
                    // matches the rowId "42" whatever its type.
                    preferencesViewModel.deliveryAddressState.items.remove(preferenceViewModelToPass.items.filter{ "${(it as DeliveryAddressValue).originalAdId}" == deletedId }.first())
                    preferencesViewModel.billingAddressState.items.remove(preferencesViewModel.billingAddressState.items.filter{ "${(it as BillingAddressValue).originalAdId}" == deletedId  }.first())
                }else{
                    // Any container other than DeliveryAddressSection lands here, so its items
                    // must cast to BillingAddressValue.
                    preferencesViewModel.billingAddressState.items.remove(preferenceViewModelToPass.items.filter{ "${(it as BillingAddressValue).originalAdId}" == deletedId  }.first())
                    preferencesViewModel.deliveryAddressState.items.remove(preferencesViewModel.deliveryAddressState.items.filter{ "${(it as DeliveryAddressValue).originalAdId}" == deletedId }.first())
                }
                this.preferencesCallback?.resetScrollFlag()
            }

            is SingleFieldPreferenceController -> {
                this.preferencesCallback?.notifyModelDeleted(preferenceViewModelToPass as ItemContainer, deletedId)
                // Shipping attention entries match on attentionId; every other container falls to
                // the billing branch and its items must be BillingAttentionModel.
                if (preferenceViewModelToPass is ShippingAttentionSection){
                    preferencesViewModel.shippingAttentionState.items.remove(preferenceViewModelToPass.items.filter {(it as ShippingAttentionValue).attentionId == deletedId }.get(0))
                }else{
                    preferencesViewModel.billingAttentionState.items.remove(preferenceViewModelToPass.items.filter { (it as BillingAttentionModel).id == deletedId }.get(0))
                }
                this.preferencesCallback?.resetScrollFlag()
            }

            is MultiFieldPreferenceView -> {
                this.preferencesCallback?.notifyModelDeleted(preferenceViewModelToPass as ItemContainer, deletedId)

                // A ShippingMethodSection container maps to the confirmationState list, so its
                // items must be ConfirmationModel; anything that is neither this nor a
                // ReceiptSection is treated as a delivery notification list.
                if (preferenceViewModelToPass is ShippingMethodSection){
                preferencesViewModel.confirmationState.items.remove(preferenceViewModelToPass.items.filter { (it as ConfirmationModel).id == deletedId }.get(0))
                }else if(preferenceViewModelToPass is ReceiptSection){
                    preferencesViewModel.receiptState.items.remove(preferenceViewModelToPass.items.filter { (it as ReceiptModel).id == deletedId }.get(0))
                }else{
                    preferencesViewModel.deliveryNotificationState.items.remove(preferenceViewModelToPass.items.filter { (it as DeliveryNotificationEntry).methodId == deletedId }.get(0))
                }
                this.preferencesCallback?.resetScrollFlag()
            }

            is PaymentPreferencesController -> {
                // Payment removal goes through notifyDeliveryMethodRemoved, the same callback as
                // the delivery method branch, not notifyModelDeleted.
                this.preferencesCallback?.notifyDeliveryMethodRemoved(preferenceViewModelToPass as ItemContainer, deletedId)
                preferencesViewModel.paymentState.items.remove(preferenceViewModelToPass.items.filter { (it as PaymentValue).id == deletedId }.get(0))
                this.preferencesCallback?.resetScrollFlag()
            }
        }

        val row: RelativeLayout = this.row
        // The cast needs the row to still sit in a LinearLayout; after detaching, getParent
        // returns null and the cast throws.
        val parent = row.getParent() as LinearLayout
        parent.setLayoutTransition( LayoutTransition() )
        parent.setLayoutTransition(null)
        // Turns the edit control off once the item is gone.
        this.editController.setEnabled(false)

    }

    /**
     * Chooses the text view by the container's type, stores its text in deletedTexts and builds
     * the message; a DeliveryMethodState whose method view shows "Express" yields "Express
     * delivery method deleted" and deletedTexts["delivery method"] = "Express". A container
     * matching no branch stores nothing and leaves the message at its initial value.
     */
    internal fun buildDeletedMessage(layout: RelativeLayout): String {
        var deleteMessage: String = ""
        val preferenceViewModelToPass: ItemContainer = deletedInfo.get("preferenceViewModelToPass") as ItemContainer
          when(preferenceViewModelToPass){
                is DeliveryMethodState ->{
                    // findViewById returns null when the layout lacks this id, and getText would
                    // then fail, so the layout must be the row type that matches the container.
                    val fullText = layout.findViewById<TextView>(R.id.method).getText()
                    deletedTexts["delivery method"] = fullText.toString()
                    deleteMessage = "$fullText delivery method deleted"
                }
                is BillingAddressState ->{
                    val fullText = layout.findViewById<TextView>(R.id.street_address_row_text).getText()
                    deletedTexts["billing address"] = fullText.toString()
                    deleteMessage = "$fullText billing address deleted"

                }
                is DeliveryAddressSection ->{
                    val fullText = layout.findViewById<TextView>(R.id.street_address_row_text).getText()
                    deletedTexts["delivery address"] = fullText.toString()
                    deleteMessage = "$fullText delivery address deleted"

                }
                is PaymentSection ->{
                    val fullText = layout.findViewById<TextView>(R.id.payment_text).getText()
                    deletedTexts["payment"] = fullText.toString()
                    deleteMessage = "$fullText card deleted"

                }
                is BillingAttentionSection ->{
                    val fullText = layout.findViewById<TextView>(R.id.single_value_text).getText()
                    deletedTexts["billing attention"] = fullText.toString()
                    deleteMessage = "$fullText billing attention deleted"

                }
                is ShippingAttentionSection ->{
                    val fullText = layout.findViewById<TextView>(R.id.single_value_text).getText()
                    deletedTexts["shipping attention"] = fullText.toString()
                    deleteMessage = "$fullText delivery attention deleted"
                }
                is DeliveryNotificationState ->{
                    // The three multi-value sections read the same text view id and are told apart
                    // only by the container type.
                    val fullText = layout.findViewById<TextView>(R.id.multi_value_text).getText()
                    deletedTexts["delivery notification"] = fullText.toString()
                    deleteMessage = "$fullText delivery notification address deleted"
                }
                is ShippingMethodSection ->{
                    val fullText = layout.findViewById<TextView>(R.id.multi_value_text).getText()
                    deletedTexts["confirmation"] = fullText.toString()
                    deleteMessage = "$fullText confirmation address deleted"

                }
                is ReceiptSection->{
                    val fullText = layout.findViewById<TextView>(R.id.multi_value_text).getText()
                    deletedTexts["receipt"] = fullText.toString()
                    deleteMessage = "$fullText reciept address deleted"

                }
            }
        return deleteMessage
    }

    /**
     * Logs the analytics event, then starts the slide-out on the undo view; the slide-in is not
     * started here but handed to UndoAnimationListener together with the spacer, undo view and row
     * layout.
     */
    internal fun showUndoAnimation(layout: RelativeLayout, spacer: View, undo: View) {
        val pref_name:String = deletedInfo.get("preference_name") as String
        // The String cast fails if buildDeletedMessage has not stored text under this name.
        AnalyticsEvents.selectFilter(pref_name, deletedTexts[pref_name] as String)
        val mAnimationSlideIn = AnimationUtils
                .loadAnimation(MainActivity.getAppContext(), R.anim.slide_in_from_left)
        mAnimationSlideIn
                .setInterpolator(AccelerateDecelerateInterpolator())
        val mAnimationSlideOut = AnimationUtils
                .loadAnimation(MainActivity.getAppContext(), R.anim.slide_out_to_right)
        mAnimationSlideOut.setInterpolator(AccelerateDecelerateInterpolator())
        mAnimationSlideOut.setAnimationListener(UndoAnimationListener(spacer, mAnimationSlideIn, this, undo, layout));
        undo.startAnimation(mAnimationSlideOut)
    }

    // Animates from the undo view's measured height back to the container's earlier height
    internal fun animateUndoHeight() {
        // Runs from endHeight back to startHeight; with start 120 and end 200 the undo view
        // shrinks from 200 to 120, otherwise the preference container is driven instead.
        val animator = ValueAnimator.ofInt(this.endHeight, this.startHeight)
        if (this.startHeight < this.endHeight) {
            animator.duration = this.animationDuration
            animator.addUpdateListener { animator: ValueAnimator ->
                val lp: ViewGroup.LayoutParams = this.undoView!!.layoutParams
                lp.height = animator.animatedValue as Int
                this.undoView!!.requestLayout()
                if(animator.animatedFraction == 1f){
                    // At the last frame the fixed height is replaced with match-parent width and
                    // wrap-content height; the new params carry no rules or margins from the old
                    // ones.
                    val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                    this.undoView!!.layoutParams = layoutParams
                }
            }
        }
        else{
            animator.duration = this.animationDuration
            animator.addUpdateListener { animator: ValueAnimator ->
                val lp: ViewGroup.LayoutParams = this.preferenceContainer.layoutParams
                lp.height = animator.animatedValue as Int
                this.preferenceContainer.requestLayout()
                if(animator.animatedFraction == 1f){
                    val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                    this.preferenceContainer.layoutParams = layoutParams
                }
            }
        }
        animator.start()
    }

    // Animates from the container's current height to the undo view's measured height
    internal fun animateContainerHeight() {
        // The container's laid-out height, which is 0 if it has not been laid out yet.
        this.startHeight = this.preferenceContainer.height
        // measure(0, 0) passes an UNSPECIFIED spec, so measuredHeight is the undo view's natural
        // height.
        if(this.undoView != null) this.undoView!!.measure(0,0)
        this.endHeight = this.undoView!!.measuredHeight
        val animator = ValueAnimator.ofInt(startHeight, this.endHeight)
        // With start 120 and end 200 the undo view's height goes 120 to 200; with start 200 and
        // end 120 the container shrinks instead. Equal heights take the else branch and animate
        // the container with no change. The fixed height stays set until animateUndoHeight resets
        // the params.
        if (startHeight < endHeight) {
            animator.setDuration(animationDuration)
            animator.addUpdateListener { animator: ValueAnimator ->
                val lp: ViewGroup.LayoutParams = this.undoView!!.layoutParams
                lp.height = animator.animatedValue as Int
                this.undoView!!.requestLayout()
            }
        } else {
            animator.setDuration(animationDuration)
            animator.addUpdateListener { animator: ValueAnimator ->
                val lp: ViewGroup.LayoutParams = this.preferenceContainer.layoutParams
                lp.height = animator.animatedValue as Int
                this.preferenceContainer.requestLayout()
            }
        }
        animator.start()
    }

    /**
     * Logs the preference name and value, then slides the whole preference container out to the
     * left; UndoSlideListener receives this controller and the row to act when the slide ends.
     */
    fun commitPreferenceChange(row:RelativeLayout) {
        val pref_name:String = deletedInfo.get("preference_name") as String
        val pref_value:String = deletedInfo.get("preference_val") as String
        AnalyticsEvents.selectPreference(pref_name, pref_value)

        var mAnimationSlideIn:Animation = AnimationUtils.loadAnimation(MainActivity.getAppContext(), R.anim.slide_out_to_left)
        mAnimationSlideIn.setInterpolator(AccelerateDecelerateInterpolator())
        mAnimationSlideIn.setAnimationListener(UndoSlideListener(this, row))
        this.preferenceContainer.startAnimation(mAnimationSlideIn)
    }

    /**
     * JvmStatic lets Java code such as the animation listeners call these without the companion
     * instance; each takes the controller explicitly and forwards to the matching member.
     */
    companion object {
        @JvmStatic
        fun getUndoView(self: PreferenceUndoController) = self.undoView

        @JvmStatic
        fun callFadeOutView(self: PreferenceUndoController, view: View) = self.fadeOutView(view)

        @JvmStatic
        fun getEditController(self: PreferenceUndoController) = self.editController

        @JvmStatic
        fun getSecondaryContainer(self: PreferenceUndoController) = self.secondaryContainer

        @JvmStatic
        fun getSpacerView(self: PreferenceUndoController) = self.spacerView

        @JvmStatic
        fun callAnimateUndoHeight(self: PreferenceUndoController) = self.animateUndoHeight()
    }
}
