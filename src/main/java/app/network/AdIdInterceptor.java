/*
 * Rewrites the JSON body of an outgoing request so that each entry carries the current update
 * timestamp, and for single entries the current address id, taken from order data. A caller sets
 * adJson, and optionally overridePath, before a request. intercept then reads the body as a JSON
 * array, calls resolveAdIds for each entry against the preferences built from adJson, and reposts
 * the edited array. adJson, overridePath and the per-request scratch fields are cleared before the
 * request proceeds, so they must be set again for every request. adIdMap is kept across requests;
 * loadAdIdMap seeds it and resolveAdIds updates it, mapping an address's original id to its latest
 * id.
 */
package app.network;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.order2.OrderData;
import checkout.BillingAddress;
import checkout.BillingAttentionItem;
import checkout.ConfirmationItem;
import checkout.DeliveryAddressJson;
import checkout.PaymentMethod;
import checkout.PreferencesData;
import checkout.ReceiptItem;
import checkout.Selectable;
import checkout.ShippingAttentionItem;
import checkout.ShippingMethodJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.MediaType;

public class AdIdInterceptor implements Interceptor {
    /**
     * Scratch value holding the timestamp resolved for the entry being processed; reset to empty
     * after each interception.
     */
    private String updateTimestamp = "";
    /**
     * Scratch value holding the resolved address id for the entry being processed; set back to
     * null after each interception.
     */
    private Long adId = null;
    /**
     * Keys and values are id strings: an original address id maps to the id last seen for that
     * address, which lets a later request still find an address whose id has changed.
     */
    Map adIdMap = new HashMap();
    /**
     * Order JSON used to build the preferences; while null, intercept leaves the body untouched.
     */
    JSONObject adJson = null;
    /**
     * When non-empty, replaces the URL of the next intercepted request.
     */
    String overridePath = "";

