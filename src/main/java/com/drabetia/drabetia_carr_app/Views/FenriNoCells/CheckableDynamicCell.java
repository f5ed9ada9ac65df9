/*
 * A LandingCell variant for a given CellType that uses padding_medium as its extra padding.
 * onSetup installs the checkable background. After each superclass refresh, the cell's selected
 * state is synced from the bound SpecFilterItem.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import android.content.Context;

import app.flow.FenriNoItem;
import app.flow.IntPair;
import app.product2.SpecFilterItem;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.CellType;

public class CheckableDynamicCell extends LandingCell {

    private static final int cellPadding= (int) MainActivity.getAppResources().getDimension(R.dimen.padding_medium);

    public CheckableDynamicCell(Context context, CellType cellType) {
        super(context, cellType, cellPadding);
    }

    public static IntPair measure(FenriNoItem dynamicItem, Integer integer) {
        // Uses the same cellPadding as the constructor, so measured and laid-out sizes agree.
        return LandingCell.measureWithExtra(dynamicItem, integer, cellPadding);
    }

    @Override
    public void refresh(int position) {
        // Selection is applied after the superclass refresh. Missing data counts as not selected,
        // so the cell is cleared.
        super.refresh(position);
        if (getData() != null && ((SpecFilterItem) getData()).isSelected()) {
            setSelected(true);
        } else {
            setSelected(false);
        }
    }

    @Override
    protected void onSetup() {
        setBackground(MainActivity.getAppResources().getDrawable(R.drawable.checkable_background));
    }
}
