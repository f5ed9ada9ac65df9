package com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage;

/**
 * The constants have no explicit codes, so reordering them changes their ordinals.
 */
public enum PageFlag {


    /**
     * Nothing to warrant a flag for
     */
    NONE,

    /**
     * When we have tables
     */
    HAS_TBL,

    IS_CAD
}
