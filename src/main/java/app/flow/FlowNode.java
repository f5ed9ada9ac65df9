/*
 * A tree node for a flattened list of rows, where each node holds ordered children and some may be
 * hidden. buildPath and appendPath use countItems to turn a row offset into a path of
 * visible-child indices. nodeAtPath and collectPath turn that path into the row's node, parent,
 * ancestors, siblings or grandparent's children. The visible-child list is cached and cleared only
 * by resetLayout, which must run after hidden flags or children change. createCellView maps a
 * node's CellType to the matching cell's measure call.
 */
package app.flow;

import android.text.SpannableString;

import app.industrial.IndustrialSpecIndex;
import app.product.carousel.CarouselItemFactory;
import app.table.FlowCellContainer;
import app.table.PivotImageRow;
import app.table.TableLayout2;
import app.table.TableHeaderRow;
import app.ui.AppUtils;
import com.drabetia.drabetia_carr_app.Views.FenriNoCells.AbbrElementCell;
import com.drabetia.drabetia_carr_app.Views.FenriNoCells.AdditionalSpecsCell;
import com.drabetia.drabetia_carr_app.Views.FenriNoCells.CheckableDataCell;
import com.drabetia.drabetia_carr_app.Views.FenriNoCells.CheckableDynamicCell;
import com.drabetia.drabetia_carr_app.Views.FenriNoCells.CheckableListCell;
import com.drabetia.drabetia_carr_app.Views.FenriNoCells.EmptyCell;
import com.drabetia.drabetia_carr_app.Views.FenriNoCells.FindRelatedCell;
import com.drabetia.drabetia_carr_app.Views.FenriNoCells.ImageCell;
import com.drabetia.drabetia_carr_app.Views.FenriNoCells.ImageValueCell;
import com.drabetia.drabetia_carr_app.Views.FenriNoCells.LandingCell;
import com.drabetia.drabetia_carr_app.Views.FenriNoCells.OtherSpecCell;
import com.drabetia.drabetia_carr_app.Views.FenriNoCells.PlainTextCell;
import com.drabetia.drabetia_carr_app.Views.FenriNoCells.ProductDetailHeaderCell;
import com.drabetia.drabetia_carr_app.Views.FenriNoCells.QuickLinkCell;
import com.drabetia.drabetia_carr_app.Views.FenriNoCells.SearchHeaderCell;
import com.drabetia.drabetia_carr_app.Views.FenriNoCells.SectionHeaderView;
import com.drabetia.drabetia_carr_app.Views.FenriNoCells.SpecRowView;
import com.drabetia.drabetia_carr_app.Views.FenriNoCells.TextCell;
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.CellType;
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData;

import java.util.ArrayList;

public class FlowNode implements FenriNoItem {
    /**
     * Nesting level set through initAtDepth or initAll, separate from the subtree height given by
     * getMaxDepth.
     */
    private int depth;
    /**
     * Hidden nodes are left out of the visible-child list, and so out of row counts and paths.
     */
    protected Boolean hidden;
    /**
     * When true the node owns its own row ahead of its children in countItems and appendPath.
     */
    private Boolean expanded;
    /**
     * Cache of non-hidden children, built on the first getVisibleChildren call and set back to
     * null by resetLayout.
     */
    private ArrayList visibleChildren;
    private CellType cellType;
    private ArrayList children;
    private Integer position;
    private SpannableString text;
    private String tag;
    public Boolean selected;
    private Integer rowIndex;
    private DynamicPageLinkData link;
    private IndustrialSpecIndex style;
    public String contentDescription;
    public boolean showHowToOrder;

    /**
     * Starts with no children, collapsed, visible and unselected; the visible-child cache is built
     * on first use.
     */
    public FlowNode() {
        children = new ArrayList();
        expanded = false;
        hidden = false;
        selected = false;
        contentDescription = "";
        depth = 0;
        visibleChildren = null;
    }

