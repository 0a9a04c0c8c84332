package com.amazonaws.glue.notifications.client.model;

/** Stand-in for the internal Glue notification client's event types (the one the crawler sends). */
public enum GlueEventType {
    CRAWLER_STATE_CHANGE("Glue Crawler State Change");

    private final String detailType;

    GlueEventType(String detailType) {
        this.detailType = detailType;
    }

    /** The CloudWatch Events detail-type of this event. */
    public String getDetailType() {
        return detailType;
    }
}
