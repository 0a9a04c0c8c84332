/*
 * Carries the getTrailStatus answer in four independent fields, a boxed logging flag and three
 * Date instants, each stored by its setter and read back by its getter; the rest of the response
 * comes from CloudTrailResult.
 */
package cn.synoza.services.cloudtrail.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Result of getTrailStatus: whether the trail logs, and when it last delivered, started and stopped.
 */
public class GetTrailStatusResult extends CloudTrailResult implements Serializable {

	/**
	 * Boxed Boolean, so it stays null, not false, until setIsLogging is called.
	 */
	private Boolean isLogging;

	private Date latestDeliveryTime;

	private Date startLoggingTime;

	private Date stopLoggingTime;

	public Boolean getIsLogging() {
		return this.isLogging;
	}

	public void setIsLogging(Boolean isLogging) {
		this.isLogging = isLogging;
	}

	/**
	 * Returns the stored Date object itself, so a caller that changes it changes this result too.
	 */
	public Date getLatestDeliveryTime() {
		return this.latestDeliveryTime;
	}

	public void setLatestDeliveryTime(Date latestDeliveryTime) {
		this.latestDeliveryTime = latestDeliveryTime;
	}

	public Date getStartLoggingTime() {
		return this.startLoggingTime;
	}

	public void setStartLoggingTime(Date startLoggingTime) {
		this.startLoggingTime = startLoggingTime;
	}

	public Date getStopLoggingTime() {
		return this.stopLoggingTime;
	}

	public void setStopLoggingTime(Date stopLoggingTime) {
		this.stopLoggingTime = stopLoggingTime;
	}
}
