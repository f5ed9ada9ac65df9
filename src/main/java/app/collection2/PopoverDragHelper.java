/*
 * Moves a PopoverHost's toolset container vertically while a drag is in progress and settles it
 * when the drag ends. applyDragOffset subtracts each offset from the container's translationY,
 * keeping it between -AppUtils.defaultMinSize and 0; applyDragRelease then either expands at once
 * or, for a container left partway, calls expand or collapse depending on which half of that range
 * it sits in. Both do nothing when the host has no toolset.
 */
package app.collection2;

import android.widget.LinearLayout;

import app.ui.AppUtils;

import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolsetController;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/**
 * Default implementations of {@link PopoverHost} that move the toolset container while dragging.
 */
public final class PopoverDragHelper {

    public static final void applyDragOffset(PopoverHost host, int yOffset) {
        ToolsetController toolset = host.getToolset();
        if (toolset != null) {
            LinearLayout container = null;
            // Example with defaultMinSize 200 and translationY -50: an offset of 180 would give
            // -230 and is clamped to -200, while -80 would give 30 and is clamped to 0.
            if (yOffset > 0) {
                toolset = host.getToolset();
                if (toolset != null) {
                    container = toolset.getContainer();
                }

                if (container != null) {
                    toolset = host.getToolset();
                    container.setTranslationY(RangesKt.coerceAtLeast(toolset.getContainer().getTranslationY() - (float) yOffset, -1.0F * (float) AppUtils.defaultMinSize));
                }
            } else {
                toolset = host.getToolset();
                if (toolset != null) {
                    container = toolset.getContainer();
                }

                if (container != null) {
                    toolset = host.getToolset();
                    container.setTranslationY(RangesKt.coerceAtMost(toolset.getContainer().getTranslationY() - (float) yOffset, 0.0F));
                }
            }
        }

    }

    public static final void applyDragRelease(PopoverHost host, Boolean animate) {
        ToolsetController toolset = host.getToolset();
        if (toolset != null) {
            // areEqual treats a null animate as not true, so null takes the settling path.
            if (Intrinsics.areEqual(animate, true)) {
                toolset = host.getToolset();
                if (toolset != null) {
                    toolset.expand();
                }
            } else {
                toolset = host.getToolset();

                // Example with defaultMinSize 200: -60 expands, -150 collapses, and exactly 0 or
                // -200 calls neither.
                if (toolset.getContainer().getTranslationY() < 0.0F) {
                    toolset = host.getToolset();

                    if (toolset.getContainer().getTranslationY() > -1.0F * (float) AppUtils.defaultMinSize) {
                        toolset = host.getToolset();

                        // snap to whichever state is closer
                        if (toolset.getContainer().getTranslationY() > -1.0F * (float) AppUtils.defaultMinSize / (float) 2) {
                            toolset = host.getToolset();
                            if (toolset != null) {
                                toolset.expand();
                            }
                        } else {
                            toolset = host.getToolset();
                            if (toolset != null) {
                                toolset.collapse();
                            }
                        }
                    }
                }
            }
        }

    }
}
