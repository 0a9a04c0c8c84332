package com.amazonaws.services.s3.model;

import java.io.Serializable;

/**
 * Plain holder. Both fields stay null until set, and the setters accept null without checks.
 */
public class GetSymlinkResult implements Serializable {

    /**
     * Object version id.
     */
    private String versionId;

    /**
     * Target symlink to object.
     */
    private String symlinkTarget;

    /**
     * @return The version id of the object.
     */
    public String getVersionId() {
        return versionId;
    }

    /**
     * Sets the version id of the object.
     *
     * @param versionId
     *            The version id of the object.
     */
    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    /**
     * @return target symlink.
     */
    public String getSymlinkTarget() {
        return symlinkTarget;
    }

    /**
     * Sets the target symlink.
     *
     * @param symlinkTarget
     *            target symlink.
     */
    public void setSymlinkTarget(String symlinkTarget) {
        this.symlinkTarget = symlinkTarget;
    }
}
