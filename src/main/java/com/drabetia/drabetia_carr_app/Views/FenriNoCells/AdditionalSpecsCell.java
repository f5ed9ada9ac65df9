/*
 * A horizontal row cell with one floating-label text field for an additional spec value.
 * Dimensions are read once from app resources into static fields, and both measureContent and the
 * padding set in initViews use them, so the measured size matches the laid-out cell. bind casts
 * the item to SpecFilterItem, fills the field through updateText, mirrors the item's selected flag
 * and uses the attribute name as the hint. An edit is committed by a ValueCommitRunnable installed
 * on the field, which reads this cell's textField, model and listener fields directly.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.fenrino.FenriNoView;
import app.flow.FenriNoItem;
import app.flow.IntPair;
import app.product2.SpecFilterItem;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.AdditionalSpecsFloatingLabelTextFieldView;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public class AdditionalSpecsCell extends LinearLayout implements CellBinder {

    private static final int topPadding = (int) MainActivity.getAppResources().getDimension(R.dimen.padding_medium);
    private static int fieldWidth;
    private static final int endPadding = (int) MainActivity.getAppResources().getDimension(R.dimen.padding_medium);
    private static int cellWidth = 0;
    AdditionalSpecsFloatingLabelTextFieldView textField;
    SpecFilterItem model;
    FenriNoView listener;
    /**
     * Shared by every instance and overwritten by each initViews call, so getAdditionalSpecsCell
     * returns the view from the most recently constructed cell.
     */
    private static View specsView;

    static {
        MainActivity.getAppResources().getColor(R.color.color_value_text);
        fieldWidth = (int) MainActivity.getAppResources().getDimension(R.dimen.additional_specs_txt_box_length);
        MainActivity.getAppResources().getDimension(R.dimen.padding_xxsmall);
    }


    public AdditionalSpecsCell(Context context, FenriNoView listener) {
        super(context);
        this.listener = listener;
        initViews(context);
    }

    /**
     * The padding argument of 0 has no effect, because measureContent reads neither padding nor
     * maxWidth.
     */
    public static IntPair measure(FenriNoItem model, Integer maxWidth) {
        return measureContent(model, maxWidth, 0);
    }

    /**
     * Empty text gives (0, 0). Otherwise width is fieldWidth plus endPadding and height is
     * fieldWidth plus topPadding.
     */
    protected static IntPair measureContent(FenriNoItem model, Integer maxWidth, int padding) {

        // IntPair holds height first, then width. topPadding and endPadding both come from
        // padding_medium, so the result is square: with fieldWidth 120 px and padding_medium 16
        // px, a non-empty item measures (136, 136).
        IntPair size = new IntPair(0, 0);
        if (model.getText().length() == 0) {
            return size;
        }
        int width = fieldWidth + endPadding;
        int height = fieldWidth + topPadding;
        size = new IntPair(height, width);
        return size;
    }

    public static View getAdditionalSpecsCell(){
        return specsView;
    }

    protected void initViews(Context context) {
        applyTransparentBackground();
        setOrientation(HORIZONTAL);
        // Top and end padding here are the same two terms that measureContent adds, keeping layout
        // and measurement consistent.
        this.setPadding(0, topPadding, endPadding, 0);
        // Inflating with this as the root attaches the layout to the cell and returns the root, so
        // specsView refers to this cell itself.
        specsView = inflate(context, R.layout.checkable_additonal_specs_cell, this);
        textField = specsView.findViewById(R.id.additionalSpecsFLTF);
        textField.setPadding(0,0,0,0);
        // The field runs this task to commit its value. The task reports back through this cell's
        // model and listener, so bind must have set model before a commit happens.
        textField.updateRunnable2 = createCommitTask();
        cellWidth = textField.getWidth();

    }

    /**
     * The selected value is looked up in the cache's unitsByName map under the attribute name. If
     * it is found, it is stored on the model and shown. Otherwise the option name is shown. Any
     * value containing "Additional" or "Custom", or equal to the text "null", shows as an empty
     * field. For example, if "Width" maps to "Custom size", that value is stored on the model, but
     * the field shows "".
     */
    public void updateText(int position) {
        // Try to find selected value using attribute name
        String selectedValue = null;
        String attributeName = model.getAttrName();
        if (attributeName != null && model.getCache().unitsByName != null) {
            selectedValue = (String) model.getCache().unitsByName.get(attributeName);
        }

        if (selectedValue != null && !selectedValue.isEmpty()) {
            // Found selected value by attribute, update model selected value
            model.setSelectedValue(selectedValue);
            if(model.getSelectedValue() != null) {
                if(!(model.getSelectedValue().contains("Additional")) &&
                        !(model.getSelectedValue().contains("Custom")) && !model.getSelectedValue().equals("null")) {
                    textField.setPopulatedText(model.getSelectedValue());
                } else  {
                    textField.setPopulatedText("");
                }
            }
        } else {
            // Could not find selected value, use option as default
            if (model.getOptionName() != null) {
                if (!(model.getOptionName().contains("Additional")) &&
                        !(model.getOptionName().contains("Custom")) && !model.getOptionName().equals("null")){
                    textField.setPopulatedText(model.getOptionName());
                } else{
                    textField.setPopulatedText("");
                }
            }
        }
    }

    @Override
    public void bind(FenriNoItem data, int position) {
        model = (SpecFilterItem) data;
        updateText(position);
        if(model != null)
        {
            // Mirrors the item's selection flag onto the view's selected state, so an unselected
            // item also clears a previously selected cell.
            if (model.isSelected()) {
                setSelected(true);
            } else {
                setSelected(false);
            }
            textField.setHint(model.getAttrName());

        }

    }

    private Runnable createCommitTask() {
        return new ValueCommitRunnable(this);
    }

    /**
     * The cell draws no background of its own, unlike the checkable cells.
     */
    protected void applyTransparentBackground() {
        setBackgroundColor(MainActivity.getAppResources().getColor(R.color.transparent));
    }

}
