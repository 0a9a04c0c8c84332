package com.amazonaws.services.glue.mds;

import java.util.Map;

/**
 * Common parent for the different versions of CrawlerConfiguration.
 */
public interface CrawlerConfiguration {
  /**
   * Is this crawler configuration empty?
   * @return Return true if no fields are set.
   */
  boolean isEmpty();
  /**
   * Shown in the error when extractGroupingPolicy has no branch for this type.
   */
  Double getVersion();
  Map<String,Object> serialize();
  CrawlerConfiguration clone();
}
