/*
 * Holds a page's header and toolset pieces and exposes the views and ids they produce. populate
 * binds the header to text, page data and scroll content, then caches the header's collection
 * container. buildLayout attaches the toolset to a group, gives its view a fresh id, and caches
 * that id and the toolset controller. Each getter returns null until its matching step has run.
 */
package app.misania;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolsetController;

import java.util.ArrayList;

import app.dynamicpanel.PageData;
import app.flow.TextSource;
import kotlin.jvm.internal.Intrinsics;

public final class MisaNiaController {
    private ViewGroup scrollContainer;
    private PageHeaderController links = new PageHeaderController();
    private ToolsetHolder layoutBuilder = new ToolsetHolder();
    private Integer layoutId;
    private ToolsetController pageModel;

    public final ViewGroup getScrollContainer() {
        return this.scrollContainer;
    }

    public final PageHeaderController getLinks() {
        return this.links;
    }

    public final ToolsetController getPageModel() {
        return this.pageModel;
    }

    public final Integer getLayoutId() {
        return this.layoutId;
    }

    /**
     * Hands the links list to the header for binding. The list must be non-null.
     */
    public final void updateDeselectLinks(ArrayList misaNiaLinks) {
        Intrinsics.checkNotNullParameter(misaNiaLinks, "misaNiaLinks");
        PageHeaderController header = this.links;
        if (header != null)
            header.bindMisaNiaLinks(misaNiaLinks);
    }

    public final void populate(String text, TextSource textSource, PageData pageData, ArrayList scrollContent, ViewGroup previousView) {

        PageHeaderController header = this.links;
        if (header != null) header.bind(text, textSource, scrollContent, pageData, previousView);

        // The container is read only after bind, so it comes from the header that was just bound.
        PageHeaderController updatedHeader = this.links;
        this.scrollContainer = updatedHeader == null ? null : updatedHeader.getCreateCollectionContainer();
    }

    public final void buildLayout(PageData pageData, ViewGroup group) {
        ToolsetHolder holder = this.layoutBuilder;
        if (holder != null) holder.attach(group, pageData);

        // attach must run before this read, because the toolset view is only fetched from the
        // holder after it has been attached.
        ToolsetHolder viewHolder = this.layoutBuilder;
        RelativeLayout toolsetView = viewHolder == null ? null : viewHolder.getToolsetView();

        // generateViewId returns an id that does not clash with resource-generated ids. layoutId
        // stays null when attach produced no view.
        if (toolsetView != null) toolsetView.setId(View.generateViewId());

        this.layoutId = toolsetView == null ? null : Integer.valueOf(toolsetView.getId());

        ToolsetHolder controllerHolder = this.layoutBuilder;
        this.pageModel = controllerHolder != null ? controllerHolder.getToolsetViewController() : (ToolsetController) null;
    }
}
