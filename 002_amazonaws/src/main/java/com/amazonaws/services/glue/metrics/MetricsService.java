package com.amazonaws.services.glue.metrics;

import com.amazonaws.services.cloudwatch.model.MetricDatum;

import java.util.List;

public interface MetricsService {

  void publish(List<MetricDatum> metricData);

  /**
   * Takes a datum carrying several kinds of actions; the recordAnd* methods below each cover a
   * single kind.
   */
  void record(String crawlerName, String crawlId, MetricActionDatum metricActionDatum);

  /**
   * Records the metric value but overrides any previous values.
   */
  void recordAndOverride(String crawlerName, String crawlId, String metric, double value);

  /**
   * Records the metric value but accumulates previous values.
   */
  void recordAndAccumulate(String crawlerName, String crawlId, String metric, double value);

  /**
   * As in MetricActionDatum.withAverage, averageValueKey names the mean and countKey the number of
   * values in it. Pairing either key with another partner mixes two averages.
   */
  void recordAndAverage(String crawlerName, String crawlId, String averageValueKey, String countKey, double value);

  /**
   * Records a cumulative progress metric value.
   * The metricName represents the metering metric. It doesn't represent the metric name to be published
   * to client.
   */
  void recordAndAccumulateProgress(String crawlerName, String crawlId, String metricName, double value);

  void recordAndAppendToList(String crawlerName, String crawlId, String key, double value);

  double getClassifyConstant();
  double getJdbcConstant();
  double getFinalizerConstant();
  double getDeploymentConstant();
  boolean isMetricsActive();

}
