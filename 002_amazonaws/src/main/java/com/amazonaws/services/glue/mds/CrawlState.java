package com.amazonaws.services.glue.mds;

import com.google.common.collect.ImmutableSet;

import java.util.Collections;
import java.util.Set;

/**
 * Constants follow the crawl lifecycle order, which the progress checks below depend on.
 */
public enum CrawlState {
    CREATED,
    CHILDREN_CREATED,
    CHILDREN_ADDED,
    CHILDREN_ENQUEUED,
    WORKER_SUBMITTED,
    FINALIZER_STARTED,
    COMPLETED,
    FAILED,
    STOPPED;

    static {
        // CREATED has no predecessor, so it can only be the starting state.
        CREATED.validFromStates = Collections.emptySet();
        CHILDREN_CREATED.validFromStates = ImmutableSet.of(CREATED);
        CHILDREN_ADDED.validFromStates = ImmutableSet.of(CREATED, CHILDREN_CREATED);
        CHILDREN_ENQUEUED.validFromStates = ImmutableSet.of(CREATED, CHILDREN_CREATED, CHILDREN_ADDED);
        WORKER_SUBMITTED.validFromStates = ImmutableSet.of(CREATED, CHILDREN_CREATED, CHILDREN_ADDED, CHILDREN_ENQUEUED);
        FINALIZER_STARTED.validFromStates = ImmutableSet.of(CREATED, CHILDREN_CREATED, CHILDREN_ADDED, CHILDREN_ENQUEUED, WORKER_SUBMITTED);
        // COMPLETED cannot follow WORKER_SUBMITTED directly, but it can follow STOPPED.
        COMPLETED.validFromStates = ImmutableSet.of(CREATED, CHILDREN_CREATED, CHILDREN_ADDED, CHILDREN_ENQUEUED, FINALIZER_STARTED, STOPPED);
        // FAILED can follow any other state, including COMPLETED, but not itself.
        FAILED.validFromStates = ImmutableSet.of(CREATED, CHILDREN_CREATED, CHILDREN_ADDED, CHILDREN_ENQUEUED, WORKER_SUBMITTED, FINALIZER_STARTED, STOPPED, COMPLETED);
        STOPPED.validFromStates = ImmutableSet.of(CREATED, CHILDREN_CREATED, CHILDREN_ADDED, CHILDREN_ENQUEUED, WORKER_SUBMITTED, FINALIZER_STARTED);
    }

    /**
     *  Returns true if this state's children are added
     */
    public boolean areChildrenAdded() {
        // Each check excludes only the earlier steps, so FINALIZER_STARTED and all terminal states
        // pass every progress check.
        return this != CREATED && this != CHILDREN_CREATED;
    }

    /**
     *  Returns true if this state's children are enqueued
     */
    public boolean areChildrenEnqueued() {
        return areChildrenAdded() && this != CHILDREN_ADDED;
    }

    /**
     *  Returns true if this state's worker has been submitted
     */
    public boolean isWorkerSubmitted() {
        return areChildrenEnqueued() && this != CHILDREN_ENQUEUED;
    }

    /**
     *  Returns true if this state is terminal (i.e. Completed, Failed, or Stopped)
     */
    public boolean isTerminal() {
        return this == COMPLETED || this == FAILED || this == STOPPED;
    }

    /**
     * Returns true if the crawl finalizer has started or the crawl is already in a terminal state.
     */
    public boolean hasStartedFinalizer() {
        return this == FINALIZER_STARTED || this.isTerminal();
    }

    public boolean isCompleted() {
        return this == COMPLETED;
    }

    /**
     * Public and mutable, assigned only in the static block above.
     */
    public Set<CrawlState> validFromStates;
}
