// Stands in for the image loader's linked multimap (Coil's LinkedMultimap: values grouped by key, groups kept least recently used first) under its renamed name.
package grouping;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LinkedGroupMap {
    private final LinkedHashMap<Object, ArrayList<Object>> groups = new LinkedHashMap<>();

    public void put(Object key, Object value) {
        ArrayList<Object> group = groups.get(key);
        if (group == null) {
            group = new ArrayList<>();
            groups.put(key, group);
        }
        group.add(value);
    }

    // Takes the newest value of the key's group, which becomes the most recently used group.
    public Object removeForKey(Object key) {
        ArrayList<Object> group = groups.remove(key);
        if (group == null) {
            return null;
        }
        Object removed = group.remove(group.size() - 1);
        if (!group.isEmpty()) {
            groups.put(key, group);
        }
        return removed;
    }

    // Takes the newest value of the least recently used group.
    public Object removeLastEntry() {
        Iterator<ArrayList<Object>> it = groups.values().iterator();
        if (!it.hasNext()) {
            return null;
        }
        ArrayList<Object> group = it.next();
        Object removed = group.remove(group.size() - 1);
        if (group.isEmpty()) {
            it.remove();
        }
        return removed;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("LinkedGroupMap( ");
        for (Map.Entry<Object, ArrayList<Object>> e : groups.entrySet()) {
            sb.append('{').append(e.getKey()).append(':').append(e.getValue().size()).append("}, ");
        }
        return sb.append(')').toString();
    }
}
