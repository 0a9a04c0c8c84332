package com.amazonaws.services.s3.model;

import java.io.Serializable;

/**
 * ObjectsUnzipStatusHandler fills only persistentId and unzipStatus. descInfo, process and
 * unzipConfig stay null unless set separately.
 */
public class ObjectsUnzipStatus implements Serializable {

    /** The persistent_id of the objects unzip task. */
    private String persistentId;

    /** The unziping status of the objects unzip task. */
    private String unzipStatus;

    /** The info of the response status of the objects unzip task. */
    private String descInfo;

    /** The procedure info of unziping. */
    private String process;

    /** The unzip config strategy information. */
    private UnzipConfigPolicy unzipConfig;

    /**
     * All fields start null.
     */
    public ObjectsUnzipStatus() {}

    /**
     * @param descInfo The info of the response status of the objects unzip task.
     * @param unzipStatus The unzip status of the objects unzip task.
     */
    public ObjectsUnzipStatus(String descInfo, String unzipStatus) {
        // Both parameters are strings and descInfo comes first, so swapped arguments still
        // compile.
        this.descInfo = descInfo;
        this.unzipStatus = unzipStatus;
    }

    /**
     * Sets the descInfo of the response Status.
     *
     * @param descInfo
     *            The info of the response status of the objects unzip task.
     */
    public void setDescInfo(String descInfo) {
        this.descInfo = descInfo;
    }

    /**
     * Gets the descInfo of the response status.
     *
     * @return The info of the response status of the objects unzip task.
     */
    public String getDescInfo() {
        return descInfo;
    }

    /**
     * Sets the persistentId of the objects unzip task.
     *
     * @param persistentId
     *            The persistent_id of the objects unzip task.
     */
    public void setPersistentId(String persistentId) {
        this.persistentId = persistentId;
    }

    /**
     * Gets the persistentId of the objects unzip task.
     *
     * @return The persistent_id of the objects unzip task.
     */
    public String getPersistentId() {
        return persistentId;
    }

    /**
     * Sets the unziping status of the objects unzip task.
     *
     * @param unzipStatus
     *            The unzip status of the objects unzip task.
     */
    public void setUnzipStatus(String unzipStatus) {
        this.unzipStatus = unzipStatus;
    }

    /**
     * Gets the unziping status of the objects unzip task.
     *
     * @return The unzip status of the objects unzip task.
     */
    public String getUnzipStatus() {
        return unzipStatus;
    }

    /**
     * Sets the procedure info of unzip task.
     *
     * @param process
     *            The procedure info of unziping.
     */
    public void setProcess(String process) {
        this.process = process;
    }

    /**
     * Gets the procedure info of unziping.
     *
     * @return The procedure info of unziping.
     */
    public String getProcess() {
        return process;
    }

    /**
     * Sets the unzip config strategy information.
     *
     * @param unzipConfig
     *            The unzip config strategy information.
     */
    public void setUnzipConfig(UnzipConfigPolicy unzipConfig) {
        // The policy is kept by reference, not copied, so later changes to that policy show
        // through this status.
        this.unzipConfig = unzipConfig;
    }

    /**
     * Gets the unzip config strategy information.
     *
     * @return The unzip config strategy information.
     */
    public UnzipConfigPolicy getUnzipConfig() {
        return unzipConfig;
    }
}
