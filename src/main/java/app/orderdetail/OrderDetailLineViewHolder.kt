/*
 * Inflates the order detail line card into the row's container and exposes its parts through the
 * WebImageHolder getters that a presenter reads when binding. The constructor looks every view up
 * once and records the seven text fields in a map under the string keys that
 * OrderDetailLinePresenter queries. If a key is renamed on only one side, that field is left
 * unfilled. The header, summary, ripple button and stretch button getters always return null.
 */
package app.orderdetail

import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.CollectionConstraintLayout
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton
import com.drabetia.drabetia_carr_app.Views.WebImageView
import com.drabetia.drabetia_carr_app.architecture.MainActivity

class OrderDetailLineViewHolder(private val itemView: CollectionConstraintLayout)
    : WebImageHolder {

    /**
     * A LinkedHashMap held under the HashMap type, so the fields keep the order they were added
     * in.
     */
    private var viewMap: HashMap<String, TextView?>

    var cardView: CollectionConstraintLayout? = null

    override fun getCollectionLayout(): CollectionConstraintLayout? {
        return this.cardView
    }
    
    var foregroundLayout: ConstraintLayout? = null

    override fun getConstraintLayout(): ConstraintLayout? {
        return this.foregroundLayout
    }
    
    var spareLayout: RelativeLayout? = null
        
    override fun getDetailLayout(): RelativeLayout? {
        return this.spareLayout
    }
        
    private val leftPanel: LinearLayout? = null

    override fun getHeaderLayout(): LinearLayout? {
        return this.leftPanel
    }

    private val rightPanel: LinearLayout? = null

    override fun getSummaryLayout(): LinearLayout? {
        return this.rightPanel
    }
    
    var hiddenLeftButton: RelativeLayout? = null

    override fun getFooterLayout(): RelativeLayout? {
        return this.hiddenLeftButton
    }

    /**
     * Returns the container given to the constructor, which after inflation is the same view as
     * cardView.
     */
    override fun getFooterCollectionLayout(): CollectionConstraintLayout? {
        return this.itemView
    }

    override fun getRippleButton(): RippleButton? = null

    var hiddenRightButton: RelativeLayout? = null

    /**
     * The presenter casts this layout to RippleStretchButton, so the view inflated at that id must
     * be one for the cast to succeed.
     */
    override fun getEmptyLayout(): RelativeLayout? {
        return this.hiddenRightButton
    }
 
    override fun getStretchButton(): RippleStretchButton? = null
    
    var image: WebImageView? = null

    override fun getImageView(): WebImageView? {
        return this.image
    }

    init {
        val result1 = LinkedHashMap<String, TextView?>()
        this.viewMap = result1

        val inflater = MainActivity.getInstance().layoutInflater
        val resource = R.layout.order_detail_line_card
        // Given a non-null root, inflate attaches the card to itemView and returns itemView
        // itself, which is why this cast holds. cardView must be set here, before the lookups
        // below, because those go through collectionLayout.
        val layout = inflater.inflate(resource, itemView) as CollectionConstraintLayout
        this.cardView = layout
        // Each cast throws if its id is missing from the layout, so a card lacking one of these
        // views fails when it is constructed rather than at bind.
        this.foregroundLayout = this.collectionLayout?.findViewById<ConstraintLayout>(R.id.order_detail_line_foreground) as ConstraintLayout
        this.hiddenLeftButton = this.collectionLayout?.findViewById<RelativeLayout>(R.id.order_detail_line_hidden_left_button) as RelativeLayout
        this.hiddenRightButton = this.collectionLayout?.findViewById<RelativeLayout>(R.id.order_detail_line_hidden_right_button) as RelativeLayout

        this.image = this.collectionLayout?.findViewById<WebImageView>(R.id.order_detail_line_image) as WebImageView

        // These keys must match the strings the presenter looks up; the presenter skips any field
        // whose view it cannot find.
        this.viewMap?.put("lineNumber", this.collectionLayout?.findViewById<TextView>(R.id.order_detail_line_number) as TextView)
        this.viewMap?.put("title", this.collectionLayout?.findViewById<TextView>(R.id.order_detail_line_title) as TextView)
        this.viewMap?.put("details", this.collectionLayout?.findViewById<TextView>(R.id.order_detail_line_details) as TextView)
        this.viewMap?.put("partNumber", this.collectionLayout?.findViewById<TextView>(R.id.order_detail_line_part_number) as TextView)
        this.viewMap?.put("quantity", this.collectionLayout?.findViewById<TextView>(R.id.order_detail_line_quantity) as TextView)
        this.viewMap?.put("unitPrice", this.collectionLayout?.findViewById<TextView>(R.id.order_detail_line_unit_price) as TextView)
        this.viewMap?.put("totalPrice", this.collectionLayout?.findViewById<TextView>(R.id.order_detail_line_total_price) as TextView)
    }

    override fun getViewMap(): HashMap<String, TextView?>? {
        return this.viewMap;
    }
}