    /**
     * Section headers, landing-style image values, table pivot or sub-header, table content or
     * footer, and the detail, checkable and link types each go to their own cell class; IMAGE_ONLY
     * and CAD_IMAGE both use ImageCell. DUMMY_CELL yields EmptyCell, and any other type, null
     * included, throws a RuntimeException.
     */
    public static IntPair createCellView(FlowNode flowCellItem, Integer listPosition) {
        IntPair cellView;
        if (flowCellItem.getCellType() == CellType.SECTION_HEADER) {
            cellView = SectionHeaderView.resolveSection(flowCellItem, listPosition);
        } else if (flowCellItem.getCellType() != CellType.LANDING_PAGE_IMAGE_VALUE && flowCellItem.getCellType() != CellType.LANDING_PAGE_LARGE_IMAGE_VALUE && flowCellItem.getCellType() != CellType.IMAGE_VALUE_STACKED) {
            if (flowCellItem.getCellType() == CellType.HOME_PAGE_QUICK_LINK) {
                cellView = QuickLinkCell.measure(flowCellItem, listPosition);
            } else if (flowCellItem.getCellType() == CellType.IMAGE_ONLY) {
                cellView = ImageCell.measure(flowCellItem, listPosition);
            } else if (flowCellItem.getCellType() == CellType.VALUE_ONLY) {
                cellView = TextCell.measure(flowCellItem, listPosition);
            } else if (flowCellItem.getCellType() == CellType.IMAGE_VALUE_ADJACENT) {
                cellView = ImageValueCell.measure(flowCellItem, listPosition);
            } else if (flowCellItem.getCellType() == CellType.COPY_ONLY) {
                cellView = PlainTextCell.measure(flowCellItem, listPosition);
            } else if (flowCellItem.getCellType() == CellType.ABBR_ELEMENT) {
                cellView = AbbrElementCell.measure(flowCellItem, listPosition);
            } else if (flowCellItem.getCellType() == CellType.SEARCH_HOME_PAGE_HEADER) {
                cellView = SearchHeaderCell.measure(flowCellItem, listPosition);
            } else if (flowCellItem.getCellType() == CellType.TABLE_PIVOT_IMAGE) {
                cellView = PivotImageRow.measurePivot(flowCellItem, listPosition);
            } else if (flowCellItem.getCellType() == CellType.TABLE_HEADER) {
                cellView = FlowCellContainer.measureContainer(flowCellItem, listPosition);
            } else if (flowCellItem.getCellType() != CellType.TABLE_PIVOT && flowCellItem.getCellType() != CellType.TABLE_SUB_HEADER) {
                if (flowCellItem.getCellType() != CellType.TABLE_CONTENT && flowCellItem.getCellType() != CellType.TABLE_FOOTER) {
                    if (flowCellItem.getCellType() == CellType.PRODUCT_DETAIL_SPEC_ROW) {
                        cellView = SpecRowView.measure(flowCellItem, listPosition);
                    } else if (flowCellItem.getCellType() == CellType.PRODUCT_DETAIL_ORDERING_HEADER) {
                        cellView = ProductDetailHeaderCell.measure(flowCellItem, listPosition);
                    } else if (flowCellItem.getCellType() == CellType.CHECKABLE_VALUE_ONLY) {
                        cellView = CheckableListCell.measure(flowCellItem, listPosition);
                    } else if (flowCellItem.getCellType() == CellType.CHECKABLE_IMAGE_VALUE_ADJACENT) {
                        cellView = CheckableDataCell.measure(flowCellItem, listPosition);
                    } else if (flowCellItem.getCellType() == CellType.CHECKABLE_IMAGE_VALUE_STACKED) {
                        cellView = CheckableDynamicCell.measure(flowCellItem, listPosition);
                    } else if (flowCellItem.getCellType() == CellType.CHECKABLE_OTHER) {
                        cellView = OtherSpecCell.measure(flowCellItem, listPosition);
                    } else if (flowCellItem.getCellType() == CellType.CAD_IMAGE) {
                        cellView = ImageCell.measure(flowCellItem, listPosition);
                    } else if (flowCellItem.getCellType() == CellType.FIND_RELATED_PRODUCTS_LINK) {
                        // This measure call gets only the list position, not the node.
                        cellView = FindRelatedCell.companion.measureText(listPosition);
                    } else if (flowCellItem.getCellType() == CellType.CHECKABLE_ADDITIONAL_SPECIFICATION) {
                        cellView = AdditionalSpecsCell.measure(flowCellItem, listPosition);
                    } else if (flowCellItem.getCellType() == CellType.CONTENT_SUMMARY_CAROUSEL) {
                        // A new factory with a null argument is built on every call.
                        cellView = new CarouselItemFactory(null).createCarouselItem(listPosition, flowCellItem);
                    } else {
                        if (flowCellItem.getCellType() != CellType.DUMMY_CELL) {
                            throw new RuntimeException("Unhandled cell type encountered!  cellForData:" + flowCellItem.getCellType());
                        }

                        cellView = EmptyCell.companion.measure();
                    }
                } else {
                    cellView = TableLayout2.measureHeight(flowCellItem, listPosition);
                }
            } else {
                cellView = TableHeaderRow.measureSection(flowCellItem, listPosition);
            }
        } else {
            cellView = LandingCell.measure(flowCellItem, listPosition);
        }

        return cellView;
    }

