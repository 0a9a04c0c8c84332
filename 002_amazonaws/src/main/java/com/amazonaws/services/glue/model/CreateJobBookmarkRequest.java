package com.amazonaws.services.glue.model;

/**
 * Creates the (empty) job bookmark of a job. Not in aws-java-sdk-glue; written from the callers.
 */
public class CreateJobBookmarkRequest extends com.amazonaws.AmazonWebServiceRequest implements java.io.Serializable, Cloneable {
    private String jobName;

    public String getJobName() { return jobName; }
    public void setJobName(String jobName) { this.jobName = jobName; }
    public CreateJobBookmarkRequest withJobName(String jobName) { setJobName(jobName); return this; }

    @Override public String toString() { return "{JobName: " + jobName + "}"; }
    @Override public CreateJobBookmarkRequest clone() { return (CreateJobBookmarkRequest) super.clone(); }
}
