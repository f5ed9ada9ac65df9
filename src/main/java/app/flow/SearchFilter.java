package app.flow;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One filter of a search session (the current one or an earlier one): its kind and the ids it
 * filters on, by kind of id.
 */
public final class SearchFilter {
    private FilterKind kind;
    private final Map<IdKind, Double> values = new HashMap<>();

    public SearchFilter(JSONObject jsonObj) {
        try {
            if (jsonObj.has("FilterType")) {
                this.kind = parseKind(jsonObj.getString("FilterType"));
            }
            JSONArray ids = jsonObj.optJSONArray("Ids");
            if (ids != null) {
                for (int i = 0; i < ids.length(); i++) {
                    IdReference reference = new IdReference(ids.getJSONObject(i));
                    // References without a known type or an id are skipped.
                    if (reference.getType() != null && reference.getId() != null) {
                        this.values.put(reference.getType(), reference.getId());
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Matching is exact; any other string gives a null kind.
     */
    private static FilterKind parseKind(String s) {
        switch (s) {
            case "ImageFilter":
                return FilterKind.IMAGE_FILTER;
            case "GroupFilter":
                return FilterKind.GROUP_FILTER;
            case "PresentationFilter":
                return FilterKind.PRESENTATION_FILTER;
            case "SpecFilter":
                return FilterKind.SPEC_FILTER;
            case "MobileSpecFilter":
                return FilterKind.MOBILE_SPEC_FILTER;
            default:
                return null;
        }
    }

    public FilterKind getKind() {
        return this.kind;
    }

    public Map<IdKind, Double> getValues() {
        return this.values;
    }

    // Rethrows checked JSON exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
