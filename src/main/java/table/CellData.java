/*
 * Parses one table cell from a JSON object into a holder of span, column sequence, column type,
 * value and null flag, plus three lists: footnotes as StyledText, images as ImageInfo and
 * non-breaking words as strings. The constructor is private, so parse is the only way to build
 * one, and TableRow2.parse calls it once per entry in its Cells array. The getters return the
 * stored lists themselves, so a caller that modifies one changes this cell.
 */
package table;

import app.dynamicpanel.ImageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Parsed JSON representation of a single table cell
public class CellData {

  private Integer cellSpan;
  private Integer colSeq;
  private String colType;
  private ArrayList footnotes;
  private ArrayList images;
  private Integer indentLvlCnt;
  private Boolean isNull;
  private ArrayList nonBreakingWordList;
  private String val;

  // contentColsSeqs is accepted but not kept
  private CellData(Integer cellSpan, Integer colSeq, String colType, ArrayList contentColsSeqs, ArrayList footnotes, ArrayList imgList, Integer indentLvlCnt, Boolean isNull, ArrayList nonBreakingWordList, String val) {
    this.cellSpan = cellSpan;
    this.colSeq = colSeq;
    this.colType = colType;
    this.footnotes = footnotes;
    this.images = imgList;
    this.indentLvlCnt = indentLvlCnt;
    this.isNull = isNull;
    this.nonBreakingWordList = nonBreakingWordList;
    this.val = val;
  }

  /**
   * Every key except NonBreakingWordList is required: getInt, getString, getBoolean and
   * getJSONArray throw JSONException when a key is missing or has the wrong type, so one bad cell
   * fails the whole row parse.
   */
  public static CellData parse(JSONObject json) throws JSONException {
    Integer cellSpan = json.getInt("CellSpan");
    Integer colSeq = json.getInt("ColSeq");
    Integer indentLvlCnt = json.getInt("IndentLvlCnt");
    String colType = json.getString("ColTypTxt");
    String val = json.getString("Val");
    Boolean isNull = json.getBoolean("IsNull");

    // The sequences are still read and type-checked here, so a malformed ContentColsSeqs array
    // throws even though the constructor drops the list.
    ArrayList contentColsSeqs = new ArrayList();
    JSONArray contentColsSeqsJSON = json.getJSONArray("ContentColsSeqs");
    for(int i = 0; i < contentColsSeqsJSON.length(); i++) {
      int contentColSeq = contentColsSeqsJSON.getInt(i);
      contentColsSeqs.add(contentColSeq);
    }

    ArrayList footnotes = new ArrayList();
    JSONArray footnotesJSON = json.getJSONArray("Footnotes");
    for(int i = 0; i < footnotesJSON.length(); i++) {
      JSONObject footnoteJSON = footnotesJSON.getJSONObject(i);
      // Each footnote object must carry Color and Txt, as StyledText.parse reads both.
      StyledText styledText = StyledText.parse(footnoteJSON);
      footnotes.add(styledText);
    }

    ArrayList images = new ArrayList();
    JSONArray imgList = json.getJSONArray("ImgList");
    for(int i = 0; i < imgList.length(); i++) {
      JSONObject imageJSON = imgList.getJSONObject(i);
      ImageInfo imageData = new ImageInfo(imageJSON);
      images.add(imageData);
    }

    ArrayList nonBreakingWordList = new ArrayList();
    // isNull is true both for an absent key and for an explicit JSON null, so either case leaves
    // an empty list rather than null.
    if(!json.isNull("NonBreakingWordList")) {
      JSONArray nonBreakingWordListJSON = json.getJSONArray("NonBreakingWordList");
      for(int i = 0; i < nonBreakingWordListJSON.length(); i++) {
        String nonBreakingWord = nonBreakingWordListJSON.getString(i);
        nonBreakingWordList.add(nonBreakingWord);
      }
    }

    return new CellData(cellSpan, colSeq, colType, contentColsSeqs, footnotes, images, indentLvlCnt, isNull, nonBreakingWordList, val);
  }

  public Integer getCellSpan() {
    return this.cellSpan;
  }

  public Integer getColSeq() {
    return this.colSeq;
  }

  public String getColType() {
    return this.colType;
  }

  public ArrayList getFootnotes() {
    return this.footnotes;
  }

  public ArrayList getImages() {
    return this.images;
  }

  /**
   * Returns the IndentLvlCnt value; FlowTable.create takes the maximum of this over each row's
   * first cell.
   */
  public Integer getIndentLevel() {
    return this.indentLvlCnt;
  }

  public Boolean getIsNull() {
    return this.isNull;
  }

  public ArrayList getNonBreakingWords() {
    return this.nonBreakingWordList;
  }

  public String getValue() {
    return this.val;
  }
}
