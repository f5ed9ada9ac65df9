package app.dynamicpanel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A chosen presentation in a page link's filters: the presentation id and the order in which it
 * was selected.
 */
public class PresentationFilter {
    private final long presentationId;
    private final long selectSeq;

    public static PresentationFilter fromJson(JSONObject json) {
        // Missing values default to 0.
        long presentationId = json.optLong("prsnttnId");
        long selectSeq = json.optLong("SlctSeq");
        return new PresentationFilter(presentationId, selectSeq);
    }

    private PresentationFilter(long presentationId, long selectSeq) {
        this.presentationId = presentationId;
        this.selectSeq = selectSeq;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("prsnttnId", this.presentationId);
        json.put("SlctSeq", this.selectSeq);
        return json;
    }
}
