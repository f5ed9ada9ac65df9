/*
 * Share link reply wrapper: the base status plus the "shareUrl" string, empty when that key is
 * absent.
 */
package app.catalog.model;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShareUrlResponse extends BaseResponse {
    private final String shareUrl;
    private final String shareUrlKey;

    public ShareUrlResponse(JSONObject jsonObject) throws JSONException {
        // BaseResponse parses status before the URL is read, so a malformed status throws even
        // when shareUrl is valid.
        super(jsonObject);
        this.shareUrlKey = "shareUrl";
        String value = "";
        if (jsonObject.has("shareUrl")) {
            value = jsonObject.getString("shareUrl");
            Intrinsics.checkNotNullExpressionValue(value, "{\n        jsonObject.getString(shareUrlKey)\n    }");
        }
        this.shareUrl = value;
    }

    public final String getShareUrl() {
        return this.shareUrl;
    }
}
