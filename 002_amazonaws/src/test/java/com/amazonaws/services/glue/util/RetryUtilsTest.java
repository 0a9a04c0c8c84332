/*
 * Tests RetryUtils using policies from generateDefaultRetryBuilder, with a 1 ms multiplier so
 * backoff adds almost no time. Each call increments an AtomicInteger, and the final count shows
 * how many attempts ran. Listed failures are retried until success or until maxAttempts is
 * reached. The last failure is rethrown unless the boolean argument is true. An unlisted failure
 * ends after the first attempt, and a checked exception reaches the caller wrapped in a
 * RuntimeException.
 */
package com.amazonaws.services.glue.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.amazon.retry.RetryPolicy;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class RetryUtilsTest {

    /**
     * policy(3) lists no classes, yet the failing Runnable below still runs three times under it.
     */
    private static RetryPolicy policy(int maxAttempts, Class<?>... recoverable) {
        return RetryUtils.generateDefaultRetryBuilder().withMultiplierMillis(1).withMaxAttempts(maxAttempts)
                .withRecoverableThrowables(recoverable).build();
    }

    @Test
    void retriesAFailingCallUntilItSucceeds() {
        AtomicInteger calls = new AtomicInteger();
        // Calls 1 and 2 throw and call 3 returns true, so within 5 attempts the result is true
        // after exactly 3 calls.
        boolean ok = RetryUtils.retryWithSuccess(() -> {
            if (calls.incrementAndGet() < 3) {
                throw new IllegalStateException("not yet");
            }
            return true;
        }, policy(5, IllegalStateException.class), false);
        assertTrue(ok);
        assertEquals(3, calls.get());
    }

    @Test
    void givesUpAfterMaxAttemptsAndRethrowsUnlessSuppressed() {
        AtomicInteger calls = new AtomicInteger();
        Runnable failing = () -> {
            calls.incrementAndGet();
            throw new IllegalStateException("always");
        };
        assertThrows(IllegalStateException.class, () -> RetryUtils.retry(failing, policy(3)));
        assertEquals(3, calls.get());

        calls.set(0);
        // With the third argument true, the last failure is swallowed after the same three
        // attempts.
        RetryUtils.retry(failing, policy(3), true);
        assertEquals(3, calls.get());
    }

    @Test
    void doesNotRetryAThrowableThePolicyDoesNotList() {
        AtomicInteger calls = new AtomicInteger();
        // UnsupportedOperationException is not in the policy's list, so it propagates after a
        // single call.
        assertThrows(UnsupportedOperationException.class, () -> RetryUtils.retryWithSuccess(() -> {
            calls.incrementAndGet();
            throw new UnsupportedOperationException("fatal");
        }, policy(5, IllegalStateException.class), false));
        assertEquals(1, calls.get());
        // a checked exception reaches the caller wrapped, not as a false result
        RuntimeException e = assertThrows(RuntimeException.class, () -> RetryUtils.retryWithSuccess(() -> {
            throw new java.io.IOException("checked");
        }, policy(2), false));
        // The original IOException is kept as the cause of the wrapper.
        assertEquals(java.io.IOException.class, e.getCause().getClass());
    }
}
