/*
 * Builds the expandable, never-hidden group node of a specification filter tree and hands a shared
 * option index to its filter children. The create factory binds the group data, keeps the index
 * only through a weak reference, expands the node and passes the index to each SpecFilterNode
 * child. Child creation maps attribute data to SpecFilterNode and group data to a nested
 * FlowRootNode.
 */
package app.product2;

import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.PageType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.flow.FlowSectionData;
import app.flow.FlowNode;
import app.flow.FlowSection;
import app.filter.OptionIndex;

public class FlowRootNode extends FlowSection {

    /**
     * Weak reference: this node does not keep the option index alive, so get() returns null once
     * the index is collected.
     */
    private WeakReference pageRef;

    protected FlowRootNode() {
        super();
    }

    protected void init(final SpecGroupNode data, final Integer position, final PageType pageType, final OptionIndex cache) {
        super.bindData(data, position, pageType);
        this.pageRef = new WeakReference<>(cache);
        this.setExpanded(true);
        // Children must already be built by bindData, since the cache is pushed to them here;
        // only SpecFilterNode children receive it.
        if (this.getChildren() != null && this.getChildren().size() > 0) {
            for (final FlowNode child : (ArrayList<FlowNode>) this.getChildren()) {
                if (child instanceof SpecFilterNode) {
                    ((SpecFilterNode)child).setCache((OptionIndex)this.pageRef.get());
                }
            }
        }
    }

    @Override // app.flow.FlowSection
    protected FlowSection newChildFor(final FlowSectionData data) {
        // Matches by exact class, so subclasses of either data type fall through to the base
        // mapping.
        if (data.getClass().equals(SpecAttributeNode.class)) {
            return new SpecFilterNode();
        }
        if (data.getClass().equals(SpecGroupNode.class)) {
            return new FlowRootNode();
        }
        return super.newChildFor(data);
    }

    @Override // app.flow.FlowSection
    protected FlowSection wrapChild(final FlowSection child) {
        return new FlowRootNode();
    }

    @Override
    public Boolean isHidden() {
        return Boolean.FALSE;
    }

    public static FlowRootNode create(final SpecGroupNode data, final Integer position, final PageType pageType, final OptionIndex cache) {
        final FlowRootNode root = new FlowRootNode();
        root.init(data, position, pageType, cache);
        return root;
    }
}
