package app.page;

import app.flow.TextSource;

import filter.FilterLink;
import filter.ProductAttributeValue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A container page (pageType "container"): the link of the page item that fills it, an optional
 * spec-search link with its one-time filters, and the link the container was opened with.
 */
public class ContainerPage {
    private FilterLink pageItem;
    private FilterLink filterLink;
    private List oneTimeFilters = new ArrayList();
    private TextSource linkData;

    public ContainerPage(JSONObject json) {
        try {
            if (!json.isNull("pageItem")) {
                this.pageItem = new FilterLink(json.getJSONObject("pageItem"));
            }
            if (!json.isNull("filterLink")) {
                this.filterLink = new FilterLink(json.getJSONObject("filterLink"));
            }
            if (!json.isNull("oneTimeFilters")) {
                JSONArray filters = json.getJSONArray("oneTimeFilters");
                for (int i = 0; i < filters.length(); i++) {
                    this.oneTimeFilters.add(new ProductAttributeValue(filters.getJSONObject(i)));
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The link whose page fills this container.
     */
    public FilterLink getPageItem() {
        return this.pageItem;
    }

    /**
     * The spec-search link, or null when the container has no spec search.
     */
    public FilterLink getFilterLink() {
        return this.filterLink;
    }

    public List getOneTimeFilters() {
        return this.oneTimeFilters;
    }

    /**
     * The link the container was requested with; set by the presenter when the reply arrives.
     */
    public TextSource getLinkData() {
        return this.linkData;
    }

    public void setLinkData(TextSource linkData) {
        this.linkData = linkData;
    }

    // Rethrows checked JSON exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
