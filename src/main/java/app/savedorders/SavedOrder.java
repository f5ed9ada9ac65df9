/*
 * Builds one saved order from a JSON object. The constructor reads the title, subtitles, line
 * count, merchandise total and timestamp with strict getters, so a missing key throws
 * JSONException. parseOrderId then reads the optional order id. parseStatusGroups walks
 * StatusGroups, each group's SummaryRows and each row's nested ImgSrcSet, appending one ImageInfo
 * per qualifying row to items. The getters return the parsed values, and getItems returns the list
 * field itself.
 */
package app.savedorders;

import app.dynamicpanel.ImageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class SavedOrder {
    private String title;
    private String subTitle1;
    private String merchandiseTotal;
    private int numberOfLines;
    private String subTitle2;
    private String orderId;
    private String lastUpdateTimestamp;
    /**
     * ImageInfo entries in JSON order, groups first and then rows; empty when no row carries a
     * non-null inner ImgSrcSet.
     */
    private ArrayList items;

    public final String getSubTitle1() {
        return this.subTitle1;
    }

    public final String getMerchandiseTotal() {
        return this.merchandiseTotal;
    }

    public final int getNumberOfLines() {
        return this.numberOfLines;
    }

    public SavedOrder(JSONObject savedOrderData, JSONObject linkData) throws JSONException {
        super();
        this.items = new ArrayList();
        // Empty-string defaults ensure no field is left null; orderId keeps this default when
        // OrderId is absent or JSON null.
        this.title = "";
        this.subTitle1 = "";
        this.merchandiseTotal = "";
        this.subTitle2 = "";
        this.orderId = "";
        this.lastUpdateTimestamp = "";

        String title = savedOrderData.getString("Title");
        this.title = title;
        String subTitle1 = savedOrderData.getString("SubTitle1");
        this.subTitle1 = subTitle1;
        // getInt throws JSONException when NumberOfLines is missing or cannot be converted to an
        // int.
        this.numberOfLines = savedOrderData.getInt("NumberOfLines");
        String merchandiseTotal = savedOrderData.getString("MerchandiseTotal");
        this.merchandiseTotal = merchandiseTotal;
        String subTitle2 = savedOrderData.getString("SubTitle2");
        this.subTitle2 = subTitle2;
        String timestamp = savedOrderData.getString("LastUpdateTimestamp");
        this.lastUpdateTimestamp = timestamp;
        this.parseOrderId(savedOrderData);
        this.parseStatusGroups(savedOrderData);
    }

    public final String getSubTitle2() {
        return this.subTitle2;
    }

    public final String getOrderId() {
        return this.orderId;
    }

    public final ArrayList getItems() {
        return this.items;
    }

    public final String getTitle() {
        return this.title;
    }

    private final void parseStatusGroups(JSONObject savedOrderData) throws JSONException {
        // The same map is reused for every ImageInfo built here. Only relativePaths is put again
        // before each construction, so size, DisplOpts and caption are identical for all images.
        HashMap data = new HashMap();
        int imageDimensions = ImageInfo.DEFAULT_SIZE;

        data.put("height", imageDimensions);
        data.put("width", imageDimensions);
        data.put("DisplOpts", 0);
        data.put("caption", "");

        // At each level, an absent or JSON-null key skips that branch, so partial data yields
        // fewer items rather than an exception.
        if (savedOrderData.has("StatusGroups")) {
            if (!savedOrderData.isNull("StatusGroups")) {
                JSONArray statusGroups = savedOrderData.getJSONArray("StatusGroups");
                int groupIndex = 0;

                // Runs from 0 to length-1; an empty array runs zero times.
                for (int lastGroupIndex = statusGroups.length() - 1; groupIndex <= lastGroupIndex; ++groupIndex) {
                    JSONObject statusGroup = statusGroups.getJSONObject(groupIndex);
                    if (statusGroup.has("SummaryRows")) {
                        if (!statusGroup.isNull("SummaryRows")) {
                            JSONArray summaryRows = statusGroup.getJSONArray("SummaryRows");
                            int rowIndex = 0;

                            for (int lastRowIndex = summaryRows.length() - 1; rowIndex <= lastRowIndex; ++rowIndex) {
                                JSONObject summaryRow = summaryRows.getJSONObject(rowIndex);
                                if (summaryRow.has("ImgSrcSet")) {
                                    if (!summaryRow.isNull("ImgSrcSet")) {
                                        JSONObject imgSrcSetOuter = summaryRow.getJSONObject("ImgSrcSet");
                                        // The row's ImgSrcSet object nests an ImgSrcSet array and,
                                        // for the fallback, an ImgSrc string.
                                        if (imgSrcSetOuter.has("ImgSrcSet")) {
                                            if (!imgSrcSetOuter.isNull("ImgSrcSet")) {
                                                JSONArray imgSrcSet = imgSrcSetOuter.getJSONArray("ImgSrcSet");
                                                // A fresh map per row maps resolution labels to
                                                // relative paths; a repeated label keeps the last
                                                // path.
                                                Map imageMap = new HashMap();
                                                if (imgSrcSet.length() > 0) {
                                                    int imgIndex = 0;

                                                    for (int iMax = imgSrcSet.length() - 1; imgIndex <= iMax; ++imgIndex) {
                                                        JSONObject imgSrc = imgSrcSet.getJSONObject(imgIndex);
                                                        String key = imgSrc.getString("ImgResolution");
                                                        // Trims surrounding whitespace, e.g. " x2 " becomes
                                                        // "x2", so keys match regardless of padding.
                                                        String keyTrim = StringsKt.trim(key).toString();
                                                        String relativePath = imgSrc.getString("ImgSrc");

                                                        imageMap.put(keyTrim, relativePath);
                                                    }
                                                }
                                                else {
                                                    // No resolution set: keep the part of the source after ".com" as the x1 path
                                                    String imgSource = imgSrcSetOuter.getString("ImgSrc");
                                                    // With limit 0 every occurrence splits. A source
                                                    // without ".com" gives a one-element list, so the
                                                    // whole string is kept; with several occurrences,
                                                    // only the text after the last one is kept.
                                                    String[] delim = new String[]{".com"};
                                                    List splitUrlList = StringsKt.split(imgSource, delim, false, 0);

                                                    final String key = "x1";
                                                    String val = (String) splitUrlList.get(CollectionsKt.getLastIndex((List) splitUrlList));

                                                    imageMap.put(key, val);
                                                }

                                                // Replaces the previous row's paths in the shared
                                                // map just before the ImageInfo is built.
                                                data.put("relativePaths", imageMap);
                                                ImageInfo image = new ImageInfo(data);

                                                // Exactly one image is added per row whose inner
                                                // ImgSrcSet array exists, whether it had resolutions
                                                // or fell back to x1.
                                                this.items.add(image);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    private final void parseOrderId(JSONObject savedOrderData) throws JSONException {
        // Unlike the constructor's fields, OrderId is optional and never throws when missing.
        if (savedOrderData.has("OrderId")) {
            if (!savedOrderData.isNull("OrderId")) {
                String orderId = savedOrderData.getString("OrderId");
                this.orderId = orderId;
            }
        }

    }

    public final String getLastUpdateTimestamp() {
        return this.lastUpdateTimestamp;
    }
}
