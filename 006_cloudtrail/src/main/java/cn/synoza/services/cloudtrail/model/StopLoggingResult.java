package cn.synoza.services.cloudtrail.model;

import java.io.Serializable;

/**
 * Result of stopLogging: only the response header.
 */
public class StopLoggingResult extends CloudTrailResult implements Serializable {
}
