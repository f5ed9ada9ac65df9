/*
 * Holds the parsed parts of a search as five mutable lists. SearchQueryParser creates instances
 * and fills them through the live lists the getters return, and the static parser field exposes
 * one shared parser.
 */
package app.industrial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SearchQuery {
    public static final SearchQueryParser parser = new SearchQueryParser(null);
    private final ArrayList<ImageInfo> imageInputs = new ArrayList<>();
    private final ArrayList<ProductSetInfo> groupInputs = new ArrayList<>();
    private final ArrayList<PresentationInfo> presentationInputs = new ArrayList<>();
    private final ArrayList<Long> resultIds = new ArrayList<>();
    /**
     * One inner list of ids per spec filter entry, kept in input order; an entry may be an empty
     * list.
     */
    private final ArrayList<ArrayList<Long>> specFilters = new ArrayList<>();

    public final ArrayList<ProductSetInfo> getGroupInputs() {
        return this.groupInputs;
    }

    public final ArrayList<ImageInfo> getImageInputs() {
        return this.imageInputs;
    }

    /**
     * Builds a new list on each call, holding each input's getValues() in input order; with no
     * inputs it returns an empty list.
     */
    public final List<HashMap> getPresentationValues() {
        Iterable<PresentationInfo> inputs = this.presentationInputs;
        ArrayList<HashMap> values = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(inputs, 10));
        for (PresentationInfo input : inputs) {
            values.add(input.getValues());
        }
        return values;
    }

    public final ArrayList<PresentationInfo> getPresentationInputs() {
        return this.presentationInputs;
    }

    public final ArrayList<Long> getResultIds() {
        return this.resultIds;
    }

    public final ArrayList<ArrayList<Long>> getSpecFilters() {
        return this.specFilters;
    }
}
