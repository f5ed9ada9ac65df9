/*
 * Builds the node tree behind one scrollable page from a product, a category, a search result or
 * page data, and records its type, filter index, selected image and footer. Each static factory
 * creates an empty page and runs one init step that sets the title, position 0, page type and the
 * ordered child list. It then calls bindAllItems so every node gets its row index. Product and
 * category pages give their OptionIndex to their spec group nodes. Page-data pages build sections
 * from flows and use the link map in templates to attach a filter set when a section's attribute
 * id matches.
 */
package app.flow;

import app.dynamicpanel.ImageInfo;
import app.filter.OptionIndex;
import app.industrial.IndustrialSpecIndex;
import app.industrial.LinkMapHolder;
import app.order2.OrderLineItem;
import app.product.ProductDetails;
import app.product2.FenriNoLink;
import app.product2.FlowPageRoot;
import app.product2.FlowRootNode;
import app.product2.SpecGroupNode;
import search.SearchResult;
import app.ui.AppUtils;
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.CellType;
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.PageFlag;
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.PageType;
import filter.ProductAttributeGroup;
import filter.ProductAttributeValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FlowPage extends FlowNode {

    /**
     * Set on every init path; it is UNSET when a page-data code is not one of the four codes that
     * flowTypeFor recognizes.
     */
    private PageType pageType;
    /**
     * Only product and category pages set this, so it stays null on search and page-data pages.
     */
    private OptionIndex dataSource;
    /**
     * Holds the first presentation or category image when there is one; otherwise it stays null.
     */
    private ImageInfo selectedItem;
    /**
     * Only initFromPageData sets this, making it the last child; it is null on every other kind of
     * page.
     */
    private FlowSection footer;
    /**
     * Holds the number of children present when a carousel summary is built. Called from
     * initFromPageData, that list is empty, so the value is 0 there, and it keeps the default 0 on
     * every other path.
     */
    private int sectionCount;
    /**
     * Link map from page data, keyed by section attribute id. It is null until initFromPageData
     * runs, and while null, addTemplateItems builds only plain sections.
     */
    private LinkMapHolder templates;

    /**
     * Protected so that pages come from the static factories, which all finish with bindAllItems.
     */
    protected FlowPage() {
        super();
    }

    public static FlowPage createFromFlow(ProductPageData pageData) {
        FlowPage page = new FlowPage();
        page.initFromPageData(pageData);
        page.bindAllItems();
        return page;
    }

    public static FlowPage createFromProduct(ProductDetails product) {
        FlowPage page = new FlowPage();
        page.initFromProduct(product);
        page.bindAllItems();
        return page;
    }

    public static FlowPage createFromProductWithName(ProductDetails product, String name, OptionIndex filterSet) {
        FlowPage page = new FlowPage();
        page.initProductDetail(product, name, filterSet);
        page.bindAllItems();
        return page;
    }

    /**
     * Built inline: one search section at level 1, then an empty section that closes the list,
     * with no data source and no footer.
     */
    public static FlowPage createSearchResults(SearchResult searchResult) {
        FlowPage page = new FlowPage();
        page.setText("Search Results");
        page.setPosition(0);
        page.pageType = PageType.SEARCH;
        page.setCellType(CellType.PAGE_HEADER);
        ArrayList children = new ArrayList();
        children.add(FlowSection.createSearchSection(searchResult, 1));
        children.add(FlowSection.createEmptySection());
        page.setChildren(children);
        page.bindAllItems();
        return page;
    }

    public static FlowPage createFromCategory(OrderLineItem category) {
        FlowPage page = new FlowPage();
        page.initFromCategory(category);
        page.bindAllItems();
        return page;
    }

    public static FlowPage createFromCategoryWithData(OrderLineItem category, OptionIndex dataSource) {
        FlowPage page = new FlowPage();
        page.initCategoryDetail(category, dataSource);
        page.bindAllItems();
        return page;
    }

    /**
     * Home layout: the search home section, a help section only on phones, then the legal section,
     * all at the given level. The caller appends the footer.
     */
    private ArrayList buildHomeItems(ArrayList flows, int level, PageType pageType) {
        ArrayList children = new ArrayList();
        children.add(FlowSection.createSearchHomeSection(level, flows, pageType));
        if (AppUtils.isPhone()) {
            children.add(FlowSection.createHelpSection(level));
        }
        children.add(FlowSection.createLegalSection(level));
        return children;
    }

    /**
     * Maps a page-type code to its PageType; for example "ordFlow" gives ORDER_HISTORY and any
     * unknown code gives UNSET. A null code throws NullPointerException, as a switch on a String
     * does.
     */
    public static PageType flowTypeFor(String code) {
        switch (code) {
            case "flow":
                return PageType.FLOW;
            case "dynFlow":
                return PageType.DYN_FLOW;
            case "homeFlow":
                return PageType.HOME_PAGE;
            case "ordFlow":
                return PageType.ORDER_HISTORY;
            default:
                return PageType.UNSET;
        }
    }

    /**
     * Builds the filter index from the product's specification choices, its legacy flag and its
     * attribute component item ids, then builds the detail page with a null title.
     */
    private void initFromProduct(ProductDetails product) {
        OptionIndex filterSet = new OptionIndex(product.getSpecificationChoices(), product.getSpecificationChoicesAreLegacy(), product.getAttributeComponentItemIds());
        initProductDetail(product, null, filterSet);
    }

    public OptionIndex getDataSource() {
        return dataSource;
    }

    public FlowSection getFooter() {
        return footer;
    }

    /**
     * Children are added in a fixed order, which sets the on-screen order: image table, spec
     * groups, link, secondary tables, page root, copy blocks, remaining images, CAD link,
     * related-products link, then a closing empty section. Level stays 1 throughout; only the
     * image and CAD tables pass 2.
     */
    private void initProductDetail(ProductDetails product, String title, OptionIndex dataSource) {
        setText(product.getPartNumberDescription());
        setPosition(0);
        this.dataSource = dataSource;
        this.pageType = PageType.PRODUCT_DETAIL;

        ArrayList children = new ArrayList();
        ArrayList presentationImages = product.getPresentationImages();
        Integer level = 1;
        // The table receives the full image list, and the first image becomes the selected item.
        if (presentationImages != null && product.getPresentationImages().size() > 0) {
            ArrayList imageChildren = new ArrayList();
            imageChildren.add(FlowSection.createTableSection(product.getPresentationImages(), 2));
            children.add(FlowSection.createListSection(imageChildren, level));
            setSelectedItem((ImageInfo) product.getPresentationImages().get(0));
        }
        // Each spec group becomes a root node that is given this page's data source.
        ArrayList pageGroups = SpecGroupNode.fromPageGroups(product);
        if (pageGroups != null) {
            Iterator it = pageGroups.iterator();
            while (it.hasNext()) {
                children.add(FlowRootNode.create((SpecGroupNode) it.next(), level, PageType.PRODUCT_DETAIL, dataSource));
            }
        }
        // The link node is always added, even when the title is null.
        children.add(FenriNoLink.fromPageResponse(product, title, level, true));
        if (product.getSecondaryDataTableImages() != null && product.getSecondaryDataTableImages().size() > 0) {
            ArrayList tableChildren = new ArrayList();
            tableChildren.add(FlowSection.createTableSection(product.getSecondaryDataTableImages(), level));
            children.add(FlowSection.createListSection(tableChildren, level));
        }
        FlowNode pageRoot = FlowPageRoot.fromPageResponse(product, level);
        // Added only when it has at least one child, so an empty page root adds no row.
        if (pageRoot != null && pageRoot.getChildren() != null && pageRoot.getChildren().size() > 0) {
            children.add(pageRoot);
        }
        if (!(product.getCopyBlocks() == null || product.getCopyBlocks().size() <= 0)) {
            Iterator it2 = product.getCopyBlocks().iterator();
            while (it2.hasNext()) {
                children.add(FlowSection.createTextSection((String) it2.next(), level));
            }
        }
        // Needs at least two images. The list is copied before index 0 is dropped, so the
        // product's own list keeps its first image; with three images, this section gets the
        // second and third.
        if (product.getPresentationImages() != null && product.getPresentationImages().size() > 1) {
            ArrayList imageSectionItems = new ArrayList(product.getPresentationImages());
            imageSectionItems.remove(0);
            children.add(FlowSection.createImageSection(imageSectionItems, level));
        }
        // The CAD link becomes a single-entry table flagged IS_CAD, wrapped in a list section the
        // same way as the image table.
        if (product.getCadImageLink() != null) {
            ArrayList cadSectionChildren = new ArrayList();
            ArrayList cadChildren = new ArrayList();
            cadChildren.add(product.getCadImageLink());
            cadSectionChildren.add(FlowSection.createTableSectionOfType(cadChildren, 2, PageFlag.IS_CAD));
            children.add(FlowSection.createListSection(cadSectionChildren, level));
        }
        if (product.getCadDownloadOptions() != null) {
            product.getCadDownloadOptions();
        }
        if (product.getMobileNarrowToBroadSearchItems().size() > 0) {
            // the "Find Related Products" link opens the narrow-to-broad page with these items
            flow.PubElementModel related = new flow.PubElementModel(product.getMobileNarrowToBroadSearchItems());
            related.setPosition(level);
            related.setCellType(CellType.FIND_RELATED_PRODUCTS_LINK);
            children.add(related);
        }
        // The empty section is always the last child of a product page.
        children.add(FlowSection.createEmptySection());
        setCellType(CellType.PAGE_HEADER);
        setChildren(children);
    }

    /**
     * Builds the filter index from the category's warnings, its flagged value and an empty list,
     * then builds the detail page.
     */
    private void initFromCategory(OrderLineItem category) {
        ArrayList filters = new ArrayList();
        OptionIndex dataSource = new OptionIndex((ArrayList) category.getWarnings(), category.getFlagged(), filters);
        initCategoryDetail(category, dataSource);
    }

    /**
     * Follows initProductDetail but uses category data, records selections before building nodes,
     * and ends with a spacer instead of an empty section.
     */
    private void initCategoryDetail(OrderLineItem category, OptionIndex dataSource) {
        setText(category.getDetail());
        setPosition(0);
        this.dataSource = dataSource;
        this.pageType = PageType.PRODUCT_DETAIL;
        ArrayList children = new ArrayList();
        ArrayList pageGroups = SpecGroupNode.fromSectionGroups(category);
        ArrayList images = category.getImages();
        Integer level = 1;
        if (images != null && category.getImages().size() > 0) {
            ArrayList imageChildren = new ArrayList();
            imageChildren.add(FlowSection.createTableSection(category.getImages(), 2));
            children.add(FlowSection.createListSection(imageChildren, level));
            setSelectedItem((ImageInfo) category.getImages().get(0));
        }
        // Each selected value of each attribute group is registered as a value-name and group-name
        // pair before the group nodes below are built with the same index; groups with nothing
        // selected add nothing. Every warning must be a ProductAttributeGroup, or the loop throws
        // ClassCastException.
        for (ProductAttributeGroup filter : (List<ProductAttributeGroup>) category.getWarnings()) {
            if (filter.getSelectedValues().size() > 0) {
                Iterator it = filter.getSelectedValues().iterator();
                while (it.hasNext()) {
                    dataSource.addSelection(((ProductAttributeValue) it.next()).getDisplayName(), filter.getDisplayName());
                }
            }
        }
        if (pageGroups != null) {
            Iterator it2 = pageGroups.iterator();
            while (it2.hasNext()) {
                children.add(FlowRootNode.create((SpecGroupNode) it2.next(), level, PageType.PRODUCT_DETAIL, dataSource));
            }
        }
        children.add(FenriNoLink.fromSectionRequest(category, level, true));
        if (!(category.getOptions() == null || category.getOptions().size() <= 0)) {
            Iterator it3 = category.getOptions().iterator();
            while (it3.hasNext()) {
                String option = (String) it3.next();
                children.add(FlowSection.createTextSection(option, level));
            }
        }
        // Same copy-and-drop-first step as for products, so the category keeps its own list
        // intact.
        if (category.getImages() != null && category.getImages().size() > 1) {
            ArrayList imageItems = new ArrayList(category.getImages());
            imageItems.remove(0);
            children.add(FlowSection.createImageSection(imageItems, level));
        }
        children.add(FlowSection.createSpacer(true));
        setCellType(CellType.PAGE_HEADER);
        setChildren(children);
    }

    /**
     * Takes the link map first, because addTemplateItems reads templates while it builds the
     * sections.
     */
    protected void initFromPageData(ProductPageData json) {
        this.templates = json.industrialInfo;
        setText(json.getTitle());
        setPosition(0);
        this.pageType = flowTypeFor(json.getPageType());
        ArrayList children = new ArrayList();
        // A title of "HOME", in any letter case, selects the home layout. Every other title gets
        // the carousel summary first and then one section per flow at level 1.
        if ("HOME".equals(getText().toString().toUpperCase())) {
            children = buildHomeItems(json.getFlows(), 1, this.pageType);
        } else {
            addSectionItems(json, children);
            addTemplateItems(children, json.getFlows(), 1);
        }
        // The footer is kept in a field for getFooter and added last, after either layout.
        this.footer = FlowSection.createEmptySection();
        children.add(this.footer);
        setChildren(children);
        setCellType(CellType.PAGE_HEADER);
    }

    /**
     * Acts only when there are carousel flows. With no regular flows, the carousel flows are added
     * as ordinary sections at level 0; otherwise they are folded into one SummaryPage header,
     * added ahead of the flow sections.
     */
    private void addSectionItems(ProductPageData json, ArrayList children) {
        SummaryPage header = null;
        if (!json.getCarouselFlows().isEmpty()) {
            if (json.getFlows().isEmpty()) {
                if (!json.getCarouselFlows().isEmpty()) {
                    addTemplateItems(children, json.getCarouselFlows(), 0);
                }
            } else {
                if (!json.getCarouselFlows().isEmpty()) {
                    header = new SummaryPage(json.getCarouselFlows(), this.pageType, json.isUsingPubTax());
                }
                // Recorded before the header is added, so it counts only the children added before
                // it.
                this.sectionCount = children.size();
            }
            if (header != null && header.getSummary() != null) {
                header.getSummary();
                children.add(header);
            }
        }
    }

    /**
     * For each section, a matching link-map entry is loaded with that section and passed on as its
     * filter set. With no templates or no match, a plain section is built.
     */
    private void addTemplateItems(ArrayList children, ArrayList sections, int level) {
        Iterator it = sections.iterator();
        while (it.hasNext()) {
            FlowSectionData section = (FlowSectionData) it.next();
            if (this.templates == null || !this.templates.getLinkMap().containsKey(section.getAttrId())) {
                children.add(FlowSection.createFromData(section, level, this.pageType));
            } else {
                // load is called on the instance held in the map, not on a copy.
                IndustrialSpecIndex filterSet = (IndustrialSpecIndex) this.templates.getLinkMap().get(section.getAttrId());
                filterSet.load(section);
                children.add(FlowSection.createFromDataAndFilters(section, filterSet, level, this.pageType));
            }
        }
    }

    /**
     * Numbers every node from 0 in the order that getNodeAt returns them; the factories call this
     * last so the indices cover the finished tree.
     */
    protected void bindAllItems() { 
        int count = countItems();
        for (int i = 0; i < count; i++) {
            getNodeAt(i).setRowIndex(i);
        }
    }

    /**
     * The layout is reset first, so row indices are then reassigned over the reset tree.
     */
    public void refresh() {
        resetLayout();
        bindAllItems();
    }

    public ImageInfo getSelectedItem() {
        return selectedItem;
    }

    protected void setSelectedItem(ImageInfo selected) {
        this.selectedItem = selected;
    }

    public int getSectionCount() {
        return this.sectionCount;
    }

    public PageType getPageType() {
        return this.pageType;
    }
}
