/*
 * Immutable result of an update that writes a task entry together with its child task entries,
 * carrying a success flag alongside them.
 */
package com.amazonaws.services.glue.mds;

import java.beans.ConstructorProperties;
import java.util.List;

import lombok.Getter;

@Getter
public class UpdateTaskWithChildrenResponse {
    private final boolean success;
    private final TaskEntry taskEntry;
    private final List<TaskEntry> childEntries;

    UpdateTaskWithChildrenResponse(TaskEntry newEntry, List<TaskEntry> childEntries) {
        this(true, newEntry, childEntries);
    }

    /**
     * A failure result has success false and null taskEntry and childEntries, so callers must
     * check isSuccess before reading either.
     */
    public static UpdateTaskWithChildrenResponse failure() {
        return new UpdateTaskWithChildrenResponse(false, null, null);
    }

    @ConstructorProperties({"success", "taskEntry", "childEntries"})
    private UpdateTaskWithChildrenResponse(boolean success, TaskEntry taskEntry, List<TaskEntry> childEntries) {
        this.success = success;
        this.taskEntry  = taskEntry;
        this.childEntries = childEntries;
    }
}
