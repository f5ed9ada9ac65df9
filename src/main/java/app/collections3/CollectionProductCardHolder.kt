/*
 * Wraps one inflated product card so callers can reach its parts through the OrderViews getters.
 * The constructor inflates the card layout into the given view, looks up each part by id once, and
 * stores it in a private field. The getters only return those fields, so their results are fixed
 * once construction finishes. Several getters hand back a part whose field name differs from the
 * getter, for example getEmptyLayout returns hiddenRightButton and getSummaryLayout returns
 * firstImageRow.
 */
package app.collections3

import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.collection2.OrderViews
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.CollectionConstraintLayout
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton
import com.drabetia.drabetia_carr_app.architecture.MainActivity

class CollectionProductCardHolder(private val itemView: CollectionConstraintLayout): OrderViews {

    private val rootView = itemView

    override fun getFooterCollectionLayout(): CollectionConstraintLayout? {
        return itemView
    }

    override fun getCollectionLayout(): CollectionConstraintLayout? {
        return cardView
    }

    override fun getSummaryLayout(): LinearLayout? {
        return firstImageRow
    }

    override fun getConstraintLayout(): ConstraintLayout? {
        return foregroundCard
    }

    override fun getRippleButton(): RippleButton? {
        return rippleButton
    }

    override fun getStretchButton(): RippleStretchButton? {
        return addToOrderButton
    }

    override fun getViewMap(): MutableMap<String, TextView?> {
        return viewMap
    }

    override fun getEmptyLayout(): RelativeLayout? {
        return hiddenRightButton
    }

    override fun getFooterLayout(): RelativeLayout? {
        return hiddenLeftButton
    }

    override fun getDetailLayout(): RelativeLayout? {
        return hiddenLeftmostButton
    }

    override fun getHeaderLayout(): LinearLayout? {
        return secondImageRow
    }

    /**
     * These fields must stay declared above the init block. Kotlin runs property initializers and
     * init blocks in source order, so a field declared below init would be reset to null or an
     * empty map after init had filled it.
     */
    private var cardView: CollectionConstraintLayout? = null
    private var foregroundCard: ConstraintLayout? = null
    private var hiddenLeftmostButton: RelativeLayout? = null
    private var hiddenLeftButton: RelativeLayout? = null
    private var hiddenRightButton: RelativeLayout? = null
    private var rippleButton: RippleButton? = null
    private var addToOrderButton: RippleStretchButton? = null
    private var firstImageRow: LinearLayout? = null
    private var secondImageRow: LinearLayout? = null
    private var viewMap: MutableMap<String, TextView?> = mutableMapOf()


    init {
        // LayoutInflater.inflate with a non-null root attaches the inflated layout to that root
        // and returns the root. So view is the same object as itemView, and cardView and the
        // footer layout both end up as itemView.
        val view = (MainActivity.getCurrentActivity().layoutInflater).inflate(R.layout.collections_product_card, rootView)
        // cardView has to be set first. Every lookup below goes through getCollectionLayout(), and
        // while cardView is null the safe call gives null and the non-null cast throws.
        setCardView(view as CollectionConstraintLayout)
        // Each lookup is cast to a non-null type, so construction throws if the layout lacks one
        // of these ids or if a view is not of the cast type.
        setForegroundCard(getCollectionLayout()?.findViewById<ConstraintLayout>(R.id.previously_ordered_foreground_card) as ConstraintLayout)
        setHiddenLeftButton(getCollectionLayout()?.findViewById<RippleButton>(R.id.previously_ordered_hidden_left_button) as RelativeLayout)
        setHiddenLeftmostButton(getCollectionLayout()?.findViewById<RippleStretchButton>(R.id.previously_ordered_hidden_leftmost_button) as RelativeLayout)
        setHiddenRightButton(getCollectionLayout()?.findViewById<RelativeLayout>(R.id.previously_ordered_hidden_right_button) as RelativeLayout)
        // Five text fields are stored under the string keys title, subtitle, partNumber, price and
        // unitOfMeasure. Readers of getViewMap must use these exact keys.
        viewMap?.put("title", getCollectionLayout()?.findViewById<TextView>(R.id.previously_ordered_title) as TextView)
        viewMap?.put("subtitle", getCollectionLayout()?.findViewById<TextView>(R.id.previously_ordered_subtitle) as TextView)
        viewMap?.put("partNumber", getCollectionLayout()?.findViewById<TextView>(R.id.previously_ordered_part_number) as TextView)
        viewMap?.put("price", getCollectionLayout()?.findViewById<TextView>(R.id.previously_ordered_price) as TextView)
        viewMap?.put("unitOfMeasure", getCollectionLayout()?.findViewById<TextView>(R.id.previously_ordered_unit_of_measure) as TextView)
        setAddToOrderButton(getCollectionLayout()?.findViewById<RippleStretchButton>(R.id.add_to_order_button_ripple_stretch) as RippleStretchButton)
        setFirstImageRow(getCollectionLayout()?.findViewById<LinearLayout>(R.id.first_image_row_previously_ordered) as LinearLayout)
        setSecondImageRow(getCollectionLayout()?.findViewById<LinearLayout>(R.id.second_image_row_previously_ordered) as LinearLayout)
    }

    fun setForegroundCard(foregroundCard: ConstraintLayout?) {
        this.foregroundCard = foregroundCard
    }

    fun setHiddenLeftButton(hiddenLeftButton: RelativeLayout?) {
        this.hiddenLeftButton = hiddenLeftButton
    }

    fun setHiddenLeftmostButton(hiddenLeftmostButton: RelativeLayout?) {
        this.hiddenLeftmostButton = hiddenLeftmostButton
    }

    fun setHiddenRightButton(hiddenRightButton: RelativeLayout?) {
        this.hiddenRightButton = hiddenRightButton
    }

    fun setCardView(cardView: CollectionConstraintLayout?) {
        this.cardView = cardView
    }

    fun setAddToOrderButton(addToOrderButton: RippleStretchButton?) {
        this.addToOrderButton = addToOrderButton
    }

    fun setFirstImageRow(firstImageRow: LinearLayout?) {
        this.firstImageRow = firstImageRow
    }

    fun setSecondImageRow(secondImageRow: LinearLayout?) {
        this.secondImageRow = secondImageRow
    }

}
