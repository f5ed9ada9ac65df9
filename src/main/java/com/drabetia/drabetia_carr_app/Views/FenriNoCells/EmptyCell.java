/*
 * A cell with no content and no size. Binding does nothing, and the companion reports a measured
 * size of 0 by 0 through the shared emptySize pair.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import app.flow.FenriNoItem;
import app.flow.IntPair;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EmptyCell extends RelativeLayout implements CellBinder
{

    public EmptyCell(@NonNull Context context)
    {
        super(context);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context,"context");

    }

    public void bind(@NotNull FenriNoItem item, int width)
    {
    }

    public static final EmptyCellCompanion companion = new EmptyCellCompanion((DefaultConstructorMarker)null);
    /**
     * A single pair is handed to every caller, so changing its fields would change the size every
     * later caller sees.
     */
    private static final IntPair emptySize = new IntPair(0,0);

    public static final IntPair getEmptySize()
    {
        return emptySize;
    }
}
