/*
 * Maps each ToolType ordinal to a switch case number: contactUs to 1, manage_customer_collection
 * to 2 and every other type to 0, the array's default.
 */
package app.collections3;

import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolType;

// Switch lookup table over the toolset options.
public final class ToolsetActionMapping {
    public static final int[] $SwitchMap$com$drabetia$drabetia_carr_app$architecture$Toolset$ToolsetOption;

    static {
        // Sizing the array by the enum makes every ordinal a valid index.
        int[] map = new int[ToolType.values().length];
        map[ToolType.contactUs.ordinal()] = 1;
        map[ToolType.manage_customer_collection.ordinal()] = 2;
        $SwitchMap$com$drabetia$drabetia_carr_app$architecture$Toolset$ToolsetOption = map;
    }
}
