package app.network.parsing;

import java.util.List;

import cc.r_2;

public final class PartNumberGroup {
    private final List partNumbers;
    private final String title;

    /**
     * The list is kept as given, not copied, so later changes to it show through getPartNumbers.
     */
    public PartNumberGroup(String title, List partNumbers) {
        r_2.e(title, "title");
        r_2.e(partNumbers, "partNumbers");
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
