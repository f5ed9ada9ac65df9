/*
 * Turns FlowSectionData trees into a tree of FlowSection nodes for a flow page, and builds fixed
 * sections (help, legal, search, spacers, image and text rows) directly. bindData fills one node:
 * it sets the inherited FlowNode state, binds child data one level deeper through buildChildren,
 * and then either makes the node a header or keeps the content on the node as a leaf. A header's
 * children are its images, copy text, child sections and table rows. buildChildren lets
 * FlowTypeResolver pick a common cell type for siblings, and leaves that must become headers are
 * rebuilt through applyChildState. The nestedContent flag is raised by tables, travels upward from
 * children and selects bindData's layout, while the FlowItem methods expose copy text and images
 * to the layout.
 */
package app.flow;

import android.text.SpannableString;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import app.industrial.IndustrialSpecIndex;
import app.catalog.model.ItemType;
import app.dynamicpanel.ImageInfo;
import app.network.parsing.HtmlTextFormatter;
import app.product2.SpecGroupNode;
import table.FlowTable;
import search.SearchResult;

import java.util.ArrayList;
import java.util.HashMap;

public class FlowSection extends FlowNode implements SectionContent, FlowItem {
    /**
     * Set through setDepth, which onSelected calls with the layout offset; getDepth2 returns it,
     * while hasProducts reads the inherited getDepth instead.
     */
    private Integer depth;
    /**
     * Copy text after HtmlTextFormatter.formatHtml; bindData stores an empty string for a leaf
     * whose data has none, and hasText2 treats null and empty alike.
     */
    private String copyText;
    /**
     * Marks that this node holds table content; a table on the data, or any built child reporting
     * hasSubsections, sets it in bindData, so a table deep in the tree raises it on each ancestor
     * bound above it.
     */
    private Boolean nestedContent;
    /**
     * FlowTable built from the data's table at depth + 1; bindData appends its child rows to this
     * node's children.
     */
    private FlowTable table;
    private ArrayList children2 = new ArrayList();
    /**
     * Images for this node; null until a factory or a leaf binding sets it, which hasItems and
     * getFirstItem both allow for.
     */
    private ArrayList<ImageInfo> images;

    public FlowSection() {
        new HashMap<>();
        // Starting at FALSE lets hasSubsections and the booleanValue() checks in bindData run on a
        // fresh node without meeting null.
        nestedContent = Boolean.FALSE;
    }

    public static FlowSection createDummyCell() {
        // Placeholder cell with the DUMMY_CELL type, already expanded, and with no text, children
        // or images set here.
        FlowSection child = new FlowSection();
        child.setCellType(com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.CellType.DUMMY_CELL);
        child.setExpanded(true);
        return child;
    }

    /**
     * Wraps search results under an untitled, expanded section header; each result section is
     * bound one level below depth with the SEARCH page type.
     */
    public static FlowSection createSearchSection(SearchResult searchResult, Integer depth) {
        FlowSection section = new FlowSection();
        section.initFromString("", depth, null);
        ArrayList<FlowNode> nodeChildren = new ArrayList<>();
        if (searchResult.getSections().size() > 0) {
            nodeChildren.addAll(section.buildChildren(searchResult.getSections(), depth, com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.PageType.SEARCH));
        } else {
            // With no result sections the header still gets one child: an empty copy-only text
            // section fixed at position 2 whatever depth is.
            nodeChildren.add(createTextSection("", 2));
        }
        section.setChildren(nodeChildren);
        section.setExpanded(true);
        section.setCellType(com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.CellType.SECTION_HEADER);
        return section;
    }

    /**
     * Expanded "Need help?" header with three quick-link children labelled TEXT, EMAIL and CALL,
     * each one level deeper and without a link.
     */
    public static FlowSection createHelpSection(Integer depth) {
        FlowSection section = new FlowSection();
        section.initFromString("Need help?", depth, null);
        section.setCellType(com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.CellType.SECTION_HEADER);
        section.setExpanded(true);
        com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.CellType cellType = com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.CellType.HOME_PAGE_QUICK_LINK;
        FlowSection text = new FlowSection();
        text.initFromString("TEXT", depth + 1, null);
        text.setCellType(cellType);
        section.addChild(text);
        FlowSection email = new FlowSection();
        email.initFromString("EMAIL", depth + 1, null);
        email.setCellType(cellType);
        section.addChild(email);
        FlowSection call = new FlowSection();
        call.initFromString("CALL", depth + 1, null);
        call.setCellType(cellType);
        section.addChild(call);
        return section;
    }

