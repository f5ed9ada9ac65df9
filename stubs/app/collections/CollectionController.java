// Stands in for the linked blocking deque (the JDK's LinkedBlockingDeque, as copied by Universal Image Loader) whose iterator copies are in app/collections: its lock, first and last Node2 links, and unlink.
package app.collections;

import java.util.concurrent.locks.ReentrantLock;

public class CollectionController {
    final ReentrantLock lock = new ReentrantLock();
    Node2 first;
    Node2 last;

    // Called with lock held. A removed first or last node links to itself, so an iterator holding
    // it starts again from first; an inner node keeps its links, so an iterator walks on past it.
    void unlink(Node2 x) {
        Node2 p = x.prev;
        Node2 n = x.next;
        x.item = null;
        if (p == null) {
            x.next = x;
            first = n;
            if (n == null) {
                last = null;
            } else {
                n.prev = null;
            }
        } else if (n == null) {
            x.prev = x;
            last = p;
            p.next = null;
        } else {
            p.next = n;
            n.prev = p;
        }
    }
}
