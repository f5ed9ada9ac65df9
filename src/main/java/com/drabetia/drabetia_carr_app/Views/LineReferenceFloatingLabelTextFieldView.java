/*
 * A floating-label text field labelled "Your Reference" that takes plain text with the
 * visible-password variation. It puts a StackTouchListener on its inner edit text.
 * notifyLineRefUpdated runs an optional caller-supplied runnable and then attaches a fresh
 * listener.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import theme.ThemedContext;

import com.drabetia.drabetia_carr_app.R;

public class LineReferenceFloatingLabelTextFieldView extends FloatingLabelTextFieldView {

    public Runnable updateLineRefRunnable;

    public LineReferenceFloatingLabelTextFieldView(Context context, AttributeSet attrs) {
        // The context is wrapped in the FloatingLabelTextField style before the superclass
        // constructor runs, so the superclass builds its views with that theme.
        super(new ThemedContext(context, R.style.FloatingLabelTextField), attrs);

        initViews();

    }

    private void initViews() {
        labelText = "Your Reference";

        // The label is shown through the container's hint.
        container.setHint(labelText);

        this.editText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        setupTouchListener();
    }

    private void setupTouchListener(){
        editText.setOnTouchListener(new StackTouchListener(this));
    }

    public void notifyLineRefUpdated(){
        if (updateLineRefRunnable != null) {
            // Only runs if a runnable was set; nothing happens otherwise.
            updateLineRefRunnable.run();
        }

        // Each update replaces the edit text's touch listener with a new StackTouchListener.
        setupTouchListener();
    }

    public void setUpdateLineRefRunnable(Runnable runnable){
        updateLineRefRunnable = runnable;
    }

}
