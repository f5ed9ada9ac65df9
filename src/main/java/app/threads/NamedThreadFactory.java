/*
 * Creates threads through the platform's default factory, gives every thread the same name and
 * wraps each task so that it runs at thread priority 0.
 */
package app.threads;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import com.google.android.gms.common.internal.Preconditions;

public class NamedThreadFactory implements ThreadFactory {
   private final ThreadFactory defaultFactory;
   private final String name;

   public NamedThreadFactory(String str) {
      this(str, 0);
   }

   @Override
   public Thread newThread(Runnable runnable) {
      Thread thread = this.defaultFactory.newThread(new PriorityRunnable(runnable, 0));
      thread.setName(this.name);
      return thread;
   }

   private NamedThreadFactory(String str, int priority) {
      this.defaultFactory = Executors.defaultThreadFactory();
      // A null name fails here at construction, not later in newThread.
      this.name = (String)Preconditions.checkNotNull(str, "Name must not be null");
   }
}
