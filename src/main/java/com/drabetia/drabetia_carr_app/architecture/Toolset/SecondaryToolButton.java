/*
 * Styles a ToolButton as a wide, right-aligned secondary tool entry with white text, with its icon
 * drawn on the right and its icon and label taken from a ToolsetItem.
 */
package com.drabetia.drabetia_carr_app.architecture.Toolset;

import android.content.Context;
import android.view.Gravity;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public final class SecondaryToolButton extends ToolButton {
    private final int width;

    @Override
    public void bindTool(final ToolsetItem tool) {
        Intrinsics.checkNotNullParameter(tool, "tool");
        this.setToolIconId(tool.getType().getIconResId());
        // The icon goes in the right drawable slot; a zero id leaves no drawable, so the padding
        // is dropped as well.
        this.setCompoundDrawablesWithIntrinsicBounds(0, 0, this.getToolIconId(), 0);
        if (this.getToolIconId() != 0) {
            this.setCompoundDrawablePadding(this.getIconPadding());
        } else {
            this.setCompoundDrawablePadding(0);
        }

        this.setText(tool.getLabel());
    }

    public SecondaryToolButton(ToolsetItem tool, Context context) {
        super(tool, context);

        Intrinsics.checkNotNullParameter(tool, "tool");
        Intrinsics.checkNotNullParameter(context, "context");

        // Two thirds of the display width, multiplied before the integer division: a width of 1080
        // px gives 1080*2/3 = 720.
        this.width = MainActivity.getCurrentActivity().getWindowManager().getDefaultDisplay().getWidth() * 2 / 3;
        this.setTextColorId(R.color.color_white);
        this.setTextColor(MainActivity.getAppContext().getColor(this.getTextColorId()));
        this.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        this.setWidth(this.width);
        this.setBackgroundResource(R.drawable.ripple_grey_secondary_toolset);
        // Binding comes last, after text color, gravity and width are set.
        this.bindTool(tool);
    }
}
