/*
 * Holds the parameters of an event lookup call and renders them as a JSON-style string in
 * toString. The setters and the chaining with methods only store values. toString writes the
 * attribute list first and then each non-null scalar field in a fixed order. Fields that are null
 * are left out of the output rather than written as empty.
 */
package cn.synoza.services.cloudtrail.model;

import cn.synoza.services.cloudtrail.util.DoubleQuotationStringBuilder;

import com.amazonaws.AmazonWebServiceRequest;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * This is the Java Object Boxing of lookupEvents API request
 */
public class LookupEventsRequest extends AmazonWebServiceRequest implements
		Serializable, Cloneable {

	/**
	 * Rendered as an array of objects, each with AttributeKey and AttributeValue entries; when
	 * null, the LookupAttributes key is not written at all.
	 */
	private List<LookupAttribute> lookupAttributes;

	/**
	 * Rendered as the millisecond count from Date.getTime(), for example a Date of 1000 ms gives
	 * the value 1000 passed through appendDQ.
	 */
	private Date startTime;

	private Date endTime;

	/**
	 * Passed through appendDQ as its decimal text, in the same way as the time values, rather than
	 * appended bare.
	 */
	private Integer maxResults;

	/**
	 * Copied into the output unchanged; no escaping is applied here before appendDQ.
	 */
	private String nextToken;

	public List<LookupAttribute> getLookupAttributes() {
		return this.lookupAttributes;
	}

	public void setLookupAttributes(List<LookupAttribute> lookupAttributes) {
		this.lookupAttributes = lookupAttributes;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getStartTime() {
		return this.startTime;
	}

	/**
	 * The with methods delegate to the setters and return this, so calls can be chained on one
	 * request.
	 */
	public LookupEventsRequest withStartTime(Date startTime) {
		setStartTime(startTime);
		return this;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Date getEndTime() {
		return this.endTime;
	}

	public LookupEventsRequest withEndTime(Date endTime) {
		setEndTime(endTime);
		return this;
	}

	public void setMaxResults(Integer maxResults) {
		this.maxResults = maxResults;
	}

	public Integer getMaxResults() {
		return this.maxResults;
	}

	public LookupEventsRequest withMaxResults(Integer maxResults) {
		setMaxResults(maxResults);
		return this;
	}

	public void setNextToken(String nextToken) {
		this.nextToken = nextToken;
	}

	public String getNextToken() {
		return this.nextToken;
	}

	public LookupEventsRequest withNextToken(String nextToken) {
		setNextToken(nextToken);
		return this;
	}

	@Override
	public String toString() {
		// Builds a JSON-style body by hand. Attribute objects after the first, and fields after
		// the first one written, are preceded by a comma. A null key or value is written as an
		// empty string, and an empty list gives an empty array.
		DoubleQuotationStringBuilder sb = new DoubleQuotationStringBuilder();
		sb.append("{");
		// Only the attribute loop reads this flag; the scalar fields decide their separator from
		// the builder length instead.
		boolean bFirst = true;
		if (lookupAttributes != null) {
			// An empty but non-null list still writes this key and an empty array, so the builder
			// grows past the opening brace and later fields get a leading comma.
			sb.appendDQ("LookupAttributes").append(":").append("[");
			for (LookupAttribute lookupAttribute : lookupAttributes) {
				String attributeKey = "";
				String attributeValue = "";
				if (bFirst) {
					bFirst = false;
					sb.append("{");
				} else {
					sb.append(",{");
				}
				if (lookupAttribute.getAttributeKey() != null) {
					attributeKey = lookupAttribute.getAttributeKey();
				}
				if (lookupAttribute.getAttributeValue() != null) {
					attributeValue = lookupAttribute.getAttributeValue();
				}
				sb.appendDQ("AttributeKey").append(":")
						.appendDQ(attributeKey);
				sb.append(",");
				sb.appendDQ("AttributeValue").append(":")
						.appendDQ(attributeValue);
				sb.append("}");
			}
			sb.append("]");
		}
		if (getStartTime() != null) {
			// After the opening brace the text has length 1, so a comma is written only if
			// something was already added. For example, with attributes null and both times set,
			// StartTime gets no comma and EndTime gets one.
			sb.append(sb.toString().length() > 1 ? "," : "")
					.appendDQ("StartTime")
					.append(":")
					.appendDQ(String.valueOf(getStartTime().getTime()));
		}
		if (getEndTime() != null) {
			sb.append(sb.toString().length() > 1 ? "," : "")
					.appendDQ("EndTime")
					.append(":")
					.appendDQ(String.valueOf(getEndTime().getTime()));
		}
		if (getMaxResults() != null) {
			sb.append(sb.toString().length() > 1 ? "," : "")
					.appendDQ("MaxResults")
					.append(":")
					.appendDQ(String.valueOf(getMaxResults()));
		}
		if (getNextToken() != null) {
			sb.append(sb.toString().length() > 1 ? "," : "")
					.appendDQ("NextToken").append(":")
					.appendDQ(getNextToken());
		}
		sb.append("}");
		return sb.toString();
	}
}
