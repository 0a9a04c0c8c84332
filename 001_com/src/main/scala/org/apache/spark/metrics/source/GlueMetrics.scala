package org.apache.spark.metrics.source

import com.codahale.metrics.Counter
import org.apache.spark.{SparkEnv, Success, TaskKilled}
import org.apache.spark.scheduler._
import org.apache.spark.sql.SparkSession
import org.slf4j.LoggerFactory

/**
 * Feeds the driver's metrics sources from Spark's events. The "aggregate" source (when the metrics
 * configuration registers AggregateMetricsSource) gets the task metrics summed over the
 * application, the completed stages, the active executors and the elapsed time. With
 * `observabilityMetrics` the ObservabilityTaskInfoRecorderListener is registered as well, for the
 * job_performance, resource_utilization and throughput sources.
 */
class GlueMetrics(sparkSession: SparkSession, observabilityMetrics: Boolean) {
  private val log = LoggerFactory.getLogger(classOf[GlueMetrics])
  private val sc = sparkSession.sparkContext

  SparkEnv.get.metricsSystem.getSourcesByName("aggregate").collectFirst {
    case s: AggregateMetricsSource => s
  } match {
    case Some(source) => sc.addSparkListener(new AggregateMetricsListener(source, sc.startTime))
    case None => log.info("GlueMetrics: no aggregate metrics source registered")
  }

  if (observabilityMetrics) {
    sc.addSparkListener(new ObservabilityTaskInfoRecorderListener(sc))
  }
}

/** Adds each finished task's metrics to the counters of an AggregateMetricsSource. */
private[spark] class AggregateMetricsListener(source: AggregateMetricsSource, startTime: Long)
  extends SparkListener {
  import source._

  private def nanosToMillis(ns: Long): Long = ns / 1000000L

  /** Counters only move by increments, so a maximum is held by raising it to the new value. */
  private def raiseTo(counter: Counter, value: Long): Unit =
    if (value > counter.getCount) counter.inc(value - counter.getCount)

  private def updateElapsedTime(): Unit = raiseTo(METRIC_ELAPSED_TIME, System.currentTimeMillis() - startTime)

  override def onTaskEnd(taskEnd: SparkListenerTaskEnd): Unit = synchronized {
    taskEnd.reason match {
      case Success => METRIC_NUM_COMPLETED_TASKS.inc()
      case _: TaskKilled => METRIC_NUM_KILLED_TASKS.inc()
      case _ => METRIC_NUM_FAILED_TASKS.inc()
    }
    val m = taskEnd.taskMetrics
    if (m != null) {
      METRIC_CPU_TIME.inc(nanosToMillis(m.executorCpuTime))
      METRIC_RUN_TIME.inc(m.executorRunTime)
      METRIC_JVM_GC_TIME.inc(m.jvmGCTime)
      METRIC_DESERIALIZE_TIME.inc(m.executorDeserializeTime)
      METRIC_DESERIALIZE_CPU_TIME.inc(nanosToMillis(m.executorDeserializeCpuTime))
      METRIC_RESULT_SERIALIZE_TIME.inc(m.resultSerializationTime)
      METRIC_SHUFFLE_FETCH_WAIT_TIME.inc(m.shuffleReadMetrics.fetchWaitTime)
      METRIC_SHUFFLE_WRITE_TIME.inc(nanosToMillis(m.shuffleWriteMetrics.writeTime))
      METRIC_SHUFFLE_TOTAL_BYTES_READ.inc(m.shuffleReadMetrics.totalBytesRead)
      METRIC_SHUFFLE_REMOTE_BYTES_READ.inc(m.shuffleReadMetrics.remoteBytesRead)
      METRIC_SHUFFLE_LOCAL_BYTES_READ.inc(m.shuffleReadMetrics.localBytesRead)
      METRIC_SHUFFLE_RECORDS_READ.inc(m.shuffleReadMetrics.recordsRead)
      METRIC_SHUFFLE_REMOTE_BLOCKS_FETCHED.inc(m.shuffleReadMetrics.remoteBlocksFetched)
      METRIC_SHUFFLE_LOCAL_BLOCKS_FETCHED.inc(m.shuffleReadMetrics.localBlocksFetched)
      METRIC_SHUFFLE_BYTES_WRITTEN.inc(m.shuffleWriteMetrics.bytesWritten)
      METRIC_SHUFFLE_RECORDS_WRITTEN.inc(m.shuffleWriteMetrics.recordsWritten)
      METRIC_INPUT_BYTES_READ.inc(m.inputMetrics.bytesRead)
      METRIC_INPUT_RECORDS_READ.inc(m.inputMetrics.recordsRead)
      METRIC_OUTPUT_BYTES_WRITTEN.inc(m.outputMetrics.bytesWritten)
      METRIC_OUTPUT_RECORDS_WRITTEN.inc(m.outputMetrics.recordsWritten)
      METRIC_DISK_BYTES_SPILLED.inc(m.diskBytesSpilled)
      METRIC_MEMORY_BYTES_SPILLED.inc(m.memoryBytesSpilled)
      raiseTo(METRIC_PEAK_EXECUTION_MEMORY, m.peakExecutionMemory)
      raiseTo(METRIC_MAX_RESULT_SIZE, m.resultSize)
      val info = taskEnd.taskInfo
      if (info != null && info.finished) {
        METRIC_TOTAL_TASKS_DURATION.inc(info.duration)
        // Time the task spent neither running nor (de)serialising: waiting to be scheduled or sent.
        METRIC_SCHEDULER_DELAY.inc(math.max(0L, info.duration - m.executorRunTime -
          m.executorDeserializeTime - m.resultSerializationTime))
      }
    }
    updateElapsedTime()
  }

  override def onStageCompleted(stageCompleted: SparkListenerStageCompleted): Unit = synchronized {
    METRIC_NUM_COMPLETED_STAGES.inc()
    updateElapsedTime()
  }

  override def onExecutorAdded(executorAdded: SparkListenerExecutorAdded): Unit = synchronized {
    METRIC_NUM_ACTIVE_EXECUTORS.inc()
  }

  override def onExecutorRemoved(executorRemoved: SparkListenerExecutorRemoved): Unit = synchronized {
    METRIC_NUM_ACTIVE_EXECUTORS.dec()
  }

  override def onApplicationEnd(applicationEnd: SparkListenerApplicationEnd): Unit = synchronized {
    updateElapsedTime()
  }
}
