/*
 * Orders events oldest first by comparing their timestamps.
 */
package analytics2;

import java.util.Comparator;

class EventTimeComparator implements Comparator {

    EventTimeComparator(EventStore store) {

    }



    /**
     * Negative when lhs is older, zero when equal.
     */
    public int compareByTimestamp(Event lhs, Event rhs) {
        return lhs.timestamp - rhs.timestamp;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return this.compareByTimestamp((Event) lhs, (Event) rhs);
    }
}
