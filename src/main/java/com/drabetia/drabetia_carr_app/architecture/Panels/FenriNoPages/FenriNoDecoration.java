/*
 * Picks the decoration that draws under and over one list item, and gives subclasses drawDrawable
 * to paint a drawable into a rectangle. createForPair first chooses a border decoration for
 * SECONDARY_DATA sections and header groups, then lets three line rules replace that choice; the
 * result is null when nothing matches.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.flow.FlowNode;
import app.product2.FlowSectionNode;
import table.ItemRole;
import table.PageSection;
import table.TableHeaderGroup;

import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.CellType;
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.PageType;

public abstract class FenriNoDecoration
{
    abstract void drawUnder(Canvas canvas, View view, View above);
    abstract void drawOver(Canvas canvas, View view, View under);
    static void drawDrawable( Canvas canvas,  Drawable drawable, int left, int top, int right, int bottom)
    {
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
    }
    public static FenriNoDecoration create(FlowNode item, PageType pageType)
    {
        // With a null next item the image-cell rule cannot match, so only the other rules apply.
        return FenriNoDecoration.createForPair(item, null, pageType);
    }
    public static FenriNoDecoration createForPair(FlowNode item, FlowNode nextItem, PageType pageType)
    {
        FenriNoDecoration decoration = null;
        if (item instanceof PageSection)
        {
            PageSection section = (PageSection)item;
            if (section.getRole() == ItemRole.SECONDARY_DATA)
            {
                boolean last = section.isLast();
                if (last)
                {
                    decoration = new CellBorderDecoration();
                }
                else
                {
                    decoration = new TableRowDecoration();
                }
            }
        }
        else if (item instanceof TableHeaderGroup)
        {
            TableHeaderGroup group = (TableHeaderGroup)item;
            ItemRole role = group.getSourceType();
            if (role == ItemRole.SECONDARY_DATA)
            {
                decoration = new OuterBorderDecoration();
            }
        }
        // A section header qualifies at position 2 or less, with a positive row index and text
        // that is non-empty (any non-null text on HOME_PAGE), but not text of exactly three
        // newlines; e.g. position 1, row 3 and text "Deals" yield LineDecoration.forItemCount(1).
        if (item.getCellType() == CellType.SECTION_HEADER && item.getPosition() <= 2 && item.getRowIndex() != null && item.getRowIndex() > 0 && item.getText() != null && (item.getText().length() > 0 || pageType == PageType.HOME_PAGE) && !item.getText().toString().equals("\n\n\n"))
        {
            decoration = LineDecoration.forItemCount(item.getPosition());
        }
        else if ((item.getCellType() == CellType.LANDING_PAGE_LARGE_IMAGE_VALUE || item.getCellType() == CellType.IMAGE_VALUE_ADJACENT)
                && nextItem != null && nextItem.getRowIndex() == null && nextItem.getText() != null && nextItem.getText().length() == 0)
        {
            decoration = LineDecoration.forItemCount(nextItem.getPosition());
        }
        else if (item instanceof FlowSectionNode)
        {
            FlowSectionNode section = (FlowSectionNode)item;
            if (section.hasTitle() && section.getPosition() <= 2)
            {
                decoration = LineDecoration.forItemCount(item.getPosition());
            }
        }
        return decoration;
    }
}
