package com.amazonaws.glue.notifications.client;

import com.amazon.coral.metrics.MetricsFactory;

/** Stand-in for the internal Glue notification client factory. */
public class NotificationClientFactory {
    private final MetricsFactory metricsFactory;

    public NotificationClientFactory(MetricsFactory metricsFactory) {
        this.metricsFactory = metricsFactory;
    }

    public NotificationClient getNotificationClient() {
        return new NotificationClient();
    }
}
