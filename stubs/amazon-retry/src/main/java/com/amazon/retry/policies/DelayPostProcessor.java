package com.amazon.retry.policies;

/** Stand-in (com.amazon.retry internal library): changes a computed retry delay. */
public interface DelayPostProcessor {
    long process(long delayMillis);
}
