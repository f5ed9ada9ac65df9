/*
 * Parses one product JSON object into display strings, an image list, an optional link and two CAD
 * option maps. The init block calls each parser once, and each parser reads only its own key and
 * leaves the default when the key is absent. Only the CAD parsers catch exceptions, so a malformed
 * value under any other key, such as an "Images" value that is not an array, throws out of the
 * constructor.
 */
package app.catalog.model

import app.dynamicpanel.ImageInfo
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData
import org.json.JSONArray
import org.json.JSONObject

class ProductItem(data : JSONObject){


    var images = ArrayList<ImageInfo>()
    var unitOfMeasure : String = ""
    var partNumber :String = ""
    var subtitle : String =""
    var name : String =""
    var label :String = ""
    /**
     * The price is kept as the text read from JSON; nothing here converts it to a number.
     */
    var price :String = ""

    /**
     * Maps each option key to its string value; keys whose value is JSON null are left out.
     */
    var cad2DOptions = HashMap<String,String>()
    var cad3DOptions = HashMap<String,String>()

    /**
     * Link data of this item, if the data contained one
     */
    var link : DynamicPageLinkData? = null

    init {
        parseName(data)
        parseSubtitle(data)
        parsePartNumber(data)
        parseImages(data)
        parsePrice(data)
        parseUnitOfMeasure(data)
        parseLink(data)
        parseCad2DOptions(data)
        parseCad3DOptions(data)
        parseCanDelete(data)
    }
    private fun parseCad2DOptions(obj : JSONObject){
        if (obj.has("CAD2DOptions")) {
            // Any exception leaves the entries added so far in place; for example, if
            // "CAD2DOptions" is a string, getJSONObject throws and the map stays empty.
            try {
                val cami: JSONObject = obj.getJSONObject("CAD2DOptions")
                cami.keys().forEach {
                    if (!cami.isNull(it)) {
                        cad2DOptions.put(it, cami.getString(it))
                    }
                }
            } catch (e: Exception){

            }
        }
    }

    private fun parseCad3DOptions(obj : JSONObject){
        if (obj.has("CAD3DOptions")) {
            try {
                val cami: JSONObject = obj.getJSONObject("CAD3DOptions")
                cami.keys().forEach {
                    if (!cami.isNull(it)) {
                        cad3DOptions.put(it, cami.getString(it))
                    }
                }
            } catch (e: Exception){
            }
        }
    }

    private fun parseImages(obj : JSONObject){
        if (obj.has("Images")) {
            // Unlike the collection parser, there is no isNull check here, so a null "Images"
            // value makes getJSONArray throw.
            val imgs : JSONArray = obj.getJSONArray("Images")
            for(i in 0 until imgs.length()){
                images.add(ImageInfo(imgs.get(i) as JSONObject))
            }
        }
    }
    private fun parseLink(obj : JSONObject){
        if (obj.has("Link")) {
            // Unlike ProductCollection, no path argument is passed and no title is set.
            link =
                    DynamicPageLinkData(obj.getJSONObject("Link"))
        }
    }
    private fun parseName(obj : JSONObject){
        if (obj.has("Name")){
            name = obj.getString("Name")
        }
    }
    private fun parsePartNumber(obj : JSONObject){
        if(obj.has("PartNumber")){
            partNumber = obj.getString("PartNumber")
        }
    }
    private fun parsePrice(obj : JSONObject){
        if(obj.has("Price")){
            price = obj.getString("Price")
        }
    }
    private fun parseSubtitle(obj : JSONObject){
        if(obj.has("Subtitle")){
            subtitle = obj.getString("Subtitle")
        }
    }
    private fun parseUnitOfMeasure(obj : JSONObject){
        if(obj.has("UnitOfMeasure")){
            unitOfMeasure = obj.getString("UnitOfMeasure")
        }
    }
    private fun parseCanDelete(obj : JSONObject){
        if(obj.has("CanDeleteInd")){
            // The flag is read but not stored
            obj.getBoolean("CanDeleteInd")
        }
    }
}