    /**
     * Builds a fresh list of the non-hidden children, in child order.
     */
    private ArrayList visibleChildrenOf() {
        ArrayList visible = new ArrayList();
        int size = children.size();

        for (int i = 0; i < size; ++i) {
            FlowNode child = (FlowNode) children.get(i);
            if (!child.isHidden()) {
                visible.add(child);
            }
        }

        return visible;
    }

    /**
     * Returns the nodes along the path except the last, starting with this node: for [0, 1, 0] it
     * gives this node and its visible child 1. The leading entry stands for this node, and paths
     * of length 0 or 1 give an empty list.
     */
    private ArrayList collectPath(ArrayList path) {
        ArrayList ancestors = new ArrayList();
        if (path != null && path.size() > 1) {
            FlowNode parent = this;
            for (int i = 0; i < path.size() - 1; ++i) {
                if (i == 0) {
                    ancestors.add(parent);
                } else {
                    parent = parent.getChildAt((Integer) path.get(i));
                    ancestors.add(parent);
                }
            }
        }

        return ancestors;
    }

    /**
     * Follows visible-child indices from this node, skipping the leading entry; null or empty
     * paths give null. Each index must be in range, because a null child from getChildAt would be
     * dereferenced at the next step.
     */
    private FlowNode nodeAtPath(ArrayList path) {
        FlowNode child = null;
        if (path != null) {
            for (int i = 0; i < path.size(); ++i) {
                if (i == 0) {
                    child = this;
                } else {
                    child = child.getChildAt((Integer) path.get(i));
                }
            }
        }

        return child;
    }

    protected void setLink(DynamicPageLinkData data) {
        link = data;
    }

    protected void setText(String data) {
        text = toSpannable(data);
    }

    @Override
    public IndustrialSpecIndex getStyle() {
        return style;
    }

    /**
     * Null is ignored; the visible-child cache does not see the new child until resetLayout.
     */
    public void addChild(FlowNode child) {
        if (child != null) {
            getChildren().add(child);
        }
    }

    /**
     * Nodes above the row at offset, from this node down to the row's parent, not including the
     * row's own node.
     */
    public ArrayList getAncestors(Integer offset) {
        return collectPath(buildPath(offset));
    }

    /**
     * Returns the same field as getRowIndex.
     */
    public Integer getRowNumber() {
        return rowIndex;
    }

    /**
     * setText uses this, while initFromString wraps the string without fraction spans.
     */
    public SpannableString toSpannable(String text) {
        return AppUtils.applyFractionSpans(text);
    }

    public CellType getCellType() {
        return cellType;
    }

    public FlowNode getChild(int index) {
        return (FlowNode) children.get(index);
    }

    public ArrayList getChildren() {
        return children;
    }

    public Integer getRowIndex() {
        return rowIndex;
    }

    public Boolean getExpanded() {
        return expanded;
    }

    public DynamicPageLinkData getLink() {
        return link;
    }

