package table;

// Color-tagged text label built from a StyledText
public class ColorLabel {

  private TextColor color;
  private String text;

  private ColorLabel(TextColor color, String text) {
    this.color = color;
    this.text = text;
  }

  /**
   * Code 1 gives RED, code 2 gives GREEN and code 3 gives BLACK. Codes that match no branch fall
   * through to UNKNOWN, so UNSET is never returned.
   */
  public static ColorLabel fromStyled(StyledText styledText) {
    TextColor color  = TextColor.UNSET;
    if(styledText.getColor().equals(1)) {
      color = TextColor.RED;
    } else if(styledText.getColor().equals(2)) {
      color = TextColor.GREEN;
    } else if(styledText.getColor().equals(3)) {
      color = TextColor.BLACK;
    } else {
      color = TextColor.UNKNOWN;
    }

    return new ColorLabel(color, styledText.getText());
  }

  public TextColor getColor() {
    return this.color;
  }

  public String getText() {
    return this.text;
  }
}
