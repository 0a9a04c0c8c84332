package com.amazonaws.services.s3.model;

import java.io.Serializable;

/**
 * The setter is named setPersistentId and the getter getPersistent_id. Both use the one field.
 */
public class PostObjectsUnzipResult implements Serializable {

    /** The persistent_id of the objects unzip task. */
    private String persistent_id;

    /**
     * The id stays null until PostObjectsUnzipResultHandler or a caller sets it.
     */
    public PostObjectsUnzipResult() {}

    /**
     * @param persistent_id The persistent_id of the objects unzip task.
     */
    public PostObjectsUnzipResult(String persistent_id) {
        this.persistent_id = persistent_id;
    }

    /**
     * Sets the persistentId of the objects unzip task.
     *
     * @param persistent_id
     *            The persistent_id of the objects unzip task.
     */
    public void setPersistentId(String persistent_id) {
        this.persistent_id = persistent_id;
    }

    /**
     * Gets the persistentId of the objects unzip task.
     *
     * @return The persistent_id of the objects unzip task.
     */
    public String getPersistent_id() {
        return persistent_id;
    }
}
