/*
 * Asks to replace a job's bookmark state: the job name, the new bookmark text, the version the
 * caller read it at, and two flags that choose whether the update counts as a new run or a new
 * attempt. JobBookmarkClient.updateJobBookmark passes it to UpdateJobBookmarkRequestMarshaller to
 * fill the request body. All fields are mutable and unset until a setter or with-method is called.
 */
package com.amazonaws.services.glue.model;

/**
 * Replaces the bookmark state of a job, given the version it was read at; IncrementRun starts the
 * next run, IncrementAttempt the next attempt of the same run. Not in aws-java-sdk-glue; written
 * from the callers and UpdateJobBookmarkRequestMarshaller.
 */
public class UpdateJobBookmarkRequest extends com.amazonaws.AmazonWebServiceRequest implements java.io.Serializable, Cloneable {
    private String jobName;
    /**
     * Left out of toString, so a logged request shows the job, the version and the flags but not
     * the bookmark body.
     */
    private String jobBookmark;
    /**
     * Boxed, so null means not set, which is distinct from version 0.
     */
    private Integer currentVersion;
    /**
     * Boxed Booleans: null can be told apart from an explicit false by whatever writes the
     * request.
     */
    private Boolean incrementRun;
    private Boolean incrementAttempt;

    public String getJobName() { return jobName; }
    public void setJobName(String jobName) { this.jobName = jobName; }
    public UpdateJobBookmarkRequest withJobName(String jobName) { setJobName(jobName); return this; }

    public String getJobBookmark() { return jobBookmark; }
    public void setJobBookmark(String jobBookmark) { this.jobBookmark = jobBookmark; }
    public UpdateJobBookmarkRequest withJobBookmark(String jobBookmark) { setJobBookmark(jobBookmark); return this; }

    public Integer getCurrentVersion() { return currentVersion; }
    public void setCurrentVersion(Integer currentVersion) { this.currentVersion = currentVersion; }
    public UpdateJobBookmarkRequest withCurrentVersion(Integer currentVersion) { setCurrentVersion(currentVersion); return this; }

    public Boolean getIncrementRun() { return incrementRun; }
    public void setIncrementRun(Boolean incrementRun) { this.incrementRun = incrementRun; }
    public UpdateJobBookmarkRequest withIncrementRun(Boolean incrementRun) { setIncrementRun(incrementRun); return this; }

    public Boolean getIncrementAttempt() { return incrementAttempt; }
    public void setIncrementAttempt(Boolean incrementAttempt) { this.incrementAttempt = incrementAttempt; }
    public UpdateJobBookmarkRequest withIncrementAttempt(Boolean incrementAttempt) { setIncrementAttempt(incrementAttempt); return this; }

    @Override public String toString() {
        return "{JobName: " + jobName + ", CurrentVersion: " + currentVersion + ", IncrementRun: " + incrementRun
                + ", IncrementAttempt: " + incrementAttempt + "}";
    }
    /**
     * Shallow clone from the base class. Every field holds an immutable String, Integer or
     * Boolean, so the copy shares nothing that can change.
     */
    @Override public UpdateJobBookmarkRequest clone() { return (UpdateJobBookmarkRequest) super.clone(); }
}
