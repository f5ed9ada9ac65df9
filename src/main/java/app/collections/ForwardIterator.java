package app.collections;

/**
 * Walks from the deque's first node along the next links.
 */
class ForwardIterator extends BaseIterator {
   final CollectionController queue;

   ForwardIterator(CollectionController queue) {
      super(queue);
      this.queue = queue;
   }

   // Called from the base constructor before queue is assigned, so use the inherited deque
   Node2 firstNode() {
      return this.deque.first;
   }

   Node2 successor(Node2 p) {
      return p.next;
   }
}
