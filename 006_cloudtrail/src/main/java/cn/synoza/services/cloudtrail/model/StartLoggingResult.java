package cn.synoza.services.cloudtrail.model;

import java.io.Serializable;

/**
 * Result of startLogging: only the response header.
 */
public class StartLoggingResult extends CloudTrailResult implements Serializable {
}
