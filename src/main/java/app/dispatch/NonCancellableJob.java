/*
 * Job whose handleJobException returns false for every exception, so this job never handles one.
 */
package app.dispatch;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;

public final class NonCancellableJob extends JobImpl {
    public NonCancellableJob(Job job) {
        super(job);
    }

    @Override
    public final boolean handleJobException(Throwable cause) {
        return false;
    }
}
