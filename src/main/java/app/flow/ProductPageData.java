/*
 * Parses a product page JSON object into product name, page type, ordered product ids, flow
 * sections, deselect links, share text and an industrial attribute map. The no-arg constructor
 * leaves every list empty and every text null. Parsing order matters: filtering text is read
 * before the share description is joined from it, SpecFlows are appended after flows in one list,
 * and the search query is parsed before the attribute map because each map entry is built with it.
 * getItems exposes the parsed MisaNiaLinks, and getShareContent combines the page link, name and
 * share description.
 */
package app.flow;

import app.dynamicpanel.PageData;
import app.industrial.IndustrialSpecIndex;
import app.industrial.LinkMapHolder;
import app.industrial.SearchQuery;
import app.sharing.ShareContent;
import app.sharing.ShareProvider;
import app.ui.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductPageData implements PageData, ShareProvider {
    private String productName;
    /**
     * Stays false when the JSON has no "ResponseIsUsingPubTax" key.
     */
    private boolean usingPubTax = false;
    private final ArrayList orderedProducts = new ArrayList();
    private final ArrayList misaNiaLinks = new ArrayList();
    private final ArrayList flows = new ArrayList();
    private final ArrayList carouselFlows = new ArrayList();
    /**
     * Null unless the page JSON has "PivotsAndPartNumbers".
     */
    public JSONArray pivotsAndPartNumbers;
    public JSONArray surfacedProductInfo;
    public LinkMapHolder industrialInfo;
    private String pageType;
    /**
     * Joined into shareDescription only once, in the JSON constructor, so later changes to this
     * list do not reach the share text.
     */
    public ArrayList filteringText = new ArrayList();
    private String shareDescription;
    /**
     * Set to "" and then to base URL plus "/" plus the share path when a usable one is present; it
     * stays null for the no-arg constructor.
     */
    private String pageLink;

    /**
     * With name "Gear" this gives "Product Page for Gear: " followed by a newline and the page
     * link; a null name gives "Product Page : ".
     */
    private String buildPageTitle() {
        String s = "Product Page ";
        if (this.productName != null) {
            s = "Product Page for " + this.productName;
        }
        return s + ": \n" + this.pageLink;
    }

    private void setPageType(String pageType) {
        this.pageType = pageType;
    }

    private void setPageLink(String pageLink) {
        this.pageLink = pageLink;
    }

    public ProductPageData() {
    }

    private void setProductName(String productName) {
        this.productName = productName;
    }

    private void setUsingPubTax(boolean usingPubTax) {
        this.usingPubTax = usingPubTax;
    }

    @Override
    public ArrayList getItems() {
        return getMisaNiaLinks();
    }

    @Override
    public String getTitle() {
        return this.productName;
    }

    @Override
    public ShareContent getShareContent() {
        // A null name or description is concatenated as the text "null", which is the case for an
        // instance built with the no-arg constructor.
        return new ShareContent().withShareSheet(this.pageLink, "Acme Supply Page: ", "Acme Supply - " + this.productName, "Share Acme Supply Page " + this.productName + " " + this.shareDescription, buildPageTitle(), "", true);
    }

    public ArrayList getOrderedProducts() {
        return this.orderedProducts;
    }

    public ArrayList getCarouselFlows() {
        return this.carouselFlows;
    }

    public ArrayList getMisaNiaLinks() {
        return this.misaNiaLinks;
    }

    public String getPageType() {
        return this.pageType;
    }

    public ArrayList getFlows() {
        return this.flows;
    }

    public boolean isUsingPubTax() {
        return this.usingPubTax;
    }

    public String getPageLink() {
        return this.pageLink;
    }

    /**
     * "pageName" and "pageType" are required; when either is missing, getString throws and the
     * JSON exception escapes unchecked through sneakyThrow.
     */
    public ProductPageData(JSONObject productPage) {
        try {
            setProductName(productPage.getString("pageName"));
            setPageType(productPage.getString("pageType"));
            productPage.optBoolean("ShouldFollowClearAllLinkIfAvailable", false);
            if (productPage.has("ResponseIsUsingPubTax")) {
                setUsingPubTax(productPage.getBoolean("ResponseIsUsingPubTax"));
            }
            if (productPage.has("PivotsAndPartNumbers")) {
                this.pivotsAndPartNumbers = productPage.getJSONArray("PivotsAndPartNumbers");
            }
            // One index variable is reused by every parsing loop below.
            int i;
            if (productPage.has("OrderedProductsInScope")) {
                JSONArray ordered = productPage.getJSONArray("OrderedProductsInScope");
                for (i = 0; i < ordered.length(); i++) {
                    this.orderedProducts.add(ordered.getString(i));
                }
            }
            if (productPage.has("CarouselFlows")) {
                JSONArray carouselFlows = productPage.getJSONArray("CarouselFlows");
                for (i = 0; i < carouselFlows.length(); i++) {
                    this.carouselFlows.add(FlowSectionData.fromJson(carouselFlows.getJSONObject(i)));
                }
            }
            if (productPage.has("SurfacedProductInfo")) {
                this.surfacedProductInfo = productPage.getJSONArray("SurfacedProductInfo");
            }
            if (productPage.has("FilteringText")) {
                JSONArray filtering = productPage.getJSONArray("FilteringText");
                for (i = 0; i < filtering.length(); i++) {
                    this.filteringText.add(filtering.getString(i));
                }
            }
            // An empty filtering list gives an empty description.
            this.shareDescription = String.join(", ", this.filteringText);
            if (productPage.has("flows")) {
                JSONArray flows = productPage.getJSONArray("flows");
                for (i = 0; i < flows.length(); i++) {
                    this.flows.add(FlowSectionData.fromJson(flows.getJSONObject(i)));
                }
            }
            // Spec flows go into the same list after the regular flows, so their positions follow
            // all "flows" entries.
            if (productPage.has("SpecFlows")) {
                JSONArray specFlows = productPage.getJSONArray("SpecFlows");
                for (i = 0; i < specFlows.length(); i++) {
                    this.flows.add(FlowSectionData.fromJson(specFlows.getJSONObject(i)));
                }
            }
            // optJSONArray returns null when the key is missing or does not hold an array, which
            // leaves the link list empty.
            JSONArray deselectLinks = productPage.optJSONArray("MisaNiaLinks");
            if (deselectLinks != null) {
                for (i = 0; i < deselectLinks.length(); i++) {
                    // Each entry must be a JSON object; any parse error aborts the whole
                    // constructor.
                    this.misaNiaLinks.add(MisaNiaLink.factory.parseDeselectLink(deselectLinks.getJSONObject(i)));
                }
            }
            // Setting "" first keeps pageLink non-null when no usable share link is given.
            setPageLink("");
            if (productPage.has("SharePageLink")) {
                String sharePageLink = productPage.getString("SharePageLink");
                // Rejects both an empty value and the literal text "null".
                if (sharePageLink.length() > 0 && !"null".equals(sharePageLink)) {
                    setPageLink(AppUtils.getBaseUrl() + "/" + sharePageLink);
                }
            }
            // The query is read from the whole page object and passed to every index parsed below.
            SearchQuery query = SearchQuery.parser.parse(productPage);
            HashMap<Long, IndustrialSpecIndex> map = new HashMap<>();
            // A missing or JSON-null map leaves the map empty, but the holder is still created.
            if (!productPage.isNull("IndustrialInformationAttributeMap")) {
                JSONObject jObj = productPage.getJSONObject("IndustrialInformationAttributeMap");
                Iterator<String> keys = jObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject jObjIndex = jObj.getJSONObject(key);
                    // Keys must be decimal numbers; a non-numeric key throws NumberFormatException
                    // and ends construction.
                    IndustrialSpecIndex result = IndustrialSpecIndex.factory.parse(Long.parseLong(key), query, jObjIndex);
                    map.put(Long.parseLong(key), result);
                }
            }
            this.industrialInfo = new LinkMapHolder(map);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked JSON exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
