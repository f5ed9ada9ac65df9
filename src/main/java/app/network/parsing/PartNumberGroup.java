/*
 * Pairs a title with a raw List of part numbers, and the Intrinsics checks require both to be
 * non-null. The list reference is stored and returned as given, so changes made through it are
 * shared.
 */
package app.network.parsing;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PartNumberGroup {
    private final List partNumbers;
    private final String title;

    public PartNumberGroup(String title, List partNumbers) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(partNumbers, "partNumbers");
        this.title = title;
        this.partNumbers = partNumbers;
    }

    public final List getPartNumbers() {
        return this.partNumbers;
    }

    public final String getTitle() {
        return this.title;
    }
}
