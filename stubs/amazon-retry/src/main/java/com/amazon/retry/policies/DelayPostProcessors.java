package com.amazon.retry.policies;

import java.util.concurrent.ThreadLocalRandom;

/** Stand-in for the internal retry library's delay post-processors (com.amazon.retry). */
public final class DelayPostProcessors {
    private DelayPostProcessors() {
    }

    /** Jitter: a random delay at least 0 and less than the computed one. */
    public static DelayPostProcessor createRandomAndLessThanDelayPostProcessor() {
        return delay -> delay <= 0 ? 0 : ThreadLocalRandom.current().nextLong(delay);
    }
}
