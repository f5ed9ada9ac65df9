/*
 * Parses the optional "branches" array into Branch objects. It keeps the original-case names in
 * order for listing, and a map from the upper-cased name to each Branch for lookup. It also stores
 * an optional message and serves as page data with a fixed title and no items. Parse errors are
 * rethrown unchanged and unchecked.
 */
package app.contact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dynamicpanel.PageData;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactDirectory implements PageData {
    private final List<String> branchNames = new ArrayList<>();
    /**
     * Keys are upper-cased names, and getBranch does not normalise its argument: "Chicago" is
     * stored under "CHICAGO", so getBranch("Chicago") returns null.
     */
    private final HashMap branchMap = new HashMap();
    public final String additionalInformationMessage;

    public ContactDirectory(JSONObject model) {
        try {
            if (!model.isNull("branches")) {
                JSONArray branches = model.getJSONArray("branches");

                for(int branchIndx = 0; branchIndx < branches.length(); ++branchIndx) {
                    JSONObject branchModel = branches.getJSONObject(branchIndx);
                    String branchName = branchModel.getString("branchName");
                    this.branchNames.add(branchName);
                    // On a duplicate name, the list gets both entries and the map keeps the later
                    // Branch.
                    this.branchMap.put(branchName.toUpperCase(), new Branch(branchModel));
                }
            }

            // optString yields an empty string when the key is absent, so the final field is
            // always assigned.
            this.additionalInformationMessage = model.optString("additionalInformationMessage");
        } catch (Throwable e){
            throw sneakyThrow(e);
        }
    }

    @Override
    public ArrayList getItems() {
        // Returns a new empty list on each call.
        return new ArrayList();
    }

    public Branch getBranch(String branchName) {
        return (Branch)this.branchMap.get(branchName);
    }

    public List<String> getBranchNameList() {
        // Returns the internal list itself, so changes made by a caller change the directory's
        // name list.
        return this.branchNames;
    }

    @Override
    public String getTitle() {
        return "Contact Us";
    }

    // Rethrows any exception, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
