/*
 * Turns a page JSON body into a typed page object chosen by its pageType field and posts it to the
 * handler with what 1. A bad body or an unknown type posts an empty what 2. The response argument
 * is not kept, arg1 and arg2 are never set, and with skipEmpty an empty body sends nothing at all.
 */
package app.network.parsing;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.catalog.model.CollectionsPage;
import app.contact.ContactDirectory;
import app.flow.ProductPageData;
import app.order.model.OrderDetail;
import app.page.TermsPage;
import app.product.ProductDetails;
import app.page.ContainerPage;
import okhttp3.Response;
import search.SearchResult;

public class PageTask implements Runnable {
    private final Handler handler;
    /**
     * When true, an empty or null body ends run silently instead of reporting a parse error.
     */
    private final boolean skipEmpty;
    private String pageJson;

    public PageTask(Response response, Handler pageHandler, String body, boolean skipEmpty) {
        this.handler = pageHandler;
        this.pageJson = body;
        this.skipEmpty = skipEmpty;
    }

    @Override
    public void run() {
        // Null becomes empty so the checks below need no null case. Without skipEmpty, an empty
        // body then fails JSONObject parsing and posts what 2.
        if (this.pageJson == null) {
            this.pageJson = "";
        }
        try {
            if (this.skipEmpty && this.pageJson.isEmpty()) {
                return;
            }
            Object parsedPage = null;
            JSONObject jsonObj = new JSONObject(this.pageJson);
            // pageType is required and compared lowercased, so "Flow" and "flow" reach the same
            // case.
            String pageTypeLwr = jsonObj.getString("pageType").toLowerCase();
                
            ArrayList<Object> extraPages = new ArrayList<>();
                
            switch (pageTypeLwr) {
                case "container":
                    parsedPage = new ContainerPage(jsonObj);
                    break;
                case "collections":
                    parsedPage = new CollectionsPage(jsonObj);
                    break;
                case "contactus":
                    parsedPage = new ContactDirectory(jsonObj);
                    break;
                case "dynflow":
                case "flow":
                case "ordflow":
                case "homeflow":
                    parsedPage = new ProductPageData(jsonObj);
                    break;
                // This type fills extraPages instead of parsedPage. A SurfacedProductList built
                // from the page's fields comes first, then the ProductPageData itself.
                case "dynflowandsurfacedproducts":
                    ProductPageData page = new ProductPageData(jsonObj);
                    SurfacedProductList posList = new SurfacedProductList(page.surfacedProductInfo, page.getOrderedProducts(), page.pivotsAndPartNumbers);
                    extraPages.add(posList);
                    extraPages.add(page);
                    break;
                case "partnumberpresentation":
                    parsedPage = new ProductDetails(jsonObj);
                    break;
                case "orderhistorydetail":
                    parsedPage = new OrderDetail(jsonObj);
                    break;
                case "search":
                    parsedPage = new SearchResult(jsonObj);
                    break;
                case "webpage":
                    parsedPage = new TermsPage(jsonObj);
                    break;
                // An unknown pageType throws here and is posted as message 2, like a JSONException.
                default:
                    throw new IllegalArgumentException(String.format("%s is not a valid pageType", pageTypeLwr));
            }
            Message message = this.handler.obtainMessage(1);
            message.obj = parsedPage;
            // A non-empty extraPages replaces obj, so the handler receives a two-element ArrayList
            // rather than a single page.
            if (!extraPages.isEmpty()) {
                message.obj = extraPages;
            }
            this.handler.sendMessage(message);

        } catch (JSONException | IllegalArgumentException e){
            // Only these two exception types are caught. Any other exception thrown while building
            // a page propagates out of run with nothing posted.
            this.handler.sendEmptyMessage(2);
        }
        
    }
}
