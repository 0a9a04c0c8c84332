/*
 * One key/value filter that a LookupEventsRequest carries in its lookup attributes list; the test
 * pairs key EventName with value UpdateTrail and gets back only the updateTrail event.
 */
package cn.synoza.services.cloudtrail.model;

import java.io.Serializable;

/**
 * One lookupEvents filter, e.g. EventName = PutEventSelectors.
 */
public class LookupAttribute implements Serializable {

	private String attributeKey;

	private String attributeValue;

	public String getAttributeKey() {
		return this.attributeKey;
	}

	public void setAttributeKey(String attributeKey) {
		this.attributeKey = attributeKey;
	}

	public String getAttributeValue() {
		return this.attributeValue;
	}

	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}
}
