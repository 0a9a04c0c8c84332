/*
 * Enumerates the three states a schedule can be reported in.
 */
package com.amazonaws.services.glue.scheduling;

public enum  SchedulerState {
    SCHEDULED, NOT_SCHEDULED, TRANSITIONING
}
