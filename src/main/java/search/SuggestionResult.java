package search;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Word suggestions for a search query ("suggestions"), and the labels of the empty suggestion
 * slots ("labels").
 */
public class SuggestionResult {
    public final ArrayList<String> suggestions = new ArrayList<>();
    public final ArrayList<String> labels = new ArrayList<>();

    public SuggestionResult(JSONObject json) {
        JSONArray words = json.optJSONArray("suggestions");
        if (words != null) {
            for (int i = 0; i < words.length(); i++) {
                this.suggestions.add(words.optString(i));
            }
        }
        JSONArray slotLabels = json.optJSONArray("labels");
        if (slotLabels != null) {
            for (int i = 0; i < slotLabels.length(); i++) {
                this.labels.add(slotLabels.optString(i));
            }
        }
    }
}
