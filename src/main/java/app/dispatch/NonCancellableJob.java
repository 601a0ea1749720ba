package app.dispatch;

public final class NonCancellableJob extends JobSupport {
    public NonCancellableJob(Job job) {
        super(job);
    }

    /**
     * Always returns false, so job exceptions are not handled here.
     */
    @Override
    public final boolean handleJobException(Throwable cause) {
        return false;
    }
}
