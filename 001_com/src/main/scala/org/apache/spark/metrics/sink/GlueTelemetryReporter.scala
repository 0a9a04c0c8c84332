/*
 * Builds a scheduled metrics reporter whose output is log lines rather than service calls. The
 * Builder collects the prefix, run id, filter and units, and the private constructor passes the
 * filter and units to ScheduledReporter. On each scheduled tick, ScheduledReporter calls report,
 * which writes one line per metric through line.
 */
package org.apache.spark.metrics.sink

import java.util
import java.util.concurrent.TimeUnit

import scala.collection.JavaConverters._

import com.codahale.metrics._
import org.slf4j.LoggerFactory

/**
 * Writes the filtered metrics of a registry as telemetry log lines, in the same form as the
 * listener telemetry (GlueListenerManager.reportTelemetryMetricsFromListener):
 * "glue.etl.telemetry,<jobRunId>,,<prefix>.<name>,<value>". The application id in front of the
 * registry name is dropped. Gauges with a numeric value give their value, counters and meters
 * their count.
 */
class GlueTelemetryReporter private(
    registry: MetricRegistry,
    prefix: String,
    jobRunId: String,
    filter: MetricFilter,
    rateUnit: TimeUnit,
    durationUnit: TimeUnit)
  extends ScheduledReporter(registry, "glue-telemetry-reporter", filter, rateUnit, durationUnit) {

  /**
   * Telemetry lines go to this class's own logger at info level.
   */
  private val log = LoggerFactory.getLogger(classOf[GlueTelemetryReporter])

  override def report(
      gauges: util.SortedMap[String, Gauge[_]],
      counters: util.SortedMap[String, Counter],
      histograms: util.SortedMap[String, Histogram],
      meters: util.SortedMap[String, Meter],
      timers: util.SortedMap[String, Timer]): Unit = {
    // A gauge whose value is not a Number writes no line. Histograms and timers are never written.
    gauges.asScala.foreach { case (n, g) =>
      g.getValue match {
        case v: Number => line(n, v)
        case _ =>
      }
    }
    counters.asScala.foreach { case (n, c) => line(n, c.getCount) }
    meters.asScala.foreach { case (n, m) => line(n, m.getCount) }
  }

  private def line(name: String, value: Any): Unit =
    // With prefix "glue" and run id "r1", the registry name "application_1_0001.driver.x" with
    // value 5 gives "glue.etl.telemetry,r1,,glue.driver.x,5".
    log.info("glue.etl.telemetry," + jobRunId + ",," + GlueCloudWatchReporter.metricName(prefix, name) + "," + value)
}

object GlueTelemetryReporter {

  def forRegistry(registry: MetricRegistry): Builder = new Builder(registry)

  class Builder(registry: MetricRegistry) {
    /**
     * With the empty defaults, the line has no run id and the metric name has no prefix, because
     * metricName skips an empty prefix.
     */
    private var prefix = ""
    private var jobRunId = ""
    private var filter: MetricFilter = MetricFilter.ALL
    private var rateUnit = TimeUnit.SECONDS
    private var durationUnit = TimeUnit.MILLISECONDS

    def convertDurationsTo(unit: TimeUnit): Builder = { durationUnit = unit; this }
    def convertRatesTo(unit: TimeUnit): Builder = { rateUnit = unit; this }
    def prefixedWith(p: String): Builder = { prefix = p; this }
    /**
     * The given string becomes the run id in the second field of each line, rather than a
     * dimension.
     */
    def withGlobalDimensions(runId: String): Builder = { jobRunId = runId; this }
    def filter(f: MetricFilter): Builder = { filter = f; this }
    def build(): GlueTelemetryReporter =
      new GlueTelemetryReporter(registry, prefix, jobRunId, filter, rateUnit, durationUnit)
  }
}
