/*
 * Represents one crawl task both as a stored record and as a queue message. The message body is
 * the crawl id string followed directly by the task id string. fromQueueMessage splits that body
 * back into the two ids and loads the full entry from the MetadataService, so the queue carries
 * only ids. crawlId, taskId and version are fixed, while type, state, children and polyMap can be
 * changed through setters.
 */
package com.amazonaws.services.glue.mds;

import com.amazonaws.services.glue.queue.EnqueueAble;
import com.amazonaws.services.glue.queue.MessageType;
import com.amazonaws.services.glue.queue.QueueMessage;
import com.amazonaws.services.glue.util.PolyMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public final class TaskEntry implements EnqueueAble {
    private static final Logger logger = LogManager.getLogger();

    private final UUID crawlId;
    private final UUID taskId;
    private final long version;
    private TaskType type;
    private TaskState state;
    private List<UUID> children = new ArrayList<>();
    private PolyMap polyMap = new PolyMap();

    private static final int UUID_LENGTH = 35;

    public TaskEntry(UUID crawlId, UUID taskId, long version, TaskType type, TaskState state) {
        this.crawlId = crawlId;
        this.taskId = taskId;
        this.version = version;
        this.type = type;
        this.state = state;
    }

    public TaskEntry(UUID crawlId, TaskType type, TaskState state, PolyMap polyMap) {
        // A new task gets a random task id and version 0.
        this(crawlId, UUID.randomUUID(), 0, type, state);
        this.polyMap = polyMap;
    }

    public static UUID extractCrawlId(QueueMessage message) {
        // UUID.toString always gives 36 characters, so the first 36 characters of the body are the
        // crawl id and the rest is the task id.
        return UUID.fromString(message.getBody().substring(0, 36));
    }

    public static UUID extractTaskId(QueueMessage message) {
        return UUID.fromString(message.getBody().substring(36, message.getBody().length()));
    }

    /**
     * Throws RuntimeException when the message is not a TASK message, or when no stored task
     * matches the two ids.
     */
    public static TaskEntry fromQueueMessage(MetadataService mds, QueueMessage message) {
        if (message.getMessageType() != MessageType.TASK) {
            throw new RuntimeException(
                "Cannot construct TaskEntry from message of type " + message.getMessageType());
        }

        UUID crawlId = extractCrawlId(message);
        UUID taskId = extractTaskId(message);
        Optional<TaskEntry> optionalEntry = mds.getTask(crawlId, taskId);

        return optionalEntry.orElseThrow(() -> new RuntimeException(
            "Task " + taskId.toString() + " from crawl " + crawlId.toString() + " not found in MDS"));
    }

    /**
     * Changes this entry in place and returns it rather than a copy, so calls can be chained.
     */
    public TaskEntry withState(TaskState state) {
        this.state = state;
        return this;
    }

    @Override
    public String getBody() {
        return crawlId.toString() + taskId.toString();
    }

    @Override
    public Map<String, String> getAttributes() {
        return Collections.emptyMap();
    }

    @Override
    public MessageType getMessageType() {
        return MessageType.TASK;
    }
}
