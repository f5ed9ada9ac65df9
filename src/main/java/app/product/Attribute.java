/*
 * Parses one attribute object from JSON into a name, a list of string values, nested child
 * attributes and an optional related part number. The name is required. Values and children are
 * filled only when their keys hold non-null values, and each child is parsed by this same
 * constructor, so the result mirrors a tree of any depth. Any JSONException, such as a missing
 * name, leaves the constructor as itself.
 */
package app.product;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Attribute {
  @NotNull
  private String name = "";
  @NotNull
  private final ArrayList values = new ArrayList();
  @NotNull
  private ArrayList childAttributes = new ArrayList();
  @NotNull
  private String relPartNbr = "";

  public Attribute(@NotNull JSONObject iAttribute) {
    super();
    try {
      String text = iAttribute.getString("name");
      this.setName(text);
      // isNull is true both for an absent key and for an explicit JSON null, so either case leaves
      // values empty.
      if (!iAttribute.isNull("values")) {
        JSONArray valuesJsonArray = iAttribute.getJSONArray("values");

        for(int i = 0; i < valuesJsonArray.length(); ++i) {
          ArrayList valueList = this.values;
          String value = valuesJsonArray.getString(i);
          valueList.add(value);
        }
      }

      if (!iAttribute.isNull("childAttributes")) {
        JSONArray childJsonArray = iAttribute.getJSONArray("childAttributes");
        ArrayList children = new ArrayList();
        int i = 0;
        for(int count = childJsonArray.length(); i < count; ++i) {
          JSONObject child = childJsonArray.getJSONObject(i);
          // The recursion means one malformed descendant aborts the parse of the whole tree.
          children.add(new Attribute(child));
        }

        this.setChildAttributes(children);
      }

      // When the key is absent, relPartNbr keeps its empty-string default.
      if (iAttribute.has("RelPartNbr")) {
        text = iAttribute.getString("RelPartNbr");
        this.setRelPartNbr(text);
      }
    } catch (JSONException e) {
      throw rethrow(e);
    }

  }

  @NotNull
  public String getName() {
    return this.name;
  }

  private void setName(@NotNull String name) {
    this.name = name;
  }

  @NotNull
  public ArrayList getChildAttributes() {
    return this.childAttributes;
  }

  private void setChildAttributes(@NotNull ArrayList childAttributes) {
    this.childAttributes = childAttributes;
  }

  @NotNull
  public String getRelPartNbr() {
    return this.relPartNbr;
  }

  private void setRelPartNbr(@NotNull String relPartNbr) {
    this.relPartNbr = relPartNbr;
  }

  @NotNull
  public ArrayList getValues() {
    return this.values;
  }

  // Rethrows a checked exception without declaring it on the constructor.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call and the cast is erased, so the original
    // JSONException is thrown unchanged. The RuntimeException return type only lets callers write
    // throw rethrow(e) so the compiler sees the branch end.
    throw (T) thrown;
  }
}
