/*
 * Holds one group user input record and converts it to and from JSON using short keys such as
 * grpEID, Typ, Cntxt and SlctSeq. fromJson reads a record, defaulting the anchor fields when they
 * are absent. toJson writes it back, leaving out NaN ids, and writes the anchor fields only when
 * anchorStateIsSet is true.
 */
package app.dynamicpanel;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupUserInput {
    private String groupEid;
    private double productSetId;
    private double anchorProductSetId;
    private boolean anchorStateIsSet;
    private int type;
    private int context;
    private long selectSeq;

    public static GroupUserInput fromJson(JSONObject json) {
        boolean anchorSet = false;
        // This local holds the anchor product set id, and -1.0 when anchorProdSetId is absent. The
        // record's own product set id is prodSetId below.
        double productSetId = -1.0D;
        String groupEid = json.optString("grpEID");
        // optDouble gives NaN for a missing or non-numeric prodSetId, and toJson then leaves that
        // key out.
        double prodSetId = json.optDouble("prodSetId");
        if (json.has("anchorProdSetId")) {
            productSetId = json.optDouble("anchorProdSetId");
        }

        if (json.has("anchorStateIsSet")) {
            anchorSet = json.optBoolean("anchorStateIsSet");
        }

        int type = json.optInt("Typ");
        int context = json.optInt("Cntxt");
        long selectSeq = json.optLong("SlctSeq");
        // The constructor takes the anchor id and flag after type and context, so argument order
        // differs from field order.
        return new GroupUserInput(groupEid, prodSetId, type, context, productSetId, anchorSet, selectSeq);
    }

    private GroupUserInput(String groupEid, double productSetId, int type, int context, double anchorProductSetId, boolean anchorStateIsSet, long selectSeq) {
        this.groupEid = groupEid;
        this.productSetId = productSetId;
        this.type = type;
        this.context = context;
        this.anchorProductSetId = anchorProductSetId;
        this.anchorStateIsSet = anchorStateIsSet;
        this.selectSeq = selectSeq;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("grpEID", this.groupEid);
        if (!Double.isNaN(this.productSetId)) {
            json.put("prodSetId", this.productSetId);
        }
        json.put("Typ", this.type);
        json.put("Cntxt", this.context);
        // With the flag false no anchor key is written, and fromJson reads that absence back as
        // false.
        if (this.anchorStateIsSet) {
            if (!Double.isNaN(this.anchorProductSetId)) {
                json.put("anchorProdSetId", this.anchorProductSetId);
            }
            json.put("anchorStateIsSet", this.anchorStateIsSet);
        }

        json.put("SlctSeq", this.selectSeq);
        return json;
    }
}
