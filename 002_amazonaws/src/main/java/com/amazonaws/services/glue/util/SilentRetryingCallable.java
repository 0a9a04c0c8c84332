/*
 * Runs a callable under a retry policy through the retry library's RetryingCallable, differing
 * only in when transient failures between attempts are logged; RetryUtils builds one for each
 * retry call.
 */
package com.amazonaws.services.glue.util;

import com.amazon.retry.RetryPolicy;
import com.amazon.retry.RetryingCallable;

import java.util.concurrent.Callable;

import javax.annotation.Nonnull;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SilentRetryingCallable<T> extends RetryingCallable<T> {
    private static final Logger log = LogManager.getLogger(SilentRetryingCallable.class);


    public SilentRetryingCallable(@Nonnull Callable<T> callable, @Nonnull RetryPolicy retryPolicy) {
        super(callable, retryPolicy);
    }

    /**
     * This should only log transient throwable if log level is set to trace.
     */
    @Override
    protected void logTransientThrowable(Throwable t, int runCount, long delayMillis) {
        // Below trace level nothing is logged for a transient failure, so retries stay quiet in
        // normal logs.
        if (log.isTraceEnabled()) {
            super.logTransientThrowable(t, runCount, delayMillis);
        }
    }
}
