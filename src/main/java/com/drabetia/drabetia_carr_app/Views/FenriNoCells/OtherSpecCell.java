/*
 * A horizontal row cell with an EditText for typing a spec value. Static dimensions drive both
 * measureContent and the box size and padding in initViews. bind casts the item to SpecFilterItem,
 * fills the text from the cache's unit or the option name, and mirrors the selection. It then
 * switches between two looks: when the attribute has exactly one listed value, the field is
 * borderless, full width and has no hint; otherwise the checkable style is restored. A
 * SearchFocusListener on the field commits edits through this cell's textField, model and
 * listener.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.fenrino.FenriNoView;
import app.flow.FenriNoItem;
import app.flow.IntPair;
import app.product2.SpecFilterItem;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.ArrayList;

public class OtherSpecCell extends LinearLayout implements CellBinder {

    private static int leftPadding = (int) MainActivity.getAppResources().getDimension(R.dimen.padding_medium);
    private static final int rightPadding = (int) MainActivity.getAppResources().getDimension(R.dimen.padding_small);
    private static final float textSize;
    private static final int innerPadding = (int) MainActivity.getAppResources().getDimension(R.dimen.padding_xxsmall);
    private static final int boxWidth;
    private static final int boxHeight;
    FenriNoView listener;
    SpecFilterItem model;
    EditText textField;
    /**
     * Captured from the inflated layout in initViews so that bind can restore the hint and width
     * after the single-option branch has changed them.
     */
    private CharSequence defaultHint;
    private int defaultFieldWidth;

    static {
        textSize = MainActivity.getAppResources().getDimension(R.dimen.size_text_smedium);
        MainActivity.getAppResources().getColor(R.color.color_value_text);
        boxWidth = (int) MainActivity.getAppResources().getDimension(R.dimen.product_detail_qty_box_width);
        boxHeight = (int) MainActivity.getAppResources().getDimension(R.dimen.product_detail_qty_box_height);
        MainActivity.getAppResources().getDimension(R.dimen.padding_xxsmall);
    }

    public OtherSpecCell(Context context, FenriNoView listener) {
        super(context);
        this.listener = listener;
        initViews(context);
    }

    public static IntPair measure(FenriNoItem model, Integer maxWidth) {
        return measureContent(model, maxWidth, leftPadding);
    }

    /**
     * Width adds the given padding, the box width, innerPadding and rightPadding. Height is just
     * boxHeight, and maxWidth is ignored. For example, padding 16, boxWidth 80, innerPadding 2 and
     * rightPadding 8 give (boxHeight, 106). Empty text gives (0, 0).
     */
    protected static IntPair measureContent(FenriNoItem model, Integer maxWidth, int padding) {
        IntPair size = new IntPair(0, 0);
        if (model.getText().length() == 0) {
            return size;
        }
        int width = padding + boxWidth + innerPadding + rightPadding;
        int height = 0 + boxHeight + 0;
        size = new IntPair(height, width);
        return size;
    }

    protected void initViews(Context context) {
        applyBackground();
        setOrientation(HORIZONTAL);
        // Start padding is leftPadding plus innerPadding and end padding is rightPadding. These
        // are the same terms measureContent adds around boxWidth.
        setPadding(leftPadding + innerPadding, 0, rightPadding, 0);
        setGravity(Gravity.CENTER_VERTICAL);
        View view = inflate(context, R.layout.checkable_other_cell, this);
        textField = view.findViewById(R.id.OtherSpecValue);
        // The size is in pixels because getDimension has already converted the resource to pixels.
        textField.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textField.setWidth(boxWidth);
        textField.setHeight(boxHeight);
        defaultHint = textField.getHint();
        // Stores the width from the layout params, not the measured width, so bind can put the
        // declared width back later.
        defaultFieldWidth = textField.getLayoutParams().width;

        // commit the value when focus changes
        textField.setOnFocusChangeListener(new SearchFocusListener(this));
    }

    /**
     * Reads the cache's single unit value rather than looking it up by name. Values containing
     * "Additional" or "Custom", or equal to the text "null", show as an empty field. When the
     * option name is null the field is also cleared. For example, an empty unit with option
     * "Additional options" gives "".
     */
    public void updateText(int position) {
        String selectedValue = model.getCache().unit;

        if (selectedValue != null && !selectedValue.isEmpty()) {
            // Found selected value, update model selected value
            model.setSelectedValue(selectedValue);
            if(model.getSelectedValue() != null) {
                if(!(model.getSelectedValue().contains("Additional")) &&
                        !model.getSelectedValue().equals("null") &&
                        !(model.getSelectedValue().contains("Custom"))){
                    textField.setText(model.getSelectedValue());
                } else  textField.setText("");
            }
        } else {
            // Could not find selected value, use option as default
            if (model.getOptionName() != null) {
                if (!(model.getOptionName().contains("Additional")) &&
                        !model.getOptionName().equals("null") &&
                        !(model.getOptionName().contains("Custom"))){
                    textField.setText(model.getOptionName());
                } else textField.setText("");

            }
            else
                textField.setText("");
        }
    }

    @Override
    public void bind(FenriNoItem data, int position) {
        model = (SpecFilterItem) data;
        updateText(position);
        if (model != null && model.isSelected()) {
            setSelected(true);
        } else {
            setSelected(false);
        }

        // hide border of edit text
        String attribute = model.getAttrName();
        // The cache lists the values for each attribute name. This cast requires that entry to be
        // an ArrayList.
        ArrayList<String> options = (ArrayList<String>) model.getCache().getValuesByName().get(attribute);
        // With exactly one value, the border, start padding and hint are removed and the field is
        // stretched to MATCH_PARENT.
        if(options.size() == 1) {
            setBackgroundColor(MainActivity.getAppResources().getColor(R.color.transparent));
            ViewGroup.LayoutParams params = textField.getLayoutParams();
            params.width = LayoutParams.MATCH_PARENT;
            textField.setLayoutParams(params);
            setPadding(0,0,rightPadding,0);
            textField.setHint("");
        } else {
            // Each branch sets all four settings (background, width, padding and hint), so a cell
            // bound to a multi-value item is fully reset.
            applyBackground();
            ViewGroup.LayoutParams params = textField.getLayoutParams();
            params.width = defaultFieldWidth;
            textField.setLayoutParams(params);
            setPadding(leftPadding + innerPadding, 0, rightPadding, 0);
            textField.setHint(defaultHint);
        }
    }

    protected void applyBackground() {
        setBackground(MainActivity.getAppResources().getDrawable(R.drawable.checkable_background));
    }
}
