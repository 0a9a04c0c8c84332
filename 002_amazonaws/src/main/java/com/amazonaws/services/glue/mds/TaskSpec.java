/*
 * Immutable description of a task to be created, made of a task id, a type, a starting state and a
 * PolyMap payload.
 */
package com.amazonaws.services.glue.mds;

import com.amazonaws.services.glue.util.PolyMap;

import java.beans.ConstructorProperties;
import java.util.UUID;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class TaskSpec {
    private final UUID taskId;
    private final TaskType type;
    private final TaskState state;
    private final PolyMap polyMap;

    /**
     * Generates a random task id when the caller does not supply one.
     */
    public TaskSpec(TaskType type, TaskState state, PolyMap polyMap) {
        this(UUID.randomUUID(), type, state, polyMap);
    }

    @ConstructorProperties({"taskId", "type", "state", "polyMap"})
    public TaskSpec(UUID taskId, TaskType type, TaskState state, PolyMap polyMap) {
        this.taskId = taskId;
        this.type = type;
        this.state = state;
        this.polyMap = polyMap;
    }
}
