/*
 * Turns product attributes and document links into section rows of a product page tree.
 * fromSectionResponse recurses through child attributes, formats names and values from HTML, and
 * gives each level a position one higher. fromLinkResponse makes a description-only row that opens
 * another page. Either factory creates an empty node and runs its init method, and hasLink,
 * isLinkPage and getChildren report what that method set.
 */
package app.product2;

import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData;

import java.util.ArrayList;

import org.jsoup.internal.StringUtil;

import app.product.Attribute;
import app.product.DocumentLink;
import app.flow.FlowNode;
import app.flow.FlowTypeResolver;
import app.network.parsing.HtmlTextFormatter;
import app.ui.AppUtils;

public class FlowSectionNode extends FlowNode implements FlowSectionData {

    private String title;
    private String description;
    /**
     * Same list that is passed to setChildren; null for link rows, which never set it.
     */
    private ArrayList children4;
    private boolean linkPage = false;

    protected FlowSectionNode() {
        super();
    };

    @Override
    public String getTitle() { return this.title; }

    public Boolean hasTitle() { return this.title != null && this.title.length() > 0; }

    @Override
    public String getDescription() {
        return description;
    }

    protected void initFromLink(final DocumentLink cell, final Integer position) {
        this.title = "";
        this.description = cell.getTitle();
        this.setPosition(position);
        // The row gets a cell type and a page link, and has linkPage set, only when both the title
        // and the link are present. Otherwise it keeps just the empty title, the description and
        // the position.
        if (cell.getTitle() != null && cell.getLink() != null) {
            this.setCellType(FlowTypeResolver.getProductDetailSpecRowType(new ArrayList<FlowNode>()));
            final String nextUrl = String.format("/webparts/content/storeapp/mobilecontainerpagedata.aspx?request=CNTNR_%s", AppUtils.urlEncode(cell.getLink()));
            this.setLink(new DynamicPageLinkData(nextUrl, cell.getTitle(), ""));
            this.linkPage = true;
        }
    }

    protected void initFromSection(final Attribute cell, final Integer position) {
        this.title = HtmlTextFormatter.formatHtml(cell.getName());
        this.setPosition(position);
        if (cell.getValues() != null && cell.getValues().size() > 0) {
            // Values are joined with newlines before formatting, so values A and B end up on
            // separate lines. With no values the description stays null.
            this.description = HtmlTextFormatter.formatHtml(StringUtil.join(cell.getValues(), "\n"));
        }
        final ArrayList children = new ArrayList();
        if (cell.getChildAttributes() != null) {
            for (final Attribute child : (ArrayList<Attribute>) cell.getChildAttributes()) {
                children.add(FlowSectionNode.fromSectionResponse(child, position + 1));
            }
        }
        this.setChildren(children);
        this.children4 = children;
        // Rows with nested attributes start expanded, and the cell type set below also depends on
        // whether children exist.
        if (children.size() > 0) {
            this.setExpanded(true);
        }
        this.setCellType(FlowTypeResolver.getProductDetailSpecRowType(children));
        if (cell.getRelPartNbr() != null && cell.getRelPartNbr().length() > 0) {
            // In the format string, %% emits one literal percent sign; the part number is inserted
            // as given.
            this.setLink(new DynamicPageLinkData(String.format("/webparts/content/storeapp/mobilecontainerpagedata.aspx?request=PARTNUMBER_%s&filters=%%5B%%5D&imageFilters=%%5B%%5D&lastDeselectedPubAttrId=0.000000&lastDeselectedProdAttrId=0.000000", cell.getRelPartNbr()), cell.getRelPartNbr(), ""));
        }
    }

    @Override
    public boolean hasLink() {
        return this.getLink() != null;
    }

    @Override
    public ArrayList getChildren() {
        return this.children4;
    }

    @Override
    public boolean isLinkPage() {
        return this.linkPage;
    }

    public static FlowSectionNode fromLinkResponse(final DocumentLink cell, final Integer position) {
        final FlowSectionNode section = new FlowSectionNode();
        section.initFromLink(cell, position);
        return section;
    }

    public static FlowSectionNode fromSectionResponse(final Attribute cell, final Integer position) {
        final FlowSectionNode section = new FlowSectionNode();
        section.initFromSection(cell, position);
        return section;
    }
}
