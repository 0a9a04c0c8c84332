package com.amazonaws.services.s3.model;

import java.io.Serializable;

/**
 * Has only the implicit constructor, so fields start null, false and 2 until set.
 */
public class UnzipConfigPolicy implements Serializable {

    private String destBucket;
    private String destPath;
    private String password;
    /**
     * Defaults to false.
     */
    private boolean keepZipFileName;
    /**
     * Defaults to 2 rather than Java's 0, so a policy that never calls setOverwrite still reports
     * 2.
     */
    private int overwrite = 2;

    /**
     * Sets the destination bucket.
     *
     * @param destBucket
     *            The destination bucket.
     */
    public void setDestBucket(String destBucket) {
        this.destBucket = destBucket;
    }

    /**
     * Gets the destination bucket.
     *
     * @return The destination bucket.
     */
    public String getDestBucket() {
        return destBucket;
    }

    /**
     * Sets the destination path.
     *
     * @param destPath
     *            The destination path.
     */
    public void setDestPath(String destPath) {
        this.destPath = destPath;
    }

    /**
     * Gets the destination path.
     *
     * @return The destination path.
     */
    public String getDestPath() {
        return destPath;
    }

    /**
     * Sets the password of the zip.
     *
     * @param password
     *            The password of the zip.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Gets the password of the zip.
     *
     * @return The password of the zip.
     */
    public String getPassword() {
        return password;
    }

    /**
     * Sets the flag indicating whether to keep the zip file name.
     *
     * @param keepZipFileName
     *            The flag indicating whether to keep the zip file name.
     */
    public void setKeepZipFileName(boolean keepZipFileName) {
        this.keepZipFileName = keepZipFileName;
    }

    /**
     * Gets the flag indicating whether to keep the zip file name.
     *
     * @return The flag indicating whether to keep the zip file name.
     */
    public boolean getKeepZipFileName() {
        return keepZipFileName;
    }

    /**
     * Sets the overwrite mode for existing files. Defaults to 2.
     *
     * @param overwrite
     *            The overwrite mode.
     */
    public void setOverwrite(int overwrite) {
        // Any int is accepted without range checks.
        this.overwrite = overwrite;
    }

    /**
     * Gets the overwrite mode for existing files.
     *
     * @return The overwrite mode.
     */
    public int getOverwrite() {
        return overwrite;
    }
}
