/*
 * Drives a panel page that shows a flow model in a RecyclerView and lets the ribbon's next and
 * previous buttons jump between its sections. getContentView inflates the list on first request,
 * and setUpView wires the adapter, layout manager, decoration and scroll listeners. setUpView then
 * gathers section row indexes into sectionIds and maps them to pixel offsets in offsets, and the
 * navigation methods walk both structures. Binding calls load an OptionIndex, rebuild the model
 * page and reattach it, each wrapped in temporary side padding. Selections, link clicks and order
 * additions go to analytics and to the PageContainerListener. pageVisible and the lock-guarded
 * pendingRequests counter are static and so shared by every instance.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsEvents;
import app.product.carousel.ProductCarouselCell;
import app.container.PageContainerListener;
import app.container.PanelController;
import app.fenrino.FenriNoController;
import app.fenrino.FenriNoView;
import app.fenrino.VisibleRectCalculator;
import app.dynamicpanel.DynamicPanelPresenter;
import app.dynamicpanel.ImageInfo;
import app.dynamicpanel.PageData;
import app.filter.FilterHost;
import app.filter.OptionIndex;
import app.flow.FlowNode;
import app.flow.FlowPage;
import app.network.AppState;
import app.network.ServerRequests;
import app.order2.OrderLineItem;
import app.product.CadDownloadOptions;
import app.product.ProductDetails;
import app.product.QueryStringBuilder;
import search.SearchResult;
import app.product2.FlowRootNode;
import app.product2.SpecFilterItem;
import app.ui.AppUtils;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.FenriNoCells.SectionHeaderView;
import com.drabetia.drabetia_carr_app.Views.FenriNoCells.SelectionTransitionDrawable;
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolsetController;
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData;
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.PageType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import kotlin.text.Regex;

public class FenriNoFragment extends PanelController implements FenriNoView, FilterHost {
    FenriNoAdapter adapter;
    FenriNoLayoutManager layoutManager;
    FenriNoController pageModel;
    ToolsetController toolset;
    ViewGroup container;
    RecyclerView recyclerView;
    /**
     * Set by setPageContainerListener and null until then; handlePageAction, selectCell and
     * hideProgress (when pendingBack is true) call it without a null check.
     */
    PageContainerListener callbacks;
    private String pageKey;
    /**
     * Static, so every instance shares it; setRefreshing and setUpView write it, and isPageVisible
     * reads it.
     */
    public static boolean pageVisible = true;
    private FlowNode spacerItem;
    /**
     * Set through setScrollEnabled; when true, hideProgress closes the page through the listener.
     */
    private boolean pendingBack = false;
    public static boolean pageFlag;
    /**
     * Highlight drawable of the last clicked link or started cell; refresh reverses it and clears
     * the reference.
     */
    private TransitionDrawable activeTransition = null;
    /**
     * Selection highlight installed as the list background in setUpView; refresh reverses it only
     * while transitionRunning is true.
     */
    private SelectionTransitionDrawable background = null;
    private boolean transitionRunning = false;
    public boolean twoColumn = false;
    /**
     * Section row indexes in page order, filled by collectSections and collectNestedSections; the
     * next and previous navigation methods step through this list by index.
     */
    ArrayList sectionIds = new ArrayList();
    /**
     * Row indexes of nested sections, plus the page position of each parent that has nested items;
     * scrollToNextItem refuses a direct jump to these, and buildOffsets subtracts appliedOffset
     * for them.
     */
    private ArrayList nestedIds = new ArrayList();
    /**
     * Compared with each section row index in updateCurrentSection; starts at -1.
     */
    Integer viewportPosition = -1;
    /**
     * Section row index treated as the one in view; updateCurrentSection sets it, and every
     * navigation step starts from its place in sectionIds.
     */
    private Integer focusedId = 0;
    /**
     * True while a ribbon-driven scroll runs; updateScrollTarget only resizes the spacer while it
     * is set.
     */
    boolean scrollingToSection = false;
    /**
     * Section row index to vertical scroll offset in pixels, built once in setUpView; a missing
     * key sends navigation down its fallback paths.
     */
    private TreeMap offsets = new TreeMap();
    /**
     * Height the spacer cell should reach through its appliedOffset; starts at the screen height.
     */
    private int targetOffset = AppUtils.getScreenHeight();
    /**
     * Row index of the section the last navigation step aimed at; -1 before any step.
     */
    int nextSectionId = -1;
    static Object lock = new Object();
    /**
     * Outstanding suggestion requests: fetchPage increments it and clearSuggestions zeroes it,
     * both under lock.
     */
    static int pendingRequests;
    /**
     * Only read when getContentView first inflates the list, so it must be set before that call.
     */
    public int topPadding;




    /**
     * Creates the controller from the page title and hands it the page data; the list itself is
     * built later, in getContentView.
     */
    public FenriNoFragment(PageData pageData, ToolsetController toolset, ViewGroup container) {
        this.pageModel = new FenriNoController(pageData.getTitle());
        this.toolset = toolset;
        this.container = container;
        attachModel(pageData);
    }

    /**
     * Zeroes the request count, empties the shared carousel and recent-item collections, blanks
     * and hides each suggestion child, hides the container and asks the window to keep the soft
     * keyboard hidden.
     */
    final void clearSuggestions() {
        synchronized (lock) {
            FenriNoFragment.pendingRequests = 0;
        }
        AppUtils.carouselAdapter.clear();
        AppUtils.recentItems.clear();

        ViewGroup container = MainActivity.getInstance().findViewById(R.id.word_suggestions_view);
        for (int i = 0; i < container.getChildCount(); i++) {
            container.setVisibility(View.GONE);
            // Each child of the suggestion container is cast to TextView, so any other child type
            // would throw ClassCastException.
            TextView wordSuggestion = (TextView) container.getChildAt(i);
            wordSuggestion.setText("");
            wordSuggestion.setVisibility(View.GONE);
        }
        container.setVisibility(View.GONE);
        MainActivity.getInstance().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        MainActivity.getInstance().findViewById(R.id.word_suggestions_view).setVisibility(View.GONE);
    }

    @Override
    public void reset() {
        // The model attaches with side padding in place, and the padding is removed right after.
        // setScrollPosition, applyBraviVexSpec and bindItem follow the same pattern.
        applyHorizontalPadding();
        this.getPageModel().refresh();
        this.pageModel.attachView(this.recyclerView);
        this.adapter.notifyDataSetChanged();
        clearHorizontalPadding();
    }

    public boolean isPageVisible() {
        return FenriNoFragment.pageVisible;
    }

    public FlowPage getPageModel() {
        return this.pageModel.getPageContent();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        FenriNoFragment.pageVisible = refreshing;
    }

    @Override
    public void scrollToTop() {
        if (this.recyclerView != null) {
            this.recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * The page came back into view: highlights left by the link that opened the next page are
     * reversed.
     */
    @Override
    public void onEnter() {
        refresh();
    }

    @Override
    public void onExit() {
        // hide word suggestions unless this is a search result page
        if (!(getPageData() instanceof SearchResult)) {
            MainActivity.getInstance().findViewById(R.id.word_suggestions_view).setVisibility(View.GONE);
        }
    }

    @Override
    public OptionIndex getIndex() {
        return this.pageModel.getPageContent().getDataSource();
    }

    @Override
    public PageData getPageData() {
        return this.pageModel.getPageData();
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Drops focus from the list and from the activity's content root; when pendingBack is set, it
     * also closes the page through the listener.
     */
    @Override
    public void hideProgress() {
        if (this.recyclerView != null) {
            this.recyclerView.clearFocus();
        }
        if (this.pendingBack) {
            this.callbacks.onClose();
        }
        MainActivity.getInstance().getWindow().getDecorView().findViewById(
                android.R.id.content).clearFocus();
    }

    /**
     * Replaces the attribute's selection with the chosen value, which is the selected value if it
     * is non-empty and otherwise the node name, then logs the choice and navigates. Values
     * containing Other, Additional or Custom only clear the selection and return false.
     */
    @Override
    public boolean handlePageAction(SpecFilterItem page, FlowRootNode parent) {
        boolean result = false;
        OptionIndex index = page.getCache();
        index.clearSelections(page.getAttrName());
        String nodeSelect;
        if (page.getSelectedValue() != null && page.getSelectedValue().length() > 0)  {
            nodeSelect = page.getSelectedValue();
        } else {
            nodeSelect = page.getName();
        }

        // Example: "Custom length" leaves the attribute cleared, sends no analytics and does not
        // navigate.
        if (!nodeSelect.contains("Other") &&
                !nodeSelect.contains("Additional") && !nodeSelect.contains("Custom")) {
            String source = "product detail";
            // Order line pages report a different analytics source label.
            if (getPageData() instanceof OrderLineItem) {
                source = "order pad spec selection";
            }
            index.addSelection(nodeSelect, page.getAttrName());
            result = true;
            AnalyticsEvents.selectSpec(page.getAttrName(), nodeSelect, source, false, false, null, null, null,
                    null, null, null, null, null, null, null);
            this.callbacks.onNavigate(this);
        }
        return result;
    }

    /**
     * Moves to the section after focusedId. A direct layout-manager scroll is used only when the
     * last target differs from focusedId and the next section is not nested; otherwise
     * scrollToNextSection computes a pixel distance. On the last section, the method scrolls to
     * the end and adds a listener for reaching the bottom, a new one on each call.
     */
    public void scrollToNextItem() {
        this.scrollingToSection = true;
        AnalyticsEvents.nextAttribute("ribbon");

        // If focusedId is not a section, indexOf gives -1, so the first section becomes the
        // target. With no sections, -1 < -1 fails and the else branch runs.
        int position = this.sectionIds.indexOf(this.focusedId);
        if(position < this.sectionIds.size()-1) {
            if ((this.focusedId.intValue() != this.nextSectionId) && (!this.nestedIds.contains(this.sectionIds.get(position + 1)))) {
                this.nextSectionId = ((Integer) this.sectionIds.get(position + 1)).intValue();
                this.layoutManager.smoothScrollToPosition(this.recyclerView, new RecyclerView.State(), this.nextSectionId);
                return;
            }
            scrollToNextSection();

        } else {
            this.scrollingToSection = false;
            this.layoutManager.smoothScrollToPosition(this.recyclerView, new RecyclerView.State(), this.layoutManager.getItemCount());
            this.recyclerView.addOnScrollListener(new BottomReachedScrollListener(this));
        }
    }

    /**
     * Picks one of three moves. With no sections, or when the first section is already targeted
     * and focused within 5 px of the top, it runs the simulated touch sequence. When the focused
     * section is already the target, has no offset, or lies within 10dp, it goes back a section.
     * Otherwise it snaps to the focused section's top.
     */
    public void scrollToPreviousItem() {
        this.scrollingToSection = true;
        AnalyticsEvents.previousAttribute("ribbon");
        int currentOffset = this.recyclerView.computeVerticalScrollOffset();
        Integer temp = (Integer) this.offsets.get(this.focusedId);

        if (this.sectionIds.isEmpty() ||
            (this.nextSectionId == ((Integer) this.sectionIds.get(0)).intValue()
                && this.focusedId.equals(this.sectionIds.get(0)) && currentOffset < 5)) {
            scheduleScrollReset();
        } else if(this.nextSectionId == this.focusedId.intValue() ||
                    temp == null ||
                    currentOffset <= temp.intValue() + AppUtils.dpToPx(10.0f)) {
            // Example: section top 800 px, offset 805 px and dpToPx(10) = 30 give 805 <= 830, so
            // this branch runs; at offset 900 the list snaps back to 800 instead.
            scrollToPreviousSection();
        } else {
            scrollToSectionTop(currentOffset, temp);
        }
    }

    /**
     * Stores the message as the selected value of a spec filter node and runs handlePageAction
     * with it; any other node type is ignored.
     */
    @Override
    public void showErrorMessage(int position, String message) {
        FlowNode node = getPageModel().getNodeAt(position);

        if (node instanceof SpecFilterItem) {
            SpecFilterItem page = (SpecFilterItem) node;
            page.setSelectedValue(message);
            // The parent is cast to FlowRootNode, although handlePageAction never reads it.
            handlePageAction(page, (FlowRootNode) getPageModel().getParent(position));
        }
    }

    /**
     * Inflates and configures the list only once; later calls return the same view. With exactly
     * two page fragments in the presenter, the page becomes two-column and right padding is
     * zeroed; otherwise a non-zero topPadding is applied and the other paddings are kept.
     */
    @Override
    public View getContentView() {
        if (this.recyclerView == null) {
            this.recyclerView = (RecyclerView) MainActivity.getInstance().getLayoutInflater().inflate(R.layout.dynamic_flow, null);

            // callbacks is cast to DynamicPanelPresenter, so any other listener type would throw
            // here.
            if (this.callbacks != null && ((DynamicPanelPresenter)this.callbacks).getPageFragments().size() == 2) {
                this.twoColumn = true;
                this.recyclerView.setPadding(this.recyclerView.getPaddingLeft(), this.topPadding, 0, this.recyclerView.getPaddingBottom());
            } else if (topPadding != 0) {
                this.recyclerView.setPadding(this.recyclerView.getPaddingLeft(), this.topPadding, this.recyclerView.getPaddingRight(), this.recyclerView.getPaddingBottom());
            }
            setUpView();
        }
        return this.recyclerView;
    }

    @Override
    public View getScrollableView() {
        return this.recyclerView;
    }

    /**
     * Opens the linked page and remembers the first TransitionDrawable in the clicked view, so
     * that refresh can reverse that highlight when the page is shown again.
     */
    @Override
    public void onLinkClicked(DynamicPageLinkData link, List links, View v) {
        this.callbacks.showDynamicPage(link, links);
        this.activeTransition = findTransitionDrawable(v);
    }

    /**
     * Stores the flag in pendingBack; when it is true, the next hideProgress closes the page.
     */
    @Override
    public void setScrollEnabled(boolean enable) {
        this.pendingBack = enable;
    }

    /**
     * Neither argument is read. The method stops any fling and locks scrolling while the model
     * reattaches under temporary padding and the layout resets, then unlocks scrolling.
     */
    @Override
    public void setScrollPosition(int position, int distance) {
        this.recyclerView.stopScroll();
        this.layoutManager.setScrollLocked(true);

        applyHorizontalPadding();
        this.pageModel.attachView(this.recyclerView);
        clearHorizontalPadding();
        this.layoutManager.resetLayout();

        this.layoutManager.setScrollLocked(false);
    }

    /**
     * Clears the node's attribute selection, navigates, and logs a deselect event carrying the
     * selected value, or the node name if that value is empty. The node must be a SpecFilterItem
     * or the cast throws.
     */
    @Override
    public void selectCell(int position) {
        FlowNode node = getPageModel().getNodeAt(position);
        FlowNode parent = getPageModel().getParent(position);
        SpecFilterItem page = (SpecFilterItem) node;
        FlowRootNode parentNode = (FlowRootNode) parent;

        page.getCache().clearSelections(page.getAttrName());
        this.callbacks.onNavigate(this);

        String nodeSelect;
        if (page.getSelectedValue() != null && page.getSelectedValue().length() > 0)  {
            nodeSelect = page.getSelectedValue();
        } else {
            nodeSelect = page.getName();
        }
        String source = "product detail";

        if (getPageData() instanceof OrderLineItem) {
            source = "order pad spec selection";
        }
        AnalyticsEvents.deselectSpec(page.getAttrName(), nodeSelect, source);
    }

    @Override
    public void setScrollingEnabled(boolean enable) {
        this.layoutManager.setScrollingEnabled(enable);
    }

    /**
     * Reverses both highlights over 750 ms and clears their markers, so a second call does nothing
     * until a new transition starts.
     */
    @Override
    public void refresh() {
        if (this.activeTransition != null) {
            this.activeTransition.reverseTransition(750);
            this.activeTransition = null;
        }
        if (this.transitionRunning) {
            this.background.reverseTransition(750);
            this.transitionRunning = false;
        }
    }

    public void hideCarousel() {
        ProductCarouselCell carousel = getCarousel();

        if (carousel != null) {
            carousel.updateVisibility(false);
        }
    }

    @Override
    public void setPageContainerListener(PageContainerListener listener) {
        this.callbacks = listener;
    }

    public void attachModel(PageData pageData) {
        this.pageModel.setPageData(pageData);
    }

    public void setPageKey(String key) {
        this.pageKey = key;
    }

    /**
     * Looks for the carousel as the list child at index getSectionCount. getChildAt counts
     * attached children rather than adapter positions, so the result depends on what is currently
     * laid out. The method returns null when the count is -1, when no child or the wrong type is
     * there, or when a NullPointerException is caught.
     */
    private ProductCarouselCell getCarousel() {
        ProductCarouselCell carousel = null;
        try {
            if (pageModel.getPageContent().getSectionCount() != -1) {
                if (this.recyclerView.getChildAt(pageModel.getPageContent().getSectionCount()) != null) {
                    if (this.recyclerView.getChildAt(pageModel.getPageContent().getSectionCount()) instanceof ProductCarouselCell) {
                        carousel = (ProductCarouselCell) this.recyclerView.getChildAt(pageModel.getPageContent().getSectionCount());
                    }
                }
            }
        } catch (NullPointerException e) {
            Log.d("NPE", "Unable to get Carousel");
        }
        return carousel;
    }

    /**
     * Counts the request under lock before sending it; SuggestionsHandler receives the response
     * along with the query.
     */
    private void fetchPage(String query) {
        synchronized (lock) {
            pendingRequests++;
        }
        ServerRequests.searchSuggest(query,
                new SuggestionsHandler(this, query));
    }

    /**
     * Breadth-first search from the view through its descendants; the first background that is a
     * TransitionDrawable wins, so shallower views beat deeper ones. Returns null when none is
     * found.
     */
    private TransitionDrawable findTransitionDrawable(View view) {
        TransitionDrawable result = null;
        Queue views = new LinkedList();

        views.add(view);
        while (!views.isEmpty()) {
            View current = (View) views.remove();

            if (current.getBackground() != null && current.getBackground() instanceof TransitionDrawable) {
                return (TransitionDrawable) current.getBackground();
            } else if (current instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) current;

                for (int i = 0; i < group.getChildCount(); i++) {
                    views.add(group.getChildAt(i));
                }
            }
        }
        return result;
    }

    /**
     * Order matters here: the adapter is set before the model attaches, the layout manager is
     * built from the attached model, and sections must be collected before buildOffsets reads cell
     * offsets. Home and order history pages collect no sections, so navigation there works on
     * empty lists.
     */
    public void setUpView() {
        this.background = SelectionTransitionDrawable.create();
        this.recyclerView.setBackground(this.background);
        AppUtils.setClipRecursively(this.recyclerView, Boolean.valueOf(true));

        this.adapter = new FenriNoAdapter(MainActivity.getAppContext(), this, this.pageModel);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setIdPrefix(this.pageKey);

        this.pageModel.attachView(this.recyclerView);
        this.layoutManager = new FenriNoLayoutManager(this.pageModel, this);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setNestedScrollingEnabled(true);
        this.recyclerView.addItemDecoration(new FragmentScrollListener(this));
        this.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        pageVisible = true;


        if (this.pageModel.getPageContent().getPageType() != PageType.HOME_PAGE && this.pageModel.getPageContent().getPageType() != PageType.ORDER_HISTORY) {
            collectSections();
        }
        // The offsets map is filled only while it is empty, so a later setup keeps the first map.
        if (this.offsets.isEmpty()) {
            buildOffsets();
        }

        // Side padding is dropped after setup, as in the other attach paths.
        clearHorizontalPadding();

        this.recyclerView.addOnScrollListener(new FenriNoScrollListener(this));
    }

    /*
    ** Gathers section IDs. The line with \n\n\n is the spacer that pads the end of the page.
    * Lines with nested children are counted as sections
    * because they are additional table of contents (TOC).
    */
    private void collectSections() {
        int nodeCount = this.pageModel.getPageContent().countItems();

        for (int i = 0; i < nodeCount; i++) {
            FlowNode node = this.pageModel.getPageContent().getNodeAt(i);

            if (node.getText() != null && node.getText().toString().equals("\n\n\n")) {
                spacerItem = node;
            }
            // Expanded sections on ProductDetails pages are never added here.
            if (node.getExpanded() && node.hasChildren() && this.pageModel.getPageContent().getNodeAt(i).getRowIndex() != null
                    && !(this.getPageData() instanceof ProductDetails)) {
                // if section is expanded and isnt empty, we can safely add it
                if (node.getText() != null && !(node.getText().equals(new SpannableString(""))) && isMeaningfulText(node.getText().toString())) {
                    this.sectionIds.add(this.pageModel.getPageContent().getNodeAt(i).getRowIndex());
                } else {
                    this.sectionIds.add(this.pageModel.getPageContent().getNodeAt(i).getRowIndex());
                }
                collectNestedSections(node, i);
            } else if (!this.pageModel.getPageContent().getPageType().name().equals("PRODUCT_DETAIL") && (node.getCellType().name().equals("SECTION_HEADER") && node.hasChildren() && this.pageModel.getPageContent().getNodeAt(i).getRowIndex() == null)) {
                //if section header has no row index, use its first child
                if (node.getChild(0).getRowIndex() != null) {
                    // Example: a header with no row index whose first child has row 12 contributes
                    // 12.
                    int id = node.getChild(0).getRowIndex().intValue();
                    this.sectionIds.add(Integer.valueOf(id));
                }
            }
        }
    }

    /**
     * Returns false only for an exact match with the spacer text or the help heading; any other
     * text, including empty text, counts as meaningful.
     */
    private boolean isMeaningfulText(String text) {
        ArrayList meaningless = new ArrayList<>();

        meaningless.add("\n\n\n");
        meaningless.add("Need help?");

        boolean result = false;

        for (int i = 0; i < meaningless.size(); i++) {
            if (text.equals(meaningless.get(i))) {
                result = true;
                break;
            }
        }
        return !result;
    }

    /**
     * Posts five steps on the list, one at once and the others at 10, 300, 600 and 1000 ms, so
     * they run in that order on the UI thread; the list must already exist.
     */
    private void scheduleScrollReset() {
        this.recyclerView.post(new TouchSimulationRunnable(this));
        this.recyclerView.postDelayed(new EdgeMoveTouchDispatcher(this), 10);
        this.recyclerView.postDelayed(new CenterMoveTouchDispatcher(this), 300);
        this.recyclerView.postDelayed(new CenterUpTouchDispatcher(this), 600);
        this.recyclerView.postDelayed(new ShortTapRunnable(this), 1000);
    }

    // replays a simulated touch sequence on the list
    final void scheduleScrollCheck() {
        // Same timing as scheduleScrollReset for the first four steps (0, 10, 300 and 600 ms),
        // with no fifth step at 1000 ms.
        this.recyclerView.post(new TouchDownRunnable(this));
        this.recyclerView.postDelayed(new TouchMoveRunnable(this), 10);
        this.recyclerView.postDelayed(new TouchMoveUpRunnable(this), 300);
        this.recyclerView.postDelayed(new TouchUpRunnable(this), 600);
    }

    /**
     * Acts only during a section scroll, and only when the spacer and the target section are both
     * laid out. If the spacer's top is above the list's bottom, the spacer grows so the target can
     * reach the top; otherwise the spacer shrinks back to the adapter's selected position.
     */
    final void updateScrollTarget() {
        if (this.spacerItem != null && this.recyclerView.findViewHolderForLayoutPosition(this.spacerItem.getRowIndex()) != null) {
            if (this.scrollingToSection) {
                if (this.recyclerView.findViewHolderForAdapterPosition(this.nextSectionId) != null) {
                    int sectionPosition = (int) this.recyclerView.findViewHolderForAdapterPosition(this.nextSectionId).itemView.getY();
                    int spacerPosition = (int) this.recyclerView.findViewHolderForAdapterPosition(this.spacerItem.getRowIndex()).itemView.getY();
                    if (spacerPosition < this.recyclerView.getHeight()) {
                        // Example: list height 1600, section at y 200 and spacer at y 900 give
                        // 1600 - 700 = 900 px.
                        int result = this.recyclerView.getHeight() - (spacerPosition - sectionPosition);
                        this.targetOffset = result;
                        applyScrollPosition();
                    } else {
                        this.targetOffset = this.adapter.getSelectedPosition();
                        clearSpacerItem();
                    }
                }
            }
        }
    }

    /**
     * Depth-first. Results from nested children come first. Of the leaves at one level, only the
     * last non-null row number is kept and appended. Example: leaves 4 and 7 plus a nested child
     * yielding [2] gives [2, 7].
     */
    private List collectChildIds(FlowNode node) {
        List ids = new ArrayList();
        Integer id = null;

        for (FlowNode child : (ArrayList<FlowNode>) node.getChildren()) {
            if (child.hasChildren()) {
                ids.addAll(collectChildIds(child));
            } else if (child.getRowNumber() != null) {
                id = child.getRowNumber();
            }
        }
        if (id != null) {
            ids.add(id);
        }
        return ids;
    }

    /**
     * Needs a laid-out holder. For a section header, the background highlight is bound to the area
     * of the header's leaf rows. In every case, the first TransitionDrawable among the holder's
     * views is started and kept for refresh.
     */
    private void startTransitions(Integer index) {
        RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition(index);
        if (holder != null) {
            View holderView = holder.itemView;

            if (holderView instanceof SectionHeaderView) {
                List children = collectChildIds(getPageModel().getNodeAt(index));

                this.background.bindBounds(new VisibleRectCalculator(this.recyclerView, holderView, children));
                // Duration 0 jumps straight to the end state; refresh later reverses it over 750
                // ms.
                this.background.startTransition(0);
                this.transitionRunning = true;
            }

            TransitionDrawable transition = findTransitionDrawable(holderView);
            if (transition != null) {
                transition.startTransition(0);
                this.activeTransition = transition;
            }
        }
    }
    /*
    *
    * Maps each section ID to its scroll offset. Nested sections
    * subtract the offset already applied to their cell.
    * */
    private void buildOffsets() {
        // offsets format == [key:value] == [ section ID : scroll offset of section (px) ]
        Integer firstID = 0;
        for (int i = 0; i < this.sectionIds.size(); i++) {
            if (i == 0) {
                // The first entry is stored under key 0 with offset 0, not under its own row
                // index.
                this.offsets.put(firstID, firstID);
            } else if (nestedIds.contains(this.sectionIds.get(i)) && this.pageModel.getCell((Integer)this.sectionIds.get(i)) != null) {
                // Example: cell offset 1200 and applied offset 300 give 900.
                int result = this.pageModel.getCell((Integer) this.sectionIds.get(i)).offset - this.pageModel.getCell((Integer) this.sectionIds.get(i)).appliedOffset;
                this.offsets.put((Integer) this.sectionIds.get(i), result);
            } else if (this.pageModel.getCell((Integer) this.sectionIds.get(i)) != null) {
                this.offsets.put((Integer) this.sectionIds.get(i), this.pageModel.getCell((Integer) this.sectionIds.get(i)).offset);
            } else if (this.pageModel.getCell((Integer)this.sectionIds.get(i)) != null
                        && this.pageModel.getCell((Integer) this.sectionIds.get(i)).offset != 0
                        && this.pageModel.getCell((Integer) this.sectionIds.get(i)).appliedOffset != 0) {
                int value = this.pageModel.getCell((Integer) this.sectionIds.get(i)).offset;
                this.offsets.put((Integer) this.sectionIds.get(i), value);
            }
        }
    }

    /**
     * Shrinks the spacer back to the adapter's selected position when the node still holds the
     * spacer text but a different applied offset. Item animations are turned off so that only that
     * row rebinds, without animation.
     */
    private void clearSpacerItem() {
        // check to see if the padding has not already been reset
        FlowNode node = this.pageModel.getPageContent().getNodeAt(this.spacerItem.getRowIndex());
        if (node.getText() != null && node.getText().toString().equals("\n\n\n")
                && this.pageModel.getCell(node.getRowIndex()).appliedOffset
                    != this.adapter.getSelectedPosition()) {
                this.pageModel.getCell(node.getRowIndex()).appliedOffset = this.adapter.getSelectedPosition();
                this.recyclerView.setItemAnimator(null);
                this.adapter.notifyItemChanged(node.getRowIndex());
        }
    }


    /*
    * Adds the IDs of nested sections of an expanded section,
    * and the parent index, to the nested list.
    * */
    private void collectNestedSections(FlowNode node, int index) {
        // !!!!!!! start at i=1 when collecting nested children. sections start at i=1, not at i=0
        if (node.hasChildren()) {
            for (int i = 1; i < node.getChildren().size(); i++) {
                if (node.getChild(i).hasChildren() && this.pageModel.getPageContent().getNodeAt(index).getChild(i).getRowIndex() != null) {
                    this.sectionIds.add(this.pageModel.getPageContent().getNodeAt(index).getChild(i).getRowIndex());
                    this.nestedIds.add(this.pageModel.getPageContent().getNodeAt(index).getChild(i).getRowIndex());
                    // index is autoboxed, so contains matches an Integer of equal value and each
                    // parent is added once.
                    if (!this.nestedIds.contains(index)) {
                        // check to see if the Parent ID is added if its has nested items
                        this.nestedIds.add(Integer.valueOf(index));
                    }
                }
            }
        }
    }

    /*
    * smooth scroll : section 1 ----> section 2
    * nested scroll : section 2 ----> nested item inside section 2
    * */
    final void scrollToNextSection() {
        int position;
        int idx = this.sectionIds.indexOf(this.focusedId);

        // Example: with focusedId at index 2 of five sections, the target is index 3. If index 3
        // lies less than 10dp ahead of the current offset and is not last, index 4 is taken
        // instead.
        if ((this.sectionIds.indexOf(this.focusedId) + 1) <= (this.sectionIds.size() - 1)) {
            // Subheader
            this.nextSectionId = ((Integer) this.sectionIds.get(idx + 1)).intValue();
            int currentOffset = this.recyclerView.computeVerticalScrollOffset();
            // When the target has no stored offset, nothing scrolls, even though nextSectionId has
            // already moved.
            if (this.offsets.get(this.nextSectionId) != null) {
                // Pixel distance from the current scroll offset to the target; it is negative when
                // the list is already past the target.
                position = ((Integer) this.offsets.get(this.nextSectionId)).intValue() - currentOffset;
                if (position < AppUtils.dpToPx(10.0f) && ((this.sectionIds.indexOf(this.nextSectionId) + 1) < this.sectionIds.size())) {
                    this.nextSectionId = ((Integer) this.sectionIds.get(this.sectionIds.indexOf(this.focusedId) + 2)).intValue();
                    if (this.offsets.get(this.nextSectionId) != null) {
                        position = ((Integer) this.offsets.get(this.nextSectionId)).intValue() - currentOffset;
                    }
                } else if (position == 0) {
                    this.scrollingToSection = false;
                }
                this.recyclerView.smoothScrollBy(0, position);
            }
        }
    }

    /*
    * recognize that the user has broken out of auto-scroll position and snap
    * back to the top of current section header
    * */
    private void scrollToSectionTop(int currentOffset, Integer temp) {
        this.nextSectionId = this.focusedId.intValue();
        // Example: section offset 800, current offset 900 and top padding 40 give a scroll of
        // -140.
        int result = temp.intValue() - currentOffset - this.recyclerView.getPaddingTop();
        this.recyclerView.smoothScrollBy(0, result);
    }

    /**
     * Targets the section before focusedId, or the first one. If that target is less than 10dp
     * above the current position, or below it, the section before it is taken when it has an
     * offset. A target with no offset scrolls the list back to the very top.
     */
    private void scrollToPreviousSection() {
        int idx = this.sectionIds.indexOf(this.focusedId);
        if (idx > 0) {
            this.nextSectionId = ((Integer) this.sectionIds.get(idx - 1)).intValue();
        } else {
            this.nextSectionId = ((Integer) this.sectionIds.get(0)).intValue();
        }
        if (this.offsets.containsKey(this.nextSectionId)) {
            int result = ((Integer) this.offsets.get(this.nextSectionId)).intValue() - this.recyclerView.computeVerticalScrollOffset();
            if (result > AppUtils.dpToPx(-10.0f) && this.sectionIds.indexOf(this.nextSectionId) > 0
                    && this.offsets.get(this.sectionIds.get(this.sectionIds.indexOf(this.focusedId) - 2)) != null) {
                this.nextSectionId = ((Integer) this.sectionIds.get(this.sectionIds.indexOf(this.focusedId) - 2)).intValue();
                result = ((Integer) this.offsets.get(this.nextSectionId)).intValue() - this.recyclerView.computeVerticalScrollOffset();
            }
            this.recyclerView.smoothScrollBy(0, result);
        } else {
            this.recyclerView.smoothScrollBy(0, this.recyclerView.computeVerticalScrollOffset() * -1);
        }
    }


    /*//////////////////////////////////////////////////////////////////////////
                            Click handlers for buttons
    *///////////////////////////////////////////////////////////////////////////

    // Adds the part to the order and logs the event
    @Override
    public void bindActionButton(String quantity, String partNumber, String unitOfMeasure,  RippleStretchButton actionButton, Callable postListener) {
        // Example: quantity "5" and unit "EA" give "5 EA".
        String quantityString = quantity + " " + unitOfMeasure;

        // The selected item is captured now and handed to OrderAddHandler along with the button
        // and the callback.
        ImageInfo selectedItem = this.getPageModel().getSelectedItem();
        QueryStringBuilder requestData = new QueryStringBuilder(partNumber, quantity);

        ServerRequests.openOrdering(requestData, this.getPageModel().getDataSource(),
                new OrderAddHandler(this, selectedItem, quantityString, actionButton, postListener));
        AnalyticsEvents.addToOrder("product detail", requestData.getPartNumber(),
                requestData.getQuantity(), AppUtils.lastEventTime.toString(), null, null, null,
                null, null, null, null);
    }

    /**
     * Loads the order line's warnings and flags into the page's OptionIndex with an empty choice
     * list, rebuilds the page from the line item and reattaches it under temporary padding.
     */
    public void applyBraviVexSpec(OrderLineItem item) {
        applyHorizontalPadding();
        OptionIndex index = getPageModel().getDataSource();
        ArrayList<String> choices = new ArrayList<String>();
        index.load((ArrayList) item.getWarnings(), item.getFlagged(), choices);
        this.pageModel.setJsonPage(item, index);
        this.pageModel.attachView(this.recyclerView);
        this.adapter.notifyDataSetChanged();
        clearHorizontalPadding();
    }

    /**
     * Requests word suggestions for path unless the entry came from a search result, then always
     * requests a search preview for page, handled by EnterKeyHandler.
     */
    @Override
    public void trackEvent(String page, String path, boolean fromSearchResult, String supCat, long startTime, String title) {
        if (!fromSearchResult) {
            fetchPage(path);
        }
        ServerRequests.fetchSearchPreview(page, new EnterKeyHandler(this, supCat, startTime, title, page, fromSearchResult));
    }

    /**
     * Builds a download address from the 2-D PDF option: the segment ending in .PDF becomes the
     * URL-encoded file name, and the remainder is the path, both appended to the base URL. Any
     * exception shows a toast instead, including a non-product page, a missing option or a failed
     * match.
     */
    private void openCadDocument() {
        try {
            CadDownloadOptions options = ((ProductDetails) getPageData()).getCadDownloadOptions();
            if (options != null) {
                String value2D = (String) options.get2DOptions().get("2-D PDF");
                if (!value2D.isEmpty()) {
                    // Example: "/docs/cad/ABC.PDF" splits into path "/docs/cad/" and file name
                    // "ABC.PDF".
                    Regex regex = new Regex("[^/]+\\.PDF");
                    String filename = regex.find(value2D, 0).getValue();
                    String path = regex.replace(value2D, "");
                    String url = String.format(Locale.US, "%s%s%s", new Object[]{ AppUtils.getBaseUrl(), path, Uri.encode(filename) });
                    AppState.downloads.download(url);
                }
            }
        } catch (Exception e) {
            Toast.makeText(MainActivity.getInstance(), "We're sorry, we are having a problem retrieving the CAD document.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs openCadDocument on the UI thread, so its toast can be shown whichever thread calls
     * this.
     */
    @Override
    public void refreshPage() {
        MainActivity.getInstance().runOnUiThread(() -> openCadDocument());
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    // When recycled view items are clicked
    @Override
    public void bindCellData(FlowNode item, Integer sibling) {
        // Collects the clicked group. Debug no-siblings mode uses only the item; a node with a
        // row number uses its siblings; a sibling other than -1 adds the siblings.
        ArrayList children = new ArrayList();
        int index;
        if (AppUtils.isDebugMode() && AppUtils.isNoSiblingsDebug()) {
            children.add(item);
            if (item.getRowNumber() != null) {
                startTransitions(item.getRowNumber());
            } else if (sibling.intValue() != -1) {
                startTransitions(sibling);
            }
        } else if (item.getRowNumber() != null) {
            children = this.pageModel.getPageContent().getSiblings(item.getRowNumber());
            startTransitions(item.getRowNumber());
        } else if (sibling.intValue() != -1) {
            children.add(item);
            ArrayList siblings = this.pageModel.getPageContent().getSiblings(sibling);
            children.addAll(siblings);
            startTransitions(sibling);
        } else {
            children.add(item);
        }
        ArrayList links = new ArrayList();
        DynamicPageLinkData linkData = null;
        // Gathers every link in the group for the listener and picks, as the page to open, the
        // first link whose URL matches the clicked item's own link. Nothing opens when the item
        // has no link, nothing matches, or no listener is set.
        for (index = 0; index < children.size(); index++) {
            FlowNode node = (FlowNode) children.get(index);
            if (node.getLink() != null) {
                if (linkData == null && item.getLink() != null && item.getLink().hasSameUrl(node.getLink())) {
                    linkData = node.getLink();
                }
                links.add(node.getLink());
            }
        }
        if (linkData != null && this.callbacks != null) {
            this.callbacks.showDynamicPage(linkData, links);
        }
    }

    // Main product initial creation UI
    @Override
    public void bindItem(ProductDetails item) {
        applyHorizontalPadding();
        OptionIndex index = getPageModel().getDataSource();

        // Spec choices, the legacy flag and component item ids go into the index before the
        // template page is built with it.
        index.load(item.getSpecificationChoices(),
                item.getSpecificationChoicesAreLegacy(),
                item.getAttributeComponentItemIds());

        this.pageModel.setTemplatePage(item, "1", index);
        this.pageModel.attachView(this.recyclerView);
        // Setting the adapter again after attaching makes the list drop its current views and
        // rebind them.
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();

        clearHorizontalPadding();
    }

    /**
     * Maps a child view to its adapter position and returns that cell's nested decoration. Returns
     * null when the view has no position (-1) or the position is past the end of the cell list.
     */
    final FenriNoDecoration getHolderForView(View view) {
        int index = this.recyclerView.getChildAdapterPosition(view);
        if (this.pageModel.getCells() == null || this.pageModel.getCells().size() <= index || index < 0) {
            return null;
        }
        return this.pageModel.getCell(index).nestedItem;
    }

    /**
     * Left and right padding become 10 scaled pixels, floored; for example, scaledDensity 2.75
     * gives 27 px.
     */
    final void applyHorizontalPadding() {
        int padding = (int) Math.floor(MainActivity.getAppContext().getResources().getDisplayMetrics().scaledDensity * 10.0f);

        if (this.recyclerView != null) {
            this.recyclerView.setPadding(padding, this.recyclerView.getPaddingTop(), padding, this.recyclerView.getPaddingBottom());
        }
    }

    final void clearHorizontalPadding() {
        if (this.recyclerView != null) {
            this.recyclerView.setPadding(0, this.recyclerView.getPaddingTop(), 0, this.recyclerView.getPaddingBottom());
        }
    }

    /*
    * Grows the spacer cell to the target offset (at least the
    * adapter's selected position) and redraws it. */
    private void applyScrollPosition() {
        // Only grows the spacer: a target that is not above its current applied offset changes
        // nothing.
        if (this.spacerItem != null && this.targetOffset > this.pageModel.getCell(this.spacerItem.getRowIndex()).appliedOffset) {
            if (this.targetOffset > this.adapter.getSelectedPosition()) {
                this.pageModel.getCell(this.spacerItem.getRowIndex()).appliedOffset = this.targetOffset;
            } else {
                this.targetOffset = this.adapter.getSelectedPosition();
                this.pageModel.getCell(this.spacerItem.getRowIndex()).appliedOffset = this.targetOffset;
            }
            this.recyclerView.setItemAnimator(null);
            this.adapter.notifyItemChanged(this.spacerItem.getRowIndex());
            this.recyclerView.post(new ShowSearchRunnable(this));
        }
    }

    /**
     * Scans the sections from last to first and takes the first whose row index is at most
     * viewportPosition; if none qualifies, focusedId keeps its value. Example: sections [3, 10,
     * 25] and position 12 give 10.
     */
    final void updateCurrentSection() {
        for (int i = this.sectionIds.size() - 1; i >= 0; i--) {
            if (this.sectionIds.get(i) != null && this.viewportPosition.intValue() >= ((Integer) this.sectionIds.get(i)).intValue()) {
                this.focusedId = (Integer) this.sectionIds.get(i);
                return;
            }
        }
    }
}