    /**
     * Drops the row's last path index and walks the rest; when the offset resolves to this node
     * the path [0] becomes empty, so the result is null.
     */
    public FlowNode getParent(Integer offset) {
        ArrayList path = buildPath(offset);
        FlowNode parent;
        if (path.size() > 0) {
            // get the path to the parent
            path.remove(path.size() - 1);

            // retrieve the parent node
            parent = nodeAtPath(path);
        } else {
            parent = null;
        }

        return parent;
    }

    /**
     * Checks the row's ancestors from nearest to this node and returns the first with a link, or
     * null; the row's own node is not checked.
     */
    public FlowNode findNearestLink(Integer offset) {
        FlowNode link = null;

        ArrayList ancestors = getAncestors(offset);
        for (int i = ancestors.size() - 1; i >= 0; --i) {
            FlowNode ancestor = (FlowNode) ancestors.get(i);
            if (ancestor.getLink() != null) {

                link = ancestor;
                break;
            }
        }

        return link;
    }

    @Override
    public SpannableString getText() {
        return text;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Returns the parent's full children list, live and including hidden children and the row's
     * own node; a row that resolves to this node gets a new empty list.
     */
    public ArrayList getSiblings(Integer offset) {
        ArrayList path = buildPath(offset);
        ArrayList siblings = new ArrayList();

        if (path != null && path.size() > 1) {
            // eliminate self
            path.remove(path.size() - 1);

            FlowNode parent = nodeAtPath(path);
            siblings = parent.getChildren();
        }

        return siblings;
    }

    /**
     * Drops the last two path entries and returns that node's full children list, so for [0, 1, 0]
     * the result is this node's children, among them the row's parent. Paths of two or fewer
     * entries give a new empty list.
     */
    public ArrayList getCousins(Integer offset) {
        ArrayList path = buildPath(offset);
        ArrayList cousins = new ArrayList();

        if (path != null && path.size() > 2) {
            // eliminate self and parent
            for (int i = 0; i < 2; ++i) {
                path.remove(path.size() - 1);
            }

            FlowNode parent = nodeAtPath(path);
            cousins = parent.getChildren();
        }

        return cousins;
    }

    public int getDepth() {
        return depth;
    }

    /**
     * Indexes the visible children, not the full list; an index at or past their count gives null.
     */
    public FlowNode getChildAt(Integer index) {
        ArrayList visible = getVisibleChildren();
        FlowNode child = null;

        if (visible != null && visible.size() > index.intValue()) {
            child = (FlowNode) visible.get(index.intValue());
        }

        return child;
    }

    /**
     * Once built, the cache ignores later changes to children or hidden flags until resetLayout
     * clears it.
     */
    public ArrayList getVisibleChildren() {
        if (visibleChildren == null) {
            visibleChildren = visibleChildrenOf();
        }

        return visibleChildren;
    }

    /**
     * Counts all children, hidden ones included.
     */
    public boolean hasChildren() {
        return children.size() > 0;
    }

    /**
     * nodeAtPath and collectPath skip the leading 0; appendPath adds one visible-child index per
     * level.
     */
    public ArrayList buildPath(Integer offset) {
        ArrayList path = new ArrayList();

        // add self
        path.add(Integer.valueOf(0));

        appendPath(offset, path);
        return path;
    }

    @Override
    public Integer getPosition() {
        return position;
    }

    /**
     * An expanded node owns offset 0, so offset 0 stops here and other offsets drop by one first.
     * Each visible child covers countItems rows, and the child whose range holds the offset is
     * added and recursed into with the offset made relative to it. Example: expanded root with
     * leaf A and expanded B holding two leaves; offset 3 becomes 2, passes A's single row and
     * lands in B with offset 1, which B turns into 0 for its first leaf, giving [0, 1, 0].
     */
    protected void appendPath(Integer offset, ArrayList path) {
        if (offset != 0 || !expanded) {
            if (expanded) {
                offset = offset - 1;
            }

            ArrayList children = getVisibleChildren();
            if (children != null && children.size() > 0) {
                int nesting = 0;

                for (int i = 0; i < getVisibleChildren().size(); ++i) {
                    FlowNode child = getChildAt(Integer.valueOf(i));
                    int size = child.countItems();
                    // An offset beyond every child's range adds nothing, so the path stops at this
                    // node.
                    if (offset < size + nesting) {
                        path.add(Integer.valueOf(i));
                        child.appendPath(Integer.valueOf(offset - nesting), path);
                        break;
                    }

                    nesting += size;
                }
            }
        }
    }

    @Override
    public Boolean hasText() {
        return (text != null && text.length() > 0 ? true : false);
    }

    /**
     * Sets the fields at depth 0, unselected and with an empty description.
     */
    protected void init(SpannableString inText, String inTag, Integer inPosition, DynamicPageLinkData inLink) {
        initAtDepth(inText, inTag, inPosition, inLink, 0);
    }

    protected void initAtDepth(SpannableString inText, String inTag, Integer inPosition, DynamicPageLinkData inLink, int inDepth) {
        initAll(inText, inTag, inPosition, inLink, inDepth, false, "");
    }

    /**
     * Leaves the child list and the expanded and hidden flags untouched.
     */
    protected void initAll(SpannableString inText, String inTag, Integer inPosition, DynamicPageLinkData inLink, int inDepth, Boolean inSelected, String inDescription) {
        text = inText;
        tag = inTag;
        position = inPosition;
        link = inLink;
        selected = inSelected;
        contentDescription = inDescription;
        depth = inDepth;
    }

    /**
     * Wraps the string as is and leaves the tag null.
     */
    protected void initFromString(String inText, Integer inPosition, DynamicPageLinkData inLink) {
        init(new SpannableString(inText), null, inPosition, inLink);
    }

    /**
     * Runs over every descendant, hidden ones included, so the next getVisibleChildren rebuilds
     * from the current hidden flags.
     */
    protected void resetLayout() {
        visibleChildren = null;
        rowIndex = Integer.valueOf(-1);
        if (hasChildren()) {
            for (FlowNode child : (ArrayList<FlowNode>) children) {
                child.resetLayout();
            }
        }
    }

    public Boolean isHidden() {
        return hidden;
    }

    /**
     * Subtree height over all children, hidden ones included: 0 for a leaf, else one more than the
     * deepest child, e.g. 1 for a node whose children are all leaves.
     */
    public Integer getMaxDepth() {
        int depth = 0;

        if (children != null && children.size() > 0) {
            // child depth
            for (FlowNode child : (ArrayList<FlowNode>) children) {
                depth = Math.max(depth, child.getMaxDepth().intValue());
            }

            // plus self
            ++depth;
        }

        return Integer.valueOf(depth);
    }

    /**
     * An offset past the end resolves to the last node the path reached.
     */
    public FlowNode getNodeAt(Integer offset) {
        ArrayList path = buildPath(offset);
        return nodeAtPath(path);
    }

    /**
     * A node with no visible children fills 1 row; otherwise its own row counts only when
     * expanded, plus each visible child's count. Example: an expanded node with two leaf children
     * gives 3, a collapsed one gives 2.
     */
    public int countItems() {
        int size;
        if (getVisibleChildren() != null && getVisibleChildren().size() > 0) {
            // an expanded node counts its own row
            size = expanded ? 1 : 0;

            // add children
            for (int i = 0; i < getVisibleChildren().size(); ++i) {
                FlowNode child = (FlowNode) getVisibleChildren().get(i);

                size += child.countItems();
            }
        } else {
            // node has no visible children
            size = 1;
        }

        return size;
    }

    protected void setCellType(CellType inType) {
        cellType = inType;
    }

    /**
     * Replaces the list by reference without clearing the visible-child cache.
     */
    public void setChildren(ArrayList inChildren) {
        children = inChildren;
    }

    public void setPosition(Integer inPosition) {
        position = inPosition;
    }

    public void setRowIndex(int index) {
        rowIndex = index;
    }

    public void setStyle(IndustrialSpecIndex inStyle) {
        style = inStyle;
    }

    /**
     * Changes whether this node owns a row, which shifts countItems and every offset resolved
     * through it.
     */
    protected void setExpanded(Boolean inExpanded) {
        expanded = inExpanded;
    }
}