    // Returns the update timestamp and the current address id for the entry
    private ArrayList resolveAdIds(JSONObject entry) throws JSONException {
        // Stays empty when the entry has no Value object or no id in it.
        String valueId = "";
        try {
            valueId = entry.getJSONObject("Value").getString("id");
        } catch (Exception ignored) {
        }
        String originalAdId = "";
        try {
            originalAdId = entry.getJSONObject("Value").getString("OriginalAdId");
        } catch (Exception ignored) {
        }
        // The preferences are rebuilt from adJson on each call, so adJson must still be set here;
        // intercept only calls this when it is non-null.
        PreferencesData preferences = new OrderData(this.adJson).getPreferences();
        // "0" means no address matched; intercept parses it to 0 and then skips the id rewrite.
        String resolvedId = "0";
        String timestamp = "";
        // Billing addresses match on their original id; if several match, the last one wins. Each
        // match is recorded in adIdMap for later lookups.
        for (Selectable item : (List<Selectable>) (List) preferences.getBillingAddress().getItems()) {
            BillingAddress billingAddress = (BillingAddress) item;
            if (billingAddress.getOriginalAdId().toString().equals(originalAdId)) {
                timestamp = billingAddress.getHkUpdateTs();
                resolvedId = billingAddress.getId();
                this.adIdMap.put(originalAdId, resolvedId);
            }
        }
        // Fallback when no original id matched: find the billing address whose original id equals
        // the id remembered for this entry. For example, with "100"→"205" in the map and entry
        // OriginalAdId "100", the address whose original id is "205" supplies the timestamp and
        // id, and the map then holds "100"→that address's id.
        if (timestamp.equals("")) {
            for (Selectable item : (List<Selectable>) (List) preferences.getBillingAddress().getItems()) {
                BillingAddress billingAddress = (BillingAddress) item;
                String candidate = billingAddress.getOriginalAdId().toString();
                if (this.adIdMap.containsValue(candidate) && ((String) this.adIdMap.get(originalAdId)).equals(candidate)) {
                    timestamp = billingAddress.getHkUpdateTs();
                    resolvedId = billingAddress.getId();
                    this.adIdMap.put(originalAdId, resolvedId);
                }
            }
        }
        // The following lists match on Value.id and set only the timestamp, never resolvedId.
        // Lists checked later overwrite earlier matches, so delivery addresses take precedence
        // over all of them.
        for (Selectable item : (List<Selectable>) (List) preferences.getBillingAttention().getItems()) {
            BillingAttentionItem billingAttentionItem = (BillingAttentionItem) item;
            if (billingAttentionItem.getId().equals(valueId)) {
                timestamp = billingAttentionItem.getUpdatedAt();
            }
        }
        for (Selectable item : (List<Selectable>) (List) preferences.getConfirmation().getItems()) {
            ConfirmationItem confirmationItem = (ConfirmationItem) item;
            if (confirmationItem.getId().equals(valueId)) {
                timestamp = confirmationItem.getUpdatedAt();
            }
        }
        for (Selectable item : (List<Selectable>) (List) preferences.getShippingAttention().getItems()) {
            ShippingAttentionItem shippingAttentionItem = (ShippingAttentionItem) item;
            if (shippingAttentionItem.getId().equals(valueId)) {
                timestamp = shippingAttentionItem.getUpdatedAt();
            }
        }
        for (Selectable item : (List<Selectable>) (List) preferences.getDelivery().getItems()) {
            ShippingMethodJson shippingMethodJson = (ShippingMethodJson) item;
            if (shippingMethodJson.getShippingId().equals(valueId)) {
                timestamp = shippingMethodJson.getHkUpdateTimestamp();
            }
        }
        for (Selectable item : (List<Selectable>) (List) preferences.getPayment().getItems()) {
            PaymentMethod paymentMethod = (PaymentMethod) item;
            if (paymentMethod.getId().equals(valueId)) {
                timestamp = paymentMethod.getHkUpdateTs();
            }
        }
        for (Selectable item : (List<Selectable>) (List) preferences.getInvoice().getItems()) {
            ReceiptItem receiptItem = (ReceiptItem) item;
            if (receiptItem.getId().equals(valueId)) {
                timestamp = receiptItem.getUpdatedAt();
            }
        }
        // Delivery addresses match like billing addresses and replace any timestamp and id found
        // above.
        for (Selectable item : (List<Selectable>) (List) preferences.getDeliveryAddress().getItems()) {
            DeliveryAddressJson deliveryAddressJson = (DeliveryAddressJson) item;
            if (deliveryAddressJson.getOriginalAdId().toString().equals(originalAdId)) {
                timestamp = deliveryAddressJson.getUpdateTimestamp();
                resolvedId = deliveryAddressJson.getAddressId();
                this.adIdMap.put(originalAdId, resolvedId);
            }
        }
        // Skipped when any earlier list already supplied a timestamp, including a Value.id match.
        if (timestamp.equals("")) {
            for (Selectable item : (List<Selectable>) (List) preferences.getDeliveryAddress().getItems()) {
                DeliveryAddressJson deliveryAddressJson = (DeliveryAddressJson) item;
                String candidate = deliveryAddressJson.getOriginalAdId().toString();
                if (this.adIdMap.containsValue(candidate) && ((String) this.adIdMap.get(originalAdId)).equals(candidate)) {
                    timestamp = deliveryAddressJson.getUpdateTimestamp();
                    resolvedId = deliveryAddressJson.getAddressId();
                    this.adIdMap.put(originalAdId, resolvedId);
                }
            }
        }
        // Index 0 holds the timestamp, possibly empty; index 1 holds the id string, which
        // intercept converts with Long.parseLong.
        ArrayList arrayList = new ArrayList();
        arrayList.add(timestamp);
        arrayList.add(resolvedId);
        return arrayList;
    }

