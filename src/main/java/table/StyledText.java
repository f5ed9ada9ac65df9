/*
 * Reads a text chunk's integer Color code and its Txt string from JSON, and both keys are
 * required; ColorLabel.fromStyled maps the code to a TextColor.
 */
package table;

import org.json.JSONException;
import org.json.JSONObject;

// Payload describing a chunk of styled text
public class StyledText {

  private Integer color;
  private String txt;

  private StyledText(Integer color, String txt) {
    this.color = color;
    this.txt = txt;
  }

  public static StyledText parse(JSONObject json) throws JSONException {
    Integer color = json.getInt("Color");
    String txt = json.getString("Txt");

    return new StyledText(color, txt);
  }

  public Integer getColor() {
    return this.color;
  }

  public String getText() {
    return this.txt;
  }
}
