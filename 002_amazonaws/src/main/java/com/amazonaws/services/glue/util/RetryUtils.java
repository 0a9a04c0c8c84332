package com.amazonaws.services.glue.util;

import com.amazon.retry.RetryPolicy;
import com.amazon.retry.policies.DelayPostProcessors;
import com.amazon.retry.policies.ExponentialBackoffRetryPolicy;
import com.google.common.base.Throwables;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RetryUtils {
    private static final Logger logger = LogManager.getLogger();

    public static final double DEFAULT_BACKOFF_COEFFICIENT = 1.5;
    public static final int DEFAULT_BACKOFF_MULTIPLIER_MILLIS = 50;
    public static final int DEFAULT_MAX_ATTEMPTS = 5;

    private RetryUtils() {
    }

    public static ExponentialBackoffRetryPolicy.Builder generateDefaultRetryBuilder() {
        // Delays start from a 50 ms multiplier, grow by a factor of 1.5, and stop after 5
        // attempts. The builder is returned unbuilt so callers can override any setting before
        // build().
        return new ExponentialBackoffRetryPolicy.Builder()
            .withBackoffCoefficient(DEFAULT_BACKOFF_COEFFICIENT)
            .withMultiplierMillis(DEFAULT_BACKOFF_MULTIPLIER_MILLIS)
            .withMaxAttempts(DEFAULT_MAX_ATTEMPTS)
            .withDelayPostProcessor(DelayPostProcessors.createRandomAndLessThanDelayPostProcessor());
    }

    /**
     * Retries a runnable based on the specified retry policy and rethrows if possible.
     */
    public static void retry(Runnable r, RetryPolicy retryPolicy) {
        retry(r, retryPolicy, false);
    }


    /**
     * Retries a runnable based on the specified retry policy.
     *
     * @param suppressException will suppress the exception if true
     */
    public static void retry(Runnable r, RetryPolicy retryPolicy, boolean suppressException) {
        try {
            // Executors.callable wraps the Runnable so it returns null.
            new SilentRetryingCallable<Object>(Executors.callable(r), retryPolicy).call();
        } catch (Exception e) {
            if (suppressException) {
                // A suppressed exception is logged only at trace level.
                logger.trace("Suppressing Exception during retry: {}", e);
            } else {
                // propagateIfPossible rethrows only RuntimeException and Error. A checked
                // exception falls through and the method returns normally.
                Throwables.propagateIfPossible(e);
            }
        }
    }

    public static boolean retryWithSuccess(Callable<Boolean> callable, RetryPolicy retryPolicy, boolean suppressException){
        boolean retVal = false;
        try{
            // retVal stays false when the call fails and the exception is suppressed.
            // So false can mean a false result or a suppressed failure.
            retVal = new SilentRetryingCallable<Boolean>(callable, retryPolicy).call();
        } catch (Exception e){
            if (suppressException){
                logger.trace("Suppressing Exception during retry: {}", e);
            } else{
                Throwables.propagateIfPossible(e);
                throw new RuntimeException(e);
            }
        }
        return retVal;
    }
}
