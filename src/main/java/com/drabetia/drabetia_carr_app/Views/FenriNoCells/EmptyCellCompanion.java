/*
 * Measures an empty cell by returning EmptyCell's shared zero pair; the marker constructor only
 * delegates to the private one.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import org.jetbrains.annotations.NotNull;

import app.flow.IntPair;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EmptyCellCompanion {

    private EmptyCellCompanion() {
    }
    @NotNull
    public final IntPair measure(){
        return EmptyCell.getEmptySize();
    }

    public EmptyCellCompanion(DefaultConstructorMarker marker) {
        this();
    }
}
