package com.amazon.retry;

import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the internal retry library's RetryingCallable (com.amazon.retry): runs the wrapped
 * callable until it succeeds or the policy gives up, then rethrows the last failure as it was.
 */
public class RetryingCallable<T> implements Callable<T> {
    private static final Logger LOG = Logger.getLogger(RetryingCallable.class.getName());

    private final Callable<T> callable;
    private final RetryPolicy retryPolicy;

    public RetryingCallable(Callable<T> callable, RetryPolicy retryPolicy) {
        this.callable = callable;
        this.retryPolicy = retryPolicy;
    }

    @Override
    public T call() throws Exception {
        for (int runCount = 1; ; runCount++) {
            try {
                return callable.call();
            } catch (Exception | Error t) {
                long delay = retryPolicy.getDelayMillis(t, runCount);
                if (delay < 0) {
                    throw t;
                }
                logTransientThrowable(t, runCount, delay);
                Thread.sleep(delay);
            }
        }
    }

    /** Called after each failed attempt that will be retried. */
    protected void logTransientThrowable(Throwable t, int runCount, long delayMillis) {
        LOG.log(Level.WARNING, "Attempt " + runCount + " failed, retrying in " + delayMillis + " ms", t);
    }
}
