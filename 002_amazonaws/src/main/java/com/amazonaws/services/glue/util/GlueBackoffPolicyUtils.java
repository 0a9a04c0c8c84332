/*
 * Builds SDK backoff strategies that apply one delay policy to throttling errors and another to
 * all other retryable errors. The throttling side is equal-jitter backoff with a cap of 2^retries
 * times the base delay. Both the DynamoDB and the Data Catalog variants wrap a standard SDK
 * strategy in ThrottlingBackoffPolicy, which inspects each failure and delegates to the matching
 * strategy.
 */
package com.amazonaws.services.glue.util;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonWebServiceRequest;
import com.amazonaws.retry.PredefinedBackoffStrategies;
import com.amazonaws.retry.PredefinedRetryPolicies;
import com.amazonaws.retry.RetryPolicy;
import com.amazonaws.retry.RetryUtils;
import com.amazonaws.retry.V2CompatibleBackoffStrategy;
import com.amazonaws.retry.v2.RetryPolicyContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GlueBackoffPolicyUtils {

    static final int SDK_DEFAULT_THROTTLED_BASE_DELAY = 500; // ms
    static final int SDK_DEFAULT_MAX_BACKOFF_IN_MILLISECONDS = 20000;

    /**
     * Returns 2^retries times base. For example, 10 retries at base 500 ms gives 1024 * 500 =
     * 512000 ms.
     */
    public static int getMaxBackoffInMilliseconds(int retries, int base) {
        return (int) (1L << retries) * base;
    }

    public static final int DYNAMODB_DEFAULT_MAX_RETRIES = 10;

    /**
     * Non-throttling errors use the SDK DynamoDB default backoff. Throttling uses equal jitter
     * with base 500 ms and cap 512000 ms, warning from the ninth retry on.
     */
    public static RetryPolicy.BackoffStrategy getDDBThrottlingBackoffStrategy() {
        return new ThrottlingBackoffPolicy(PredefinedRetryPolicies.getDynamoDBDefaultRetryPolicy().getBackoffStrategy(),
                new PredefinedBackoffStrategies.EqualJitterBackoffStrategy(
                        SDK_DEFAULT_THROTTLED_BASE_DELAY,
                        getMaxBackoffInMilliseconds(DYNAMODB_DEFAULT_MAX_RETRIES, SDK_DEFAULT_THROTTLED_BASE_DELAY)),
                DYNAMODB_DEFAULT_MAX_RETRIES);
    }

    public static final int SDK_DEFAULT_MAX_RETRIES = 3;
    /**
     * For example, base 500 with 3 retries caps throttled delays at 8 * 500 = 4000 ms.
     */
    public static RetryPolicy.BackoffStrategy getDataCatalogBackoffStrategy(int throttledBaseDelay, int maxRetries) {
        return new ThrottlingBackoffPolicy(PredefinedRetryPolicies.getDefaultRetryPolicy().getBackoffStrategy(),
                new PredefinedBackoffStrategies.EqualJitterBackoffStrategy(
                        throttledBaseDelay,
                        getMaxBackoffInMilliseconds(maxRetries, throttledBaseDelay)), maxRetries);
    }

    /**
     * Implements both the v1 and v2 strategy entry points, and both of them end in
     * computeDelayBeforeNextRetry.
     */
    public static class ThrottlingBackoffPolicy implements V2CompatibleBackoffStrategy {

        private static final Logger log = LogManager.getLogger(ThrottlingBackoffPolicy.class);

        private RetryPolicy.BackoffStrategy standardBackoffStrategy;
        private RetryPolicy.BackoffStrategy throttlingBackOffStrategy;
        /**
         * Within this class it only sets the point where the warning starts; it does not stop
         * retries.
         */
        private int maxRetries;

        /**
         * @param standardBackoffStrategy  Backoff strategy to be applied to non-throttling exceptions
         * @param throttlingBackoffStrategy Backoff strategy to be applied to throttling exceptions
         * @param maxRetries The maximum number of retries to allow
         */
        ThrottlingBackoffPolicy(RetryPolicy.BackoffStrategy standardBackoffStrategy,
                                RetryPolicy.BackoffStrategy throttlingBackoffStrategy,
                                int maxRetries) {
            this.standardBackoffStrategy = standardBackoffStrategy;
            this.throttlingBackOffStrategy = throttlingBackoffStrategy;
            this.maxRetries = maxRetries;
        }

        @Override
        public long computeDelayBeforeNextRetry(RetryPolicyContext context) {
            // The exception in the context is classified once, and that decides which strategy
            // computes the delay.
            if (RetryUtils.isThrottlingException(context.exception())) {
                // With maxRetries 10, the warning logs from retriesAttempted 9 onward.
                if (context.retriesAttempted() >= maxRetries-1) {
                    log.warn("Retrying {}, on attempt {} of {} for exception {}",
                            context.originalRequest(), context.retriesAttempted(), maxRetries, context.exception());
                }
                // The casts assume the request and exception are SDK v1 types; any other type
                // raises ClassCastException.
                return throttlingBackOffStrategy.delayBeforeNextRetry((AmazonWebServiceRequest) context.originalRequest(),
                        (AmazonClientException) context.exception(), context.retriesAttempted());
            } else {
                return standardBackoffStrategy.delayBeforeNextRetry((AmazonWebServiceRequest) context.originalRequest(),
                        (AmazonClientException) context.exception(), context.retriesAttempted());
            }
        }

        @Override
        public long delayBeforeNextRetry(AmazonWebServiceRequest originalRequest, AmazonClientException exception, int retriesAttempted) {
            // Packs the v1 arguments into a context so that both entry points share the same
            // classification.
            return computeDelayBeforeNextRetry(RetryPolicyContext.builder().originalRequest(originalRequest).exception(exception).retriesAttempted(retriesAttempted).build());
        }
    }
}
