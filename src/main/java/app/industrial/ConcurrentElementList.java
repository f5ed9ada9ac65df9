/*
 * Collects coroutine Jobs in a list whose add and forEach lock the same monitor, so an insertion
 * never runs during a traversal. forEach passes each stored element to the callback in insertion
 * order while it holds that monitor. JobCanceller.instance fits as that callback to cancel every
 * job.
 */
package app.industrial;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlinx.coroutines.Job;

final class ConcurrentElementList {
   private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
   private final ArrayList elements = new ArrayList();

   public ConcurrentElementList() {
   }

   public final boolean add(Job element) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(element, "element");
      boolean added;
      // This is the same monitor forEach holds, so an add from another thread waits until a
      // running traversal ends.
      synchronized(this.lock) {
         added = this.elements.add(element);
      }

      return added;
   }

   public final void forEach(kotlin.jvm.functions.Function1 lambda) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lambda, "lambda");
      // A callback that adds to this list on the same thread would change the ArrayList during
      // iteration, and the iterator would then throw ConcurrentModificationException.
      synchronized(this.lock) {
         Iterator iterator = this.elements.iterator();

         while(iterator.hasNext()) {
            lambda.invoke(iterator.next());
         }
      }
   }
}