    /**
     * Builds an untitled container with a SEARCH_HOME_PAGE_HEADER child first, followed by one
     * section per data entry, all one level below depth; the container itself gets no cell type
     * here.
     */
    public static FlowSection createSearchHomeSection(Integer depth, ArrayList<FlowSectionData> children, com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.PageType pageType) {
        FlowSection section = new FlowSection();
        section.initFromString("", depth, null);
        FlowSection header = new FlowSection();
        header.initFromString("", depth + 1, MainActivity.buildLink("", null));
        header.setCellType(com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.CellType.SEARCH_HOME_PAGE_HEADER);
        section.addChild(header);
        for (FlowSectionData child : children) {
            FlowSection childSection = createFromData(child, depth + 1, pageType);
            // bindData may expand a named section, so the collapse comes after createFromData to
            // leave each home entry closed.
            childSection.setExpanded(false);
            section.addChild(childSection);
        }
        return section;
    }

    public static FlowSection createLegalSection(Integer depth) {
        FlowSection section = new FlowSection();
        section.initFromString("", depth, null);
        section.setCellType(com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.CellType.SECTION_HEADER);
        section.setExpanded(true);
        com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.CellType cellType = com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.CellType.HOME_PAGE_QUICK_LINK;
        FlowSection terms = new FlowSection();
        // The text comes from string resources and the link is the app's terms and conditions link. Both entries
        // start expanded.
        terms.initFromString(MainActivity.getAppContext().getString(R.string.terms_conditions_link), depth + 1, MainActivity.termsAndConditionsLink());
        terms.setCellType(cellType);
        terms.setExpanded(true);
        section.addChild(terms);
        FlowSection patent = new FlowSection();
        // The patent entry opens the same terms and conditions link as the terms entry.
        patent.initFromString(MainActivity.getAppContext().getString(R.string.patent), depth + 1, MainActivity.termsAndConditionsLink());
        patent.setCellType(cellType);
        patent.setExpanded(true);
        section.addChild(patent);
        return section;
    }

    /**
     * Builds a header with one image row per image, each at depth + 1; a null or empty list yields
     * a header with no children.
     */
    protected static FlowSection createImageSection(ArrayList<ImageInfo> images, Integer depth) {
        FlowSection section = new FlowSection();
        if (images != null && images.size() > 0) {
            for (ImageInfo image : images) {
                FlowSection imageSection = createTableRow(image, depth + 1);
                section.getChildren().add(imageSection);
            }
        }
        section.setPosition(depth);
        section.setCellType(FlowTypeResolver.getSectionHeaderType());
        return section;
    }

    public static FlowSection createEmptySection() {
        return createSpacer(false);
    }

    /**
     * Spacer header at position 0, expanded and without nested content; a compact spacer gets
     * empty text, any other gets three newline characters as its text.
     */
    public static FlowSection createSpacer(Boolean compact) {
        FlowSection section = new FlowSection();
        section.setPosition(0);
        section.setCellType(FlowTypeResolver.getSectionHeaderType());
        section.nestedContent = false;
        section.setExpanded(true);
        if (compact) {
            section.setText("");
        } else {
            section.setText("\n\n\n");
        }
        return section;
    }

    protected static FlowSection createListSection(ArrayList<FlowNode> children, Integer depth) {
        FlowSection section = new FlowSection();
        section.setPosition(depth);
        section.setChildren(children);
        section.setCellType(FlowTypeResolver.getSectionHeaderType());
        return section;
    }

    /**
     * Creates a copy-only leaf whose copyText is the HTML-formatted text, so hasText2 is true
     * exactly when the formatted result is non-empty.
     */
    protected static FlowSection createTextSection(String text, Integer depth) {
        FlowSection section = new FlowSection();
        section.copyText = HtmlTextFormatter.formatHtml(text);
        section.setPosition(depth);
        section.setCellType(FlowTypeResolver.getCopyOnlyType());
        return section;
    }

    /**
     * Single-image row: the image is wrapped in its own list so getFirstItem returns it and its
     * caption becomes the row text; the type comes from the HAS_TBL flag, yet nestedContent stays
     * false.
     */
    private static FlowSection createTableRow(ImageInfo imageInfo, Integer depth) {
        FlowSection section = new FlowSection();
        ArrayList<ImageInfo> arrayList = new ArrayList<>();
        arrayList.add(imageInfo);
        section.images = arrayList;
        section.setText(section.getFirstItem().caption);
        section.setPosition(depth);
        section.setCellType(FlowTypeResolver.getImageTableType(com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.PageFlag.HAS_TBL));
        return section;
    }

    protected static FlowSection createTableSection(ArrayList<ImageInfo> arrayList, Integer depth) {
        return createTableSectionOfType(arrayList, depth, com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.PageFlag.NONE);
    }

