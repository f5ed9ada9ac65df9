package app.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** The deque iterator copy, package-private. */
public class ForwardIteratorTest {
    /** Nodes removed behind the iterator's back are skipped; remove() unlinks the node last returned. */
    @Test
    public void iteratorSkipsRemovedNodesAndRemoveUnlinks() {
        CollectionController deque = new CollectionController();
        Node2[] nodes = {new Node2("a"), new Node2("b"), new Node2("c"), new Node2("d")};
        for (int i = 1; i < nodes.length; i++) {
            nodes[i - 1].next = nodes[i];
            nodes[i].prev = nodes[i - 1];
        }
        deque.first = nodes[0];
        deque.last = nodes[3];
        ForwardIterator iterator = new ForwardIterator(deque);
        assertEquals("a", iterator.next());
        deque.unlink(nodes[1]);
        deque.unlink(nodes[2]);
        // "b" was taken when the iterator passed "a"; the removed "c" is skipped.
        assertEquals("b", iterator.next());
        assertEquals("d", iterator.next());
        iterator.remove();
        assertFalse(iterator.hasNext());
        assertSame(nodes[0], deque.last);
        assertNull(nodes[0].next);
    }
}
