/*
 * Parses one catalog entry from a JSON object into fixed fields: a name, combined snippet text, an
 * optional thumbnail, a grouping label, a sort rank and nested child entries. Each field is read
 * only after an isNull check and falls back to an empty string, an empty list, null or zero. An
 * absent key therefore never throws, but a present key of the wrong type does. Child entries are
 * built recursively by this same constructor through parseGroupItems.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CatalogItem {

    private final String name;
    /**
     * Null when the source has no ThumbnailImage, so callers of getThumbnail must handle null.
     */
    private final ThumbnailImage thumbnail;
    private final String snippetText;
    private final ArrayList groupItems;
    private final String grouping;
    private final int sortRank;

    public CatalogItem(JSONObject jsonObject) throws JSONException {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        name = parseName(jsonObject);
        snippetText = parseSnippetText(jsonObject);
        // Each value under GroupingRank becomes a nested CatalogItem, so nesting depth follows the
        // input.
        groupItems = jsonObject.isNull("GroupingRank") ?
                new ArrayList()
                 :
                parseGroupItems(jsonObject.getJSONObject("GroupingRank"));
        thumbnail = jsonObject.isNull("ThumbnailImage") ?
                null
                 :
                new ThumbnailImage(jsonObject.getJSONObject("ThumbnailImage"));
        // IndustrialInfo checks for an empty grouping to decide whether this item's children
        // become its item list.
        grouping = jsonObject.isNull("Grouping") ?
                ""
               :
               jsonObject.getString("Grouping");
        // Defaults to 0 when absent, so such items sort together with items whose rank is
        // explicitly 0.
        sortRank = jsonObject.isNull("SortRank") ?
               0
            :
               jsonObject.getInt("SortRank");
    }

    // Sub-data

    private final String parseSnippetText(JSONObject contentJson) throws JSONException {
        // Gather all text blocks into one string
        StringBuilder sb = new StringBuilder();
        // Segment Content strings within one block are joined with no separator, and blocks are
        // separated by a blank line. A missing SnippetCopyBlock, TextBlocks or TextSegments yields
        // fewer pieces, down to an empty string.
        if (!contentJson.isNull("SnippetCopyBlock")) {
            JSONObject snippetCopyBlockJson = contentJson.getJSONObject("SnippetCopyBlock");
            if (!snippetCopyBlockJson.isNull("TextBlocks")) {
                JSONArray textBlocksJson = snippetCopyBlockJson.getJSONArray("TextBlocks");
                final int BLOCKS_LENGTH = textBlocksJson.length();
                int i = 0;
                if (0 < BLOCKS_LENGTH) {
                    while (true) {
                        int index = i;
                        ++i;
                        JSONObject textBlockJson = textBlocksJson.getJSONObject(index);
                        if (!textBlockJson.isNull("TextSegments")) {
                            JSONArray textSegmentsJson = textBlockJson.getJSONArray("TextSegments");
                            final int SEGS_LENGTH = textSegmentsJson.length();
                            int j = 0;
                            if (0 < SEGS_LENGTH) {
                                while (true) {
                                    int index2 = j;
                                    ++j;
                                    JSONObject textSegmentJson = textSegmentsJson.getJSONObject(index2);
                                    if (!textSegmentJson.isNull("Content")) {
                                        sb.append(textSegmentJson.getString("Content"));
                                    }
                                    if (j >= SEGS_LENGTH) {
                                        break;
                                    }
                                }
                            }
                        }
                        // The separator follows every block except the last, even a block with no
                        // segments. Blocks holding A, nothing and C give "A\n\n\n\nC".
                        if (index != textBlocksJson.length() - 1) {
                            sb.append("\n\n");
                        }
                        if (i >= BLOCKS_LENGTH) {
                            break;
                        }
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Builds one child item per key, in whatever order keys() yields them. A value that is not a
     * JSON object makes getJSONObject throw.
     */
    private final ArrayList parseGroupItems(JSONObject jsonObject) throws JSONException {
        ArrayList groups = new ArrayList();
        Iterator keysIterator = jsonObject.keys();
        Intrinsics.checkNotNullExpressionValue(keysIterator, "jsonObject.keys()");
        while (keysIterator.hasNext()) {
            final String key = (String)keysIterator.next();
            JSONObject valJson = jsonObject.getJSONObject(key);
            Intrinsics.checkNotNullExpressionValue(valJson, "jsonObject.getJSONObject(key)");
            groups.add(new CatalogItem(valJson));
        }
        return groups;
    }

    /**
     * Returns an empty string rather than null when Name is absent or JSON null, so getName never
     * yields null.
     */
    private final String parseName(JSONObject jsonObject) throws JSONException {
        String name;
        if (!jsonObject.isNull("Name")) {
            name = jsonObject.getString("Name");
            Intrinsics.checkNotNullExpressionValue(name, "jsonObject.getString(\"Name\")");
        } else {
            name = "";
        }
        return name;
    }

    // Getters

    public final String getName() {
        return name;
    }

    public final String getSnippetText() {
        return snippetText;
    }

    public final String getGrouping() {
        return grouping;
    }

    public final ArrayList getGroupItems() {
        return groupItems;
    }

    public final ThumbnailImage getThumbnail() {
        return thumbnail;
    }

    public final int getSortRank() {
        return sortRank;
    }

}