    /**
     * Holds the whole image list on one node; only with PageFlag.HAS_TBL is the first image's
     * caption used as text and nestedContent set, so hasSubsections reports it. createTableSection
     * passes NONE, which does neither.
     */
    protected static FlowSection createTableSectionOfType(ArrayList<ImageInfo> arrayList, Integer depth, com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.PageFlag pageFlag) {
        FlowSection section = new FlowSection();
        section.images = arrayList;
        if (pageFlag == com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.PageFlag.HAS_TBL && section.getFirstItem() != null) {
            section.setText(section.getFirstItem().caption);
        }
        section.setPosition(depth);
        section.setCellType(FlowTypeResolver.getImageTableType(pageFlag));
        section.nestedContent = Boolean.valueOf(pageFlag == com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.PageFlag.HAS_TBL);
        return section;
    }

    /**
     * setStyle runs with the spec index before bindData, the same binding that createFromData
     * uses.
     */
    public static FlowSection createFromDataAndFilters(FlowSectionData flowSectionData, IndustrialSpecIndex specIndex, Integer depth, com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.PageType pageType) {
        FlowSection section = new FlowSection();
        section.bindWithFilters(flowSectionData, specIndex, depth, pageType);
        return section;
    }

    public static FlowSection createFromData(FlowSectionData flowSectionData, Integer depth, com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.PageType pageType) {
        FlowSection section = new FlowSection();
        section.bindData(flowSectionData, depth, pageType);
        return section;
    }

    /**
     * Groups the data's images and copy text under an extra header one level below this node, with
     * the HAS_TBL image table first and the text second, both one level further down. It reads
     * getPosition, so it must run after bindData's init call has set this node's position.
     */
    private FlowSection buildContentChild(FlowSectionData flowSectionData) {
        // With no images and empty copy text there is nothing to group and null is returned; these
        // size and length calls expect the non-null list and string that fromJson supplies.
        if (flowSectionData.getImages().size() <= 0 && flowSectionData.getCopyText().length() <= 0) {
            return null;
        }
        FlowSection section = new FlowSection();
        section.setPosition(getPosition() + 1);
        ArrayList<FlowNode> children = new ArrayList<>();
        if (flowSectionData.getImages() != null && flowSectionData.getImages().size() > 0) {
            children.add(createTableSectionOfType(flowSectionData.getImages(), section.getPosition() + 1, com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.PageFlag.HAS_TBL));
        }
        if (flowSectionData.getCopyText().length() > 0) {
            children.add(createTextSection(flowSectionData.getCopyText(), section.getPosition() + 1));
        }
        section.setChildren(children);
        section.setCellType(FlowTypeResolver.getSectionHeaderType());
        return section;
    }

    @Override
    public Boolean isSelectable() {
        return false;
    }

    /**
     * Binds each data entry into a node from newChildFor at depth + 1, keeping input order, then
     * evens out the sibling cell types.
     */
    protected ArrayList buildChildren(ArrayList<FlowSectionData> arrayList, Integer depth, com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.PageType pageType) {
        ArrayList<FlowNode> childrenSections = new ArrayList<>();
        for (FlowSectionData flowSectionData : arrayList) {
            FlowSection newChild = newChildFor(flowSectionData);
            newChild.bindData(flowSectionData, depth + 1, pageType);
            childrenSections.add(newChild);
        }
        // FlowTypeResolver looks at all siblings together; a null result leaves each child's own
        // type in place.
        com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.CellType stackingType = FlowTypeResolver.getStackingType((ArrayList) childrenSections);
        if (stackingType != null) {
            ArrayList<Integer> flattenedIndices = new ArrayList<>();
            for (int i = 0; i < childrenSections.size(); i++) {
                FlowSection child = (FlowSection) childrenSections.get(i);
                // Only leaves without children are retyped; when the shared type is the section
                // header, the leaf's index is kept so its images and copy text can be moved into
                // children. Example: with A (copy text only) and B (with children) under the
                // header type, index 0 is recorded, and A is later replaced by a header whose one
                // child holds A's copy text.
                if (child.getChildren().size() == 0 && child.getCellType() != stackingType) {
                    child.setCellType(stackingType);
                    if (stackingType == FlowTypeResolver.getSectionHeaderType()) {
                        flattenedIndices.add(i);
                    }
                }
            }
            // Replacement uses set on the recorded indices, so list size and sibling order stay
            // unchanged; a leaf that already had the stacking type is not wrapped.
            for (Integer num : flattenedIndices) {
                FlowSection child = (FlowSection) childrenSections.get(num);
                FlowSection wrapped = wrapChild(child);
                wrapped.applyChildState(child);
                childrenSections.set(num, wrapped);
            }
        }
        return childrenSections;
    }

