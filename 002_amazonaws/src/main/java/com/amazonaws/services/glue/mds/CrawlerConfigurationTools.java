/*
 * Converts crawler configurations to and from JSON through the shared ConfigurationObjectMapper
 * and reads the table grouping policy out of a configuration. Null input, empty strings and empty
 * configurations are all turned into Java null, so callers test for null rather than for an empty
 * object.
 */
package com.amazonaws.services.glue.mds;

import com.amazonaws.services.glue.exceptions.InvalidInputException;
import com.amazonaws.services.glue.mds.configurationv1.CrawlerConfigurationV1;
import com.amazonaws.services.glue.mds.configurationv1.TableGroupingPolicy;
import com.amazonaws.services.glue.mds.io.ConfigurationExceptionHelper;
import com.amazonaws.services.glue.mds.io.ConfigurationObjectMapper;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;
import java.util.Optional;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CrawlerConfigurationTools {
  private static final Logger log = LogManager.getLogger(CrawlerConfigurationTools.class);
  
  public static String toJson(CrawlerConfiguration crawlerConfiguration) throws JsonProcessingException {
    String configuration = ConfigurationObjectMapper.get().writeValueAsString(crawlerConfiguration);
    // Jackson writes a null configuration as the text null, which is mapped back to a Java null
    // here.
    return configuration.equalsIgnoreCase("null") ? null : configuration;
  }
  
  public static CrawlerConfiguration fromJson(String crawlerConfiguration) throws InvalidInputException {
    if (StringUtils.isEmpty(crawlerConfiguration)) {
      return null;
    }
    try {
      CrawlerConfiguration configuration = ConfigurationObjectMapper.get()
                                                                    .readValue(crawlerConfiguration, CrawlerConfiguration.class);
      // A parsed configuration whose isEmpty() is true is returned as null, matching the
      // empty-string case above.
      return (configuration == null || configuration.isEmpty()) ? null : configuration;
    } catch (IOException e) {
      // Parse and read failures are rethrown as the exception built by
      // ConfigurationExceptionHelper.
      throw ConfigurationExceptionHelper.getJsonParseException(e);
    }
  }
  
  public static Optional<TableGroupingPolicy> extractGroupingPolicy(CrawlerConfiguration configuration) {
    if (configuration == null) {
      return Optional.empty();
    } else if (configuration instanceof CrawlerConfigurationV1) {
      CrawlerConfigurationV1 v1Config = (CrawlerConfigurationV1) configuration;
      // Gives an empty result when no grouping is set, and also when the grouping has a null
      // policy, through ofNullable.
      return (v1Config.getGrouping() == null) ? Optional.empty() : Optional.ofNullable(v1Config.getGrouping()
                                                                                               .getTableGroupingPolicy());
    } else {
      // Any other CrawlerConfiguration implementation is rejected, so supporting a new version
      // needs its own branch here.
      throw new IllegalArgumentException(String.format("No handling in extractGroupingPolicy for configuration version %s",
                                                       configuration.getVersion()));
    }
  }
}
