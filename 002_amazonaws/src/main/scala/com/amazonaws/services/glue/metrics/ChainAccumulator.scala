package com.amazonaws.services.glue.metrics

import com.amazonaws.services.glue.metrics.MetricTypes.Metric
import org.apache.spark.Accumulator

private[glue] abstract class ChainAccumulator[+A <: MetricKey, +B <: MetricValue](acc: Accumulator[Map[A, B]]) extends Serializable {
  /**
   * Spark allows reading an accumulator's value only on the driver.
   */
  def getAsSeq: Seq[(A, B)] = acc.value.toSeq

  /**
   * Prints at most ten entries, taken from an unordered map.
   */
  def show = acc.value.take(10).foreach(println)

  val getMetric: PartialFunction[Metric[MetricKey, MetricValue], Metric[MetricKey, MetricValue]]

  def metricCollect: Seq[(MetricKey, MetricValue)]

  def free(key: String,
                        index: Int): Unit = {
    // No accumulator level clean up is required.
  }
}
