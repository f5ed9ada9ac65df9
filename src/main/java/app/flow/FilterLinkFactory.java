/*
 * Builds MisaNiaLink objects in two ways: by reading one JSON link object, or by turning up to
 * MisaNiaLink.getSequenceLimit() narrow-to-broad search items into spec links plus one closing
 * "AllSpecFilters" link. Each generated link gets carousel link data whose filters list holds
 * every other item's filter value, so following a spec link drops that one filter.
 * findAllSpecFiltersLink later picks the closing link back out of such a list by its text and its
 * -1 sequence. The factory holds no state.
 */
package app.flow;

import app.search.NarrowToBroadItem;
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class FilterLinkFactory {
    private FilterLinkFactory() {
    }

    /**
     * The marker argument is ignored; MisaNiaLink.factory calls this with null to get the shared
     * instance.
     */
    public FilterLinkFactory(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Absent or JSON-null keys fall back to an empty link text, sequence -1, filter id -1.0, type
     * Unknown and null link data. JSON exceptions, for example when "Link" is not an object, are
     * rethrown unchecked.
     */
    public final MisaNiaLink parseDeselectLink(JSONObject jsonObj) {
        try {
            Intrinsics.checkNotNullParameter(jsonObj, "jsonObj");
            String string = jsonObj.isNull("LinkText") ? "" : jsonObj.getString("LinkText");
            LinkType linkType = LinkType.Unknown;
            DynamicPageLinkData dynamicPageLinkData = null;
            // isNull is true for a missing key and for JSON null, and optInt also yields -1 when
            // the value cannot be read as a number.
            int optInt = !jsonObj.isNull("SelectSequence") ? jsonObj.optInt("SelectSequence", -1) : -1;
            double optDouble = !jsonObj.isNull("FilterID") ? jsonObj.optDouble("FilterID", -1.0d) : -1.0d;
            if (!jsonObj.isNull("MisaNiaType")) {
                try {
                    String optString = jsonObj.optString("MisaNiaType", "Unknown");
                    Intrinsics.checkNotNullExpressionValue(optString, "jsonObj.optString(\"MisaNiaType\", \"Unknown\")");
                    // valueOf is case-sensitive, so "collections" or any unlisted name throws and
                    // is caught, leaving the type Unknown.
                    linkType = LinkType.valueOf(optString);
                } catch (Exception unused) {
                    // unrecognized types stay Unknown
                }
            }
            if (!jsonObj.isNull("Link")) {
                // Only Collections links pass the collections page path as a second argument to
                // DynamicPageLinkData, so the type must be resolved before this step.
                if (linkType == LinkType.Collections) {
                    dynamicPageLinkData = new DynamicPageLinkData(jsonObj.getJSONObject("Link"), "/WebParts/Activity/AcmeApp/MobileProductCollections.aspx?");
                } else {
                    dynamicPageLinkData = new DynamicPageLinkData(jsonObj.getJSONObject("Link"));
                }
            }
            Intrinsics.checkNotNullExpressionValue(string, "linkText");
            return new MisaNiaLink(string, dynamicPageLinkData, optInt, linkType, optDouble);
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw only lets the method compile without a return
            // value.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * With 7 input items, only the first 5 become spec links, with sequences 0 to 4, and the
     * "AllSpecFilters" link with sequence -1 is appended last, giving 6 links. Empty input yields
     * just that closing link.
     */
    public final ArrayList<MisaNiaLink> buildNarrowToBroadLinks(ArrayList<NarrowToBroadItem> narrowToBroadSearchItems) {
        Intrinsics.checkNotNullParameter(narrowToBroadSearchItems, "narrowToBroadSearchItems");
        ArrayList<MisaNiaLink> arrayList = new ArrayList<>();
        int i = 0;
        for (NarrowToBroadItem narrowToBroadItem : CollectionsKt.take(narrowToBroadSearchItems, MisaNiaLink.getSequenceLimit())) {
            // The same first items are taken again on each pass, so each spec link's filters leave
            // out only its own item.
            arrayList.add(buildSpecLink(CollectionsKt.take(narrowToBroadSearchItems, MisaNiaLink.getSequenceLimit()), narrowToBroadItem, i));
            i++;
        }
        arrayList.add(buildAllSpecFilterLink(CollectionsKt.take(narrowToBroadSearchItems, MisaNiaLink.getSequenceLimit()), -1));
        return arrayList;
    }

    private final MisaNiaLink buildAllSpecFilterLink(List<NarrowToBroadItem> narrowToBroadSearchItems, int i) {
        // A null current item keeps every item in the filters. The "AllSpecFilters" text and the
        // -1 sequence are what findAllSpecFiltersLink matches on.
        return new MisaNiaLink("AllSpecFilters", buildCarouselLinkData(narrowToBroadSearchItems, null), i, LinkType.Unknown, -1.0d);
    }

    private final MisaNiaLink buildSpecLink(List<NarrowToBroadItem> narrowToBroadItems, NarrowToBroadItem currentItem, int i) {
        // For example, attribute "Voltage" and value "12 V" give the link text "Voltage: 12 V".
        String str = currentItem.getAttributeName() + ": " + currentItem.getValueName();
        return new MisaNiaLink(str, buildCarouselLinkData(narrowToBroadItems, currentItem), i, LinkType.Spec, currentItem.getFilterId());
    }

    /**
     * Returns the first link with both the "AllSpecFilters" text and sequence -1, or null when
     * there is none.
     */
    public final MisaNiaLink findAllSpecFiltersLink(ArrayList<MisaNiaLink> misaNiaLinks) {
        Intrinsics.checkNotNullParameter(misaNiaLinks, "misaNiaLinks");
        ArrayList arrayList = new ArrayList();
        for (Object obj : misaNiaLinks) {
            MisaNiaLink misaNiaLink = (MisaNiaLink) obj;
            if (Intrinsics.areEqual(misaNiaLink.getLinkText(), "AllSpecFilters") && misaNiaLink.getSelectSequence() == -1) {
                arrayList.add(obj);
            }
        }
        return (MisaNiaLink) CollectionsKt.firstOrNull(arrayList);
    }

    /**
     * Items are compared with equals. For items with filter values 1, 2 and 3 and the second item
     * as current, the filters text is "%5B1%2C3%5D", that is [1,3] percent-encoded.
     */
    private final DynamicPageLinkData buildCarouselLinkData(List<NarrowToBroadItem> narrowToBroadItems, NarrowToBroadItem currentItem) {
        StringBuilder sb = new StringBuilder();
        sb.append("%5B");
        ArrayList arrayList = new ArrayList();
        for (Object obj : narrowToBroadItems) {
            if (!Intrinsics.areEqual((NarrowToBroadItem) obj, currentItem)) {
                arrayList.add(obj);
            }
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            sb.append(((NarrowToBroadItem) it.next()).getFilterValue());
            sb.append("%2C");
        }
        // Trims the separator after the last value; with no values left, nothing is trimmed and
        // the list is "%5B%5D".
        if (StringsKt.endsWith(sb, "%2C", false)) {
            sb = new StringBuilder(StringsKt.dropLast(sb, 3));
        }
        sb.append("%5D");
        NarrowToBroadItem firstItem = (NarrowToBroadItem) CollectionsKt.firstOrNull(narrowToBroadItems);
        // The search id comes from the first item; an empty list puts the text "null" into the
        // request.
        String str = "/webparts/content/acmeapp/mobilecontainerpagedata.aspx?request=ISNARROWTOBROAD_SRCHID_" + (firstItem == null ? null : Long.valueOf(firstItem.getSearchId())) + "&filters=" + ((Object) sb);
        NarrowToBroadItem titleItem = (NarrowToBroadItem) CollectionsKt.firstOrNull(narrowToBroadItems);
        // The link's title is the first item's search text, or null for an empty list.
        return new DynamicPageLinkData("carousel", str, titleItem != null ? titleItem.getSearchText() : null);
    }

    // Rethrows checked JSON exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is rethrown unchanged, while the
        // RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
