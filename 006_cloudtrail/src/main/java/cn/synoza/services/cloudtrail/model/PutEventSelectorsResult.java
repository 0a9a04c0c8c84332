/*
 * Holds the putEventSelectors reply: a selector list and a trail ARN, both null until their
 * setters run.
 */
package cn.synoza.services.cloudtrail.model;

import java.io.Serializable;
import java.util.List;

/**
 * Result of putEventSelectors: the selectors now set on the trail.
 */
public class PutEventSelectorsResult extends CloudTrailResult implements Serializable {

	private List<EventSelector> eventSelectors;

	private String trailARN;

	/**
	 * Hands out the stored list itself, not a copy, so changes through it show in this result.
	 */
	public List<EventSelector> getEventSelectors() {
		return this.eventSelectors;
	}

	public void setEventSelectors(List<EventSelector> eventSelectors) {
		this.eventSelectors = eventSelectors;
	}

	public String getTrailARN() {
		return this.trailARN;
	}

	public void setTrailARN(String trailARN) {
		this.trailARN = trailARN;
	}
}
