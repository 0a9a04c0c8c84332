package com.amazon.retry;

/**
 * Stand-in for the internal retry library's RetryPolicy (com.amazon.retry), written from its callers
 * in 002_amazonaws (RetryUtils, SilentRetryingCallable). Decides, after a failed attempt, whether and
 * when the call runs again.
 */
public interface RetryPolicy {

    /**
     * @param t        what the attempt threw
     * @param runCount number of attempts made so far (1 after the first)
     * @return milliseconds to wait before the next attempt, or a negative number to give up
     */
    long getDelayMillis(Throwable t, int runCount);
}
