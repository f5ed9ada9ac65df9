package app.collection2;

import com.drabetia.drabetia_carr_app.architecture.MorePage.CollectionController;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Forwards to the static block-scroll flag of {@link CollectionController}.
 */
public final class MorePageFacade {

    public MorePageFacade() {}

    /**
     * The flag is static, so every instance reads and writes the same value.
     */
    public final boolean isMorePageEnabled() {
        return CollectionController.isBlockScroll();
    }

    public final void setMorePageEnabled(boolean enabled) {
        CollectionController.setBlockScroll(enabled);
    }

    /**
     * The marker argument is ignored; this only delegates to the no-argument constructor.
     */
    public MorePageFacade(DefaultConstructorMarker marker) {
        this();
    }
}
