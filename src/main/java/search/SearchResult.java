package search;

import app.dynamicpanel.PageData;
import app.flow.FlowSectionData;
import app.flow.MisaNiaLink;
import app.flow.SearchState;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A search results page (pageType "search"): the result sections, the term searched for, an
 * optional direct match, and the deselect links the page opened with.
 */
public class SearchResult implements PageData {
    private final ArrayList<FlowSectionData> sections = new ArrayList<>();
    private final ArrayList<MisaNiaLink> misaNiaLinks = new ArrayList<>();
    private String searchTerm;
    private String directMatchId;
    private String query;
    private long queryTime;
    private String querySource;
    /**
     * Carried over from the result shown before, so a refined search keeps its session.
     */
    public SearchState sessionState;
    /**
     * The Spec links (and "AllSpecFilters") the search bar starts with; set by the presenter.
     */
    public ArrayList<MisaNiaLink> initialMisaNiaLinks = new ArrayList<>();

    public SearchResult(JSONObject json) {
        try {
            this.searchTerm = json.optString("SearchTerm", "");
            if (!json.isNull("DirectMatchId")) {
                this.directMatchId = json.getString("DirectMatchId");
            }
            JSONArray sectionsArray = json.optJSONArray("Sections");
            if (sectionsArray != null) {
                for (int i = 0; i < sectionsArray.length(); i++) {
                    this.sections.add(FlowSectionData.fromJson(sectionsArray.getJSONObject(i)));
                }
            }
            JSONArray deselectLinks = json.optJSONArray("MisaNiaLinks");
            if (deselectLinks != null) {
                for (int i = 0; i < deselectLinks.length(); i++) {
                    this.misaNiaLinks.add(MisaNiaLink.factory.parseDeselectLink(deselectLinks.getJSONObject(i)));
                }
            }
            if (!json.isNull("TrackingInfo")) {
                this.sessionState = new SearchState(json.getJSONObject("TrackingInfo"));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public ArrayList<FlowSectionData> getSections() {
        return this.sections;
    }

    public String getSearchTerm() {
        return this.searchTerm;
    }

    /**
     * The id of the item the term names exactly, or null when the term matched no single item.
     */
    public String getDirectMatchId() {
        return this.directMatchId;
    }

    /**
     * Records the query typed, when it was sent and where it came from, for the analytics of the
     * result.
     */
    public void setQueryInfo(String query, long timeMillis, String source) {
        this.query = query;
        this.queryTime = timeMillis;
        this.querySource = source;
    }

    public String getQuery() {
        return this.query;
    }

    @Override
    public ArrayList getItems() {
        return this.misaNiaLinks;
    }

    @Override
    public String getTitle() {
        return "Search Results";
    }

    // Rethrows checked JSON exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
