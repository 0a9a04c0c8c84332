package com.amazonaws.services.snowballdevice.waiters;

import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.DescribeClusterBootstrapRequest;
import com.amazonaws.services.snowballdevice.model.DescribeDeviceRequest;
import com.amazonaws.waiters.FixedDelayStrategy;
import com.amazonaws.waiters.MaxAttemptsRetryStrategy;
import com.amazonaws.waiters.PollingStrategy;
import com.amazonaws.waiters.Waiter;
import com.amazonaws.waiters.WaiterAcceptor;
import com.amazonaws.waiters.WaiterBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Collection of {@link com.amazonaws.waiters.Waiter} instances for
 * {@link AWSSnowballDevice}.
 */
public class AWSSnowballDeviceWaiters {

    /**
     * Every waiter built here polls through this client, so its endpoint and credentials decide
     * what each poll reaches.
     */
    private final AWSSnowballDevice client;

    /** Shared executor for all {@link Waiter} instances. */
    private final ExecutorService executorService = Executors
            .newFixedThreadPool(50);

    /**
     * Each instance eagerly creates its own fixed pool of 50 threads, shared by every waiter it
     * builds, so call shutdown() when done with it.
     */
    @SdkInternalApi
    public AWSSnowballDeviceWaiters(AWSSnowballDevice client) {
        this.client = client;
    }

    /**
     * <p>
     * Builds a Unlocked waiter by using the parameters defined in the waiters
     * specification, and then polls until it determines if the resource will
     * be Unlocked or Locked.
     * </p>
     *
     * @return Returns a new {@link Waiter} object for
     *         polling describeDevice until the first waiter acceptor matches
     */
    public Waiter<DescribeDeviceRequest> unlocked() {
        // Polls describeDevice at most 200 times, 5 seconds apart, so about 1000 seconds in all.
        // The first acceptor that matches a response ends polling, so order matters.
        return new WaiterBuilder()
                .withSdkFunction(new DescribeDeviceFunction(client))
                .withAcceptors(new WaiterAcceptor[] {
                    new Unlocked.IsUNLOCKEDMatcher(),
                    new Unlocked.IsUNLOCKINGMatcher(),
                    new Unlocked.IsLOCKEDMatcher()
                })
                .withDefaultPollingStrategy(new PollingStrategy(
                    new MaxAttemptsRetryStrategy(200),
                    new FixedDelayStrategy(5)))
                .withExecutorService(executorService).build();
    }

    /**
     * <p>
     * Builds a Bootstrapped waiter by using the parameters defined in the
     * waiters specification, and then polls until it determines if the
     * resource will be Bootstrapped or Locked or Unlocking.
     * </p>
     *
     * @return Returns a new {@link Waiter} object for
     *         polling describeClusterBootstrap until the first waiter acceptor
     *         matches
     */
    public Waiter<DescribeClusterBootstrapRequest> bootstrapped() {
        // The same 5-second delay but up to 999 attempts, so about 4995 seconds (about 83 minutes)
        // before the waiter gives up.
        return new WaiterBuilder()
                .withSdkFunction(new DescribeClusterBootstrapFunction(client))
                .withAcceptors(new WaiterAcceptor[] {
                    new Bootstrapped.IsBOOTSTRAPPEDMatcher(),
                    new Bootstrapped.IsUNLOCKINGMatcher(),
                    new Bootstrapped.IsLOCKEDMatcher()
                })
                .withDefaultPollingStrategy(new PollingStrategy(
                    new MaxAttemptsRetryStrategy(999),
                    new FixedDelayStrategy(5)))
                .withExecutorService(executorService).build();
    }

    /**
     * Shuts down the shared executor service used by all {@link Waiter}
     * instances created from this class.
     */
    public void shutdown() {
        // Stops the pool for every waiter from this instance, not only one. Waiters built or run
        // afterwards cannot get threads from it.
        executorService.shutdown();
    }
}
