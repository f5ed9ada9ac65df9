/*
 * Holds one product's part number, images, link, specs to display, price and unit of measure in
 * final fields set once by the constructor. The getters return the same list and map objects that
 * the constructor received, not copies, so any change a caller makes to them is seen by every
 * other holder.
 */
package app.network.parsing;

import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData;

import java.util.ArrayList;
import java.util.HashMap;

public final class ProductSummary {
    private final ArrayList images;
    private final DynamicPageLinkData link;
    private final String partNumber;
    private final String price;
    private final HashMap specsToDisplay;
    private final String unitOfMeasure;

    /**
     * No argument is checked, so any of them may be null and is returned as null.
     */
    public ProductSummary(String partNumber, ArrayList images, DynamicPageLinkData link, HashMap specsToDisplay, String price, String unitOfMeasure) {
        this.partNumber = partNumber;
        this.images = images;
        this.link = link;
        this.specsToDisplay = specsToDisplay;
        this.price = price;
        this.unitOfMeasure = unitOfMeasure;
    }

    public final ArrayList getImages() {
        return this.images;
    }

    public final DynamicPageLinkData getLink() {
        return this.link;
    }

    public final String getPartNumber() {
        return this.partNumber;
    }

    public final String getPrice() {
        return this.price;
    }

    /**
     * The map is stored raw and cast on the way out; the cast is unchecked, so a non-String entry
     * only fails where a caller reads it as a String.
     */
    public final HashMap<String, String> getSpecsToDisplay() {
        return (HashMap<String, String>) this.specsToDisplay;
    }

    public final String getUnitOfMeasure() {
        return this.unitOfMeasure;
    }
}
