/*
 * Task lifecycle states; only COMPLETED and FAILED count as terminal.
 */
package com.amazonaws.services.glue.mds;

public enum TaskState {
    CREATED,
    SUBMITTED,
    CHILDREN_CREATED,
    CHILDREN_SUBMITTED,
    COMPLETED,
    FAILED;

    public boolean isTerminal() {
        return (this == COMPLETED || this == FAILED);
    }
}
