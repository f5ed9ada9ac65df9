/*
 * Mutable holder for a product's display data: title, subtitle, part number, description,
 * footnote, item and option lists, and a visibility flag. Strings start empty and lists start as
 * empty ArrayLists. Every reference setter rejects null through a Kotlin check, so the getters
 * never return null. The list setters keep the reference they are given, so the caller and this
 * object share one list.
 */
package app.order2;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ProductDetails {
    private String title = "";
    private String subtitle = "";
    private List items = new ArrayList();
    private List options = new ArrayList();
    private String footnote = "";
    private String partNumber = "";
    private String description = "";
    /**
     * False until setVisible is called.
     */
    private boolean visible;

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final List getItems() {
        return this.items;
    }

    public final List getOptions() {
        return this.options;
    }

    public final String getFootnote() {
        return this.footnote;
    }

    public final String getPartNumber() {
        return this.partNumber;
    }

    public final String getDescription() {
        return this.description;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setSubtitle(String subtitle) {
        Intrinsics.checkNotNullParameter(subtitle, "<set-?>");
        this.subtitle = subtitle;
    }

    /**
     * Replaces the list reference outright, and getItems later returns that same list, so changes
     * by either side are seen by both.
     */
    public final void setItems(List list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.items = list;
    }

    /**
     * Works like setItems: the caller's list is stored as given and shared.
     */
    public final void setOptions(List list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.options = list;
    }

    public final void setFootnote(String footnote) {
        Intrinsics.checkNotNullParameter(footnote, "<set-?>");
        this.footnote = footnote;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void setPartNumber(String partNumber) {
        Intrinsics.checkNotNullParameter(partNumber, "<set-?>");
        this.partNumber = partNumber;
    }

    public final void setDescription(String description) {
        Intrinsics.checkNotNullParameter(description, "<set-?>");
        this.description = description;
    }
}
