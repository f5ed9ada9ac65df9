/*
 * Sends offer to offerFirst and remove to removeFirst, so both work at the head and behave
 * last-in-first-out.
 */
package app.collections;

import com.nostra13.universalimageloader.core.assist.deque.LinkedBlockingDeque;

public class StackQueue extends LinkedBlockingDeque {

    @Override
    public boolean offer(Object o) {
        return super.offerFirst(o);
    }

    @Override
    public Object remove() {
        return super.removeFirst();
    }
}
