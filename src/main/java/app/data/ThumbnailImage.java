/*
 * Reads an image's width, height and source path from JSON. A missing dimension becomes -1 and a
 * missing source becomes an empty string.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.AppUtils;

public final class ThumbnailImage {

    private final int width;
    private final int height;
    private final String src;

    public ThumbnailImage(JSONObject jsonObject) throws JSONException {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        width = jsonObject.isNull("Width") ?
                -1
                :
                jsonObject.getInt("Width");
        height = jsonObject.isNull("Height") ?
                -1
                :
                jsonObject.getInt("Height");
        // A present Src is appended directly to the app's base URL with no separator added, so any
        // slash between the two must already be in one of the strings.
        src = jsonObject.isNull("Src") ?
                ""
                :
                Intrinsics.stringPlus(AppUtils.getBaseUrl(), jsonObject.getString("Src"));
    }

    // Getters

    public final int getHeight() {
        return height;
    }

    public final String getSrc() {
        return src;
    }

    public final int getWidth() {
        return width;
    }

}
