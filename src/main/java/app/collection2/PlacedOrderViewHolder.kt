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

/**
 * Holds the views of a placed-order collection card.
 *
 * Inflates the placed order card into the given item view and looks up the
 * foreground card, the hidden left and right buttons, the text views,
 * the track button and the two image rows.
 */
class PlacedOrderViewHolder(private val itemView: CollectionConstraintLayout) : OrderViews
{
    override fun getFooterCollectionLayout(): CollectionConstraintLayout = itemView

    private val parentView:CollectionConstraintLayout = itemView
    // This holder never supplies a stretch button.
    override fun getStretchButton(): RippleStretchButton? = null

    lateinit var placedOrderCard: CollectionConstraintLayout

    /** Foreground card of the placed order. */
    override fun getConstraintLayout(): ConstraintLayout = foregroundCard

    lateinit var foregroundCard: ConstraintLayout

    /** Hidden right button. */
    override fun getEmptyLayout(): RelativeLayout = hiddenRightButton

    lateinit var hiddenRightButton: RelativeLayout

    /** Hidden left button. */
    override fun getFooterLayout(): RelativeLayout = hiddenLeftButton

    override fun getSummaryLayout(): LinearLayout = firstImageRow

    /** Track button of the card. */
    override fun getRippleButton(): RippleButton = trackButton

    lateinit var trackButton: RippleButton

    /** Second image row. */
    override fun getHeaderLayout(): LinearLayout = secondImageRow

    override fun getDetailLayout(): RelativeLayout? = hiddenLayout

    // Not set by this holder, so it stays null
    private var hiddenLayout: RelativeLayout? = null

    /** Text views of the card, keyed by field name. */
    private val viewMap = mutableMapOf<String, TextView>()

    override fun getViewMap(): MutableMap<String, TextView> = viewMap

   lateinit var firstImageRow: LinearLayout
   lateinit var secondImageRow: LinearLayout

   override fun getCollectionLayout(): CollectionConstraintLayout = placedOrderCard

   lateinit var hiddenLeftButton: RelativeLayout

    // This block runs after the property initializers above, so viewMap already exists here. Every
    // lateinit field is set in this block, and reading one before it throws.
    init
    {
        // With a root given, inflate attaches the card to itemView and returns itemView itself, so
        // placedOrderCard and footerCollectionLayout are the same view.
        placedOrderCard = MainActivity.getCurrentActivity().layoutInflater.inflate(R.layout.placed_order_card, getFooterCollectionLayout()) as CollectionConstraintLayout
        foregroundCard = placedOrderCard.findViewById(R.id.placed_foreground_card)
        // Looked up as a RippleStretchButton but held, and exposed through footerLayout, only as a
        // RelativeLayout.
        hiddenLeftButton = placedOrderCard.findViewById<RippleStretchButton>(R.id.placed_hidden_left_button)
        hiddenRightButton = placedOrderCard.findViewById(R.id.placed_hidden_right_button)
        // Callers read texts by these exact keys; any other key is absent from the map and yields
        // null.
        viewMap["pOTitle"] = placedOrderCard.findViewById(R.id.placed_po_number)
        viewMap["dateOfOrder"] = placedOrderCard.findViewById(R.id.placed_order_date)
        viewMap["moreDeliveryStatus"] = placedOrderCard.findViewById(R.id.placed_status)
        viewMap["plusNMoreTextView"] = placedOrderCard.findViewById(R.id.placed_more_images_msg)
        viewMap["placedByName"] = placedOrderCard.findViewById(R.id.placed_by_name)
        trackButton = placedOrderCard.findViewById(R.id.placed_track_button)
        firstImageRow = placedOrderCard.findViewById(R.id.first_image_row_placed)
        secondImageRow = placedOrderCard.findViewById(R.id.second_image_row_placed)
       }
 }
