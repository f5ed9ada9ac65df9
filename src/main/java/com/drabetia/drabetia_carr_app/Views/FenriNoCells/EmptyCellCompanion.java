package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import org.jetbrains.annotations.NotNull;

import app.flow.IntPair;
import cc.j_2;

/**
 * Measures an EmptyCell and always returns the shared zero size.
 */
public final class EmptyCellCompanion {

    private EmptyCellCompanion() {
    }
    @NotNull
    public final IntPair measure(){
        return EmptyCell.getEmptySize();
    }

    public EmptyCellCompanion(j_2 marker) {
        this();
    }
}
