/*
 * Builds lookup tables from attribute groups: each group name maps to its value names, and each
 * value/group pair maps to its ProductAttributeValue. The constructor runs load, which fills these
 * tables and the unit fields. findCell then reads them and may switch to a group's custom option,
 * setting the fallback flags. Selections form a separate per-group map that load never clears.
 */
package app.filter;

import filter.ProductAttributeGroup;
import filter.ProductAttributeValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Contains the index of filter options
// and current filter option selections
public class OptionIndex {
    private ArrayList names;
    /**
     * Last non-empty value name seen across all groups during load, or the empty string if none
     * has one; findCell falls back whenever it is non-empty.
     */
    public String unit;
    /**
     * Per group, the last non-empty value name among its values; groups without one get no entry.
     */
    public Map unitsByName = new HashMap();
    /**
     * Set true by findCell only when fallback first changes from false to true; load does not
     * reset it.
     */
    public Boolean fallbackUsed = false;
    private Map valuesByName;
    /**
     * Key from key() to attribute value; a repeated value/group pair keeps the later value.
     */
    private Map cellsByKey;

    public OptionIndex(ArrayList groups, Boolean fallback, ArrayList sortOrder) {
        load(groups, fallback, sortOrder);
    }

    /**
     * E.g. ("Steel", "Material") gives "Steel - Material"; load and findCell must build keys the
     * same way.
     */
    private String key(String value, String groupName) {
        return value + " - " + groupName;
    }

    /**
     * The first value containing "Additional" or "Custom" wins at once; otherwise the last
     * containing "Other" is kept. E.g. ["Other", "Custom Size", "Other B"] gives "Custom Size",
     * ["Other A", "Other B"] gives "Other B", and no match gives null. The group must have been
     * loaded, since its list is iterated directly.
     */
    private String findCustomOption(String group) {
        String match = null;
        for (String value : (ArrayList<String>) getValues(group)) {
            if (value.contains("Additional") || value.contains("Custom")) {
                match = value;
                break;
            } else if (value.contains("Other")) {
                match = value;
            }
        }

        return match;
    }

    public ArrayList getSortOrder() {
        return this.sortOrder;
    }

    public Map getValuesByName() {
        return this.valuesByName;
    }

    public Map getCellsByKey() {
        return this.cellsByKey;
    }

    public ProductAttributeValue findCell(String valueName, String groupName) {
        // If the exact cell is missing, or unit is non-empty, the group's custom option cell is
        // returned instead when one exists; otherwise the exact result, possibly null, is
        // returned.
        ProductAttributeValue value = (ProductAttributeValue)cellsByKey.get(key(valueName, groupName));
        ProductAttributeValue aValue = value;
        String theUnit = unit;
        if (value == null || theUnit != null && !theUnit.isEmpty()) {
            // the value is missing or a unit is set: use the group's custom option if there is one
            String customValue = findCustomOption(groupName);
            if (customValue != null) {
                aValue = (ProductAttributeValue)cellsByKey.get(key(customValue, groupName));
                if (!fallback) {
                    fallbackUsed = true;
                }

                fallback = true;
            }
        }

        return aValue;
    }

    /**
     * Empties the list but keeps its map entry; unknown groups are ignored.
     */
    public void clearSelections(String groupName) {
        if (selections.get(groupName) != null) {
            ((ArrayList)selections.get(groupName)).clear();
        }
    }

    /**
     * The list is created on first use; the same value may be added more than once.
     */
    public void addSelection(String valueName, String groupName) {
        if (!(selections.get(groupName) != null)) {
            selections.put(groupName, new ArrayList());
        }

        ((ArrayList)selections.get(groupName)).add(valueName);
    }

    /**
     * Returns the live list built by load, or null for a group that was not loaded.
     */
    public ArrayList getValues(String groupName) {
        return (ArrayList)valuesByName.get(groupName);
    }

    public Map<String, ArrayList<String>> getSelectionMap() {
        return (Map<String, ArrayList<String>>) selections;
    }

    public ArrayList getSelections(String groupName) {
        return (ArrayList)selections.get(groupName);
    }

    public boolean isFallback() {
        return fallback;
    }

    /**
     * Rebuilds every lookup table and keeps sortOrder by reference; selections and fallbackUsed
     * carry over.
     */
    public void load(ArrayList groups, Boolean fallback, ArrayList sortOrder) {
        unit = "";
        unitsByName.clear();
        names = new ArrayList();
        valuesByName = new HashMap();
        this.sortOrder = sortOrder;
        cellsByKey = new HashMap();
        this.fallback = fallback;

        for (ProductAttributeGroup group : (ArrayList<ProductAttributeGroup>) groups) {
            names.add(group.getDisplayName());
            // A repeated group name replaces the earlier value list with a new empty one.
            valuesByName.put(group.getDisplayName(), new ArrayList());

            for (ProductAttributeValue value : (List<ProductAttributeValue>) group.getAttributeValues()) {
                if (value.getValueName() != null && !value.getValueName().isEmpty()) {
                    unitsByName.put(group.getDisplayName(), value.getValueName());
                    unit = value.getValueName();
                }

                ((ArrayList)valuesByName.get(group.getDisplayName())).add(value.getDisplayName());
                cellsByKey.put(key(value.getDisplayName(), group.getDisplayName()), value);
            }
        }
    }

    private ArrayList sortOrder;
    private Map selections = new HashMap();
    private boolean fallback;
}
