/*
 * Holds a trail name and a list of event selectors, and toString renders them as a JSON-style
 * object. Selectors are written in list order, with defaults filled in for missing fields.
 */
package cn.synoza.services.cloudtrail.model;

import cn.synoza.services.cloudtrail.util.DoubleQuotationStringBuilder;

import com.amazonaws.AmazonWebServiceRequest;

import java.io.Serializable;
import java.util.List;

/**
 * This is the Java Object Boxing of putEventSelectors API request
 */
public class PutEventSelectorsRequest extends AmazonWebServiceRequest
		implements Serializable {

	private String trailName;
	/**
	 * Each selector contributes IncludeManagementEvents and ReadWriteType; no other selector field
	 * is written.
	 */
	private List<EventSelector> eventSelectors;

	public void setTrailName(String trailName) {
		this.trailName = trailName;
	}

	public String getTrailName() {
		return this.trailName;
	}

	public PutEventSelectorsRequest withTrailName(String trailName) {
		setTrailName(trailName);
		return this;
	}

	public List<EventSelector> getEventSelectors() {
		return this.eventSelectors;
	}

	public void setEventSelectors(List<EventSelector> eventSelectors) {
		this.eventSelectors = eventSelectors;
	}

	@Override
	public String toString() {
		DoubleQuotationStringBuilder sb = new DoubleQuotationStringBuilder();
		sb.append("{");
		if (getTrailName() != null) {
			sb.appendDQ("TrailName").append(":").appendDQ(getTrailName());
		}
		boolean bFirst = true;
		if (eventSelectors != null) {
			sb.append(",").appendDQ("EventSelectors").append(":")
					.append("[");
			for (EventSelector selector : eventSelectors) {
				// Defaults used when the selector leaves a field null, so every written object has
				// both entries.
				String includeManagementEvents = "true";
				String readWriteType = "All";
				// Selectors after the first are preceded by a comma; the first one is not.
				if (bFirst) {
					bFirst = false;
				} else {
					sb.append(",");
				}
				if (selector.getIncludeManagementEvents() != null) {
					includeManagementEvents = selector
							.getIncludeManagementEvents().toString();
				}
				if (selector.getReadWriteType() != null) {
					// Surrounding whitespace is stripped, so " ReadOnly " is written as ReadOnly.
					readWriteType = selector.getReadWriteType().trim();
				}
				sb.append("{");
				// Unlike the other values, this one is added with plain append, not appendDQ, so
				// the Boolean text true or false goes in as it is.
				sb.appendDQ("IncludeManagementEvents").append(":")
						.append(includeManagementEvents);
				sb.append(",");
				sb.appendDQ("ReadWriteType").append(":")
						.appendDQ(readWriteType);
				sb.append("}");
			}
			sb.append("]");
		}
		sb.append("}");
		return sb.toString();
	}
}
