/*
 * Holds the trail list of a describeTrails answer next to its response header; the list is null
 * until set.
 */
package cn.synoza.services.cloudtrail.model;

import java.io.Serializable;
import java.util.List;

/**
 * Result of describeTrails: the trails found.
 */
public class DescribeTrailsResult extends CloudTrailResult implements Serializable {

	private List<Trail> trailList;

	public List<Trail> getTrailList() {
		return this.trailList;
	}

	public void setTrailList(List<Trail> trailList) {
		this.trailList = trailList;
	}
}
