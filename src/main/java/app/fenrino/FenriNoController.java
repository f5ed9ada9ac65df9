/*
 * Turns a PageData into a FlowPage and then into laid-out cell lists, caching each step.
 * getPageContent picks a FlowPage factory by the data's runtime type; ensureLoaded runs
 * FenriNoLayout over that content and the attached view, filling cells, linkCells and version.
 * Both lazy builds take the same ReentrantLock. Setters replace the data and null the caches, and
 * attachView lays out again at once through ClearPageTask.
 */
package app.fenrino;

import android.view.View;

import com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages.FlowItemMetrics;
import com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages.FenriNoLayout;

import app.dynamicpanel.PageData;
import app.flow.FlowPage;
import app.flow.ProductPageData;
import app.filter.OptionIndex;
import app.order2.OrderLineItem;
import app.product.ProductDetails;

import search.SearchResult;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import render.CellLists;

public class FenriNoController {
    ArrayList cells;
    ArrayList linkCells;
    private Integer version;
    private volatile FlowPage pageContent;
    /**
     * loadTask builds the page content as soon as new data arrives; clearTask drops the cell
     * caches and lays out again.
     */
    Runnable loadTask = new LoadPageTask(this);
    private PageData pageData;
    private String logTag;
    private View view;
    private Runnable clearTask = new ClearPageTask(this);
    private final ReentrantLock lock = new ReentrantLock();
    private FenriNoLayout pageParams = new FenriNoLayout();

    public FenriNoController(String logTagExtension) {
        logTag = logTagExtension + " ";
    }

    /**
     * Lays out under the lock only while cells is null, so concurrent callers build once; it reads
     * pageContent directly rather than through getPageContent, and copies version from the
     * layout's itemsPerRow.
     */
    final void ensureLoaded() {
        lock.lock();
        try {
        if (cells == null) {
            CellLists pageCells = pageParams.layoutPage(pageContent, view);
            cells = (ArrayList) pageCells.first;
            linkCells = (ArrayList) pageCells.second;
            version = pageParams.itemsPerRow;
            Integer startingColumn = pageParams.columnIndex;
            Integer endingColumn = pageParams.rowCount;
            Integer startingRow = pageParams.rowIndex;
            Integer endingRow = pageParams.imageCellCount;
        }
        } finally {
            lock.unlock();
        }
    }

    /**
     * The view is stored before clearTask runs so the new layout is measured against it.
     */
    public void attachView(View cellView) {
        view = cellView;
        clearTask.run();
    }

    public ArrayList getCells() {
        if (cells == null) {
            ensureLoaded();
        }
        return cells;
    }

    /**
     * Loads the cells on first use; an index outside the list throws IndexOutOfBoundsException.
     */
    public FlowItemMetrics getCell(int index) {
        return (FlowItemMetrics) getCells().get(index);
    }

    public FlowItemMetrics getLinkCell(int index) {
        return (FlowItemMetrics) getLinkCells().get(index);
    }

    /**
     * Double-checked creation: the volatile field lets the unlocked first check see content built
     * by another thread. Null or unsupported data matches no branch and throws
     * IllegalArgumentException.
     */
    public FlowPage getPageContent() {
        if (pageContent == null) {
            lock.lock();
            try {
            if (pageContent == null) {
                if (pageData instanceof ProductPageData) {
                    pageContent = FlowPage.createFromFlow((ProductPageData) pageData);
                } else if (pageData instanceof SearchResult) {
                    pageContent = FlowPage.createSearchResults((SearchResult) pageData);
                } else if (pageData instanceof ProductDetails) {
                    pageContent = FlowPage.createFromProduct((ProductDetails) pageData);
                } else if (pageData instanceof OrderLineItem) {
                    pageContent = FlowPage.createFromCategory((OrderLineItem) pageData);
                } else {
                    throw new IllegalArgumentException("data is not supported implementation of PageData");
                }
            }
            } finally {
                lock.unlock();
            }
        }
        return pageContent;
    }

    public Integer getVersion() {
        return version;
    }

    public PageData getPageData() {
        return pageData;
    }

    public String getLogTag() {
        return logTag;
    }

    public ArrayList getLinkCells() {
        if (linkCells == null) {
            ensureLoaded();
        }
        return linkCells;
    }

    public View getView() {
        return view;
    }

    /**
     * Clears the caches and builds the content from the category data and options at once, so the
     * next getCells lays out the new page.
     */
    public void setJsonPage(OrderLineItem data, OptionIndex options) {
        pageData = data;
        pageContent = null;
        cells = null;
        linkCells = null;
        pageContent = FlowPage.createFromCategoryWithData(data, options);
    }

    public void setTemplatePage(ProductDetails data, String templateId, OptionIndex options) {
        pageData = data;
        pageContent = null;
        cells = null;
        linkCells = null;
        pageContent = FlowPage.createFromProductWithName(data, templateId, options);
    }

    /**
     * Here the content is built by loadTask through the type switch in getPageContent.
     */
    public void setPageData(PageData data) {
        pageData = data;
        pageContent = null;
        cells = null;
        linkCells = null;
        loadTask.run();
    }
}
