/*
 * Normalizes S3, JDBC and DynamoDB crawl targets into one immutable task record made of a
 * TaskType, a target string and two exclusion lists. The public constructors flatten each kind of
 * target, and of() rebuilds a target object from the flat fields and passes it through those same
 * constructors, so both directions use one encoding. JDBC targets encode the connection name and
 * the path joined by a slash. The private constructor replaces null lists with empty ones.
 */
package com.amazonaws.services.glue.mds;

import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.apache.commons.lang3.ObjectUtils;

@ToString
@EqualsAndHashCode
public final class TargetTask {
    private final TaskType taskType;
    private final String target;
    private final List<String> exclusions;
    private final List<String> exclusionPatterns;

    public TargetTask(S3Target target) {
        this(
                TaskType.LIST_BUCKET,
                target.getPath(),
                target.getExclusions(),
                target.getExclusionPatterns()
        );
    }

    public TargetTask(JDBCTarget target) {
        this(
                TaskType.TRAVERSE_JDBC,
                target.getConnectionName() + "/" + target.getPath(),
                target.getExclusions(),
                target.getExclusionPatterns()
        );
    }

    public TargetTask(DynamoDBTarget target) {
        this(
                TaskType.TRAVERSE_DYNAMODB,
                target.getPath(),
                new ArrayList<>(), // DynamoDB targets do not support exclusions
                new ArrayList<>()
        );
    }

    private TargetTask(TaskType taskType, String target, List<String> exclusions, List<String> exclusionPatterns) {
        this.taskType = taskType;
        this.target = target;
        this.exclusions = ObjectUtils.defaultIfNull(exclusions, new ArrayList<>());
        this.exclusionPatterns = ObjectUtils.defaultIfNull(exclusionPatterns, new ArrayList<>());
    }

    public static TargetTask of(TaskType taskType, String target, List<String> exclusions, List<String> exclusionPatterns) {
        // Task types without a case here, TEST_INTERNAL and RECOGNIZE_FILE, build no target object
        // and fall through to the private constructor. A null taskType throws NullPointerException
        // at the switch.
        switch (taskType) {
            case LIST_BUCKET: {
                return new TargetTask(new S3Target(target, exclusions, exclusionPatterns));
            }
            case TRAVERSE_JDBC: {
                // Splitting at the first slash only keeps any later slashes in the path:
                // "conn/db/table" gives connection "conn" and path "db/table", and a target with
                // no slash gives a null path.
                String[] connection = target.split("/", 2);
                return new TargetTask(new JDBCTarget(
                        connection[0],
                        (connection.length > 1) ? connection[1] : null,
                        exclusions,
                        exclusionPatterns
                ));
            }
            case TRAVERSE_DYNAMODB: {
                // Exclusions passed in are dropped here, because the DynamoDB constructor always
                // sets empty lists.
                return new TargetTask(new DynamoDBTarget(target));
            }
        }

        return new TargetTask(taskType, target, exclusions, exclusionPatterns);
    }

    public static TargetTask of(TaskType taskType, String target) {
        return of(taskType, target, null, null);
    }

    public TargetTask copy() {
        // Copies both lists, so changes to the copy's lists do not reach this task.
        return new TargetTask(taskType, target, new ArrayList<>(exclusions), new ArrayList<>(exclusionPatterns));
    }

    public TaskType getTaskType() {
        return taskType;
    }

    public String getTarget() {
        return target;
    }

    public List<String> getExclusions() {
        return exclusions;
    }

    public List<String> getExclusionPatterns() {
        return exclusionPatterns;
    }
}
