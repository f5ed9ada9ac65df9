package search;

import org.json.JSONObject;

/**
 * One product's summary as the server returns it in a one-element array; an empty object gives
 * empty fields.
 */
public class ProductInfo {
    public final String partNumber;
    public final String name;
    public final String price;
    public final String unitOfMeasure;

    public ProductInfo(JSONObject json) {
        this.partNumber = json.optString("PartNumber", "");
        this.name = json.optString("Name", "");
        this.price = json.optString("Price", "");
        this.unitOfMeasure = json.optString("UnitOfMeasure", "");
    }
}
