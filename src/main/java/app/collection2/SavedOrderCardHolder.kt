/*
 * Builds the saved-order card by inflating its layout into the given item view. Its foreground,
 * hidden swipe buttons, text fields, place-order buttons and image rows are looked up once at
 * construction. The OrderViews getters hand these views to shared binding code under generic slot
 * names. The setters let callers replace any stored reference afterwards.
 */
package app.collection2

import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.CollectionConstraintLayout
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton
import com.drabetia.drabetia_carr_app.architecture.MainActivity

class SavedOrderCardHolder(private var itemView: CollectionConstraintLayout) : OrderViews {

    /**
     * Evaluated before init, with itemView already set from the constructor, so inflation targets
     * the holder's own item view.
     */
    private var inflateParent = getFooterCollectionLayout()
    private var savedCard: CollectionConstraintLayout? = null
    private var foregroundCard: ConstraintLayout? = null
    private var leftHiddenLayout: RelativeLayout? = null
    private var rightHiddenLayout: RelativeLayout? = null
    private var actionLayout: RelativeLayout? = null
    /**
     * Insertion-ordered map of the card's text fields under string keys.
     */
    private var textViews: MutableMap<String, TextView> = linkedMapOf()
    private var placeOrderButton: RippleButton? = null
    private var placeOrderStretchButton: RippleStretchButton? = null
    private var firstImageRow: LinearLayout? = null
    private var secondImageRow: LinearLayout? = null

    init {
         // With a non-null parent, inflate attaches the layout to it and returns the parent, so
         // savedCard is the item view itself, not a separate child.
         savedCard = MainActivity.getCurrentActivity().layoutInflater.inflate(
             R.layout.saved_order_card,
             inflateParent
         ) as CollectionConstraintLayout
        // The non-null casts make construction throw if the layout lacks any of these ids.
        foregroundCard = savedCard?.findViewById<ConstraintLayout>(R.id.saved_foreground_card) as ConstraintLayout
        leftHiddenLayout = savedCard?.findViewById<RippleButton>(R.id.saved_hidden_left_button) as RelativeLayout
        rightHiddenLayout = savedCard?.findViewById<RippleStretchButton>(R.id.saved_hidden_right_button) as RelativeLayout

        // Text views are looked up by these keys when order data is bound
        textViews["pOTitle"] = savedCard?.findViewById<TextView>(R.id.saved_po_number) as TextView
        textViews["dateOfOrder"] = savedCard?.findViewById<TextView>(R.id.order_saved_date) as TextView
        textViews["moreDeliveryStatus"] = savedCard?.findViewById<TextView>(R.id.potential_delivery_status) as TextView
        textViews["plusNMoreTextView"] = savedCard?.findViewById<TextView>(R.id.more_images_msg) as TextView
        textViews["orderCost"] = savedCard?.findViewById<TextView>(R.id.order_cost) as TextView

        // Found without a cast, so a missing id leaves these null instead of throwing.
        placeOrderButton = savedCard?.findViewById(R.id.place_order_button_ripple)
        placeOrderStretchButton = savedCard?.findViewById(R.id.place_order_button_ripple_stretch)

        firstImageRow = savedCard?.findViewById<LinearLayout>(R.id.first_image_row_saved) as LinearLayout
        secondImageRow = savedCard?.findViewById<LinearLayout>(R.id.second_image_row_saved) as LinearLayout
    }

    /**
     * Setters only change which view the getters return; the inflated hierarchy is not altered.
     */
    fun setForegroundCard(foregroundCard: ConstraintLayout?) {
        this.foregroundCard = foregroundCard
    }

    fun setSavedCard(savedCard: CollectionConstraintLayout?) {
        this.savedCard = savedCard
    }

    fun setFirstImageRow(firstImageRow: LinearLayout?) {
        this.firstImageRow = firstImageRow
    }

    fun setLeftHiddenLayout(leftHiddenLayout: RelativeLayout?) {
        this.leftHiddenLayout = leftHiddenLayout
    }

    fun setRightHiddenLayout(rightHiddenLayout: RelativeLayout?) {
        this.rightHiddenLayout = rightHiddenLayout
    }

    fun setPlaceOrderButton(placeOrderButton: RippleButton?) {
        this.placeOrderButton = placeOrderButton
    }

    fun setPlaceOrderStretchButton(placeOrderStretchButton: RippleStretchButton?) {
        this.placeOrderStretchButton = placeOrderStretchButton
    }

    fun setSecondImageRow(secondImageRow: LinearLayout?) {
        this.secondImageRow = secondImageRow
    }


    /**
     * Slot names don't match content: the summary and header slots hold the two image rows, and
     * the footer and empty slots hold the left and right hidden buttons.
     */
    override fun getCollectionLayout(): CollectionConstraintLayout? { return savedCard }
    override fun getSummaryLayout(): LinearLayout? {return firstImageRow}
    override fun getConstraintLayout(): ConstraintLayout? {return foregroundCard}
    override fun getDetailLayout(): RelativeLayout? {return actionLayout}
    override fun getStretchButton(): RippleStretchButton? {return placeOrderStretchButton}
    override fun getViewMap(): MutableMap<String, TextView>? {return textViews}
    override fun getRippleButton(): RippleButton? {return placeOrderButton}
    /**
     * Returns the constructor's view, the same one the layout was inflated into.
     */
    override fun getFooterCollectionLayout(): CollectionConstraintLayout {return itemView}
    override fun getFooterLayout(): RelativeLayout? {return leftHiddenLayout}
    override fun getHeaderLayout(): LinearLayout? {return secondImageRow}
    override fun getEmptyLayout(): RelativeLayout? {return rightHiddenLayout}
}
