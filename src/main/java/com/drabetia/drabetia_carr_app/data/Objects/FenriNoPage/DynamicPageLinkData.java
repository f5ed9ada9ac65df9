/*
 * Holds a link to a dynamically built page: its URL, title and destination, the query parameters
 * parsed from that URL, optional tracking state and a list of links read from JSON. The
 * constructors fill different subsets. Only the JSON constructor sets tracking info and links, and
 * only it and the three-string constructor parse query parameters, so these stay null or empty
 * otherwise. updateUrl rewrites the stored URL in place as the search id and filters change. Only
 * the URL, title and destination survive parceling.
 */
package com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.flow.MisaNiaLink;
import app.flow.SearchState;
import app.flow.TextSource;

public class DynamicPageLinkData extends TextSource implements Parcelable {
    static {
        new DynamicPageLinkCreator();
    }

    /**
     * Android parceling finds this public static field by name to recreate instances.
     */
    public static final Parcelable.Creator<DynamicPageLinkData> CREATOR = new DynamicPageLinkCreator();

    /**
     * Kept when the JSON has no destination or a null one, and by the constructors that never set
     * it.
     */
    private String destination = "carousel";
    private ArrayList misaNiaLinks = new ArrayList();
    private Map queryParameters;
    private SearchState trackingInfo;
    private String url;
    private String title;
    /**
     * Prepends a fixed page path ending in '?', so the JSON's LnkUrl supplies the query string.
     */
    public DynamicPageLinkData(JSONObject json) {
        this(json, "/webparts/content/mcmasterapp/mobilecontainerpagedata.aspx?");
    }

    @Override
    public String primaryText() {
        return this.destination;
    }

    @Override
    public String secondaryText() {
        return this.title;
    }

    @Override
    public String label() {
        return this.url;
    }

    public boolean hasSameUrl(DynamicPageLinkData dynamicPageLinkData) {
        if (dynamicPageLinkData == null) {
            return false;
        }
        return label().equals(dynamicPageLinkData.label());
    }

    public ArrayList<MisaNiaLink> getMisaNiaLinks() {
        return (ArrayList<MisaNiaLink>) this.misaNiaLinks;
    }

    public Map getQueryParameters() {
        return this.queryParameters;
    }

    public SearchState getTrackingInfo() {
        return this.trackingInfo;
    }

