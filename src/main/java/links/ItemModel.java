package links;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's reading of a universal link: an in-app destination when the link names one,
 * otherwise the web link to open in a browser tab.
 */
public class ItemModel {
    private Destination destination;
    private WebLink webLink;

    public ItemModel(JSONObject json) throws JSONException {
        String name = json.optString("destination", "");
        String url = json.optString("url", "");
        if (!name.isEmpty()) {
            destination = new Destination(name, url, json.optString("title", ""));
        } else if (!url.isEmpty()) {
            webLink = new WebLink(url, json.optBoolean("external", false));
        }
    }

    public Destination getDestination() {
        return destination;
    }

    public WebLink getWebLink() {
        return webLink;
    }

    public static class Destination {
        private final String name;
        private final String url;
        private final String title;

        Destination(String name, String url, String title) {
            this.name = name;
            this.url = url;
            this.title = title;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class WebLink {
        private final String url;
        private final boolean external;

        WebLink(String url, boolean external) {
            this.url = url;
            this.external = external;
        }

        public String getUrl() {
            return url;
        }

        public boolean isExternal() {
            return external;
        }
    }
}
