/*
 * Builds one branch's contact record from a JSON object. The name and email are required. The
 * sales numbers, fax numbers, language sections, mail and street address lines, and will-call
 * hours are optional, and each is copied in order when present. A language section named TEXT, in
 * any case, supplies textNumber from its first phone number. Any failure while parsing is rethrown
 * unchanged and unchecked through sneakyThrow, so callers get the original JSONException or parse
 * error without having to declare it.
 */
package app.contact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Branch {
    public final String branchName;
    public final String email;
    public final List salesNumbers = new ArrayList();
    public final List faxNumbers = new ArrayList();
    public final List<LanguageSection> languageSections = new ArrayList<>();
    public final List mailAddressLines = new ArrayList();
    public final List streetAddressLines = new ArrayList();
    public final List<String> willCallHourKeys = new ArrayList<>();
    public final HashMap<String, String> willCallHours = new HashMap<>();
    /**
     * Stays 0 when no TEXT section exists; if several sections are named TEXT, the last one parsed
     * wins.
     */
    public long textNumber;

    public Branch(JSONObject model) {
        try {
            // getString throws when the key is missing or not a string, so a branch without
            // branchName or email fails the whole constructor.
            this.branchName = model.getString("branchName");
            this.email = model.getString("email");
            // isNull is true both for a missing key and for an explicit JSON null, so either
            // leaves the list empty.
            if (!model.isNull("salesNumbers")) {
                JSONArray numbers = model.getJSONArray("salesNumbers");

                for(int n = 0; n < numbers.length(); ++n) {
                    this.salesNumbers.add(numbers.getString(n));
                }
            }

            if (!model.isNull("faxNumbers")) {
                JSONArray faxes = model.getJSONArray("faxNumbers");

                for(int n = 0; n < faxes.length(); ++n) {
                    this.faxNumbers.add(faxes.getString(n));
                }
            }

            LanguageSection sectionModel;
            if (!model.isNull("languageSections")) {
                JSONArray sections = model.getJSONArray("languageSections");

                for(int i = 0; i < sections.length(); ++i) {
                    sectionModel = new LanguageSection(sections.getJSONObject(i));
                    this.languageSections.add(sectionModel);
                    // Upper-casing first makes "Text" and "text" match; LanguageSection stores an
                    // empty name rather than null, so toUpperCase cannot hit a null.
                    if (sectionModel.languageName.toUpperCase().equals("TEXT")) {
                        // A TEXT section with no phone numbers throws IndexOutOfBoundsException,
                        // and a number such as "(312) 555" throws NumberFormatException; only
                        // plain digits such as "3125550100" parse.
                        this.textNumber = Long.parseLong((String)sectionModel.phoneNumbers.get(0));
                    }
                }
            }

            if (!model.isNull("mailAddressLines")) {
                JSONArray lines = model.getJSONArray("mailAddressLines");

                for(int n = 0; n < lines.length(); ++n) {
                    this.mailAddressLines.add(lines.getString(n));
                }
            }

            if (!model.isNull("streetAddressLines")) {
                JSONArray lines = model.getJSONArray("streetAddressLines");

                for(int n = 0; n < lines.length(); ++n) {
                    this.streetAddressLines.add(lines.getString(n));
                }
            }

            // Each array element is an object of day-to-hours pairs, and all pairs are flattened
            // into one list and one map; a key repeated across objects appears twice in
            // willCallHourKeys while the map keeps the later value.
            if (!model.isNull("willCallHours")) {
                JSONArray data = model.getJSONArray("willCallHours");

                for(int i = 0; i < data.length(); ++i) {
                    JSONObject section = data.getJSONObject(i);
                    Iterator keys = section.keys();

                    while(keys.hasNext()) {
                        String key = (String)keys.next();
                        // The key list keeps the encounter order, which the HashMap does not
                        // preserve, so display code should iterate this list and look values up in
                        // the map.
                        this.willCallHourKeys.add(key);
                        this.willCallHours.put(key, section.getString(key));
                    }
                }
            }

        } catch (Throwable ex) {
            // sneakyThrow never returns normally; writing it as a throw tells the compiler the
            // constructor ends here, so the final fields need no assignment on this path.
            throw sneakyThrow(ex);
        }
    }

    // Rethrows any exception, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so the original throwable propagates as is, not
        // wrapped.
        throw (T) thrown;
    }
}
