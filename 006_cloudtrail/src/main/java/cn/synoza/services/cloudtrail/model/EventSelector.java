package cn.synoza.services.cloudtrail.model;

import java.io.Serializable;

/**
 * Which events a trail records: ReadOnly, WriteOnly or All, and whether management events count.
 */
public class EventSelector implements Serializable {

	private String readWriteType;

	private Boolean includeManagementEvents;

	public String getReadWriteType() {
		return this.readWriteType;
	}

	public void setReadWriteType(String readWriteType) {
		this.readWriteType = readWriteType;
	}

	public Boolean getIncludeManagementEvents() {
		return this.includeManagementEvents;
	}

	public void setIncludeManagementEvents(Boolean includeManagementEvents) {
		this.includeManagementEvents = includeManagementEvents;
	}
}
