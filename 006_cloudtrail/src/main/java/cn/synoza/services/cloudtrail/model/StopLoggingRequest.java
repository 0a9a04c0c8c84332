/*
 * Request for stopLogging with one field, the trail name, which toString writes as a Name:value
 * pair inside braces.
 */
package cn.synoza.services.cloudtrail.model;

import cn.synoza.services.cloudtrail.util.DoubleQuotationStringBuilder;

import com.amazonaws.AmazonWebServiceRequest;

import java.io.Serializable;

/**
 * This is the Java Object Boxing of stopLogging API request
 */
public class StopLoggingRequest extends AmazonWebServiceRequest implements Serializable {

	private String name;

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		DoubleQuotationStringBuilder sb = new DoubleQuotationStringBuilder();
		sb.append("{");
		// Without a name nothing is written between the braces, and the text is {}.
		if (getName() != null) {
			sb.appendDQ("Name").append(":").appendDQ(getName());
		}
		sb.append("}");
		return sb.toString();
	}
}
