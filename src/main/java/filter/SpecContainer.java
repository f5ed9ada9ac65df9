package filter;

import org.json.JSONObject;

/**
 * One container of a spec-search reply, kept as the server sent it.
 */
public class SpecContainer {
    private final JSONObject json;

    public SpecContainer(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return this.json;
    }
}
