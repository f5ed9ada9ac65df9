package com.drabetia.drabetia_carr_app.data.Objects.Search;

import app.flow.MisaNiaLink;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The specs the server recognised in typed search text, as filter links the search can be
 * narrowed with.
 */
public class UnderstandSpecsFromSearchData {
    private final ArrayList<MisaNiaLink> misaNiaLinks = new ArrayList<>();

    public UnderstandSpecsFromSearchData(JSONObject json) {
        try {
            JSONArray links = json.optJSONArray("MisaNiaLinks");
            if (links != null) {
                for (int i = 0; i < links.length(); i++) {
                    this.misaNiaLinks.add(MisaNiaLink.factory.parseDeselectLink(links.getJSONObject(i)));
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public ArrayList<MisaNiaLink> getMisaNiaLinks() {
        return this.misaNiaLinks;
    }

    // Rethrows checked JSON exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
