/*
 * An ImageValueCell variant that uses padding_medium as its extra padding and the checkable
 * background. Its selected state follows the bound SpecFilterItem's selection flag.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import android.content.Context;

import app.flow.FenriNoItem;
import app.flow.IntPair;
import app.product2.SpecFilterItem;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public class CheckableDataCell extends ImageValueCell {
    private static final int cellPadding= (int) MainActivity.getAppResources().getDimension(R.dimen.padding_medium);

    public CheckableDataCell(Context context) {
        super(context, cellPadding);
    }

    public static IntPair measure(FenriNoItem dynamicItem, Integer integer) {
        // Passes the same cellPadding that the constructor gives the superclass, so the measured
        // size matches the laid-out cell.
        return ImageValueCell.measureWithExtra(dynamicItem, integer, cellPadding);
    }

    @Override
    public void refresh(int position) {
        // Runs after the superclass refresh. The else branch also covers missing data, so a cell
        // refreshed without an item or with an unselected item ends up deselected.
        super.refresh(position);
        if (getData() != null && ((SpecFilterItem) getData()).isSelected()) {
            setSelected(true);
        } else {
            setSelected(false);
        }
    }

    @Override
    protected void applyBackground() {
        setBackground(MainActivity.getAppResources().getDrawable(R.drawable.checkable_background));
    }
}
