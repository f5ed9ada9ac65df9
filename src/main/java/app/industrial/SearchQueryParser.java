/*
 * Turns a JSON object into a SearchQuery by reading five optional arrays in a fixed order: result
 * ids, spec filters, group inputs, presentation inputs and image inputs. A key that is absent or
 * JSON null is skipped, leaving its list empty. Nested objects go to the static parsers of
 * ProductSetInfo, PresentationInfo and ImageInfo. Any exception along the way propagates
 * unchanged, so a caller gets either a complete query or none.
 */
package app.industrial;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SearchQueryParser {
    /**
     * Instances are made through the marker constructor, as SearchQuery.parser does by passing
     * null.
     */
    private SearchQueryParser() {}

    public SearchQueryParser(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Returns a new SearchQuery for each call; jsonObject must be non-null, since isNull is called
     * on it directly.
     */
    public final SearchQuery parse(JSONObject jsonObject) {
        try {
            SearchQuery searchJson = new SearchQuery();
            // isNull is true for a missing key as well as for a JSON null, so both leave resultIds
            // empty.
            if (!jsonObject.isNull("SearchResultIds")) {
                JSONArray ids = jsonObject.getJSONArray("SearchResultIds");
                int length = ids.length();
                // The loop tests its exit after adding, so it needs length > 0 first. With length
                // 3 it adds indexes 0, 1 and 2 and stops once i + 1 reaches 3.
                if (length > 0) {
                    int i = 0;
                    while (true) {
                        searchJson.getResultIds().add(Long.valueOf(ids.getLong(i)));
                        if (i + 1 >= length) {
                            break;
                        }
                        i++;
                    }
                }
            }
            if (!jsonObject.isNull("SpecFilters")) {
                JSONArray ids2 = jsonObject.getJSONArray("SpecFilters");
                int length2 = ids2.length();
                if (length2 > 0) {
                    int i2 = 0;
                    while (true) {
                        // Each entry must itself be an array; any other value makes getJSONArray
                        // throw and ends the whole parse.
                        JSONArray specJson = ids2.getJSONArray(i2);
                        ArrayList recId = new ArrayList();
                        int length3 = specJson.length();
                        // An empty inner array still adds an empty list, so [[1,2],[]] yields two
                        // lists, the second one empty.
                        if (length3 > 0) {
                            int j = 0;
                            while (true) {
                                recId.add(Long.valueOf(specJson.getLong(j)));
                                if (j + 1 >= length3) {
                                    break;
                                }
                                j++;
                            }
                        }
                        searchJson.getSpecFilters().add(recId);
                        if (i2 + 1 >= length2) {
                            break;
                        }
                        i2++;
                    }
                }
            }
            if (!jsonObject.isNull("GroupUserInputs")) {
                JSONArray groups = jsonObject.getJSONArray("GroupUserInputs");
                int length4 = groups.length();
                if (length4 > 0) {
                    int i3 = 0;
                    while (true) {
                        ArrayList<ProductSetInfo> groupInputs = searchJson.getGroupInputs();
                        JSONObject groupJson = groups.getJSONObject(i3);
                        ProductSetParser productSetParser = ProductSetInfo.parser;
                        // Each group object is parsed by ProductSetInfo's static parser and
                        // appended in array order.
                        groupInputs.add(productSetParser.parse(groupJson));
                        if (i3 + 1 >= length4) {
                            break;
                        }
                        i3++;
                    }
                }
            }
            if (!jsonObject.isNull("PresentationUserInputs")) {
                JSONArray presentations = jsonObject.getJSONArray("PresentationUserInputs");
                int length5 = presentations.length();
                if (length5 > 0) {
                    int i4 = 0;
                    while (true) {
                        ArrayList<PresentationInfo> presentationInputs = searchJson.getPresentationInputs();
                        JSONObject presentationJson = presentations.getJSONObject(i4);
                        PresentationParser presentationParser = PresentationInfo.parser;
                        presentationInputs.add(presentationParser.parse(presentationJson));
                        if (i4 + 1 >= length5) {
                            break;
                        }
                        i4++;
                    }
                }
            }
            // Images are read last, and every exit from here returns the same query filled by the
            // steps above.
            if (jsonObject.isNull("ImageUserInputs")) {
                return searchJson;
            }
            JSONArray images = jsonObject.getJSONArray("ImageUserInputs");
            int length6 = images.length();
            if (length6 <= 0) {
                return searchJson;
            }
            int i5 = 0;
            while (true) {
                ArrayList<ImageInfo> imageInputs = searchJson.getImageInputs();
                JSONObject imageJson = images.getJSONObject(i5);
                ImageInfoParser imageInfoParser = ImageInfo.parser;
                imageInputs.add(imageInfoParser.parse(imageJson));
                if (i5 + 1 >= length6) {
                    return searchJson;
                }
                i5++;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
