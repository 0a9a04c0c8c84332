package com.amazon.retry.policies;

import com.amazon.retry.RetryPolicy;

/**
 * Stand-in for the internal retry library's exponential back-off policy (com.amazon.retry), written
 * from RetryUtils and CustomerLogClient in 002_amazonaws. Attempt n (1-based) that failed with a
 * recoverable throwable waits multiplierMillis * backoffCoefficient^(n-1) (then the post-processor)
 * before the next; after maxAttempts attempts, or on a throwable not listed as recoverable, it gives
 * up. With no recoverable throwables listed, every throwable is recoverable.
 */
public class ExponentialBackoffRetryPolicy implements RetryPolicy {
    private final double backoffCoefficient;
    private final long multiplierMillis;
    private final int maxAttempts;
    private final DelayPostProcessor delayPostProcessor;
    private final Class<?>[] recoverableThrowables;

    private ExponentialBackoffRetryPolicy(Builder b) {
        this.backoffCoefficient = b.backoffCoefficient;
        this.multiplierMillis = b.multiplierMillis;
        this.maxAttempts = b.maxAttempts;
        this.delayPostProcessor = b.delayPostProcessor;
        this.recoverableThrowables = b.recoverableThrowables;
    }

    @Override
    public long getDelayMillis(Throwable t, int runCount) {
        if (runCount >= maxAttempts || !isRecoverable(t)) {
            return -1;
        }
        long delay = (long) (multiplierMillis * Math.pow(backoffCoefficient, runCount - 1));
        return delayPostProcessor == null ? delay : delayPostProcessor.process(delay);
    }

    private boolean isRecoverable(Throwable t) {
        if (recoverableThrowables == null || recoverableThrowables.length == 0) {
            return true;
        }
        for (Class<?> c : recoverableThrowables) {
            if (c.isInstance(t)) {
                return true;
            }
        }
        return false;
    }

    public static class Builder {
        private double backoffCoefficient = 2.0;
        private long multiplierMillis = 100;
        private int maxAttempts = 3;
        private DelayPostProcessor delayPostProcessor;
        private Class<?>[] recoverableThrowables;

        public Builder withBackoffCoefficient(double backoffCoefficient) {
            this.backoffCoefficient = backoffCoefficient;
            return this;
        }

        public Builder withMultiplierMillis(long multiplierMillis) {
            this.multiplierMillis = multiplierMillis;
            return this;
        }

        public Builder withMaxAttempts(int maxAttempts) {
            this.maxAttempts = maxAttempts;
            return this;
        }

        public Builder withDelayPostProcessor(DelayPostProcessor delayPostProcessor) {
            this.delayPostProcessor = delayPostProcessor;
            return this;
        }

        public Builder withRecoverableThrowables(Class<?>[] recoverableThrowables) {
            this.recoverableThrowables = recoverableThrowables;
            return this;
        }

        public ExponentialBackoffRetryPolicy build() {
            return new ExponentialBackoffRetryPolicy(this);
        }
    }
}