    /**
     * Hook for the node class of each bound child; here a plain FlowSection.
     */
    protected FlowSection newChildFor(FlowSectionData data) {
        return new FlowSection();
    }

    @Override
    public ArrayList<ImageInfo> getItems() {
        return this.images;
    }

    @Override
    public void setDepth(Integer depth) {
        this.depth = depth;
    }

    /**
     * Hook for the wrapper that replaces a retyped leaf; applyChildState then copies the leaf into
     * it.
     */
    protected FlowSection wrapChild(FlowSection child) {
        return new FlowSection();
    }

    @Override
    public Boolean hasItems() {
        ArrayList<ImageInfo> arrayList = this.images;
        return Boolean.valueOf(arrayList != null && arrayList.size() > 0);
    }

    public ArrayList getChildren2() {
        return this.children2;
    }

    public Boolean hasSubsections() {
        return this.nestedContent;
    }

    @Override
    public ImageInfo getFirstItem() {
        ArrayList<ImageInfo> arrayList = this.images;
        if (arrayList == null || arrayList.size() <= 0) {
            return null;
        }
        return this.images.get(0);
    }

    @Override
    public Boolean isCollapsible() {
        return false;
    }

    @Override
    public Boolean hasText2() {
        String str = this.copyText;
        return Boolean.valueOf(str != null && str.length() > 0);
    }

    @Override
    public Integer getDepth2() {
        return this.depth;
    }

    /**
     * Tests the inherited getDepth, not the depth field that setDepth and onSelected write.
     */
    @Override
    public Boolean hasProducts() {
        return Boolean.valueOf(getDepth() > 0);
    }

    @Override
    public String getText2() {
        return this.copyText;
    }

    @Override
    public int getDefaultWidth() {
        return -1;
    }

    @Override
    public int getDefaultHeight() {
        return -1;
    }

    /**
     * Rebuilds a leaf as an expanded section header. The base state (text, tag, position, link) is
     * copied first, then the leaf's images and copy text become a table child and a text child one
     * level deeper, in that order. The table is made with PageFlag.NONE, so it carries no caption
     * text and no nested content.
     */
    protected void applyChildState(FlowSection source) {
        super.init(source.getText(), source.getTag(), source.getPosition(), source.getLink());
        ArrayList<FlowNode> children = new ArrayList<>();
        if (source.hasItems().booleanValue()) {
            children.add(createTableSection(source.getItems(), source.getPosition() + 1));
        }
        if (source.hasText2().booleanValue()) {
            children.add(createTextSection(source.getText2(), source.getPosition() + 1));
        }
        // A leaf with neither images nor text still gets one empty text child, so the header's
        // child list is not left empty.
        if (children.size() == 0) {
            children.add(createTextSection("", source.getPosition() + 1));
        }
        setChildren(children);
        setCellType(FlowTypeResolver.getSectionHeaderType());
        setExpanded(true);
    }

    public void bindWithFilters(FlowSectionData flowSectionData, IndustrialSpecIndex specIndex, Integer depth, com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.PageType pageType) {
        setStyle(specIndex);
        bindData(flowSectionData, depth, pageType);
    }

