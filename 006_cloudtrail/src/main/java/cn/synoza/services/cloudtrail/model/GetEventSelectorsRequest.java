/*
 * Names the trail whose event selectors are asked for; toString gives the request body with one
 * TrailName entry, or {} when the name is null, unlike the Name key the other single-name requests
 * write.
 */
package cn.synoza.services.cloudtrail.model;

import cn.synoza.services.cloudtrail.util.DoubleQuotationStringBuilder;

import com.amazonaws.AmazonWebServiceRequest;

import java.io.Serializable;

/**
 * This is the Java Object Boxing of getEventSelectors API request
 */
public class GetEventSelectorsRequest extends AmazonWebServiceRequest implements Serializable {

	private String trailName;

	public String getTrailName() {
		return this.trailName;
	}

	public void setTrailName(String trailName) {
		this.trailName = trailName;
	}

	@Override
	public String toString() {
		DoubleQuotationStringBuilder sb = new DoubleQuotationStringBuilder();
		sb.append("{");
		if (getTrailName() != null) {
			sb.appendDQ("TrailName").append(":").appendDQ(getTrailName());
		}
		sb.append("}");
		return sb.toString();
	}
}
