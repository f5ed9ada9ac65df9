/*
 * Reads one language entry of a branch: its name, or an empty string when the name is missing or
 * null, and its phone numbers as strings in array order. Any exception is rethrown unchanged and
 * unchecked.
 */
package app.contact;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LanguageSection {
    public final String languageName;
    /**
     * Raw list holding Strings; Branch casts the first element to String before parsing it as a
     * number.
     */
    public final List phoneNumbers = new ArrayList();

    public LanguageSection(JSONObject model) {
        try {
            if (!model.isNull("languageName")) {
                this.languageName = model.getString("languageName");
            } else {
                // An empty name rather than null lets Branch call toUpperCase without a null
                // check.
                this.languageName = "";
            }

            if (!model.isNull("email")) {
                model.getString("email");
            }

            if (!model.isNull("phoneNumbers")) {
                JSONArray phoneNumbs = model.getJSONArray("phoneNumbers");

                for(int i = 0; i < phoneNumbs.length(); ++i) {
                    this.phoneNumbers.add(phoneNumbs.getString(i));
                }
            }

        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    // Rethrows any exception, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