    /**
     * Fills this node from the data at the given depth; child data are bound one level deeper
     * through buildChildren, so a tree of any height is bound recursively. The layout branch
     * depends on nestedContent and on whether there are children, and it is chosen only after both
     * have been worked out.
     */
    public void bindData(FlowSectionData flowSectionData, Integer depth, com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.PageType pageType) {
        // Spec group nodes pass product count 0 plus their own expanded state and label; other
        // data pass their product count.
        if (flowSectionData instanceof SpecGroupNode) {
            SpecGroupNode specGroupNode = (SpecGroupNode) flowSectionData;
            super.initAll(super.toSpannable(flowSectionData.getName()), flowSectionData.getSecondaryName(), depth, flowSectionData.getLink(), 0, specGroupNode.expanded, specGroupNode.label);
        } else {
            super.initAtDepth(super.toSpannable(flowSectionData.getName()), flowSectionData.getSecondaryName(), depth, flowSectionData.getLink(), flowSectionData.getProductCount());
        }
        ArrayList<FlowNode> children1 = new ArrayList<>();
        ArrayList<FlowNode> children2 = new ArrayList<>();
        ArrayList tableChildren = new ArrayList<>();
        if (flowSectionData.getExtras() != null) {
            flowSectionData.getExtras();
        }
        if (flowSectionData.getLink() != null) {
            flowSectionData.getLink();
        }
        // A table puts its rows in as children at depth + 1 and marks the node nested, so the
        // first layout branch below is taken whenever a table is present.
        if (flowSectionData.getTable() != null) {
            FlowTable flowTable = FlowTable.create(flowSectionData.getTable(), depth + 1);
            this.table = flowTable;
            this.nestedContent = true;
            tableChildren = flowTable.getChildren();
        }
        flowSectionData.isVisible();
        flowSectionData.isHeader();
        if (flowSectionData.getChildren() != null && flowSectionData.getChildren().size() > 0) {
            children1.addAll(buildChildren(flowSectionData.getChildren(), depth, pageType));
            for (FlowNode child : children1) {
                // One nested child is enough to mark this node nested too.
                if ((child instanceof FlowSection) && ((FlowSection) child).hasSubsections().booleanValue()) {
                    this.nestedContent = true;
                }
            }
        }
        // Nested layout: the grouped content child comes first when there is one, then the bound
        // children, then the table rows.
        if (this.nestedContent.booleanValue()) {
            FlowSection contentChild = buildContentChild(flowSectionData);
            if (contentChild != null) {
                children2.add(contentChild);
            }
            children2.addAll(children1);
            children2.addAll(tableChildren);
            setChildren(children2);
            // Only a node with a non-null name and non-empty inherited text is expanded here;
            // otherwise setExpanded is not called in this branch.
            if (flowSectionData.getName() != null && getText().length() > 0) {
                setExpanded(true);
            }
            setCellType(FlowTypeResolver.getSectionHeaderTypeFor(pageType));
        } else if (children1.size() > 0) {
            if (flowSectionData.getImages() != null && flowSectionData.getImages().size() > 0) {
                children2.add(createTableSection(flowSectionData.getImages(), depth + 1));
            }
            if (flowSectionData.getCopyText() != null && flowSectionData.getCopyText().length() > 0) {
                children2.add(createTextSection(flowSectionData.getCopyText(), depth + 1));
            }
            children2.addAll(children1);
            children2.addAll(tableChildren);
            setChildren(children2);
            if (flowSectionData.getName() != null && getText().length() > 0) {
                setExpanded(true);
            }
            setCellType(FlowTypeResolver.getSectionHeaderTypeFor(pageType));
        } else {
            if (flowSectionData.getCopyText() != null) {
                this.copyText = HtmlTextFormatter.formatHtml(flowSectionData.getCopyText());
            } else {
                this.copyText = "";
            }
            this.images = flowSectionData.getImages();
            setCellType(FlowTypeResolver.resolveDisplayType(this, pageType));
        }
        if (flowSectionData.getTitle() != null) {
            HtmlTextFormatter.formatHtml(flowSectionData.getTitle());
        }
        if (flowSectionData.getSubtitle() != null) {
            HtmlTextFormatter.formatHtml(flowSectionData.getSubtitle());
        }
        if (hasText2().booleanValue()) {
            new SpannableString(getText2());
        } else {
            getText();
        }
        flowSectionData.getSectionType();
    }

    @Override
    public ItemType getDisplayMode() {
        return ItemType.None;
    }

    /*
     * FlowItem view of the section: the copy text is its title, the images are its image infos, having images or copy text
     * marks it image-only or an abbreviation for FlowTypeResolver, and the image offset that the
     * layout hands over is kept as its depth.
     */
    @Override
    public String getTitle() {
        return getText2();
    }

    @Override
    public Boolean hasStartIndex() {
        return false;
    }

    @Override
    public Boolean isImageOnly() {
        return hasItems();
    }

    @Override
    public Boolean isOrderedItemsSelected() {
        return this.selected;
    }

    @Override
    public Boolean isAbbreviation() {
        return hasText2();
    }

    /**
     * A flow section has no page count to show on its card.
     */
    @Override
    public Boolean hasEndIndex() {
        return false;
    }

    @Override
    public ImageInfo getImage() {
        return getFirstItem();
    }

    @Override
    public int getStartIndex() {
        return 0;
    }

    @Override
    public int getEndIndex() {
        return 0;
    }

    @Override
    public Integer getOverlayResId() {
        return null;
    }

    /**
     * Follows getDisplayMode, which returns ItemType.None here.
     */
    @Override
    public ItemType getItemType() {
        return getDisplayMode();
    }

    @Override
    public int getOrderedItemIndex() {
        return 0;
    }

    @Override
    public void onSelected(Integer offset) {
        setDepth(offset);
    }

    /**
     * Same list as getItems, null when no images are set.
     */
    @Override
    public ArrayList getImageInfos() {
        return getItems();
    }
}
