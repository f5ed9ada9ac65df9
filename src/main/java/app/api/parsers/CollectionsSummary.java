/*
 * Turns a collections-page JSON object into three lists of ProductItem, one per section:
 * frequently ordered, recently ordered and recently saved. The constructor does all the parsing,
 * and the getters only hand back the lists it filled. Each section runs the same steps: find the
 * section object, read its ProductCollection array, and build a ProductItem from each entry's
 * MobilePresentationData, tagged with a fixed label. CollectionsSummaryTask calls this constructor
 * and turns any JSONException into a failure message.
 */
package app.api.parsers;

import kotlin.jvm.internal.Intrinsics;

import app.catalog.model.ProductItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CollectionsSummary {
  /**
   * Each list is created empty before parsing, so a getter never returns null even when its
   * section is missing.
   */
  private ArrayList frequentlyOrdered;
  private ArrayList recentlyOrdered;
  private ArrayList recentlySaved;


  /**
   * Throws JSONException when a present key holds the wrong type, for example a ProductCollection
   * entry that is not an object; the lists filled before the throw are discarded with the
   * unfinished object.
   */
  public CollectionsSummary(JSONObject collectionsPageSummaryJSON) throws JSONException {
    Intrinsics.checkNotNullParameter(collectionsPageSummaryJSON, "collectionsPageSummaryJSON");

    this.frequentlyOrdered = new ArrayList();
    this.recentlyOrdered = new ArrayList();
    this.recentlySaved = new ArrayList();
    if (collectionsPageSummaryJSON.has("MostFrequentlyOrderedProducts")) {
      JSONObject frequentlyOrdered = collectionsPageSummaryJSON.getJSONObject("MostFrequentlyOrderedProducts");
      Intrinsics.checkNotNullExpressionValue(frequentlyOrdered, "collectionsPageSummaryJSON.getJSONObject(\"MostFrequentlyOrderedProducts\")");
      if (frequentlyOrdered.has("ProductCollection")) {
        JSONArray productCollection = frequentlyOrdered.getJSONArray("ProductCollection");
        int i = 0;
        // Entries without MobilePresentationData are skipped: a 3-entry ProductCollection whose
        // second entry lacks it yields 2 items, in array order, both labelled Frequently Ordered.
        for(int len = productCollection.length(); i < len; ++i) {

          JSONObject productData = productCollection.getJSONObject(i);
          if (productData.has("MobilePresentationData")) {
            JSONObject presentationData = productData.getJSONObject("MobilePresentationData");
            Intrinsics.checkNotNullExpressionValue(presentationData, "productData.getJSONObject(\"MobilePresentationData\")");
            ProductItem productItem = new ProductItem(presentationData);
            productItem.setLabel("Frequently Ordered");
            this.frequentlyOrdered.add(productItem);
          }
        }
      }
    }


    // A missing section or a missing ProductCollection leaves this list empty without error; the
    // same holds for the saved section below.
    if (collectionsPageSummaryJSON.has("MostRecentlyOrderedProducts")) {
      JSONObject recentlyOrdered = collectionsPageSummaryJSON.getJSONObject("MostRecentlyOrderedProducts");
      Intrinsics.checkNotNullExpressionValue(recentlyOrdered, "collectionsPageSummaryJSON.getJSONObject(\"MostRecentlyOrderedProducts\")");
      if (recentlyOrdered.has("ProductCollection")) {
        JSONArray productCollection = recentlyOrdered.getJSONArray("ProductCollection");
        int i = 0;
        for(int len = productCollection.length(); i < len; ++i) {


          JSONObject productData = productCollection.getJSONObject(i);
          if (productData.has("MobilePresentationData")) {
            JSONObject presentationData = productData.getJSONObject("MobilePresentationData");
            Intrinsics.checkNotNullExpressionValue(presentationData, "productData.getJSONObject(\"MobilePresentationData\")");
            ProductItem productItem = new ProductItem(presentationData);
            productItem.setLabel("Recently Ordered");
            this.recentlyOrdered.add(productItem);
          }
        }
      }
    }



    if (collectionsPageSummaryJSON.has("MostRecentlySavedProducts")) {
      JSONObject recentlySaved = collectionsPageSummaryJSON.getJSONObject("MostRecentlySavedProducts");
      Intrinsics.checkNotNullExpressionValue(recentlySaved, "collectionsPageSummaryJSON.getJSONObject(\"MostRecentlySavedProducts\")");
      if (recentlySaved.has("ProductCollection")) {
        JSONArray productCollection = recentlySaved.getJSONArray("ProductCollection");
        int i = 0;
        for(int len = productCollection.length(); i < len; ++i) {


          JSONObject productData = productCollection.getJSONObject(i);
          if (productData.has("MobilePresentationData")) {
            JSONObject presentationData = productData.getJSONObject("MobilePresentationData");
            Intrinsics.checkNotNullExpressionValue(presentationData, "productData.getJSONObject(\"MobilePresentationData\")");
            ProductItem productItem = new ProductItem(presentationData);
            productItem.setLabel("Recently Saved");
            this.recentlySaved.add(productItem);
          }
        }
      }
    }

  }

  /**
   * Returns the field itself, so changes the caller makes to the list show up in later calls.
   */
  public final ArrayList getFrequentlyOrdered() {
    return this.frequentlyOrdered;
  }

  public final ArrayList getRecentlyOrdered() {
    return this.recentlyOrdered;
  }

  public final ArrayList getRecentlySaved() {
    return this.recentlySaved;
  }
}