    public void updateUrl(String newUrl, long searchId, String newTitle) {
        String searchIdStr;
        // This pivot branch runs only when both URLs carry SRCHID_. For example, with url
        // 'x_SRCHID_77_y', newUrl 'a/SRCHID_5/b' and searchId -1, the result is
        // 'a/DIDPIVOT_SRCHID_77/b'.
        if (this.url.contains("SRCHID_") && newUrl.contains("SRCHID_")) {
            if (searchId > -1) {
                searchIdStr = String.valueOf(searchId);
            } else {
                // For a searchId of -1 or less, keeps the digits that follow the first SRCHID_ in
                // the current URL, for example '77' from 'SRCHID_77_y'.
                searchIdStr = this.url.split("SRCHID_")[1].split("[^0-9]")[0];
            }
            // split drops a trailing empty piece, so when the id ends newUrl only one part remains
            // and the stored URL is left unchanged.
            String[] urlParts = newUrl.split("(SRCHID_)[0-9]+");
            if (urlParts.length > 1) {
                // The trailing '&' lets the patterns ending in '&' match a final parameter and
                // gives the lookaheads a non-digit to stop at; it is stripped again below.
                this.url = urlParts[0] + "DIDPIVOT_SRCHID_" + searchIdStr + urlParts[1] + "&";
                this.url = this.url.replaceAll("prodSetId=.+?&", "");
                this.url = this.url.replaceAll("_?PRODSETID_-?[0-9]*?(?=[^0-9])", "");
                this.url = this.url.replaceAll("_?PRSNTTN_-?[0-9]*?(?=[^0-9])", "");
                this.url = this.url.replaceAll("presFilters.+?&", "");
                this.url = this.url.replaceAll("grpUsrInps.+?&", "");
                this.url = this.url.replaceAll("imageFilters.+?&", "");
                if (this.url.endsWith("&")) {
                    this.url = this.url.substring(0, this.url.lastIndexOf("&"));
                }
            }
        } else if (newUrl.startsWith("&filters=")) {
            // For this one value, compared in lower case, the stored filters are left as they are.
            if (!newUrl.toLowerCase().equals("&filters=%5b%5d")) {
                // Removes existing filters parameters, including a last one with no following "&".
                this.url = this.url.replaceAll("&filters[^&]*|filters[^&]*&?", "");
                this.url = this.url.concat(newUrl);
            }
            // Runs even when the filter value was skipped, replacing every SRCHID_ number with the
            // given id.
            if (searchId > -1) {
                this.url = this.url.replaceAll("(SRCHID_)[0-9]+", "SRCHID_"+ searchId);
            }
        }
        if (!newTitle.equals("")) {
            this.title = newTitle;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor: URL, then title, then
        // destination. Links, query parameters and tracking info are not written.
        dest.writeString(label());
        dest.writeString(secondaryText());
        dest.writeString(primaryText());
    }

    public DynamicPageLinkData(JSONObject json, String prependString) {
        try {
            // A missing LnkUrl or PageTitle throws JSONException, which the catch block rethrows
            // unchecked.
            this.url = prependString + json.getString("LnkUrl");
            this.title = json.getString("PageTitle");
            if (!json.isNull("destination")) {
                this.destination = json.getString("destination");
            }
            if (json.has("TrackingInfo") && !json.isNull("TrackingInfo")) {
                this.trackingInfo = new SearchState(json.getJSONObject("TrackingInfo"));
            }
            JSONArray filterDeselects = json.optJSONArray("MisaNiaLinks");
            if (filterDeselects != null) {
                int i = 0;
                while (true) {
                    int i2 = i;
                    if (i2 >= filterDeselects.length()) {
                        break;
                    }
                    // Each array element must be a JSON object; otherwise getJSONObject throws and
                    // construction fails.
                    this.misaNiaLinks.add(MisaNiaLink.factory.parseDeselectLink(filterDeselects.getJSONObject(i2)));
                    i = i2 + 1;
                }
            }
            Uri uri = Uri.parse(this.url);
            Set<String> parameterNames = uri.getQueryParameterNames();
            Map tmp = new HashMap(parameterNames.size());

            for (String param : parameterNames) {
                // The map keeps one value per name, because getQueryParameter returns the first
                // decoded value when a name repeats.
                tmp.put(param, uri.getQueryParameter(param));
            }
            this.queryParameters = tmp;
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    public DynamicPageLinkData(String destination, String url, String title) {
        this.destination = destination;
        this.url = url;
        this.title = title;

        Uri uri = Uri.parse(url);
        Set<String> parameterNames = uri.getQueryParameterNames();
        Map tmp = new HashMap(parameterNames.size());

        for (String param : parameterNames) {
            tmp.put(param, uri.getQueryParameter(param));
        }
        this.queryParameters = tmp;
    }

    public DynamicPageLinkData(String url, String title) {
        this.url = url;
        this.title = title;
    }

    /**
     * A null list keeps the empty default, so getMisaNiaLinks() never returns null here.
     */
    public DynamicPageLinkData(String url, String title, String qs, ArrayList misaNiaLinks) {
        this.url = url;
        this.title = title;
        if (misaNiaLinks != null) {
            this.misaNiaLinks = misaNiaLinks;
        }
    }

    /**
     * Leaves query parameters null and the link list empty, because only three strings are
     * parceled.
     */
    public DynamicPageLinkData(Parcel in) {
        this.url = in.readString();
        this.title = in.readString();
        this.destination = in.readString();
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write 'throw rethrow(e)', which ends that
        // path; the method itself never returns normally.
        throw (T) thrown;
    }

}
