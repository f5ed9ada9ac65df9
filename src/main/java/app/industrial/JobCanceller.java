package app.industrial;

import lc.k2_2;
import kotlinx.coroutines.Job;

/**
 * Holds no state, so the single shared instance can be applied to any number of jobs.
 */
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
      k2_2.a(job, null, 1, null);
   }
}
