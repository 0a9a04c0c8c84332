/*
 * Creates NotificationClient instances and, as a side effect, sets the static
 * isCloudWatchEventEnabled flag from AppConfig. getNotificationClient runs init on every call and
 * then builds a client whose metrics factory uses the configured aws.region. init either reads the
 * flag from an already initialized AppConfig or first initializes it from the supplied Config.
 */
package com.amazonaws.services.glue.notification;

import amazon.platform.config.AppConfig;
import amazon.platform.config.AppConfigException;

import com.amazon.coral.metrics.MetricsFactory;
import com.amazonaws.events.EventsLogger;
import com.amazonaws.glue.notifications.client.NotificationClient;
import com.amazonaws.glue.notifications.client.NotificationClientFactory;
import com.amazonaws.services.glue.metrics.CrawlerMetricsFactory;
import com.amazonaws.services.glue.util.ConfigKey;
import com.typesafe.config.Config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NotificationFactory {
  private static final Logger logger = LoggerFactory.getLogger(NotificationFactory.class);
  private static final String eventsEnabledKey = "EventsLogger.Enabled";
  /**
   * Shared across the process and written only by init.
   */
  public static boolean isCloudWatchEventEnabled = false;

  public static NotificationClient getNotificationClient(Config config) {
    init(config);
    return new NotificationClientFactory(getMetricsFactory(config)).getNotificationClient();
  }

  public static void shutDownEvents() {
    EventsLogger.shutdown();
    logger.info("CloudWatch Event has been shutdown. ");
  }

  private static MetricsFactory getMetricsFactory(Config config) {
    return CrawlerMetricsFactory.getMetricHelper(config.getString("aws.region"));
  }

  private static void init(Config config) {
    if (AppConfig.isInitialized()) {
      // Boolean.valueOf ignores case and returns false for null, so a missing key turns events off
      // here.
      isCloudWatchEventEnabled = Boolean.valueOf(AppConfig.findString(eventsEnabledKey));
    } else {
      // A path of "local" is replaced by the configuration directory under the working directory;
      // any other value is used as given.
      String configFilePath =
          config.getString(ConfigKey.BRAZIL_CONFIG_PATH.toString()).equals("local")
              ? System.getProperty("user.dir") + "/configuration"
              : config.getString(ConfigKey.BRAZIL_CONFIG_PATH.toString());
      logger.info("Initializing AppConfig in Crawler using config path {}", configFilePath);
      String[] args = {
        "--root=" + configFilePath,
        "--realm=" + config.getString("aws.region"),
        "--domain=" + config.getString("aws.domain")
      };

      try {
        AppConfig.initialize("AWSGlueCrawler", "Glue", args);
      } catch (AppConfigException e) {
        // An already initialized AppConfig tree is accepted by matching the exception message, and
        // any other AppConfigException is rethrown.
        if (!e.getMessage().contains("AppConfigTree is already initialized")) {
          throw e;
        }
      }
      // This check is case-sensitive and never sets the flag to false, so the flag keeps its
      // earlier value unless the key is exactly "true".
      if (AppConfig.findString(eventsEnabledKey) == null) {
        logger.warn(
            "AppConfig did not find CloudWatch Events config, crawler event notification disabled.");
      } else if (AppConfig.findString(eventsEnabledKey).equals("true")) {
        isCloudWatchEventEnabled = true;
      }
      logger.info("AppConfig initialized. Notification enable = {} ", isCloudWatchEventEnabled);
    }
  }
}
