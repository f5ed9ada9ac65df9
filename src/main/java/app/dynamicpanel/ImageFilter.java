/*
 * Represents an image filter: a source file name, an ordered list of long presentation ids and a
 * select sequence. fromJson and toJson convert it to and from JSON. equals and hashCode look only
 * at the name and the id list, so two filters that differ only in SlctSeq are equal.
 */
package app.dynamicpanel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageFilter {
    public final String sourceFileName;
    public final List presentationIds;
    private long selectSeq = 0L;

    public static ImageFilter fromJson(JSONObject json) {
        String sourceFileName = json.optString("sourceFileName");
        JSONArray presentationIdsArray = json.optJSONArray("presentationIds");
        List<Long> presentationIds = new ArrayList();

        // Requires presentationIds to be a JSON array, because optJSONArray yields null otherwise
        // and length() would then throw.
        for(int i = 0; i < presentationIdsArray.length(); ++i) {
            presentationIds.add(presentationIdsArray.optLong(i));
        }

        long selectSeq = json.optLong("SlctSeq");
        return new ImageFilter(sourceFileName, presentationIds, selectSeq);
    }

    public ImageFilter(String sourceFileName, List presentationIds, long selectSeq) {
        this.sourceFileName = sourceFileName;
        this.presentationIds = presentationIds;
        this.selectSeq = selectSeq;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("sourceFileName", this.sourceFileName);
        JSONArray jsonPresentationIds = new JSONArray();
        Iterator iterator = this.presentationIds.iterator();

        while(iterator.hasNext()) {
            // Each element of the raw list must be a Long, as fromJson builds it, or this cast
            // throws.
            long id = ((Long)iterator.next()).longValue();
            jsonPresentationIds.put(id);
        }

        json.put("presentationIds", jsonPresentationIds);
        json.put("SlctSeq", this.selectSeq);
        return json;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof ImageFilter)) {
            return false;
        } else {
            ImageFilter imageFilter = (ImageFilter)obj;
            // Names must match and the lists must have the same length before the elements are
            // compared pairwise in order. For example, [1, 2] and [2, 1] are not equal.
            if (this.sourceFileName.equals(imageFilter.sourceFileName) && this.presentationIds.size() == imageFilter.presentationIds.size()) {
                boolean equals = true;

                // The loop keeps going after a mismatch, and the result is false if any position
                // differs.
                for(int i = 0; i < this.presentationIds.size(); ++i) {
                    if (!((Long)this.presentationIds.get(i)).equals(imageFilter.presentationIds.get(i))) {
                        equals = false;
                    }
                }

                return equals;
            } else {
                return false;
            }
        }
    }

    public int hashCode() {
        // Uses the same fields as equals, and List.hashCode depends on elements and their order,
        // so equal filters get equal hashes.
        int result = this.sourceFileName == null ? 0 : this.sourceFileName.hashCode();
        return 31 * result + (this.presentationIds == null ? 0 : this.presentationIds.hashCode());
    }
}
