/*
 * Parses a product-detail JSON object into the fields a product page uses, and serves them through
 * getters and the PageData and ShareProvider methods. The constructor first gives every collection
 * field an empty list. It then reads required strings with getString and optional arrays only when
 * they are present and non-null, handing each element to Attribute, Price, DocumentLink,
 * ImageInfo, ProductAttributeGroup, MisaNiaLink or NarrowToBroadItem. MisaNiaLinks comes from the
 * JSON when given; otherwise it is built from the narrow-to-broad search items. Any JSONException
 * leaves the constructor unchanged.
 */
package app.product;

import java.util.ArrayList;

import filter.FilterLink;
import app.dynamicpanel.ImageInfo;
import app.dynamicpanel.PageData;
import app.flow.MisaNiaLink;
import app.search.NarrowToBroadItem;
import app.sharing.ShareContent;
import app.sharing.ShareProvider;
import filter.ProductAttributeGroup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetails implements PageData, ShareProvider {
  @NotNull
  private String unitOfMeasureSingular;
  @NotNull
  private String unitOfMeasure;
  @NotNull
  private String unitOfMeasurePlural;
  @NotNull
  private ArrayList additionalContent;
  @NotNull
  private ArrayList prices;
  @NotNull
  private String partNumber;
  /**
   * Stays null when cadImageLink is absent or JSON null.
   */
  @Nullable
  private ImageInfo cadImageLink;
  /**
   * Null unless at least one non-null 2D or 3D download option was found.
   */
  @Nullable
  private CadDownloadOptions cadDownloadOptions;
  @NotNull
  private String stockStatusMessage;
  @NotNull
  private String partNumberDescription;
  @NotNull
  private String partNumberSubTitleDescription;
  @NotNull
  private ArrayList presentationImages;
  @NotNull
  private ArrayList specifications;
  @NotNull
  private ArrayList copyBlocks;
  /**
   * Holds Double values from getDouble, so an id written as 12 is stored as 12.0.
   */
  @NotNull
  private ArrayList attributeComponentItemIds;
  @NotNull
  private ArrayList secondaryDataTableImages;
  /**
   * Starts as false and is replaced only by a non-null JSON value, so the constructor never leaves
   * it null.
   */
  @Nullable
  private Boolean specificationChoicesAreLegacy;
  @NotNull
  private ArrayList specificationChoices;
  @NotNull
  private ArrayList mobileNarrowToBroadSearchItems;
  /**
   * Either parsed from MisaNiaLinks or derived from the narrow-to-broad items; getItems exposes
   * this list.
   */
  @NotNull
  private ArrayList misaNiaLinks;

  public ProductDetails(@NotNull JSONObject jsonObject) {
    // Every list starts empty, so an absent or null array key leaves an empty list rather than
    // null.
    this.additionalContent = new ArrayList();
    this.prices = new ArrayList();
    this.cadImageLink = null;
    this.cadDownloadOptions = null;
    this.presentationImages = new ArrayList();
    this.specifications = new ArrayList();
    this.copyBlocks = new ArrayList();
    this.attributeComponentItemIds = new ArrayList();
    this.secondaryDataTableImages = new ArrayList();
    this.specificationChoicesAreLegacy = false;
    this.specificationChoices = new ArrayList();
    this.mobileNarrowToBroadSearchItems = new ArrayList();
    this.misaNiaLinks = new ArrayList();
    try {
      // These three fields, plus partNumber, stockStatusMessage, partNumberDescription and
      // partNumberSubTitleDescription, are required. getString throws when any of them is missing,
      // which aborts construction.
      this.unitOfMeasure = jsonObject.getString("unitOfMeasure");
      this.unitOfMeasureSingular = jsonObject.getString("unitOfMeasureSingular");
      this.unitOfMeasurePlural = jsonObject.getString("unitOfMeasurePlural");
      ArrayList list;
      int i;
      if (!jsonObject.isNull("additionalContent")) {
        JSONArray additionalContentArray = jsonObject.getJSONArray("additionalContent");
        list = new ArrayList();
        i = 0;
        // The bound is length - 1 with <=, so an empty array gives last = -1 and no iterations.
        // Every array loop below has the same shape.
        for(int last = additionalContentArray.length() - 1; i <= last; ++i) {
          JSONObject item = additionalContentArray.getJSONObject(i);
          list.add(new DocumentLink(item));
        }

        this.additionalContent = list;
      }

      if (!jsonObject.isNull("prices")) {
        JSONArray pricesArray = jsonObject.getJSONArray("prices");
        list = new ArrayList();
        i = 0;
        for(int last = pricesArray.length() - 1; i <= last; ++i) {
          JSONObject item = pricesArray.getJSONObject(i);
          list.add(new Price(item));
        }

        this.prices = list;
      }

      this.partNumber = jsonObject.getString("partNumber");
      if (!jsonObject.isNull("cadImageLink")) {
        JSONObject cadImageObject = jsonObject.getJSONObject("cadImageLink");
        this.cadImageLink = new ImageInfo(cadImageObject);
      }

      // The options parser receives the whole product object and looks for its own two keys. Its
      // result is kept only if either map has an entry, so callers get null rather than an empty
      // options object.
      CadDownloadOptions downloadOptions = new CadDownloadOptions(jsonObject);
      if (!downloadOptions.get2DOptions().isEmpty() || !downloadOptions.get3DOptions().isEmpty()) {
        this.cadDownloadOptions = downloadOptions;
      }

      this.stockStatusMessage = jsonObject.getString("stockStatusMessage");
      this.partNumberDescription = jsonObject.getString("partNumberDescription");
      this.partNumberSubTitleDescription = jsonObject.getString("partNumberSubTitleDescription");
      if (!jsonObject.isNull("specifications")) {
        JSONArray specificationsArray = jsonObject.getJSONArray("specifications");
        list = new ArrayList();
        i = 0;
        for(int last = specificationsArray.length() - 1; i <= last; ++i) {
          JSONObject item = specificationsArray.getJSONObject(i);
          list.add(new Attribute(item));
        }

        this.specifications = list;
      }

      if (!jsonObject.isNull("copyBlocks")) {
        JSONArray copyBlocksJsonArray = jsonObject.getJSONArray("copyBlocks");
        list = new ArrayList();
        i = 0;
        for(int last = copyBlocksJsonArray.length() - 1; i <= last; ++i) {
          // Copy blocks are kept as plain strings, in array order.
          String copyBlock = copyBlocksJsonArray.getString(i);
          list.add(copyBlock);
        }

        this.copyBlocks = list;
      }

      if (!jsonObject.isNull("presentationImages")) {
        JSONArray presentationImagesArray = jsonObject.getJSONArray("presentationImages");
        list = new ArrayList();
        i = 0;
        for(int last = presentationImagesArray.length() - 1; i <= last; ++i) {
          JSONObject item = presentationImagesArray.getJSONObject(i);
          list.add(new ImageInfo(item));
        }

        this.presentationImages = list;
      }

      if (!jsonObject.isNull("secondaryDataTableImages")) {
        JSONArray secondaryImagesArray = jsonObject.getJSONArray("secondaryDataTableImages");
        list = new ArrayList();
        i = 0;
        for(int last = secondaryImagesArray.length() - 1; i <= last; ++i) {
          JSONObject item = secondaryImagesArray.getJSONObject(i);
          list.add(new ImageInfo(item));
        }

        this.secondaryDataTableImages = list;
      }

      // An absent or null flag keeps the default false.
      if (!jsonObject.isNull("specificationChoicesAreLegacy")) {
        boolean legacy = jsonObject.getBoolean("specificationChoicesAreLegacy");
        this.specificationChoicesAreLegacy = legacy;
      }

      this.specificationChoicesAreLegacy.booleanValue();

      if (!jsonObject.isNull("specificationChoices")) {
        JSONArray specificationChoicesArray = jsonObject.getJSONArray("specificationChoices");
        list = new ArrayList();
        i = 0;
        for(int last = specificationChoicesArray.length() - 1; i <= last; ++i) {
          JSONObject item = specificationChoicesArray.getJSONObject(i);
          list.add(new ProductAttributeGroup(item));
        }

        this.specificationChoices = list;
      }

      if (!jsonObject.isNull("attributeComponentItemIds")) {
        JSONArray itemIdsArray = jsonObject.getJSONArray("attributeComponentItemIds");
        list = new ArrayList();
        i = 0;
        for(int last = itemIdsArray.length() - 1; i <= last; ++i) {
          Double itemId = itemIdsArray.getDouble(i);
          list.add(itemId);
        }

        this.attributeComponentItemIds = list;
      }

      JSONObject linkObject;
      if (jsonObject.has("ItemLink") && !jsonObject.isNull("ItemLink")) {
        linkObject = jsonObject.getJSONObject("ItemLink");
        new FilterLink(linkObject);
      }

      // optJSONArray returns null for an absent key or a non-array value, so either case is
      // skipped instead of raising.
      JSONArray deselectLinksArray = jsonObject.optJSONArray("MisaNiaLinks");
      if (deselectLinksArray != null) {
        int index = 0;
        for(int last = deselectLinksArray.length() - 1; index <= last; ++index) {
          linkObject = deselectLinksArray.getJSONObject(index);
          // Each element must be a JSON object; getJSONObject throws otherwise.
          MisaNiaLink deselectLink = MisaNiaLink.factory.parseDeselectLink(linkObject);
          this.misaNiaLinks.add(deselectLink);
        }
      }

      JSONArray searchItemsArray;
      int index;
      NarrowToBroadItem searchItem;
      boolean noDeselectLinks;
      // Search items are parsed before the derivation check below, which depends on them.
      searchItemsArray = jsonObject.optJSONArray("MobileNarrowToBroadSearchItems");
      if (searchItemsArray != null) {
        index = 0;
        for(int last = searchItemsArray.length() - 1; index <= last; ++index) {
          JSONObject item = searchItemsArray.getJSONObject(index);
          searchItem = new NarrowToBroadItem(item);
          this.mobileNarrowToBroadSearchItems.add(searchItem);
        }

        // Derivation runs only when the search-items key is an array and no MisaNiaLinks were
        // parsed, so explicit links take precedence. For example, an empty MisaNiaLinks array plus
        // two search items gives links built from those two items, and the field is replaced by
        // the new list.
        noDeselectLinks = this.misaNiaLinks.isEmpty();
        if (noDeselectLinks) {
          this.misaNiaLinks = MisaNiaLink.factory.buildNarrowToBroadLinks(this.mobileNarrowToBroadSearchItems);
        }
      }
    } catch (JSONException e) {
      throw rethrow(e);
    }

  }

  @NotNull
  public String getUnitOfMeasure() {
    return this.unitOfMeasure;
  }

  @NotNull
  public String getUnitOfMeasureSingular() {
    return this.unitOfMeasureSingular;
  }

  @NotNull
  public String getUnitOfMeasurePlural() {
    return this.unitOfMeasurePlural;
  }

  @NotNull
  public ArrayList getAdditionalContent() {
    // This and the other list getters return live lists, not copies.
    return this.additionalContent;
  }

  @NotNull
  public ArrayList getPrices() {
    return this.prices;
  }

  @NotNull
  public String getPartNumber() {
    return this.partNumber;
  }

  @Nullable
  public ImageInfo getCadImageLink() {
    return this.cadImageLink;
  }

  @Nullable
  public CadDownloadOptions getCadDownloadOptions() {
    return this.cadDownloadOptions;
  }

  @NotNull
  public String getStockStatusMessage() {
    return this.stockStatusMessage;
  }

  @NotNull
  public String getPartNumberDescription() {
    return this.partNumberDescription;
  }

  @NotNull
  public ArrayList getPresentationImages() {
    return this.presentationImages;
  }

  @NotNull
  public ArrayList getSpecifications() {
    return this.specifications;
  }

  @NotNull
  public ArrayList getCopyBlocks() {
    return this.copyBlocks;
  }

  @NotNull
  public ArrayList getAttributeComponentItemIds() {
    return this.attributeComponentItemIds;
  }

  @NotNull
  public ArrayList getSecondaryDataTableImages() {
    return this.secondaryDataTableImages;
  }

  @Nullable
  public Boolean getSpecificationChoicesAreLegacy() {
    return this.specificationChoicesAreLegacy;
  }

  @NotNull
  public ArrayList getSpecificationChoices() {
    return this.specificationChoices;
  }

  @NotNull
  public ArrayList getMisaNiaLinks() {
    return this.misaNiaLinks;
  }

  @NotNull
  public ArrayList getMobileNarrowToBroadSearchItems() {
    return this.mobileNarrowToBroadSearchItems;
  }

  @Override
  @NotNull
  public ShareContent getShareContent() {
    String partNumber = this.partNumber;

    // Shares the part number with its description and subtitle. The true flag and the "toolset"
    // string are passed to withPartNumber as they stand.
    return (new ShareContent()).withPartNumber(partNumber, this.partNumberDescription, this.partNumberSubTitleDescription, true, "toolset");
  }

  @Override
  @Nullable
  public String getTitle() {
    // The page title is the part number.
    return this.getPartNumber();
  }

  @Override
  @NotNull
  public ArrayList getItems() {
    // The page's items are the MisaNiaLinks list, so they reflect the fallback chosen in the
    // constructor.
    return this.getMisaNiaLinks();
  }

  // Rethrows a checked exception without declaring it on the constructor.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked, erased cast lets the original JSONException propagate undeclared.
    throw (T) thrown;
  }
}
