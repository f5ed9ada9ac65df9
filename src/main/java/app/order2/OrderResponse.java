/*
 * Parses a top-level order response: message strings, a shared link, share labels and an optional
 * nested order turned into OrderData. String fields default to "" when their key is absent. The
 * order stays unset, and getOrder throws, unless an "Order" object was present. A JSONException
 * from a malformed field or from OrderData propagates out of the constructor, so no partly built
 * response is returned.
 */
package app.order2;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderResponse {
private OrderData order;
private String longMessageText = "";
private String message = "";
private String sharedOrderLink = "";
private String messageSubject;
private String shareMenuTitle;
public final String getMessage() { return message; }
public final String getLongMessageText() { return longMessageText; }
/**
 * Throws UninitializedPropertyAccessException naming orderData when the JSON had no "Order" key,
 * so call it only when an order is expected.
 */
public final OrderData getOrder() {
    OrderData order = this.order;
    if (order == null) {
        Intrinsics.throwUninitializedPropertyAccessException("orderData");
        throw null;
    }
    return order;
}

    public OrderResponse(JSONObject jsonObj) throws JSONException {
        Intrinsics.checkNotNullParameter(jsonObj, "jsonObj");
        // messageSubject and shareMenuTitle have no initializer where declared, so they are set to
        // "" here before any key is checked.
        String sharedOrderLink = "";
        messageSubject = sharedOrderLink;
        shareMenuTitle = sharedOrderLink;
        if (jsonObj.has("Message")) {
            String msg = jsonObj.getString("Message");
            Intrinsics.checkNotNullExpressionValue(msg, "jsonObj.getString(\"Message\")");
            message = msg;
        }
        if (jsonObj.has("LongMessageTxt")) {
            String longMessageTxt = jsonObj.getString("LongMessageTxt");
            Intrinsics.checkNotNullExpressionValue(longMessageTxt, "jsonObj.getString(\"LongMessageTxt\")");
            longMessageText = longMessageTxt;
        }
        if (jsonObj.has("LongMessageHtml")) {
            String longMessageHtml = jsonObj.getString("LongMessageHtml");
            Intrinsics.checkNotNullExpressionValue(longMessageHtml, "jsonObj.getString(\"LongMessageHtml\")");
        }
        if (jsonObj.has("SharedOrderLink")) {
            String sharedOrderLink2 = jsonObj.getString("SharedOrderLink");
            Intrinsics.checkNotNullExpressionValue(sharedOrderLink2, "jsonObj.getString(\"SharedOrderLink\")");
            this.sharedOrderLink = sharedOrderLink2;
        }
        if (jsonObj.has("ErrorMessage")) {
            String errorMsg = jsonObj.getString("ErrorMessage");
            Intrinsics.checkNotNullExpressionValue(errorMsg, "jsonObj.getString(\"ErrorMessage\")");
        }
        // The nested order is parsed eagerly, so a JSONException inside OrderData aborts the whole
        // response.
        if (jsonObj.has("Order")) {
            JSONObject order = jsonObj.getJSONObject("Order");
            Intrinsics.checkNotNullExpressionValue(order, "jsonObj.getJSONObject(\"Order\")");
            this.order = new OrderData(order);
        }
        if (jsonObj.has("HtmlMsgTxt")) {
            String htmlMsgTxt = jsonObj.getString("HtmlMsgTxt");
            Intrinsics.checkNotNullExpressionValue(htmlMsgTxt, "jsonObj.getString(\"HtmlMsgTxt\")");
        }
        // Left at "" when the key is absent, like the share menu title below.
        if (jsonObj.has("MessageSubject")) {
            String messageSubject = jsonObj.getString("MessageSubject");
            Intrinsics.checkNotNullExpressionValue(messageSubject, "jsonObj.getString(\"MessageSubject\")");
            this.messageSubject = messageSubject;
        }
        if (jsonObj.has("ShareMenuTitle")) {
            String shareMenuTitle = jsonObj.getString("ShareMenuTitle");
            Intrinsics.checkNotNullExpressionValue(shareMenuTitle, "jsonObj.getString(\"ShareMenuTitle\")");
            this.shareMenuTitle = shareMenuTitle;
        }
    }

    /**
     * "" when SharedOrderLink was absent.
     */
    public final String getSharedOrderLink() {
        return sharedOrderLink;
    }

    public final String getMessageSubject() {
        return messageSubject;
    }

    public final String getShareMenuTitle() {
        return shareMenuTitle;
    }
}
