/*
 * Walks a CollectionController's chain of Node2 links as an Iterator. Subclasses pick the start
 * node and the direction through firstNode and successor. The constructor and advance read the
 * chain under the controller's lock and cache the next node together with its item, so next
 * returns a value captured while locked. remove unlinks the node that next last returned, under
 * the same lock.
 */
package app.collections;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.locks.ReentrantLock;

abstract class BaseIterator implements Iterator {
   Node2 nextNode;
   Object nextItem;
   private Node2 lastReturned;
   final CollectionController deque;

   BaseIterator(CollectionController deque) {
      this.deque = deque;
      ReentrantLock lock = deque.lock;
      lock.lock();

      try {
         this.nextNode = this.firstNode();
         // Caching the item keeps the value seen on arrival, even if the node is cleared later.
         this.nextItem = this.nextNode == null ? null : this.nextNode.item;
      } finally {
         lock.unlock();
      }

   }

   abstract Node2 firstNode();

   abstract Node2 successor(Node2 node2);

   // Skips removed nodes; a self-linked node means it was unlinked, so restart from the first node
   private Node2 nextNonNull(Node2 n) {
      Node2 s;
      while(true) {
         if ((s = this.successor(n)) == null) {
            s = null;
            break;
         }

         // A null item marks a removed node, so the loop passes over it.
         if (s.item != null) {
            break;
         }

         if (s == n) {
            s = this.firstNode();
            break;
         }

         n = s;
      }

      return s;
   }

   void advance() {
      ReentrantLock lock = this.deque.lock;
      lock.lock();

      try {
         Node2 nn = this.nextNonNull(this.nextNode);
         this.nextNode = nn;
         this.nextItem = nn == null ? null : nn.item;
      } finally {
         lock.unlock();
      }

   }

   public boolean hasNext() {
      return this.nextNode != null;
   }

   public Object next() {
      Node2 p;
      if ((p = this.nextNode) == null) {
         throw new NoSuchElementException();
      } else {
         this.lastReturned = p;
         Object x = this.nextItem;
         this.advance();
         return x;
      }
   }

   public void remove() {
      Node2 p;
      if ((p = this.lastReturned) == null) {
         throw new IllegalStateException();
      } else {
         // Clearing this first makes a second remove without a next throw IllegalStateException.
         this.lastReturned = null;
         ReentrantLock lock = this.deque.lock;
         lock.lock();

         try {
            // A null item means the node was already removed, so it is not unlinked again.
            if (p.item != null) {
               this.deque.unlink(p);
            }
         } finally {
            lock.unlock();
         }

      }
   }
}
