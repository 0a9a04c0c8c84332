/*
 * Counts records and captures their schemas as a wrapped transformation runs, feeding both into
 * chain accumulators that can then be printed, merged into one map or freed. The companion builds
 * these accumulators once and shares that sequence with every instance.
 */
package com.amazonaws.services.glue.metrics

import com.amazonaws.services.glue.DynamicRecord
import com.amazonaws.services.glue.metrics.MetricTypes._
import org.apache.spark.sql.SQLContext

private[glue] class MetricsAccumulator(
    sqlContext: SQLContext,
    val accumulators: Seq[ChainAccumulator[MetricKey, MetricValue]])
    extends Serializable {
  /**
   * Running record total; withMetrics reports it after each increment, so the third record yields
   * RecordsValue(3).
   */
  var counts: Long = 0L

  // Chains the accumulators' handlers; the first one defined for the metric records it.
  def getMetrics(r: Metric[MetricKey, MetricValue]) = {
    accumulators.map(_.getMetric).reduce(_ orElse _)(r)
  }

  def show = {
    accumulators.foreach(_.show)
  }

  /**
   * Maps are merged left to right, so on a duplicate key the later accumulator's value wins.
   */
  def collect: Map[MetricKey, MetricValue] = {
    accumulators
      .map(_.metricCollect.toMap)
      .reduce(_ ++ _)
  }

  def free(key: String, index: Int) = {
    accumulators.foreach(acc => { counts = 0L; acc.free(key, index) })
  }
}

private[glue] object MetricsAccumulator extends Serializable {
  def apply(sqlContext: SQLContext, key: String): MetricsAccumulator = {
    val chains = getChainAccumulators(sqlContext)
    new MetricsAccumulator(sqlContext, chains)
  }

  var chainAccumulators = Seq[ChainAccumulator[MetricKey, MetricValue]]()

  def getChainAccumulators(
      sqlContext: SQLContext): Seq[ChainAccumulator[MetricKey, MetricValue]] = {
    // Created on the first call only; later calls reuse the cached sequence.
    if (chainAccumulators.isEmpty) {
      chainAccumulators = Seq(
        RecordCountsAcc(sqlContext),
        RecordSchemaAcc(sqlContext)
      )
    }
    chainAccumulators
  }
  def withMetrics(id: Int, transformationKey: String, fn: DynamicRecord => DynamicRecord,
      acc: MetricsAccumulator): DynamicRecord => DynamicRecord = {
    (rec: DynamicRecord) =>
      {
        acc.counts += 1
        acc.getMetrics(
          RecordsMetric(RecordsKey(transformationKey, id), RecordsValue(acc.counts)))
        acc.getMetrics(SchemaMetric(SchemaKey(transformationKey), SchemaValue(rec.schema)))
        fn(rec)
      }
  }

  def collect(): Map[MetricKey, MetricValue] = {
    chainAccumulators
      .map(_.metricCollect.toMap)
      .foldLeft(Map[MetricKey, MetricValue]())(_ ++ _)
  }
}
