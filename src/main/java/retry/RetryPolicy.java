package retry;

/** How often a failed request is sent again, and how many seconds to wait between tries. */
public class RetryPolicy {
    public final int maxRetries;
    public final int delaySeconds;

    public RetryPolicy(int maxRetries, int delaySeconds) {
        this.maxRetries = maxRetries;
        this.delaySeconds = delaySeconds;
    }
}
