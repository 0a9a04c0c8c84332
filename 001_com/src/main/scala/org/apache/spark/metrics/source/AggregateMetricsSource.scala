/*
 * Defines the "aggregate" metrics source: one private Dropwizard registry holding a fixed set of
 * counters for task timings, shuffle and I/O volumes, spills, task and stage counts, executor
 * count, elapsed time and memory peaks. Each counter is a public val so callers can increment it
 * directly, and nothing in this class updates them. Counters are used even for durations because
 * they sum across many tasks.
 */
package org.apache.spark.metrics.source

import com.codahale.metrics.MetricRegistry

class AggregateMetricsSource extends Source {
  /**
   * Scala initialises vals in declaration order, so this registry must stay above every counter
   * val; moved below them, each counter initialiser would call counter on a null registry and
   * throw.
   */
  override val metricRegistry = new MetricRegistry()
  override val sourceName = "aggregate"

  // Task metrics aggregated by Spark

  // counters are used here instead of gauges as they can be aggregated across
  // multiple data points
  val METRIC_CPU_TIME = metricRegistry.counter(MetricRegistry.name("cpuTime"))

  /**
   * A one-argument MetricRegistry.name returns the string unchanged, and counter returns any
   * counter already registered under that name, so reusing a name would make two vals share one
   * count.
   */
  val METRIC_RUN_TIME = metricRegistry.counter(MetricRegistry.name("runTime"))

  val METRIC_JVM_GC_TIME = metricRegistry.counter(MetricRegistry.name("jvmGCTime"))

  val METRIC_DESERIALIZE_TIME =
    metricRegistry.counter(MetricRegistry.name("deserializeTime"))

  val METRIC_DESERIALIZE_CPU_TIME =
    metricRegistry.counter(MetricRegistry.name("deserializeCpuTime"))

  val METRIC_RESULT_SERIALIZE_TIME =
    metricRegistry.counter(MetricRegistry.name("resultSerializationTime"))

  val METRIC_SHUFFLE_FETCH_WAIT_TIME =
    metricRegistry.counter(MetricRegistry.name("shuffleFetchWaitTime"))

  val METRIC_SHUFFLE_WRITE_TIME =
    metricRegistry.counter(MetricRegistry.name("shuffleWriteTime"))

  val METRIC_SHUFFLE_TOTAL_BYTES_READ =
    metricRegistry.counter(MetricRegistry.name("shuffleTotalBytesRead"))

  val METRIC_SHUFFLE_REMOTE_BYTES_READ =
    metricRegistry.counter(MetricRegistry.name("shuffleRemoteBytesRead"))

  val METRIC_SHUFFLE_LOCAL_BYTES_READ =
    metricRegistry.counter(MetricRegistry.name("shuffleLocalBytesRead"))

  val METRIC_SHUFFLE_RECORDS_READ =
    metricRegistry.counter(MetricRegistry.name("shuffleRecordsRead"))

  val METRIC_SHUFFLE_REMOTE_BLOCKS_FETCHED =
    metricRegistry.counter(MetricRegistry.name("shuffleRemoteBlocksFetched"))

  val METRIC_SHUFFLE_LOCAL_BLOCKS_FETCHED =
    metricRegistry.counter(MetricRegistry.name("shuffleLocalBlocksFetched"))

  val METRIC_SHUFFLE_BYTES_WRITTEN =
    metricRegistry.counter(MetricRegistry.name("shuffleBytesWritten"))

  val METRIC_SHUFFLE_RECORDS_WRITTEN =
    metricRegistry.counter(MetricRegistry.name("shuffleRecordsWritten"))

  val METRIC_INPUT_BYTES_READ =
    metricRegistry.counter(MetricRegistry.name("bytesRead"))

  val METRIC_INPUT_RECORDS_READ =
    metricRegistry.counter(MetricRegistry.name("recordsRead"))

  val METRIC_OUTPUT_BYTES_WRITTEN =
    metricRegistry.counter(MetricRegistry.name("bytesWritten"))

  val METRIC_OUTPUT_RECORDS_WRITTEN =
    metricRegistry.counter(MetricRegistry.name("recordsWritten"))

  val METRIC_DISK_BYTES_SPILLED =
    metricRegistry.counter(MetricRegistry.name("diskBytesSpilled"))

  val METRIC_MEMORY_BYTES_SPILLED =
    metricRegistry.counter(MetricRegistry.name("memoryBytesSpilled"))

  /**
   * The three task-outcome counters are separate, so their sum gives every task reported, for
   * example 8 completed, 1 killed and 1 failed make 10.
   */
  val METRIC_NUM_COMPLETED_TASKS =
    metricRegistry.counter(MetricRegistry.name("numCompletedTasks"))

  val METRIC_NUM_KILLED_TASKS =
    metricRegistry.counter(MetricRegistry.name("numKilledTasks"))

  val METRIC_NUM_FAILED_TASKS =
    metricRegistry.counter(MetricRegistry.name("numFailedTasks"))

  // End of task metrics

  // start of non-task metrics
  val METRIC_NUM_COMPLETED_STAGES =
    metricRegistry.counter(MetricRegistry.name("numCompletedStages"))

  val METRIC_SCHEDULER_DELAY =
    metricRegistry.counter(MetricRegistry.name("schedulerDelay"))

  val METRIC_TOTAL_TASKS_DURATION =
    metricRegistry.counter(MetricRegistry.name("totalTasksDuration"))

  val METRIC_NUM_ACTIVE_EXECUTORS =
    metricRegistry.counter(MetricRegistry.name("numActiveExecutors"))

  // End of non-task metrics

  val METRIC_ELAPSED_TIME =
    // Elapsed time sits outside both the task and non-task sections but is still a counter, so
    // repeated increments add up.
    metricRegistry.counter(MetricRegistry.name("elapsedTime"))

  // Executor Metrics
  val METRIC_PEAK_EXECUTION_MEMORY =
    metricRegistry.counter(MetricRegistry.name("peakExecutionMemory"))

  /**
   * A Counter only has inc and dec, so holding a peak or maximum here means changing it by the
   * difference from its current count rather than setting it.
   */
  val METRIC_MAX_RESULT_SIZE =
    metricRegistry.counter(MetricRegistry.name("maxResultSizeBytes"))
}
