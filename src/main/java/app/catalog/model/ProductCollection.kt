/*
 * Builds one collection entry from a JSON object: the init block runs a fixed sequence of parsers,
 * each copying one optional key into its field and leaving the field's default when the key is
 * absent. The type is then derived from the parsed text and identifier, so both must already be
 * read when it is resolved. The position is kept as passed in and is not read from the JSON.
 */
package app.catalog.model

import android.text.SpannableString
import app.dynamicpanel.ImageInfo
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData
import org.json.JSONArray
import org.json.JSONObject

class ProductCollection(data : JSONObject,val position : Int){

    var text : SpannableString = SpannableString("")
    var numericId : Double = 0.0
    var productCount : Int = 0
    var link : DynamicPageLinkData? =null
    var type : ItemType = ItemType.None

    var images = ArrayList<ImageInfo>()
    var partNumbers = ArrayList<String>()
    /**
     * -1 stands for a missing "CollectionIdentifier" key, and resolveType treats it as a category;
     * a JSON value of -1 is handled the same way.
     */
    var identifier : Long = -1
    init {
        parseIdentifier(data)
        parseText(data)
        parseImages(data)
        parseProductCount(data)
        parseId(data)
        parseLink(data)
        parsePartNumbers(data)
        // This must stay last, because it reads the identifier and text set above; called earlier,
        // it would always see "" and -1.
        resolveType(identifier,text)
    }

    private fun parseLink(obj: JSONObject){
        if (obj.has("Link")) {
            link =
                    DynamicPageLinkData(obj.getJSONObject("Link"),"/WebParts/Activity/StoreClient/MobileProductCollections.aspx?")
            // The !! cannot fail here because link was assigned a freshly constructed object on
            // the line above.
            link!!.setTitle("Collections")
        }
    }

    private fun parsePartNumbers(obj: JSONObject){
        if (obj.has("PartNumbers")) {
            val pna = obj.getJSONArray("PartNumbers")
            for (i in 0 until pna.length()) {
                partNumbers.add(pna.getString(i))
            }

        }
    }
    /**
     * Text matches are exact, case-sensitive and checked before the identifier, e.g. "Saved" with
     * identifier 42 gives SavedPages, "Tools" with -1 gives ProductCategoryForCollections, and
     * "Tools" with 42 gives CustomerCreatedCollection.
     */
    private fun resolveType(identifier : Long,text : SpannableString){
        val eval = text.toString()
        type = if (eval == "Saved") {
            ItemType.SavedPages;
        } else if (eval == "Ordered") {
            ItemType.OrderedItems;
        } else if (identifier == -1L) {
            ItemType.ProductCategoryForCollections;
        } else {
            ItemType.CustomerCreatedCollection;
        }
    }
    private fun parseIdentifier(obj: JSONObject){
        if (obj.has("CollectionIdentifier")) {
            identifier = obj.getLong("CollectionIdentifier")
        }
    }
    private fun parseId(obj: JSONObject){
        if (obj.has("id")) {
            numericId = obj.getDouble("id")
        }
    }
    /**
     * The single "Img" entry, if present and non-null, goes first, followed by the "Images"
     * entries in array order; an array element that is not a JSONObject makes the cast throw.
     */
    private fun parseImages(obj: JSONObject){
        if (obj.has("Img")) {
            // Img may be null; it is only added when it is not
            if (!obj.isNull("Img")) {
                val img: JSONObject = obj.getJSONObject("Img")
                images.add(ImageInfo(img))
            }
        }
        if (obj.has("Images")) {
            if (!obj.isNull("Images")) {
                val imgs: JSONArray = obj.getJSONArray("Images")
                for (i in 0 until imgs.length()) {
                    images.add(ImageInfo(imgs.get(i) as JSONObject))
                }
            }
        }
    }
    private fun parseProductCount(obj: JSONObject){
        if (obj.has("ProductCount")) {
            productCount = obj.getInt("ProductCount")
        }
    }
    private fun parseText(obj: JSONObject){
        if (obj.has("Text")) {
            text =
                    SpannableString(obj.getString("Text"))
        }
    }




}
