// Stands in for kotlinx.coroutines.JobKt under its short, renamed name: a is Job.cancel(cause), the cause
// left out when bit 1 of mask is set.
package lc;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

public final class k2_2 {
    private k2_2() {}

    public static void a(Job job, CancellationException cause, int mask, Object unused) {
        job.cancel((mask & 1) != 0 ? null : cause);
    }
}
