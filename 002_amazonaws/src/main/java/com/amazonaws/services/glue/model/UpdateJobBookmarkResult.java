/*
 * Holds the JobBookmarkEntry returned after an update. JobBookmarkClient builds it from the entry
 * read by the same unmarshaller as for create, since both responses have that shape.
 */
package com.amazonaws.services.glue.model;

/**
 * The bookmark entry after the update. Not in aws-java-sdk-glue; written from the callers.
 */
public class UpdateJobBookmarkResult extends com.amazonaws.AmazonWebServiceResult<com.amazonaws.ResponseMetadata> implements java.io.Serializable {
    private JobBookmarkEntry jobBookmarkEntry;

    public JobBookmarkEntry getJobBookmarkEntry() { return jobBookmarkEntry; }
    public void setJobBookmarkEntry(JobBookmarkEntry jobBookmarkEntry) { this.jobBookmarkEntry = jobBookmarkEntry; }
    public UpdateJobBookmarkResult withJobBookmarkEntry(JobBookmarkEntry jobBookmarkEntry) { setJobBookmarkEntry(jobBookmarkEntry); return this; }

    /**
     * There is no equals or hashCode override, so results compare by identity.
     */
    @Override public String toString() { return "{JobBookmarkEntry: " + jobBookmarkEntry + "}"; }
}