    /**
     * Every body change happens inside one try block. Any parse failure, such as a body that is
     * not a JSON array or a non-numeric resolved id, is swallowed, and the request goes out with
     * its body unchanged.
     */
    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (!this.overridePath.equals("")) {
            request = request.newBuilder().url(this.overridePath).build();
        }
        if (this.adJson != null) {
            try {
                RequestBody body = request.body();
                if (body != null) {
                    // The whole body is copied into memory and decoded as UTF-8 before parsing.
                    okio.Buffer buffer = new okio.Buffer();
                    body.writeTo(buffer);
                    String json = buffer.readUtf8();
                    JSONObject jSONObject = null;
                    boolean single = new JSONArray(json).length() == 1;
                    // A one-element array gets the full rewrite; larger arrays take the else
                    // branch, which only updates timestamps.
                    if (single) {
                        jSONObject = (JSONObject) new JSONArray(json).get(0);
                    }
                    int i = 0;
                    if (single) {
                        ArrayList<String> resolved = resolveAdIds(jSONObject);
                        this.updateTimestamp = resolved.get(0);
                        this.adId = Long.valueOf(Long.parseLong(resolved.get(1)));
                        // With no timestamp found, the original request is sent unchanged.
                        if (!this.updateTimestamp.equals("")) {
                            if (jSONObject.has("Value")) {
                                // The timestamp goes inside Value when present. Otherwise it is
                                // written at the top level only if that key already exists there.
                                jSONObject.getJSONObject("Value").put("HkUpdtTs", this.updateTimestamp);
                            } else if (jSONObject.has("HkUpdtTs")) {
                                jSONObject.put("HkUpdtTs", this.updateTimestamp);
                            }
                            // An id of 0 means no address matched, so id and AdId are left as they
                            // were.
                            if (this.adId.longValue() != 0) {
                                jSONObject.getJSONObject("Value").put("id", this.adId.toString());
                                jSONObject.getJSONObject("Value").put("AdId", this.adId);
                            }
                            // The entry is reposted wrapped back in a one-element array, as a
                            // form-encoded body.
                            request = request.newBuilder().post(RequestBody.create(MediaType.get("application/x-www-form-urlencoded; charset=utf-8"), "[" + jSONObject.toString() + "]")).build();
                        }
                    } else {
                        // Entries with no resolved timestamp are dropped from the new body. For
                        // example, entries A, B, C where only B has no timestamp are sent as
                        // "[A,C]". Ids are not rewritten on this path.
                        JSONArray jSONArray = new JSONArray(json);
                        StringBuilder sb = new StringBuilder();
                        while (i < jSONArray.length()) {
                            JSONObject element = (JSONObject) jSONArray.get(i);
                            ArrayList<String> resolved = resolveAdIds(element);
                            this.updateTimestamp = resolved.get(0);
                            this.adId = Long.valueOf(Long.parseLong(resolved.get(1)));
                            if (!this.updateTimestamp.equals("")) {
                                element.getJSONObject("Value").put("HkUpdtTs", this.updateTimestamp);
                                sb.append(element.toString());
                                sb.append(",");
                            }
                            i++;
                        }
                        // The bracket is added at the front, and the comma after the last kept
                        // entry is removed before the closing bracket is appended.
                        sb.insert(0, "[");
                        request = request.newBuilder().post(RequestBody.create(MediaType.get("application/x-www-form-urlencoded; charset=utf-8"), sb.deleteCharAt(sb.length() - 1).append("]").toString())).build();
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // Cleared so that settings made for one request do not leak into the next; adIdMap is
        // deliberately kept.
        this.overridePath = "";
        this.updateTimestamp = "";
        this.adId = null;
        this.adJson = null;
        return chain.proceed(request);
    }

    /**
     * Seeds adIdMap from the order in adJson, mapping each billing and delivery address's original
     * id to its current AdId. It must run while adJson is still set, since intercept clears it. A
     * delivery address with the same original id as a billing address overwrites the billing
     * entry.
     */
    public void loadAdIdMap() throws JSONException {
        PreferencesData preferences = new OrderData(this.adJson).getPreferences();
        if (preferences != null) {
            for (Selectable item : (List<Selectable>) (List) preferences.getBillingAddress().getItems()) {
                BillingAddress billingAddress = (BillingAddress) item;
                String originalAdId = billingAddress.getOriginalAdId().toString();
                String currentAdId = billingAddress.getAdId().toString();
                this.adIdMap.put(originalAdId, currentAdId);
            }
            for (Selectable item : (List<Selectable>) (List) preferences.getDeliveryAddress().getItems()) {
                DeliveryAddressJson deliveryAddressJson = (DeliveryAddressJson) item;
                String originalAdId = deliveryAddressJson.getOriginalAdId().toString();
                String currentAdId = deliveryAddressJson.getAdId().toString();
                this.adIdMap.put(originalAdId, currentAdId);
            }
        }
    }
}
