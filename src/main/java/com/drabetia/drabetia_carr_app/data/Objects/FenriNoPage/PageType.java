package com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage;

public enum PageType {
    /**
     * The constants have no explicit codes, so reordering them changes their ordinals.
     */
    UNSET,

    /**
     * Home page
     */
    HOME_PAGE,

    /**
     * Flow page
     */
    FLOW,

    /**
     * Intermediate page
     */
    INTERMEDIATE,

    DYN_FLOW,

    /**
     * Product detail page
     */
    PRODUCT_DETAIL,

    SEARCH,

    /**
     * Order History
     */
    ORDER_HISTORY
}
