package links;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer to a universal link: the in-app page it names (destination), or else a web
 * link to open in the browser.
 */
public class ItemModel {
    private final Destination destination;
    private final WebLink webLink;

    /** An in-app page: its title, its page-data url and its page type. */
    public static class Destination {
        private final String name;
        private final String url;
        private final String type;

        Destination(JSONObject json) {
            this.name = json.optString("name", "");
            this.url = json.optString("url", "");
            this.type = json.optString("type", "");
        }

        public String getName() {
            return this.name;
        }

        public String getUrl() {
            return this.url;
        }

        public String getType() {
            return this.type;
        }
    }

    /** A web address; external ones leave the shop's site. */
    public static class WebLink {
        private final String url;
        private final boolean external;

        WebLink(JSONObject json) {
            this.url = json.isNull("url") ? null : json.optString("url");
            this.external = json.optBoolean("isExternal", false);
        }

        public String getUrl() {
            return this.url;
        }

        public boolean isExternal() {
            return this.external;
        }
    }

    public ItemModel(JSONObject json) throws JSONException {
        this.destination = json.isNull("destination") ? null : new Destination(json.getJSONObject("destination"));
        this.webLink = json.isNull("webLink") ? null : new WebLink(json.getJSONObject("webLink"));
    }

    public Destination getDestination() {
        return this.destination;
    }

    public WebLink getWebLink() {
        return this.webLink;
    }
}
