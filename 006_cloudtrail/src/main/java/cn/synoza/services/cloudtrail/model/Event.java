package cn.synoza.services.cloudtrail.model;

import java.io.Serializable;

/**
 * One recorded event; CloudTrailEvent is the event record as a JSON string.
 */
public class Event implements Serializable {

	private String cloudTrailEvent;

	public String getCloudTrailEvent() {
		return this.cloudTrailEvent;
	}

	public void setCloudTrailEvent(String cloudTrailEvent) {
		this.cloudTrailEvent = cloudTrailEvent;
	}
}
