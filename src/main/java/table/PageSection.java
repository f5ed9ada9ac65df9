/*
 * Represents one row of a FlowTable. create maps the row's type text to a SectionType, turns each
 * CellData into a FlowCell, gets a layout type from FlowTypeResolver and derives remaining from
 * the table's max index. The table is held only through a WeakReference, so getOwner can return
 * null; isLast checks for this, while the other methods that use the owner call it directly. The
 * section builds display rows in two ways: SpannedCell rows for tabular column groups, and
 * CellDisplay rows for wrapped groups. Wrapped rows pair each non-selectable cell with a matching
 * cell from an earlier header row.
 */
package table;

import android.text.SpannableString;

import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData;

import app.flow.FlowNode;
import app.flow.FlowTypeResolver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class PageSection extends FlowNode implements Sectioned {

    private com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.CellType layout;
    private Integer remaining;
    private Integer position2;
    private ItemRole role;
    private SectionType type;
    private ArrayList cells;
    /**
     * Weak, so the section does not keep its table alive.
     */
    private WeakReference owner;

    private PageSection(com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.CellType layout2, Integer remaining2, Integer position2a, ItemRole role2, SectionType type2, ArrayList cells2, DynamicPageLinkData link, FlowTable wOwner) {
        this.layout = layout2;
        this.remaining = remaining2;
        this.position2 = position2a;
        this.role = role2;
        this.type = type2;
        this.cells = cells2;
        this.owner = new WeakReference(wOwner);
        // Pivot and pivot-image sections start out expanded.
        if (this.type == SectionType.PIVOT || this.type == SectionType.PIVOT_IMAGE) {
            setExpanded(Boolean.valueOf(true));
        }
        setLink(link);
    }

    /**
     * Changes Column objects to their indexes, then collects the cells that cover any of them.
     */
    private ArrayList cellsForIndexes(ArrayList indexes) {
        ArrayList positions = new ArrayList();
        Iterator it = indexes.iterator();
        while (it.hasNext()) {
            positions.add(((Column) it.next()).getIndex());
        }
        return cellsContaining(positions);
    }

    /**
     * Each cell is added at most once, in cell order, as soon as any of the positions falls in its
     * range; a cell with start 2 and span 3 is matched by the positions [4, 7].
     */
    private ArrayList cellsContaining(ArrayList positions) {
        ArrayList result = new ArrayList();
        Iterator it = getCells().iterator();
        while (it.hasNext()) {
            FlowCell c = (FlowCell) it.next();
            Iterator it2 = positions.iterator();
            while (true) {
                if (it2.hasNext()) {
                    if (c.containsPosition((Integer) it2.next())) {
                        result.add(c);
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Looks through the header rows the owner places before this section, in their order, and
     * returns the first non-selectable cell with the same start and span, or null.
     */
    private FlowCell findMatchingCell(FlowCell cell) {
        FlowCell t2 = null;
        Iterator it = getOwner().getHeaderRowsBefore(this).iterator();
        while (true) {
            if (it.hasNext()) {
                Iterator it2 = ((PageSection) it.next()).getCells().iterator();
                while (true) {
                    if (it2.hasNext()) {
                        FlowCell c = (FlowCell) it2.next();
                        if (c.getStart().equals(cell.getStart()) && c.getSpan().equals(cell.getSpan()) && !c.isSelectable().booleanValue()) {
                            t2 = c;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (t2 != null) {
                    break;
                }
            } else {
                break;
            }
        }
        return t2;
    }  

	/**
	 * Type texts must match exactly; remaining is the owner's max index minus the row's hierarchy
	 * level, so a max index of 5 and level 2 give 3.
	 */
	public static PageSection create(TableRow2 row, FlowTable owner, Integer level) {
		SectionType t = SectionType.UNSET;
		if (row.getTypeText().equals("CONTENT")) {
			t = SectionType.CONTENT;		    
		} else if (row.getTypeText().equals("FOOTER")) {
			t = SectionType.FOOTER;		   
		} else if (row.getTypeText().equals("HDR")) {
			t = SectionType.HEADER;		   
		} else if (row.getTypeText().equals("PIVOT")) {
			t = SectionType.PIVOT;
		} else if (row.getTypeText().equals("PIVOT_IMG")) {
			t = SectionType.PIVOT_IMAGE;	   
		} else if (row.getTypeText().equals("SUB_HDR")) {
			t = SectionType.SUB_HEADER;	   
		} else if (row.getTypeText().equals("SUPER_HDR")) {
			t = SectionType.SUPER_HEADER;		   
		} else {
			t = SectionType.UNKNOWN; 
		}

		ArrayList<FlowCell> cells = new ArrayList<FlowCell>();
		for (CellData cellData : (ArrayList<CellData>) row.getCells()) {
			cells.add(FlowCell.fromRecord(cellData));
		}

		com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.CellType layout = FlowTypeResolver.getTableContentType(t);
		Integer mark = row.getHierarchyLevel();
	    Integer remaining = owner.getMaxIndex() - mark;
	    return new PageSection(layout, remaining, mark, owner.getTableKind(), t, cells, row.getProductLink(), owner);
    }
    
    @Override
    public ArrayList getSections() {
	    ArrayList list = new ArrayList();
	    list.add(this);
	    return list;
	}

   
   public void addCell(FlowCell cell) {
	   this.cells.add(cell);	
   }
  
   public Integer getPosition2() {
	   return this.position2;
   }
   
   public String getPartNumber() {
	   // Returns text only when exactly one cell covers the part-number columns; none or several
	   // give null.
	   ArrayList parts = cellsForIndexes(getOwner().getColumnsOfKind(CellType.PART_NUMBER));
	   if (parts.size() == 1) {
		   return ((FlowCell) parts.get(0)).getText().toString();
	   } else {
		   return null;
	   }
   }
   
   public FlowTable getOwner() {
	   return (FlowTable) this.owner.get();
   }
  
   public ItemRole getRole() {
	   return this.role;
   }
  
   @Override
   public Integer getRemaining() {
	   return this.remaining;
   }
   
	/**Build tabular row: A row whose content needs to be torn apart into its columns */
	public ArrayList buildTabularRows(Integer maxIndex) {
		// Every cell kept here covers at least one tabular index, so columns is never empty and
		// get(0) has an element.
		ArrayList rows = new ArrayList();
		ArrayList indexes = getOwner().getLayoutGroups(ColumnFit.TABULAR, maxIndex);
		ArrayList<FlowCell> cells = cellsContaining(indexes);
		Iterator it = cells.iterator();
		while (it.hasNext()) {
		    FlowCell cell = (FlowCell) it.next();
		    ArrayList columns = new ArrayList();
		    Iterator it2 = cell.getPositions().iterator();
		    while (it2.hasNext()) {
		    	Integer position = (Integer) it2.next();
		    	if (indexes.contains(position)) {
		    		columns.add(position);
		    	}
		    }   	
		    
		    Integer start = (Integer) columns.get(0);
		    Integer stop = (Integer) columns.get(columns.size() - 1);
		    // rid comes from the owner's getCellEnd for the first kept column, and start is
		    // replaced by getCellStart for the last kept column.
		    int rid = getOwner().getCellEnd(start, maxIndex);
	        start = getOwner().getCellStart(stop, maxIndex);
		    Integer spannedCells = getOwner().countCellsIn(columns, maxIndex);
		    // Pivot sections ignore the computed values, using a fixed rid and spanning maxIndex
		    // cells.
		    if (this.type == SectionType.PIVOT) {
		    	rid = 3;
		    	spannedCells = maxIndex;
		    }
		  
		    rows.add(SpannedCell.create(cell, spannedCells, start, rid));

		  }
		return rows;
	}
	
 	public ArrayList getCells() {
 		return this.cells;
 	}

	public ArrayList buildWrappedRows(Integer maxIndex) {
        // spannedCells is counted once from the tabular groups and shared by every display built
        // in the loop.
        ArrayList rows = new ArrayList();
        ArrayList positions = getOwner().getLayoutGroups(ColumnFit.TABULAR, maxIndex);
        Integer spannedCells = getOwner().countCellsIn(positions, maxIndex);
        ArrayList wrapGroups = getOwner().getLayoutGroups(ColumnFit.WRAPPED, maxIndex);
        
        // Each pass takes the first wrapped position and handles its whole span group. The group's
        // cell ids must include that position, or removeAll never shrinks the list.
        while (wrapGroups.size() > 0) {
        	Integer position = (Integer) wrapGroups.get(0);
         	SpanGroup g = getOwner().getSpanGroupForColumn(position);
            ArrayList positions2 = g.getCellIds();
            ArrayList indexCellIds = cellsContaining(positions2);      	
        	ArrayList unselectables = new ArrayList();
        	Iterator it2 = indexCellIds.iterator();
        	while (it2.hasNext()) {
        		FlowCell c = (FlowCell) it2.next();
        		if (!c.isSelectable().booleanValue()) {
        			unselectables.add(c);
      	        }
        	}
            
        	// One non-selectable cell gives a single display row. Several give a parent row with
        	// no cell and the group owner's text, holding one child per cell. When there are none,
        	// no row is added.
        	if (unselectables.size() == 1) {
        		SpannableString headerText = null;
        		FlowCell match = findMatchingCell((FlowCell) unselectables.get(0));
        		if (match != null) {
                    headerText = match.getText();
        		}
            	rows.add(CellDisplay.create((FlowCell) unselectables.get(0), headerText, new ArrayList(), spannedCells));
			} else if (unselectables.size() > 1) {
			    ArrayList subCells = new ArrayList();
			    Iterator it3 = unselectables.iterator();
			    while (it3.hasNext()) {
			    	FlowCell s = (FlowCell) it3.next();
			    	  FlowCell sMatch = findMatchingCell(s);
			    	  subCells.add(CellDisplay.create(s, sMatch != null ? sMatch.getText() : null, new ArrayList(), spannedCells));			    	
			    }
			    rows.add(CellDisplay.create(null, ((FlowCell) g.getOwner().get()).getText(), subCells, spannedCells));
			}
 		   wrapGroups.removeAll(positions2);	
        }            
		return rows;
     }

	
	public boolean isLast() {
	    FlowTable owner = getOwner();
	    boolean match = false;
	    if (owner != null) {
	    	// Compares this row's index in the owner's rows with the last index; a collected owner
	    	// gives false.
	    	match = owner.indexOfRowWithId(getRowIndex()) == owner.getRows().size() - 1;
	    }
		return match;
	}
	
	/**
	 * Uses start and span rather than positions, inclusively, so start 4 and span 3 cover 4
	 * through 6. Returns the first covering cell, or null.
	 */
	public FlowCell findCellCovering(Integer index) {
		Iterator it = ((ArrayList)getCells()).iterator();
		while (true) {
			if (it.hasNext()) {
				FlowCell cell = (FlowCell) it.next();
				Integer start = cell.getStart();
				Integer last = Integer.valueOf(cell.getStart().intValue() + (cell.getSpan().intValue() - 1));
				if (index.intValue() >= start.intValue() && index.intValue() <= last.intValue()) {
					return cell;					
				}
			} else {
				return null;
			}
		}	
	}

	/**
	 * Only single-column cells count, so a cell starting at the index with span 2 is skipped.
	 */
	public FlowCell findCellStartingAt(Integer index) {
		Iterator it = ((ArrayList)getCells()).iterator();
		while (true) {
			if (it.hasNext()) {
				FlowCell cell = (FlowCell) it.next();
				if (cell.getStart().equals(index) && cell.getSpan().intValue() == 1) {
					return cell;
				}
			} else {
				return null;
			}
		}
	}
	
	@Override
	public com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.CellType getCellType() {
		return this.layout;
	}
	
	@Override
	public SectionType getType() {
		return this.type;		
	}
}
