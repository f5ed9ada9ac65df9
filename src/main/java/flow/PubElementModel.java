package flow;

import java.util.ArrayList;

import app.dynamicpanel.ImageInfo;
import app.flow.FlowSection;

/**
 * A section that stands for one published page element: a landing tile (image, text and depth2
 * spacing) or the find-related-products link with its narrow-to-broad search items.
 */
public class PubElementModel extends FlowSection {
    private final ArrayList narrowToBroadSearchItems;

    public PubElementModel(ArrayList narrowToBroadSearchItems) {
        this.narrowToBroadSearchItems = narrowToBroadSearchItems;
    }

    /**
     * The element's image is the section's first image, or null when it has none.
     */
    public ImageInfo getImageInfo() {
        return getFirstItem();
    }

    public ArrayList getNarrowToBroadSearchItems() {
        return narrowToBroadSearchItems;
    }
}
