package org.apache.spark.metrics.source

import java.util.concurrent.atomic.AtomicLong

import com.codahale.metrics.{Gauge, MetricRegistry}

/**
 * Metrics of the last streaming micro-batch (GlueContext.forEachBatch): its record count and its
 * processing time. Spark builds the source from the metrics configuration
 * (`*.source.streaming.class`); the values live in the companion, so every instance shows them.
 */
class StreamingSource extends Source {
  override val sourceName = "streaming"
  override val metricRegistry = new MetricRegistry()

  metricRegistry.register(MetricRegistry.name("numRecords"), new Gauge[Long] {
    override def getValue: Long = StreamingSource.numRecords.get()
  })
  metricRegistry.register(MetricRegistry.name("batchProcessingTimeInMs"), new Gauge[Long] {
    override def getValue: Long = StreamingSource.batchProcessingTimeInMs.get()
  })
}

object StreamingSource {
  private val numRecords = new AtomicLong(0L)
  private val batchProcessingTimeInMs = new AtomicLong(0L)

  def updateNumRecords(n: Long): Unit = numRecords.set(n)

  def updateBatchProcessingTimeInMs(ms: Long): Unit = batchProcessingTimeInMs.set(ms)
}
