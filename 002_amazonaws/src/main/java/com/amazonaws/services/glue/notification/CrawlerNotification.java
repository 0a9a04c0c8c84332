/*
 * Builds the detail map for a crawler state-change event and sends it through a
 * NotificationClient, using the crawl's customer id. getEventDetails writes the crawler name and
 * account id, then picks one of three private builders by crawl state, and each builder adds a
 * message, a STATE value and state-specific fields to the same map. The success and failure
 * builders add a log link when a region is given. Send failures are logged, not thrown.
 */
package com.amazonaws.services.glue.notification;

import static com.amazonaws.services.glue.notification.CrawlerEventKeys.*;

import com.amazonaws.glue.notifications.client.NotificationClient;
import com.amazonaws.glue.notifications.client.model.GlueEventType;
import com.amazonaws.services.glue.mds.CrawlEntry;
import com.amazonaws.services.glue.mds.CrawlState;
import com.amazonaws.services.glue.mds.MetricsEntry;
import com.amazonaws.services.glue.util.LogLinkUtil;
import com.google.common.annotations.VisibleForTesting;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CrawlerNotification implements Notification<CrawlEntry> {
  private final Logger logger = LoggerFactory.getLogger(CrawlerNotification.class);
  private final NotificationClient notificationClient;

  public CrawlerNotification(NotificationClient notificationClient) {
    this.notificationClient = notificationClient;
  }

  /**
   * Calls with NotificationClient to send a Notification.
   */
  @Override
  public void put(CrawlEntry state, Optional<MetricsEntry> metricsEntry, String region) {
    // Any exception, whether from building the map or from the client, is caught and logged, so a
    // failed notification never reaches the caller reporting the state change.
    try {
      notificationClient.putEvent(
          GlueEventType.CRAWLER_STATE_CHANGE,
          state.getCustomerId(),
          getEventDetails(state, metricsEntry, region));
      logger.info("CloudWatch Events sent successfully for crawl {}", state.getCrawlId());
    } catch (Exception e) {
      logger.error("Failed to send com.amazonaws.services.glue.notification on the crawler state change {}", e);
    }
  }

  /**
   * Package-private so tests can check the map contents without a client call.
   */
  @VisibleForTesting
  Map<String, Object> getEventDetails(
      CrawlEntry state, Optional<MetricsEntry> metricsEntry, String region) {
    Map<String, Object> eventDetails = new HashMap<>();
    eventDetails.put(CRAWLER_NAME, state.getCrawlerName());
    eventDetails.put(ACCOUNT_ID, state.getCustomerId());

    // COMPLETED and STOPPED both go to the success builder and are reported as STATE_SUCCESS; any
    // other state outside these four leaves only the name and account id in the map.
    if (state.getState().equals(CrawlState.COMPLETED)
        || state.getState().equals(CrawlState.STOPPED)) {
      eventDetails = getSuccessMap(state, region, metricsEntry, eventDetails);
    } else if (state.getState().equals(CrawlState.FAILED)) {
      eventDetails = getFailureMap(state, region, eventDetails);
    } else if (state.getState().equals(CrawlState.CREATED)) {
      eventDetails = getStartMap(state, eventDetails);
    }
    return eventDetails;
  }

  private Map<String, Object> getSuccessMap(
      CrawlEntry state,
      String region,
      Optional<MetricsEntry> metricsEntry,
      Map<String, Object> eventDetails) {
    eventDetails.put(MESSAGE, "Crawler Succeeded");
    eventDetails.put(STATE, STATE_SUCCESS);
    eventDetails.put(COMPLETION_DATE, getCompletionDate(state));
    eventDetails.put(RUNNING_TIME, getRunningTime(state));
    eventDetails.put(WARNING_MESSAGE, state.getCrawlError().orElse(NOTAVILABLE));

    // Each count is read as an optional double, defaults to 0, is truncated by intValue and is
    // stored as a string, so 12.7 tables created becomes "12". With no metrics entry, all six
    // count keys are left out.
    if (metricsEntry.isPresent()) {
      eventDetails.put(
          TABLES_CREATED,
          String.valueOf(
              metricsEntry.get().getPolyMap().getDouble("TablesCreated").orElse(0d).intValue()));
      eventDetails.put(
          TABLES_UPDATED,
          String.valueOf(
              metricsEntry.get().getPolyMap().getDouble("TablesUpdated").orElse(0d).intValue()));
      eventDetails.put(
          TABLES_DELETED,
          String.valueOf(
              metricsEntry.get().getPolyMap().getDouble("TablesDeleted").orElse(0d).intValue()));
      eventDetails.put(
          PARTITIONS_CREATED,
          String.valueOf(
              metricsEntry
                  .get()
                  .getPolyMap()
                  .getDouble("PartitionsCreated")
                  .orElse(0d)
                  .intValue()));
      eventDetails.put(
          PARTITIONS_UPDATED,
          String.valueOf(
              metricsEntry
                  .get()
                  .getPolyMap()
                  .getDouble("PartitionsUpdated")
                  .orElse(0d)
                  .intValue()));
      eventDetails.put(
          PARTITIONS_DELETED,
          String.valueOf(
              metricsEntry
                  .get()
                  .getPolyMap()
                  .getDouble("PartitionsDeleted")
                  .orElse(0d)
                  .intValue()));
    }

    // An empty region skips the log link, which is built from the crawler name and the region.
    if (!region.isEmpty())
      eventDetails.put(CLOUDWATCH_LOG_LINK, LogLinkUtil.getCWLUrl(state.getCrawlerName(), region));
    return eventDetails;
  }

  private Map<String, Object> getFailureMap(
      CrawlEntry state, String region, Map<String, Object> eventDetails) {
    eventDetails.put(MESSAGE, "Crawler Failed");
    eventDetails.put(STATE, STATE_FAIL);
    // The crawl error goes under ERROR_MESSAGE here, while the success path stores it under
    // WARNING_MESSAGE.
    eventDetails.put(ERROR_MESSAGE, state.getCrawlError().orElse(NOTAVILABLE));
    if (!region.isEmpty())
      eventDetails.put(CLOUDWATCH_LOG_LINK, LogLinkUtil.getCWLUrl(state.getCrawlerName(), region));
    return eventDetails;
  }

  private Map<String, Object> getStartMap(CrawlEntry state, Map<String, Object> eventDetails) {
    eventDetails.put(MESSAGE, "Crawler Started");
    eventDetails.put(STATE, STATE_START);
    eventDetails.put(
        START_TIME,
        state.getStartTimestamp().isPresent() ? state.getStartTimestamp().get().toString() : NOTAVILABLE);
    return eventDetails;
  }

  private String getRunningTime(CrawlEntry state) {
    // The time is measured from the first task timestamp, not the start timestamp, to the end
    // timestamp, and milliseconds are divided by 1000 in integer division, so 90,999 ms gives
    // "90". If either timestamp is missing, the result is N/A.
    if (state.getFirstTaskTimestamp().isPresent() && state.getEndTimestamp().isPresent()) {
      Duration duration =
          Duration.between(state.getFirstTaskTimestamp().get(), state.getEndTimestamp().get());
      return Long.toString(duration.toMillis() / 1000);
    } else return NOTAVILABLE;
  }

  private String getCompletionDate(CrawlEntry state) {
    return !state.getEndTimestamp().isPresent() ?
        NOTAVILABLE :
        state.getEndTimestamp().get().toString();
  }

}
