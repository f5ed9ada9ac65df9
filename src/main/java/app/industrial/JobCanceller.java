/*
 * Single shared Function1 that cancels the Job it receives, which makes it usable with
 * ConcurrentElementList.forEach to cancel every stored job.
 */
package app.industrial;

import java.util.concurrent.CancellationException;
import kotlinx.coroutines.Job;

final class JobCanceller extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   public static final JobCanceller instance = new JobCanceller();

   JobCanceller() {
      super(1);
   }

   @Override
   public Object invoke(Object job) {
      cancelJob((Job)job);
      return kotlin.Unit.INSTANCE;
   }

   public final void cancelJob(Job job) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(job, "job");
      // A null cause makes kotlinx.coroutines use its default CancellationException.
      job.cancel((CancellationException) null);
   }
}
