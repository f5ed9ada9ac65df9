/*
 * Doubly linked list node holding one element and its neighbours.
 */
package app.collections;

final class Node2 {
   Node2 prev;
   Node2 next;
   Object item;

   Node2(Object x) {
      this.item = x;
   }
}
