/*
 * Turns a CellData record into a table cell: the column type text picks a CellType2, footnotes
 * become ColorLabel parts, and start plus span expand into a list of column positions. PageSection
 * uses these cells, matching columns through containsPosition and header cells through start, span
 * and isSelectable. The text shown is built on the first getDisplayText call and cached in
 * displayText, so later setSelected or setSpan calls don't change it. positions is built only in
 * the constructor, so setSpan leaves containsPosition on the old range.
 */
package table;

import android.text.SpannableString;

import app.ui.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class FlowCell {

    private Integer start;
    /**
     * Consecutive column indexes from start to start + span - 1, for example start 3 and span 2
     * give [3, 4].
     */
    private ArrayList positions;
    private ArrayList parts;
    private Integer span;
    private ArrayList children;
    /**
     * Returned by isSelectable; PageSection treats cells where this is false as header-style
     * cells.
     */
    private Boolean visible;
    private ArrayList attributes;
    private SpannableString text;
    private CellType2 cellType;
    private Boolean selected;
    /**
     * Null until the first getDisplayText call fills it.
     */
    private String displayText;
   
    public FlowCell(Integer start2, ArrayList parts2, Integer span2, ArrayList children2, Integer level, Boolean visible2, ArrayList attributes2, SpannableString text2, CellType2 cellType2) {
    	this.start = start2;
    	ArrayList indexes = new ArrayList();
        Integer index = start2;
        // A span below 1 leaves positions empty, and containsPosition then has no last element to
        // read, so callers must pass a span of at least 1.
        while (index < start2 + span2) {
        	indexes.add(index);                  
            index = Integer.valueOf(index.intValue() + 1);
        }
        
        this.positions = indexes;
        this.parts = parts2;
        this.span = span2;
        this.children = children2;
        this.visible = visible2;
        this.attributes = attributes2;
        this.text = text2;
        this.cellType = cellType2;
        this.selected = false;
        this.displayText = null;
    }
  
    /**
     * Joins the label texts with no separator; no parts give an empty string.
     */
    private String joinParts() {
        StringBuilder list = new StringBuilder();
        Iterator it = getParts().iterator();
        while (it.hasNext()) {
        	ColorLabel label = (ColorLabel) it.next();
        	list.append(label.getText());
        }
        return list.toString();
    }
      
    /**
     * Footer cells put the cell text, a space and the joined parts together, so text "Note" with
     * parts "a" and "b" gives "Note ab". Footnote cells show only their parts, and every other
     * type except PRICE shows the plain text.
     */
    private String buildText() {
        String out;
        if (getType() == CellType2.FOOTER) {
            out = String.format("%s %s", new Object[]{getText(), joinParts()});
        } else if (getType() == CellType2.FOOTNOTES) {
            out = joinParts();
        } else if (getType() == CellType2.PRICE) {
            out = formatPrice();
        } else {
            out = getText().toString();
        }
        return out;
    }
  
    /**
     * A selected price gets a leading dollar sign, so "12.50" becomes "$12.50"; an unselected one
     * stays "12.50".
     */
    private String formatPrice() {
        String p = getText().toString();
        if (getSelected().booleanValue()) {
            return String.format("$%s", new Object[]{p});
        }
        return p;
    }

    /**
     * The column type must match one of the listed strings exactly, including case; anything else
     * becomes UNKNOWN, so UNSET is never returned from here. The record's isNull flag becomes the
     * selectable flag, images become children and non-breaking words become attributes.
     */
    public static FlowCell fromRecord(CellData cellData) {
    	CellType2 t = CellType2.UNSET;
    	ArrayList parts = new ArrayList();
    	Iterator it = cellData.getFootnotes().iterator();
    	while (it.hasNext()) {
    		StyledText style = (StyledText) it.next();
    	    parts.add(ColorLabel.fromStyled(style));
    		
    	}
    	if (cellData.getColType().equals("ATTR_GRP")) {
     	    t = CellType2.ATTRIBUTE_GROUP;	
     	} else if (cellData.getColType().equals("DISPL_TXT")) {
 	        t = CellType2.DISPLAY_TEXT;
 	    } else if (cellData.getColType().equals("FILLER")) {
 	        t = CellType2.FILLER;
 	    } else if (cellData.getColType().equals("FOOTER")) {
 	        t = CellType2.FOOTER;
 	    } else if (cellData.getColType().equals("PARTNBR")) {
 	        t = CellType2.PART_NUMBER;
 	    } else if (cellData.getColType().equals("PIVOT")) {
 	        t = CellType2.PIVOT;
 	    } else if (cellData.getColType().equals("PIVOT_IMG")) {
 	        t = CellType2.PIVOT_IMAGE;
 	    } else if (cellData.getColType().equals("PRCE")) {
 	        t = CellType2.PRICE;
 	    } else if (cellData.getColType().equals("SPEC")) {
 	        t = CellType2.SPEC;
 	    } else if (cellData.getColType().equals("UM")) {
 	        t = CellType2.UM;
	 	} else {
	 	    t = CellType2.UNKNOWN;	
	 	}
    	return new FlowCell(cellData.getColSeq(), parts, cellData.getCellSpan(), cellData.getImages(), cellData.getIndentLevel(), cellData.getIsNull(), cellData.getNonBreakingWords(), AppUtils.applyFractionSpans(cellData.getValue()), t); 
    }

    /**
     * One column wide at colSeq, with empty text, no parts and the selectable flag set to true.
     */
    public static FlowCell createFiller(Integer colSeq) {
        return new FlowCell(colSeq, new ArrayList(), Integer.valueOf(1), new ArrayList(), Integer.valueOf(0), Boolean.valueOf(true), new ArrayList(), new SpannableString(""), CellType2.FILLER);
    }

    public Integer getStart() {
    	return start;
    }
    
    public ArrayList getPositions() {
    	return positions;
	}
	
     public ArrayList getParts() {
	 	return parts;
	}
	
	public Integer getSpan() {
		return span;
	}
	
	public ArrayList getChildren() {
		return children;
	}
	
	public Boolean getSelected() {
		return selected;
	}
	
	public ArrayList getAttributes() {
		return attributes;
	}

	public String getDisplayText() {
		if (displayText == null) {
			displayText = buildText();
		}	
	    return displayText;
	}
	
	public SpannableString getText() {
		return text;
	}
	
	public CellType2 getType() {
		return cellType;
	}
	
	/**
	 * Checks an inclusive range from start to the last stored position, so a cell with start 3 and
	 * span 2 holds 3 and 4 but not 5.
	 */
	public boolean containsPosition(Integer position) {
	    Integer last = (Integer) getPositions().get(getPositions().size() - 1);
	    return position >= getStart() && position <= last;
	}
	
	public Boolean isSelectable() {
		return this.visible;
	}
	
	public void setSpan(Integer span1) {
		this.span = span1;
	
	}
	
	public void setSelected(Boolean selected1) {
		this.selected = selected1;
	}
}
