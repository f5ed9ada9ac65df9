/*
 * Wraps one active two-step verification entry and keeps its method name. The name is either given
 * directly or read from the "Method" key, which gives an empty string when the key is absent.
 */
package accountsecurity;

import org.json.JSONObject;

public final class TwoStepMethod {
    public TwoStepMethod(String method, String status, String type) {
        this.method = method;
    }

    private final String method;


    public final String getMethod() {
        return this.method;
    }


    public TwoStepMethod(JSONObject jsonObj) {
        String method = jsonObj.optString("Method");
        this.method = method;
        String status = jsonObj.optString("Status");
        String type = jsonObj.optString("Type");
    }
}
