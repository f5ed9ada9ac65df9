/*
 * Turns a JSON array of surfaced products into ProductSummary objects as soon as an instance is
 * constructed, and also parses optional facet groups. The init block runs buildProducts first,
 * which calls parseSpecsToDisplay for each entry. It then replaces facets with PivotGroupParser
 * groups only when additionalFacets is given. After construction, products holds one summary per
 * array entry, in array order.
 */
package app.network.parsing

import app.dynamicpanel.ImageInfo
import app.dynamicpanel.PageData
import app.table.view.PivotGroupParser
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData
import org.json.JSONArray
import org.json.JSONObject

class SurfacedProductList constructor(
    private val surfacedProductInfo: JSONArray,
    val productsInScope: java.util.ArrayList<ProductSummary?>,
    additionalFacets: JSONArray?
) : PageData {
    val products = ArrayList<ProductSummary>()
    /**
     * Stays an empty list unless additionalFacets was non-null, and only this class can reassign
     * it.
     */
    var facets: List<Any> = ArrayList<Any>()
        private set

    init {
        buildProducts()
        if (additionalFacets != null) {
            facets = PivotGroupParser(additionalFacets).groups
        }
    }

    /**
     * Builds an insertion-ordered map from the required SpecsToDisplayList array. Null entries are
     * skipped, each other entry must carry string Key and Value, and a repeated Key keeps the
     * later Value.
     */
    private fun parseSpecsToDisplay(jo: JSONObject): HashMap<String, String> {
        val specs = jo.getJSONArray("SpecsToDisplayList")
        val result = LinkedHashMap<String, String>()
        val size = specs.length()
        if (size > 0) {
            for (i in 0 until size) {
                if (!specs.isNull(i)) {
                    val key = (specs.get(i) as JSONObject).getString("Key")
                    val value = (specs.get(i) as JSONObject).getString("Value")
                    result[key] = value
                }
            }
        }
        return result
    }

    private fun buildProducts() {
        for (i in 0 until surfacedProductInfo.length()) {
            val obj: JSONObject = surfacedProductInfo.getJSONObject(i)
            val specsToDisplay = parseSpecsToDisplay(jo = obj)
            // PartNumberData is required for every entry; if it is missing, getJSONObject throws
            // and construction aborts.
            val partData: JSONObject = obj.getJSONObject("PartNumberData")
            // isNull is true both for an absent key and for JSON null, and either case maps to an
            // empty string; a present value that is not a string fails the cast.
            val partNumber: String =
                if (partData.isNull("PartNumber")) "" else partData.get("PartNumber") as String
            val imageList = ArrayList<ImageInfo>()
            val price: String =
                if (partData.isNull("Price")) "" else partData.get("Price") as String
            val unitOfMeasure: String =
                if (partData.isNull("UnitOfMeasure")) "" else partData.get("UnitOfMeasure") as String
            //fetch images
            if (!partData.isNull("Images")) {
                val images = partData.getJSONArray("Images")
                for (x in 0 until images.length()) {
                    if (!images.isNull(x)) {
                        imageList.add(ImageInfo(images.getJSONObject(x)))
                    }
                }
            }
            // fetch link
            val link: DynamicPageLinkData? = if (partData.isNull("Link")) {
                null
            } else {
                DynamicPageLinkData(partData.getJSONObject("Link"))
            }
            // create product summary
            val summaryItem =
                ProductSummary(
                    partNumber,
                    imageList,
                    link,
                    specsToDisplay,
                    price,
                    unitOfMeasure
                )
            products.add(summaryItem)
        }
    }

    override fun getItems(): ArrayList<ProductSummary> {
        return java.util.ArrayList<ProductSummary>()
    }

    override fun getTitle(): String {
        return ""
    }
}
