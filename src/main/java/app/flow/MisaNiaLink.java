/*
 * Immutable link value holding display text, optional page link data, a select sequence, a
 * LinkType and a filter id. It also exposes the shared FilterLinkFactory and the cap on how many
 * narrow-to-broad items become links.
 */
package app.flow;

import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData;

import kotlin.jvm.internal.Intrinsics;

public final class MisaNiaLink {

    /**
     * One stateless factory instance, used by ProductPageData to parse links.
     */
    public static final FilterLinkFactory factory = new FilterLinkFactory(null);
    /**
     * buildNarrowToBroadLinks keeps at most this many items, so at most 5 spec links plus the
     * closing link.
     */
    private static final int sequenceLimit = 5;

    private String linkText;
    private DynamicPageLinkData linkData;
    private int selectSequence;
    private LinkType type;
    private double filterId;

    /**
     * linkData may be null; a null linkText or type fails at once in the parameter checks.
     */
    public MisaNiaLink(String linkText, DynamicPageLinkData linkData, int i, LinkType type, double d) {
        Intrinsics.checkNotNullParameter(linkText, "linkText");
        Intrinsics.checkNotNullParameter(type, "type");
        this.linkText = linkText;
        this.linkData = linkData;
        this.selectSequence = i;
        this.type = type;
        this.filterId = d;
    }

    public static final int getSequenceLimit() {
        return sequenceLimit;
    }

    public final double getFilterId() {
        return this.filterId;
    }

    public final DynamicPageLinkData getLinkData() {
        return this.linkData;
    }

    public final String getLinkText() {
        return this.linkText;
    }

    public final int getSelectSequence() {
        return this.selectSequence;
    }

    public final LinkType getType() {
        return this.type;
    }
}
