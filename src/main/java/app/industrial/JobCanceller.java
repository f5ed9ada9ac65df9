package app.industrial;

import lc.k2_2;
import kotlinx.coroutines.Job;

/**
 * Holds no state, so the single shared instance can be applied to any number of jobs.
 */
final class JobCanceller extends cc.s_2 implements bc.l_2 {
   public static final JobCanceller instance = new JobCanceller();

   JobCanceller() {
      super(1);
   }

   @Override
   public Object P(Object job) {
      cancelJob((Job)job);
      return ob.d0_2.a;
   }

   public final void cancelJob(Job job) {
      cc.r_2.e(job, "job");
      k2_2.a(job, null, 1, null);
   }
}
