/*
 * Flattens carousel flow data into one list of leaf FlowSections and a list of HeaderTextLayout
 * ranges that name slices of that list, and stores both as the summary pair. The constructor
 * passes every section through collectSummary, which recurses via collectItems and appends to the
 * two shared lists. It then gives the node a single dummy child.
 */
package app.flow;

import app.industrial.IndustrialSpecIndex;
import app.product.carousel.HeaderTextLayout;
import kotlin.Pair;
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.CellType;
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.PageType;
import java.util.ArrayList;
import java.util.Iterator;

public final class SummaryPage extends FlowNode {
    /**
     * Leaf sections in depth-first order, gathered across every section passed to the constructor.
     */
    private final ArrayList items = new ArrayList();
    private final ArrayList sections = new ArrayList();
    private boolean carousel;
    private Pair summary;

    public SummaryPage() {
    }

    /**
     * Each child is bound at level 1. A named child that has children records a range starting at
     * the current item count before its own children are walked; for example, 3 items so far and 4
     * direct children give the range 3 to 6.
     */
    private final void collectItems(FlowSectionData data, PageType pageType) {
        Iterator it = data.getChildren().iterator();
        while (it.hasNext()) {
            FlowSectionData childData = (FlowSectionData) it.next();
            FlowSection child = new FlowSection();
            child.bindData(childData, 1, pageType);
            if (child.hasChildren()) {
                Boolean hasName = child.hasText();
                if (hasName.booleanValue()) {
                    String name = child.getText().toString();
                    int start = this.items.size();
                    int end = (this.items.size() + child.getChildren().size()) - 1;
                    this.sections.add(new HeaderTextLayout(name, start, end));
                }
                collectItems(childData, pageType);
            } else {
                this.items.add(child);
            }
        }
    }

    private final Pair collectSummary(FlowSectionData section, PageType pageType) {
        if (!(section.getChildren() == null || section.getChildren().size() <= 0)) {
            collectItems(section, pageType);
        }
        return new Pair(this.items, this.sections);
    }

    private final void addTrailer() {
        ArrayList children = new ArrayList();
        children.add(FlowSection.createDummyCell());
        setChildren(children);
    }

    public final Pair getSummary() {
        return this.summary;
    }

    public final boolean isCarousel() {
        return this.carousel;
    }

    @Override // app.flow.FlowNode
    public IndustrialSpecIndex getStyle() {
        return null;
    }

    public SummaryPage(ArrayList sections, PageType pageType, boolean carousel) {
        this();
        setExpanded(true);
        setCellType(CellType.CONTENT_SUMMARY_CAROUSEL);
        this.carousel = carousel;
        ArrayList first = new ArrayList();
        ArrayList second = new ArrayList();
        // Each call returns the same two field lists, so the last pair holds the results of every
        // section. With no sections, the summary is two new empty lists.
        int count = sections.size();
        for (int i = 0; i < count; i++) {
            Object data = sections.get(i);
            Pair result = collectSummary((FlowSectionData) data, pageType);
            first = (ArrayList) result.getFirst();
            second = (ArrayList) result.getSecond();
        }
        this.summary = new Pair(first, second);
        addTrailer();
    }
}
