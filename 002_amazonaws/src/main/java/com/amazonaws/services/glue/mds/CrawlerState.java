package com.amazonaws.services.glue.mds;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

public enum CrawlerState {
    PENDING,
    STARTING,
    RUNNING,
    STOPPING;


    static {
        // The states form a cycle: PENDING, STARTING, RUNNING, STOPPING, then PENDING. STARTING
        // may also go straight to STOPPING.
        PENDING.validFromStates = ImmutableSet.of(STOPPING);
        STARTING.validFromStates = ImmutableSet.of(PENDING);
        RUNNING.validFromStates = ImmutableSet.of(STARTING);
        STOPPING.validFromStates = ImmutableSet.of(STARTING, RUNNING);
    }

    /**
     *  Returns true if crawler is in state is going to be stopped (i.e. Stopping or Pending)
     */
    public boolean isTerminating() {
        // PENDING counts as terminating as well as STOPPING.
        return this.equals(STOPPING) || this.equals(PENDING);
    }

    /**
     * Assigned in the static block and read through getValidFromStates.
     */
    Set<CrawlerState> validFromStates;

    public Set<CrawlerState> getValidFromStates() {
      return validFromStates;
    }
}
