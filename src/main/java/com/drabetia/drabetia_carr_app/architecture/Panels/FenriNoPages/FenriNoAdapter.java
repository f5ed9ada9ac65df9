/*
 * Feeds a RecyclerView from a FenriNoController: the item count, view types and bound nodes come
 * from the controller's page content by adapter position, and the row geometry (width, height,
 * offset, columnIndex) comes from its getCell records. onCreateViewHolder maps each cell type to a
 * concrete view, bindCell fills it and wires its click, long-click and touch handlers, and
 * onCellClicked chooses between following a similar-products link, toggling a filter, opening a
 * CAD image and following a link with analytics. Results leave through the FenriNoView panel,
 * app-wide broadcasts and ServerRequests. onAttachedToRecyclerView stores the recycler and its
 * animator, and bindCell needs them.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsEvents;
import broadcast.BroadcastSender;
import app.product.carousel.ProductCarouselCell;
import app.fenrino.FenriNoCellViewHolder;
import app.fenrino.FenriNoController;
import app.fenrino.FenriNoView;
import filter.FilterLink;
import app.dynamicpanel.ImageInfo;
import filter.ProductAttributeValue;
import app.flow.FilterKind;
import app.flow.FlowItem;
import app.flow.FlowNode;
import app.flow.IdKind;
import app.flow.IntPair;
import app.flow.SearchState;
import app.flow.TextSource;
import app.client.TapFeedback;
import app.client.TapFeedbackKt;
import app.navigation.PageState;
import app.network.ServerRequests;
import app.product.ProductDetails;
import app.product2.FlowRootNode;
import app.product2.FlowSectionData;
import app.product2.SpecFilterItem;
import table.PageSection;
import app.table.FlowCellContainer;
import app.table.PivotImageRow;
import app.table.TableLayout2;
import app.ui.AppUtils;

import com.drabetia.drabetia_carr_app.R;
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
import com.drabetia.drabetia_carr_app.Views.WebImageView;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.CellType;
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.PageType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class FenriNoAdapter extends RecyclerView.Adapter {
    private RecyclerView recyclerView;
    /**
     * Starts as NO_POSITION. restoreSelection fills it from the footer row's stored height, and
     * applySelection writes it back into a row's height when a view is recycled.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    FenriNoController pageState;
    FenriNoView panel;
    /**
     * The recycler's own animator, kept at attach time so bindCell can put it back if the
     * recycler's animator has since been set to null.
     */
    private RecyclerView.ItemAnimator itemAnimator;
    /**
     * One shared PinTouchListener. bindCell removes it and then adds it again, so repeated binds
     * leave a single registration on the recycler.
     */
    private RecyclerView.OnItemTouchListener dataObserver = new PinTouchListener(this);
    /**
     * Start of the debug content description that describeIds builds. It stays empty unless
     * setIdPrefix is called.
     */
    private String idPrefix = "";

    public FenriNoAdapter(final Context context, final FenriNoView panel, final FenriNoController pageState) {
        this.panel = panel;
        this.pageState = pageState;
    }

    /**
     * Sends an app-wide broadcast carrying the given mode as an extra. It uses the application
     * context, so the adapter's own context plays no part.
     */
    final void sendCorrespondenceMode(String mode) {
        Intent intent = new Intent("initCrspndnc");
        intent.putExtra("crspndncMode", mode);
        BroadcastSender.getInstance(MainActivity.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Joins the prefix and the node's id path from buildPath with dashes. For example, prefix "p"
     * and path [3, 7] give "p-3-7". Each result is also logged at error level under the tag "ID".
     */
    private String describeIds(int position) {
        ArrayList<Integer> ids = this.pageState.getPageContent().buildPath(position);
        String desc = idPrefix;
        for (int i = 0; i < ids.size(); i++) {
            desc += "-" + ids.get(i).toString();
        }
        Log.e("ID", desc);
        return desc;
    }

    /**
     * Accessibility text for a cell. It is the node's text, or an empty string when the node is
     * null or has no text.
     */
    private String describeCell(FlowNode cell) {
        if (cell == null) {
            return "";
        }
        if (cell.hasText().booleanValue()) {
            return cell.getText().toString();
        }
        return "";
    }

    /**
     * Gives the part-number TextView only for product-detail header cells. Every other view gets
     * null, so callers must check for it.
     */
    final View getPartNumberView(View v) {
        if (!(v instanceof ProductDetailHeaderCell)) {
            return null;
        }
        return (TextView) v.findViewById(R.id.PartNbrTxt);
    }

    /**
     * Finds the 1-based column that the cell's horizontal offset falls in. The usable width is the
     * screen minus the page gaps and edges on both sides, split into getVersion columns, each
     * narrowed by 10dp. With a 1020px usable width, version 3 and 10dp equal to 30px, a column is
     * 310px wide, so a columnIndex of 400 fails 400 < 310 and passes 400 < 620, giving 2. When the
     * version is null the result is 1.
     */
    private Integer computeColumns(int position) {
        int screenWidth = AppUtils.getScreenWidth();
        int availableWidth = screenWidth - (AppUtils.getTotalPageGap() * 2) - (AppUtils.getPageEdgeWidth() * 2);
        int fieldColumns = 1;
        if (this.pageState.getVersion() != null) {
            int columnWidth = (availableWidth / this.pageState.getVersion()) - AppUtils.dpToPx(10.0F);
            for (fieldColumns = 1; fieldColumns <= this.pageState.getVersion(); fieldColumns++) {
                if (this.pageState.getCell(position).columnIndex < columnWidth * fieldColumns) {
                    break;
                }
            }
            // No column fits the cell's offset.
            if (fieldColumns > this.pageState.getVersion()) {
                fieldColumns = 0;
            }
        }
        return fieldColumns;
    }

    /**
     * Number of rows the cell's parent section fills, rounded up. For example, 7 children at 3 per
     * row give 7/3 = 2 with remainder 1, so 3 rows. With no version set it counts one item per
     * row.
     */
    private Integer countRows(int position) {
        int childCount = this.pageState.getPageContent().getParent(position).getChildren().size();
        int itemsPerRow = this.pageState.getVersion() != null ? this.pageState.getVersion() : 1;
        int rows = childCount / itemsPerRow;
        if (childCount % itemsPerRow > 0) {
            rows += 1;
        }
        return rows;
    }

    /**
     * Reads the part-number text from a product-detail header. Any other view gives an empty
     * string rather than null.
     */
    final String getPartNumber(View v) {
        if (!(v instanceof ProductDetailHeaderCell)) {
            return "";
        }
        return ((TextView) v.findViewById(R.id.PartNbrTxt)).getText().toString();
    }

    /**
     * Sends the page request through ServerRequests, and the ProductUrlHandler bound to this
     * adapter receives the response.
     */
    final void loadPage(TextSource source) {
        ServerRequests.fetchPage(source, new ProductUrlHandler(this));
    }

    /**
     * The view only gates the result; the text itself is the page content's title (the product
     * description), which the copy menu offers as the description.
     */
    final String getPageId(View v) {
        if (!(v instanceof ProductDetailHeaderCell)) {
            return "";
        }
        return String.valueOf(this.pageState.getPageContent().getText());
    }

    /**
     * Returns the 1-based row of the element within its parent section.
     */
    private Integer computeCellPage(int position, FlowNode element) {
        // A null version means one item per row, the same fallback that countRows uses.
        int itemsPerRow = this.pageState.getVersion() != null ? this.pageState.getVersion() : 1;
        // indexOf is 0-based, so 1 is added. An element not found in its parent gives -1 + 1 = 0,
        // and the method then returns row 0.
        int index = this.pageState.getPageContent().getParent(position).getChildren().indexOf(element) + 1;
        // Ceiling division. With 3 per row, index 3 gives 3 % 3 = 0 and so row 1, while index 4
        // gives 4 % 3 = 1 and so 4/3 + 1 = 2.
        return index % itemsPerRow > 0 ? (index / itemsPerRow) + 1 : (index / itemsPerRow);
    }

    /**
     * Same request as loadPage, but the response goes to a FlowMessageHandler that holds no
     * reference to an adapter, so the method can be static.
     */
    public static void loadSectionQuietly(TextSource source) {
        ServerRequests.fetchPage(source, new FlowMessageHandler());
    }

    /**
     * Opens a filter link through ServerRequests, and a TermsAndConditionsHandler handles the
     * result.
     */
    static void showPage(FilterLink link) {
        ServerRequests.openPage(link, new TermsAndConditionsHandler());
    }

    /**
     * True when the cell's stored vertical offset is greater than the screen height, which means
     * it sits below the first screen. This value is sent as the over-limit flag in analytics.
     */
    private Boolean isOverLimit(int pos) {
        int screenHeight = AppUtils.getScreenHeight();
        return pageState.getCell(pos).offset > screenHeight;
    }

    /**
     * rowLoc and columnLoc are the cell's stored height and width, captured when the view was
     * bound. The node itself is looked up again from the holder's current adapter position.
     */
    private void onCellClicked(final FenriNoCellViewHolder holder, int rowLoc, int columnLoc, View
            v) {
        InputMethodManager imm = (InputMethodManager)MainActivity.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);

        View view = MainActivity.getInstance().getWindow().getDecorView().getRootView();
        // Closes the soft keyboard using the window token of the activity's root view, whichever
        // view currently has focus.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        panel.hideProgress();
        int pos = holder.getAdapterPosition();
        FlowNode flowNode = pageState.getPageContent().getNodeAt(pos);

        // Clicks that arrive while a carousel is animating are dropped completely: no toggle, no
        // navigation, no analytics.
        if (!AppUtils.isCarouselAnimating()) {
            // An expanded, selected node broadcasts its contentDescription as the similar-products
            // URL. It sends nothing when that string is empty and never falls through to the other
            // branches.
            if (flowNode.getExpanded() && flowNode.selected) {
                if (!flowNode.contentDescription.isEmpty()) {
                    AnalyticsEvents.removeOrderLine("order pad spec selection", null, null, null);
                    Intent intent = new Intent("follow similar products link");
                    intent.putExtra("similar products url", flowNode.contentDescription);
                    BroadcastSender.getInstance(MainActivity.getInstance().getApplicationContext()).sendBroadcast(intent);
                }
            } else if (CellType.isCheckable(flowNode.getCellType())) {
                // A checkable view that is already selected is deselected here and the panel is
                // told about it. An unselected one is selected only when the panel's
                // handlePageAction returns true, and only SpecFilterItem nodes reach that call.
                if (v.isSelected()) {
                    v.setSelected(false);
                    panel.selectCell(flowNode.getRowIndex());
                } else {
                    if (flowNode instanceof SpecFilterItem) {
                        // The parent is looked up by the node's row index, not by the adapter
                        // position, and is cast to FlowRootNode.
                        FlowRootNode parent = (FlowRootNode) pageState.getPageContent().getParent(flowNode.getRowIndex());
                        v.setSelected(panel.handlePageAction((SpecFilterItem) flowNode, parent));
                    }
                }
            } else if (flowNode.getCellType() == CellType.CAD_IMAGE) {
                FlowItem item = (FlowItem) flowNode;
                ImageInfo image = item.getImage();
                // Packs height first and width second. That is why imageHeight below reads first
                // and imageWidth reads second.
                IntPair imageSize = new IntPair(rowLoc, columnLoc);
                if (image != null) {
                    // The page data is cast to ProductDetails. When it has no CAD download
                    // options, the image's URL, its size and its on-screen position are broadcast.
                    // Otherwise the panel is refreshed and a CAD save event is logged.
                    if (((ProductDetails) panel.getPageData()).getCadDownloadOptions() == null) {
                        Intent intent = new Intent("CAD image clicked");
                        intent.putExtra("cadImageUrl", WebImageView.buildImageUrl(image.getImageSource().path));
                        intent.putExtra("imageHeight", imageSize.first);
                        intent.putExtra("imageWidth", imageSize.second);
                        int[] xyLocation = new int[2];
                        // Window coordinates of the cell, so the receiver can place or animate the
                        // image from where it appears on screen.
                        holder.itemView.getLocationInWindow(xyLocation);
                        intent.putExtra("imageCurrentX", xyLocation[0]);
                        intent.putExtra("imageCurrentY", xyLocation[1]);
                        BroadcastSender.getInstance(MainActivity.getInstance().getApplicationContext()).sendBroadcast(intent);
                    } else {
                        panel.refreshPage();
                        AnalyticsEvents.saveCad("", "2-D PDF", "image");
                    }
                }
            } else {
                // Link following. A node without a link borrows the nearest link from the page
                // content, and parentIndex then carries the clicked node's row index instead of
                // NO_POSITION.
                FlowNode linkCell = flowNode;
                int parentIndex = RecyclerView.NO_POSITION;
                if (flowNode.getLink() == null) {
                    FlowNode nearestLink = pageState.getPageContent().findNearestLink(holder.getAdapterPosition());
                    if (nearestLink != null) {
                        parentIndex = flowNode.getRowIndex();
                        linkCell = nearestLink;
                    }
                }
                if(linkCell.getLink() != null) {
                    /***** Track Page Line Links *****/
                    String logTag = pageState.getLogTag();
                    int position = holder.getAdapterPosition();
                    // Analytics is chosen by the controller's log tag, and any exception inside it
                    // is swallowed. A tracking error therefore never stops the bindCellData call
                    // that follows.
                    try {
                        if (holder.getAdapterPosition() >= 0) {
                            /** Homepage-whole cell **/
                            if (logTag.trim().toLowerCase().equals("home")) {
                                if (linkCell.getCellType() == CellType.SEARCH_HOME_PAGE_HEADER) {
                                    AnalyticsEvents.openSearchPage("search bar", null);
                                } else {
                                    // row receives the column number from computeColumns, while
                                    // containerCellRow and containerCellCol are the section's row
                                    // count and the element's row within it.
                                    Integer row = computeColumns(position);
                                    Integer columns = pageState.getVersion();
                                    Integer containerCellRow = countRows(position);
                                    Integer containerCellCol = computeCellPage(position, linkCell);
                                    AnalyticsEvents.selectHomePageCategory(linkCell.getText().toString(),
                                            "-1, -1", columns, row, containerCellRow, containerCellCol, true, isOverLimit(holder.getAdapterPosition()));
                                }
                            } else if (logTag.trim().equals("Search Previews")) {
                                /** Search preview-whole cell **/
                                Integer searchSuggestionNumber = countRows(position) * pageState.getVersion();
                                AnalyticsEvents.trackSearchSuggestion(linkCell.getText().toString(), "", "search suggestion cell", searchSuggestionNumber, position, null, null);
                            } else {
                                /** Product DetailPage **/
                                if (linkCell.getCellType() == CellType.TABLE_CONTENT || linkCell.getCellType() == CellType.TABLE_FOOTER) {
                                    String secondText = "";
                                    // Only PageSection nodes supply a part number. Other table
                                    // nodes are logged with an empty string.
                                    if (linkCell instanceof PageSection) {
                                        PageSection pageSection = (PageSection) linkCell;
                                        secondText = pageSection.getPartNumber();
                                    }
                                    AnalyticsEvents.openPartNumberLink(secondText, "product table");
                                } else {
                                    /** Search Page **/
                                    if (linkCell.getLink().getTrackingInfo() != null) {
                                        SearchState searchState = linkCell.getLink().getTrackingInfo();
                                        Double newSearchId = searchState.getSearchResultId();
                                        FlowNode searchCell = pageState.getPageContent().getParent(holder.getAdapterPosition());
                                        String presentationMode = "single panel presentation";
                                        // The cast requires the panel to be a FenriNoFragment.
                                        // Two-column layout is reported as "bottom sheet".
                                        if (((FenriNoFragment) panel).twoColumn)
                                            presentationMode = "bottom sheet";
                                        Boolean isFilterCell = CellType.isCheckable(linkCell.getCellType());
                                        Boolean isOverlimit = isOverLimit(holder.getAdapterPosition());
                                        Integer columns = pageState.getVersion();
                                        Integer row = computeColumns(position);
                                        Integer containerCellRow = countRows(position);
                                        Integer containerCellCol = computeCellPage(position, linkCell);
                                        // Counts only the filters applied before this one. The
                                        // current filter is handled separately below.
                                        Integer filterCount = searchState.getPreviousFilters().size();
                                        if (searchState.getCurrentFilter() != null) {
                                            FilterKind filterKind = searchState.getCurrentFilter().getKind();
                                            Map<IdKind, Double> values = searchState.getCurrentFilter().getValues();
                                            String imageID = "";
                                            // Formatted only when values is non-empty. The
                                            // presentation id is rounded to a whole number, so
                                            // 1234.0 becomes "1234".
                                            if (values.size() > 0)
                                                imageID = String.format("%.0f", values.get(IdKind.PRESENTATION_ID));
                                            if (filterKind == FilterKind.SPEC_FILTER) {
                                                IdKind typeId = IdKind.ATTRIBUTE_ID;
                                                IdKind valId = IdKind.ATTRIBUTE_VAL_ID;
                                                Float specId = null;
                                                Float specValId = null;
                                                // Each id is read only when its key is present, so a
                                                // missing attribute or value id is sent as null
                                                // rather than 0.
                                                if (values.containsKey(typeId)) specId = values.get(typeId).floatValue();
                                                if (values.containsKey(valId)) specValId = values.get(valId).floatValue();

                                                AnalyticsEvents.selectSpec(searchCell.getText().toString(), linkCell.getText().toString(), presentationMode,
                                                        isFilterCell, isOverlimit, specId, specValId, null, null, filterCount, columns, row, containerCellRow, containerCellCol, null);
                                            } else if (filterKind == FilterKind.IMAGE_FILTER || filterKind == FilterKind.PRESENTATION_FILTER) {
                                                AnalyticsEvents.selectPresentationImage(imageID, "", isFilterCell, isOverlimit, "-1, -1", linkCell.getText().toString(), null, columns, row, containerCellRow, containerCellCol, null);
                                            }
                                        } else if (newSearchId != null && searchState.getPreviousFilters().size() == 0 && !searchState.isTermSearch()) {
                                            AnalyticsEvents.selectHomePageElement(linkCell.getText().toString(), "-1, -1", null, null, null, null, null, columns, row, containerCellRow, containerCellCol, isFilterCell, isOverlimit, null);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception exception) {
                        // Tracking failures are ignored.
                    }

                    // Navigation runs whether or not tracking succeeded, and it uses the borrowed
                    // link cell and parent index when those were substituted above.
                    panel.bindCellData(linkCell, parentIndex);
                    // The light tap feedback fires only for links whose secondary text is exactly
                    // "Search Results".
                    if ("Search Results".equals(linkCell.getLink().secondaryText())) {
                        TapFeedbackKt.onTap(TapFeedback.LIGHT_TAP);
                    }
                }
            }
        }
    }

    /**
     * A new listener is made on every bind. It is attached only to product-detail header cells.
     */
    private View.OnLongClickListener createCellLongClickListener() {
        return new ProductCopyLongClickListener(this);
    }

    /**
     * Attached to every cell on order-history pages.
     */
    private View.OnLongClickListener createOrderHistoryLongClickListener() {
        return new PlacedOrderTileLongClickListener(this);
    }

    /**
     * Runs on recycle. Only a cell whose text is exactly three newlines, shown while the ribbon's
     * secondary type is not EMPTY, gets selectedPosition stored as its row's height, and
     * restoreSelection later reads that height back from the footer row.
     */
    private void applySelection(FenriNoCellViewHolder holder) {
        int pos = holder.getAdapterPosition();
        FlowNode cell = pageState.getPageContent().getNodeAt(pos);
        if (cell.getText() != null && cell.getText().toString().equals("\n\n\n") && ((MainActivity) MainActivity.getInstance()).getRibbon().getSecondaryRibbonType() != PageState.EMPTY) {
            pageState.getCell(cell.getRowIndex()).height = selectedPosition;
        }
    }

    /**
     * Called on every view-holder creation. It reads the footer spacer's row-cell height back into
     * selectedPosition, but only while it is NO_POSITION and every link in the chain is non-null.
     */
    private void restoreSelection() {
        if (this.selectedPosition == RecyclerView.NO_POSITION) {
            if (pageState != null && pageState.getView() != null && pageState.getPageContent() != null &&
                    pageState.getPageContent().getFooter() != null &&
                    pageState.getPageContent().getFooter().getRowIndex() != null &&
                    pageState.getCell(pageState.getPageContent().getFooter().getRowIndex()) != null) {
                selectedPosition = pageState.getCell(pageState.getPageContent().getFooter().getRowIndex()).height;
            }
        }
    }

    /**
     * Still NO_POSITION until restoreSelection has found a complete footer chain.
     */
    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public void bindCell(FenriNoCellViewHolder holder, final int position) {
        FlowNode cell = pageState.getPageContent().getNodeAt(position);
        View v = holder.itemView;

        // Width and height are read at bind time and captured by the click lambda below, so a
        // click reports the geometry the cell had when it was bound.
        int columnLoc = pageState.getCell(position).width;
        int rowLoc = pageState.getCell(position).height;
        // Every bind sets the panel to refreshing.
        this.panel.setRefreshing(true);
        // Puts back the animator captured at attach if something has since set the recycler's
        // animator to null.
        if (this.recyclerView != null && this.recyclerView.getItemAnimator() == null)
            this.recyclerView.setItemAnimator(itemAnimator);
        // Debug builds label each view with its id path, and other builds with the node's text.
        if (AppUtils.isDebugMode()) {
            v.setContentDescription(describeIds(position));
        } else {
            v.setContentDescription(describeCell(cell));
        }
        holder.bindCell(cell, position, columnLoc);

        if (v instanceof ProductCarouselCell)
            ((ProductCarouselCell) v).updateVisibility(true);

        // On order-history pages every cell gets the order long-click listener. A product-detail
        // header then replaces it with the copy listener, because a view keeps only the last one
        // set.
        if (pageState.getPageContent().getPageType() == PageType.ORDER_HISTORY) {
            v.setOnLongClickListener(createOrderHistoryLongClickListener());
        }

        if (v instanceof ProductDetailHeaderCell) {
            v.setOnLongClickListener(createCellLongClickListener());
        }
        // This loop only reads each attribute value's default-selected flag and does not use the
        // result.
        if(v instanceof SectionHeaderView){
            if(pageState.getPageContent().getDataSource() != null  && pageState.getPageContent().getDataSource().getCellsByKey().size() > 0)
            for (ProductAttributeValue value : (Collection<ProductAttributeValue>) pageState.getPageContent().getDataSource()
                    .getCellsByKey().values())
                value.getDefaultSelected().booleanValue();
        }
        // The spec node is fetched by the holder's current adapter position. It is cast to
        // FlowSectionData, and only link pages get a touch listener.
        if (v instanceof SpecRowView) {
            FlowNode specNode = pageState.getPageContent().getNodeAt(holder.getAdapterPosition());
            if (((FlowSectionData) specNode).isLinkPage())
                v.setOnTouchListener(new PageLinkTouchListener(this, v, specNode));
        }

        // Removing before adding keeps exactly one registration of the shared listener, however
        // often cells are bound. recyclerView must already be set by onAttachedToRecyclerView.
        recyclerView.removeOnItemTouchListener(this.dataObserver);
        recyclerView.addOnItemTouchListener(this.dataObserver);
        // Quick-link cells also route their inner button through a FooterActionRunnable tied to
        // this holder.
        if(v instanceof QuickLinkCell) {
            ((QuickLinkCell) v).button.setClickRunnable(new FooterActionRunnable(this, holder));
        }
        v.setOnClickListener(view -> this.onCellClicked(holder, rowLoc, columnLoc, view));

    }

    @Override
    public FenriNoCellViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View cell;
        // The view type is the cell type's numeric value from getItemViewType, and it is turned
        // back into the enum here.
        CellType cellType = CellType.fromValue(viewType);
        if (cellType == CellType.SECTION_HEADER) {
            cell = new SectionHeaderView(viewGroup.getContext());
        } else if (cellType == CellType.LANDING_PAGE_IMAGE_VALUE || cellType == CellType.LANDING_PAGE_LARGE_IMAGE_VALUE ||
                cellType == CellType.IMAGE_VALUE_STACKED) {
            cell = new LandingCell(viewGroup.getContext(), cellType);
        } else if (cellType == CellType.HOME_PAGE_QUICK_LINK) {
            cell = new QuickLinkCell(viewGroup.getContext());
        } else if (cellType == CellType.IMAGE_ONLY) {
            cell = new ImageCell(viewGroup.getContext());
        } else if (cellType == CellType.VALUE_ONLY) {
            cell = new TextCell(viewGroup.getContext());
        } else if (cellType == CellType.IMAGE_VALUE_ADJACENT) {
            cell = new ImageValueCell(viewGroup.getContext());
        } else if (cellType == CellType.COPY_ONLY) {
            cell = new PlainTextCell(viewGroup.getContext());
        } else if (cellType == CellType.ABBR_ELEMENT) {
            cell = new AbbrElementCell(viewGroup.getContext());
        } else if (cellType == CellType.SEARCH_HOME_PAGE_HEADER) {
            cell = new SearchHeaderCell(viewGroup.getContext());
        } else if (cellType == CellType.TABLE_CONTENT || cellType == CellType.TABLE_FOOTER) {
            cell = new TableLayout2(viewGroup.getContext());
        } else if (cellType == CellType.TABLE_HEADER ||
                cellType == CellType.TABLE_PIVOT || cellType == CellType.TABLE_SUB_HEADER){
            cell = new FlowCellContainer(viewGroup.getContext());
        } else if (cellType == CellType.TABLE_PIVOT_IMAGE) {
            cell = new PivotImageRow(viewGroup.getContext());
        } else if (cellType == CellType.PRODUCT_DETAIL_ORDERING_HEADER) {
            cell = new ProductDetailHeaderCell(viewGroup.getContext(), panel);
        } else if (cellType == CellType.PRODUCT_DETAIL_SPEC_ROW) {
            cell = new SpecRowView(viewGroup.getContext());
        } else if (cellType == CellType.CHECKABLE_VALUE_ONLY) {
            cell = new CheckableListCell(viewGroup.getContext());
        } else if (cellType == CellType.CHECKABLE_IMAGE_VALUE_ADJACENT) {
            cell = new CheckableDataCell(viewGroup.getContext());
        } else if (cellType == CellType.CHECKABLE_IMAGE_VALUE_STACKED) {
            cell = new CheckableDynamicCell(viewGroup.getContext(), CellType.IMAGE_VALUE_STACKED);
        } else if (cellType == CellType.CHECKABLE_OTHER) {
            cell = new OtherSpecCell(viewGroup.getContext(), panel);
        } else if (cellType == CellType.CAD_IMAGE) {
            cell = new ImageCell(viewGroup.getContext());
        } else if (cellType == CellType.FIND_RELATED_PRODUCTS_LINK) {
            cell = new FindRelatedCell(viewGroup.getContext());
        } else if (cellType == CellType.CHECKABLE_ADDITIONAL_SPECIFICATION) {
            cell = new AdditionalSpecsCell(viewGroup.getContext(), panel);
        } else if (cellType == CellType.CONTENT_SUMMARY_CAROUSEL) {
            cell = new ProductCarouselCell(viewGroup.getContext(), panel);
        }else if (cellType == CellType.DUMMY_CELL) {
            cell = new EmptyCell(viewGroup.getContext());
        }
        else {
            // Any cell type without a branch here stops view creation with an exception, so each
            // new CellType needs its own view mapping.
            throw new RuntimeException(String.format("Cell type %s not supported", cellType));
        }
        // Each time a holder is created, this makes another attempt to recover selectedPosition
        // from the footer.
        restoreSelection();
        return new FenriNoCellViewHolder(cell);
    }

    /**
     * Reached through onViewRecycled. It stores the selection, hides any carousel, and then runs
     * the base recycling hook.
     */
    public void unbindCell(FenriNoCellViewHolder holder) {
        applySelection(holder);
        if (holder.itemView instanceof ProductCarouselCell)
            ((ProductCarouselCell) holder.itemView).updateVisibility(false);
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // The page content is the only source of positions, so each position index used in this
        // adapter refers to it.
        return pageState.getPageContent().countItems();
    }

    @Override
    public int getItemViewType(final int position) {
        // Returns the enum's numeric value, which onCreateViewHolder converts back with
        // CellType.fromValue.
        return pageState.getPageContent().getNodeAt(position).getCellType().getValue();
    }

    /**
     * Used only in debug builds, as the start of the content descriptions built by describeIds.
     */
    public void setIdPrefix(String prefix) {
        idPrefix = prefix;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so bindCell can restore it. The recycler reference is needed by bindCell's
        // touch-listener registration.
        this.itemAnimator = recyclerView.getItemAnimator();
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes onCreateViewHolder produced the holder, and it always returns a
        // FenriNoCellViewHolder.
        bindCell((FenriNoCellViewHolder) holder, position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        unbindCell((FenriNoCellViewHolder) holder);
    }

}
