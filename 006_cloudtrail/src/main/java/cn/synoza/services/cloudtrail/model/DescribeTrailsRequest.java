/*
 * Holds the trail names to describe; toString writes them as one array under the key
 * trailNameList, spelled exactly as here.
 */
package cn.synoza.services.cloudtrail.model;

import cn.synoza.services.cloudtrail.util.DoubleQuotationStringBuilder;

import com.amazonaws.AmazonWebServiceRequest;

import java.io.Serializable;
import java.util.List;

/**
 * This is the Java Object Boxing of describeTrails API request
 */
public class DescribeTrailsRequest extends AmazonWebServiceRequest implements Serializable {

	private List<String> trailNameList;

	public List<String> getTrailNameList() {
		return this.trailNameList;
	}

	public void setTrailNameList(List<String> trailNameList) {
		this.trailNameList = trailNameList;
	}

	@Override
	public String toString() {
		DoubleQuotationStringBuilder sb = new DoubleQuotationStringBuilder();
		sb.append("{");
		// A null list omits the key and gives {}, while an empty list still writes the key with
		// [].
		if (getTrailNameList() != null) {
			sb.appendDQ("trailNameList").append(":").append("[");
			for (int i = 0; i < getTrailNameList().size(); i++) {
				// A comma goes before each name but the first, so two names give one comma.
				if (i > 0) {
					sb.append(",");
				}
				sb.appendDQ(getTrailNameList().get(i));
			}
			sb.append("]");
		}
		sb.append("}");
		return sb.toString();
	}
}
