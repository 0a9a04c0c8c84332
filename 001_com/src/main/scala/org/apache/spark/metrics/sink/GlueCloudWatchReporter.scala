package org.apache.spark.metrics.sink

import java.util
import java.util.concurrent.TimeUnit

import scala.collection.JavaConverters._

import com.amazonaws.services.cloudwatch.AmazonCloudWatchAsync
import com.amazonaws.services.cloudwatch.model.{Dimension, MetricDatum, PutMetricDataRequest, StandardUnit}
import com.codahale.metrics._

/**
 * Publishes the filtered metrics of a registry to CloudWatch under `namespace`. Gauges with a
 * numeric value give their value; counters, meters, histograms and timers their count. The
 * registry name loses its first part (the application id), so
 * "application_1_0001.driver.aggregate.bytesRead" is sent as "glue.driver.aggregate.bytesRead".
 * Each datum carries the global dimensions; with static dimensions it is sent a second time with
 * those only, so that values can also be followed across runs. Zero values are skipped unless
 * zero-value submission is on.
 */
class GlueCloudWatchReporter private(
    registry: MetricRegistry,
    client: AmazonCloudWatchAsync,
    namespace: String,
    prefix: String,
    globalDimensions: Seq[Dimension],
    staticDimensions: Seq[Dimension],
    val accountId: String,
    val glueVersion: String,
    submitZeroValues: Boolean,
    filter: MetricFilter,
    rateUnit: TimeUnit,
    durationUnit: TimeUnit)
  extends ScheduledReporter(registry, "glue-cloudwatch-reporter", filter, rateUnit, durationUnit) {

  override def report(
      gauges: util.SortedMap[String, Gauge[_]],
      counters: util.SortedMap[String, Counter],
      histograms: util.SortedMap[String, Histogram],
      meters: util.SortedMap[String, Meter],
      timers: util.SortedMap[String, Timer]): Unit = {
    val values: Seq[(String, Double)] =
      gauges.asScala.toSeq.collect { case (n, g) if g.getValue.isInstanceOf[Number] =>
        n -> g.getValue.asInstanceOf[Number].doubleValue() } ++
      counters.asScala.toSeq.map { case (n, c) => n -> c.getCount.toDouble } ++
      meters.asScala.toSeq.map { case (n, m) => n -> m.getCount.toDouble } ++
      histograms.asScala.toSeq.map { case (n, h) => n -> h.getCount.toDouble } ++
      timers.asScala.toSeq.map { case (n, t) => n -> t.getCount.toDouble }
    val now = new java.util.Date()
    val data = values.filter(v => submitZeroValues || v._2 != 0d).flatMap { case (name, value) =>
      val dimensionSets = if (staticDimensions.isEmpty) Seq(globalDimensions) else Seq(globalDimensions, staticDimensions)
      dimensionSets.map(dims => new MetricDatum()
        .withMetricName(GlueCloudWatchReporter.metricName(prefix, name))
        .withValue(value)
        .withUnit(StandardUnit.Count)
        .withTimestamp(now)
        .withDimensions(dims.asJava))
    }
    // CloudWatch takes at most 20 data per request.
    data.grouped(20).foreach { batch =>
      client.putMetricDataAsync(new PutMetricDataRequest().withNamespace(namespace).withMetricData(batch.asJava))
    }
  }
}

object GlueCloudWatchReporter {

  def forRegistry(registry: MetricRegistry, client: AmazonCloudWatchAsync, namespace: String): Builder =
    new Builder(registry, client, namespace)

  /** The registry name without its first part (the application id), after the prefix when there is one. */
  private[sink] def metricName(prefix: String, name: String): String = {
    val withoutApp = name.indexOf('.') match {
      case -1 => name
      case i => name.substring(i + 1)
    }
    if (prefix == null || prefix.isEmpty) withoutApp else prefix + "." + withoutApp
  }

  /** "Name=Value" strings as CloudWatch dimensions. */
  private def dimensions(pairs: Seq[String]): Seq[Dimension] = pairs.map { p =>
    val i = p.indexOf('=')
    require(i > 0, s"Dimension must be given as Name=Value: $p")
    new Dimension().withName(p.substring(0, i)).withValue(p.substring(i + 1))
  }

  class Builder(registry: MetricRegistry, client: AmazonCloudWatchAsync, namespace: String) {
    private var prefix: String = ""
    private var globalDimensions: Seq[Dimension] = Seq.empty
    private var staticDimensions: Seq[Dimension] = Seq.empty
    private var accountId: String = _
    private var glueVersion: String = _
    private var zeroValues = false
    private var filter: MetricFilter = MetricFilter.ALL
    private var rateUnit = TimeUnit.SECONDS
    private var durationUnit = TimeUnit.MILLISECONDS

    def convertDurationsTo(unit: TimeUnit): Builder = { durationUnit = unit; this }
    def convertRatesTo(unit: TimeUnit): Builder = { rateUnit = unit; this }
    def withGlobalDimensions(pairs: String*): Builder = { globalDimensions = dimensions(pairs); this }
    def withStaticDimensions(pairs: String*): Builder = { staticDimensions = dimensions(pairs); this }
    def withAccountId(id: String): Builder = { accountId = id; this }
    def withGlueVersion(version: String): Builder = { glueVersion = version; this }
    def withZeroValuesSubmission: Builder = { zeroValues = true; this }
    def filter(f: MetricFilter): Builder = { filter = f; this }
    def prefixedWith(p: String): Builder = { prefix = p; this }

    def build: GlueCloudWatchReporter = new GlueCloudWatchReporter(registry, client, namespace, prefix,
      globalDimensions, staticDimensions, accountId, glueVersion, zeroValues, filter, rateUnit, durationUnit)
  }
}
