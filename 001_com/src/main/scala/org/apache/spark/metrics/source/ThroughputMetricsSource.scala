/*
 * Exposes Spark accumulators as Codahale gauges under the metrics source named throughput.
 * registerAccumulator first cleans the source name with sanitize, then registers an
 * AccumulatorMetric under source.name. On a name clash it retries with a #n suffix on the source
 * part. Each gauge read returns the accumulator's current value as a Long.
 */
package org.apache.spark.metrics.source

import com.codahale.metrics.{Gauge, MetricRegistry}
import org.apache.spark.util.AccumulatorV2
import org.slf4j.LoggerFactory

class ThroughputMetricsSource extends Source {

  lazy val logger = LoggerFactory.getLogger(getClass)

  override val metricRegistry: MetricRegistry = new MetricRegistry
  override val sourceName: String = "throughput"

  /**
   * For source "kafka" and name "records" this registers kafka.records. If that name is taken it
   * tries kafka#1.records, then kafka#2.records, recursing until a free name is found.
   */
  def registerAccumulator(inputSource: String, name: String, acc: AccumulatorV2[_, _], retry: Int = 0): Unit = {
    val source = sanitize(inputSource)
    val metricName = if (retry == 0) {
      MetricRegistry.name(source, name)
    } else {
      MetricRegistry.name(s"$source#$retry", name)
    }
    try {
      logger.debug(s"Registering accumulator ${acc.id} with metric name: $metricName")
      metricRegistry.register(metricName, AccumulatorMetric(acc))
      logger.debug(s"Successfully registered accumulator ${acc.id} with metric name: $metricName")
    } catch {
      // MetricRegistry.register throws IllegalArgumentException when the name is already
      // registered.
      case e: IllegalArgumentException =>
        // retry with suffix #retry+1 on metric name conflicts
        logger.info(s"Metric: $metricName is already registered by a different accumulator. " +
          s"Retrying with suffix #${retry + 1}", e)
        registerAccumulator(source, name, acc, retry + 1)
    }
  }

  /**
   * Removes every non-ASCII character and truncates to 500 characters. It returns "<non-ASCII
   * input>" when nothing remains, including for empty input. For example, "données" becomes
   * "donnes", and the change is logged.
   */
  def sanitize(str: String): String = {
    val removed = str.replaceAll("[^\\p{ASCII}]", "")
    val sanitized = removed.substring(0, Math.min(removed.length, 500))
    val out = if (sanitized.isEmpty) {
      "<non-ASCII input>"
    } else {
      sanitized
    }
    if (!str.equals(out)) {
      logger.info(s"The input: $str contains non-ASCII characters or too long. Updated to $out")
    }
    out
  }
}

/**
 * The cast requires the accumulator to hold a Long. Any other value type throws ClassCastException
 * when the gauge is read.
 */
case class AccumulatorMetric(acc: AccumulatorV2[_, _]) extends Gauge[Long] {
  override def getValue(): Long = {
    acc.value.asInstanceOf[Long]
  }
}
