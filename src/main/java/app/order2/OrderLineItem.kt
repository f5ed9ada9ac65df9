/*
 * Turns an OrderLineItem2 into a read-only line item for dynamic panel pages. The constructor
 * copies the text fields once and builds a price label, so later changes to the view model's text
 * are not reflected. It also collects the optional image. It acts as a leaf page: getItems and
 * getChildren return a new empty list.
 */
package app.order2

import app.dynamicpanel.AddButtonClickListener
import app.dynamicpanel.ImageInfo
import app.dynamicpanel.PageData
import filter.ProductAttributeGroup

class OrderLineItem(private val viewModel: OrderLineItem2) : AddButtonClickListener, PageData {

    /**
     * Describes a line item.
     *
     */

    private var title: String = ""
    var subtitle: String = ""
        get
        private set

    var sku: String = ""
        get
        private set

    var price: String = ""
        get
        private set

    var name: String = ""
        get
        private set

    var detail: String = ""
        get
        private set

    val options: ArrayList<Any>

    var warnings: List<ProductAttributeGroup> = arrayListOf()
        get
        private set

    var flagged: Boolean? = false
        get
        private set

    val images: ArrayList<ImageInfo>

    private var image: ImageInfo? = null

    init {

        options = ArrayList()
        images = ArrayList()
        sku = viewModel.spec
        title = viewModel.spec
        subtitle = viewModel.spec

        // A zero material amount, written "$0.00" or "0.00", gives an empty price; otherwise
        // "$3.50" with brand "Box" yields "$3.50 per box", and brand "Each" yields "$3.50 each".
        if (viewModel.material != "\$0.00" && viewModel.material != "0.00") {
            if (viewModel.brand == "Each")
                price = viewModel.material + " each"
            else
                price = viewModel.material + " per " + viewModel.brand.lowercase(java.util.Locale.getDefault())
        } else
            price = ""

        name = viewModel.subtitle
        detail = viewModel.imageUrl
        viewModel.id
        warnings = viewModel.optionList as List<ProductAttributeGroup>
        image = viewModel.imageSource
        flagged = viewModel.isRequired
        viewModel.description
        // images holds at most one entry, the image taken from imageSource.
        if (image != null) {
            images.add(image as ImageInfo)
        }
    }

    override val displayName: String
        get() = name

    override fun getTitle(): String {
        return title
    }

    /**
     * The page lists the line item's children, which are always empty.
     */
    override fun getItems(): ArrayList<Any> {
        return getChildren()
    }

    override fun getChildren(): ArrayList<Any> {
        return arrayListOf<Any>()
    }

}
