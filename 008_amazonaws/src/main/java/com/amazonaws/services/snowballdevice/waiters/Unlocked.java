/*
 * Defines three waiter acceptors for device unlocking. Each one compares UnlockStatus.State in a
 * DescribeDeviceResult with one UnlockStatusState constant through is, and returns a fixed
 * WaiterState when it matches.
 */
package com.amazonaws.services.snowballdevice.waiters;

import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.services.snowballdevice.model.DescribeDeviceResult;
import com.amazonaws.services.snowballdevice.model.UnlockStatusState;
import com.amazonaws.waiters.WaiterAcceptor;
import com.amazonaws.waiters.WaiterState;

/**
 * Acceptors of the Unlocked waiter, matched on DescribeDevice's UnlockStatus.State: UNLOCKED ends
 * the wait, UNLOCKING polls again, LOCKED fails it.
 */
@SdkInternalApi
class Unlocked {

    private static boolean is(DescribeDeviceResult result, UnlockStatusState state) {
        // A reply without an UnlockStatus matches no acceptor, because the null test comes first
        // and && then skips getState(); a State of "UNLOCKING" matches only IsUNLOCKINGMatcher.
        return result.getUnlockStatus() != null && state.toString().equals(result.getUnlockStatus().getState());
    }

    static class IsUNLOCKEDMatcher extends WaiterAcceptor<DescribeDeviceResult> {
        @Override
        public boolean matches(DescribeDeviceResult result) {
            return is(result, UnlockStatusState.UNLOCKED);
        }

        @Override
        public WaiterState getState() {
            return WaiterState.SUCCESS;
        }
    }

    static class IsUNLOCKINGMatcher extends WaiterAcceptor<DescribeDeviceResult> {
        @Override
        public boolean matches(DescribeDeviceResult result) {
            return is(result, UnlockStatusState.UNLOCKING);
        }

        @Override
        public WaiterState getState() {
            // RETRY keeps polling while the device is still unlocking, unlike the Bootstrapped
            // acceptor for UNLOCKING, which reports FAILURE.
            return WaiterState.RETRY;
        }
    }

    static class IsLOCKEDMatcher extends WaiterAcceptor<DescribeDeviceResult> {
        @Override
        public boolean matches(DescribeDeviceResult result) {
            return is(result, UnlockStatusState.LOCKED);
        }

        @Override
        public WaiterState getState() {
            // LOCKED reports FAILURE, so a locked device ends the wait with an error.
            return WaiterState.FAILURE;
        }
    }
}
