/*
 * Adapts a BelraTorPageData to PageData for the message that ResponseParseTask posts; it exposes
 * no list items and a fixed title.
 */
package app.belrator;

import app.dynamicpanel.PageData;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class BelraTorPageWrapper implements PageData {
    private BelraTorPageData data;

    public BelraTorPageWrapper(BelraTorPageData inpBelraTorPageData) {
        Intrinsics.checkNotNullParameter(inpBelraTorPageData, "inpBelraTorPageData");
        this.data = inpBelraTorPageData;
    }

    public final BelraTorPageData getData() {
        return this.data;
    }

    @Override
    public ArrayList getItems() {
        // A fresh empty list is returned on every call, so callers share no list state.
        return new ArrayList();
    }

    @Override
    public String getTitle() {
        return "Material Certificates";
    }
}
