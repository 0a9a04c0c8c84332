/*
 * Wraps a Spark accumulator whose value is a Java map of metric keys to values, and exposes its
 * entries as a Scala sequence. Subclasses supply getMetric and metricCollect.
 */
package com.amazonaws.services.glue.metrics

import com.amazonaws.services.glue.metrics.MetricTypes.Metric
import org.apache.spark.util.AccumulatorV2

import scala.collection.JavaConverters._

private[glue] abstract class ChainAccumulator[+A <: MetricKey, +B <: MetricValue](acc: AccumulatorV2[_, _ <: java.util.Map[_ <: A, _ <: B]]) extends Serializable {
  def getAsSeq: Seq[(A, B)] = values.asScala.toSeq

  /**
   * Prints at most ten entries, in the map's iteration order.
   */
  def show = values.asScala.take(10).foreach(println)

  private[this] def values: java.util.Map[_ <: A, _ <: B] = acc.value

  val getMetric: PartialFunction[Metric[MetricKey, MetricValue], Metric[MetricKey, MetricValue]]

  def metricCollect: Seq[(MetricKey, MetricValue)]

  def free(key: String,
                        index: Int): Unit = {
    // No accumulator level clean up is required.
  }
}
