package com.amazonaws.services.glue.notification;

import com.amazonaws.services.glue.mds.MetricsEntry;

import java.util.Optional;

/**
 * Sends one event per state change. Metrics are passed as an Optional because a state may have
 * none.
 */
public interface Notification<T> {
  /**
   * send an event with NotificationClient
   * @param state: the state to be notified
   * @param metricsEntry: the usage metrics collected in the crawl
   * @param region: AWS region name where Crawler is executed.
   */
  void put(T state, Optional<MetricsEntry> metricsEntry, String region);
}
