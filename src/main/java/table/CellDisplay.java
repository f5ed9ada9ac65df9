package table;

import android.text.SpannableString;

import java.util.ArrayList;

// FlowCell visual model -- holds post-processed text, the raw text and metadata
public class CellDisplay extends CellBase {

  private ArrayList items;
  private SpannableString rawText;
  private SpannableString text;

  private CellDisplay(FlowCell ownerCell, SpannableString text, SpannableString rawText, ArrayList items, int index) {
    super(ownerCell, index);
    this.items = items;
    this.text = text;
    this.rawText = rawText;
  }

  /**
   * The text argument is stored as the raw text, while getText returns the derived string; with a
   * null cell the derived string is empty.
   */
  public static CellDisplay create(FlowCell cell, SpannableString text, ArrayList items, int index) {
    SpannableString result = new SpannableString("");
    if(cell != null) {
      result = cell.getText();
      if(cell.getType() == CellType2.PRICE)
        result = CellBase.toDollarString(result);
    }

    return new CellDisplay(cell, result, text, items, index);
  }

  public ArrayList getItems() {
    return this.items;
  }

  public SpannableString getRawText() {
    return this.rawText;
  }

  public SpannableString getText() {
    return this.text;
  }
}
