/*
 * Filter option contract: option index, attribute name, option names, and a readable and settable
 * selected value.
 */
package app.product2;

import app.flow.FenriNoItem;
import app.filter.OptionIndex;

public interface SpecFilterItem extends FenriNoItem {
    OptionIndex getCache();

    String getAttrName();

    Boolean isSelected();

    String getSelectedValue();

    void setSelectedValue(String str);

    String getName();

    String getOptionName();
}
