/*
 * Defines three waiter acceptors for cluster bootstrap. Each one compares the State of a
 * DescribeClusterBootstrapResult with one ClusterBootstrapState through the shared helper is, and
 * reports a fixed WaiterState when it matches.
 */
package com.amazonaws.services.snowballdevice.waiters;

import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.services.snowballdevice.model.ClusterBootstrapState;
import com.amazonaws.services.snowballdevice.model.DescribeClusterBootstrapResult;
import com.amazonaws.waiters.WaiterAcceptor;
import com.amazonaws.waiters.WaiterState;

/**
 * Acceptors of the Bootstrapped waiter, matched on DescribeClusterBootstrap's State: BOOTSTRAPPED
 * ends the wait, UNLOCKING and LOCKED fail it (as the waiter's description names them as outcomes);
 * any other state (UNLOCKED, not yet bootstrapped) polls again.
 */
@SdkInternalApi
class Bootstrapped {

    /**
     * Compares the constant's string form with the reported state, constant first, so a result
     * whose state is null matches nothing instead of throwing; the result object itself must not
     * be null.
     */
    private static boolean is(DescribeClusterBootstrapResult result, ClusterBootstrapState state) {
        return state.toString().equals(result.getState());
    }

    static class IsBOOTSTRAPPEDMatcher extends WaiterAcceptor<DescribeClusterBootstrapResult> {
        @Override
        public boolean matches(DescribeClusterBootstrapResult result) {
            return is(result, ClusterBootstrapState.BOOTSTRAPPED);
        }

        @Override
        public WaiterState getState() {
            // A BOOTSTRAPPED reply is the only one of the three that reports SUCCESS.
            return WaiterState.SUCCESS;
        }
    }

    static class IsUNLOCKINGMatcher extends WaiterAcceptor<DescribeClusterBootstrapResult> {
        @Override
        public boolean matches(DescribeClusterBootstrapResult result) {
            return is(result, ClusterBootstrapState.UNLOCKING);
        }

        @Override
        public WaiterState getState() {
            // UNLOCKING and LOCKED both report FAILURE, so a cluster seen in either state stops
            // this waiter with an error instead of being polled again.
            return WaiterState.FAILURE;
        }
    }

    static class IsLOCKEDMatcher extends WaiterAcceptor<DescribeClusterBootstrapResult> {
        @Override
        public boolean matches(DescribeClusterBootstrapResult result) {
            return is(result, ClusterBootstrapState.LOCKED);
        }

        @Override
        public WaiterState getState() {
            return WaiterState.FAILURE;
        }
    }
}
