package cn.synoza.services.cloudtrail.model;

import java.io.Serializable;

/**
 * Result of deleteTrail: only the response header.
 */
public class DeleteTrailResult extends CloudTrailResult implements Serializable {
}
