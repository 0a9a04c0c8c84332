package cn.synoza.services.cloudtrail.model;

import java.io.Serializable;
import java.util.List;

/**
 * Result of lookupEvents: one page of events and the token of the next page (unset on the last).
 */
public class LookupEventsResult extends CloudTrailResult implements Serializable {

	private List<Event> events;

	private String nextToken;

	public List<Event> getEvents() {
		return this.events;
	}

	public void setEvents(List<Event> events) {
		this.events = events;
	}

	public String getNextToken() {
		return this.nextToken;
	}

	public void setNextToken(String nextToken) {
		this.nextToken = nextToken;
	}
}
