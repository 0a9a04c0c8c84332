/*
 * Reports worker utilization as a Codahale gauge. WorkerUtilization keeps live atomic counts of
 * tasks and executors and turns them into a ratio of cores in use to cores available, capped at 1.
 * ResourceUtilizationMetricsSource owns the registry. registerMetrics must run before any inc/dec
 * call, because those calls forward to the stored gauge, which starts as null.
 */
package org.apache.spark.metrics.source

import java.util.concurrent.atomic.AtomicInteger

import com.codahale.metrics.{Gauge, MetricRegistry}

class WorkerUtilization(coresPerTask: Int, coresPerExecutor: Int, coresPerDriver: Int, initialNumExecutors: Int)
  extends Gauge[Double] {

  val realTimeTaskCount = new AtomicInteger(coresPerDriver)
  val realTimeNumExecutors = new AtomicInteger(initialNumExecutors)

  def incTaskCount(): Unit = realTimeTaskCount.getAndIncrement()
  def decTaskCount(): Unit = realTimeTaskCount.getAndDecrement()

  def incNumExecutors(): Unit = realTimeNumExecutors.getAndIncrement()
  def decNumExecutors(): Unit = realTimeNumExecutors.getAndDecrement()

  override def getValue(): Double = {
    val totalTasksCores: Long = realTimeTaskCount.get() * coresPerTask
    val totalExecutorsCores: Long = realTimeNumExecutors.get() * coresPerExecutor
    // Capping at 1 also covers the case of zero executor cores, so no division by zero occurs. For
    // example, 3 tasks × 1 core against 2 executors × 4 cores gives 3/8 = 0.375.
    if (totalTasksCores >= totalExecutorsCores) {
      1
    } else {
      totalTasksCores.toDouble / totalExecutorsCores
    }
  }
}

class ResourceUtilizationMetricsSource extends Source {
  override val metricRegistry = new MetricRegistry()
  var workerUtilization: WorkerUtilization = null

  override val sourceName: String = "resource_utilization"

  def registerMetrics(utilization: WorkerUtilization): Unit = {
    this.workerUtilization = utilization
    metricRegistry.register(ResourceUtilizationMetricsSource.METRIC_WORKER_UTILIZATION, this.workerUtilization)
  }

  def incWorkerUtilizationTaskCount(): Unit = workerUtilization.incTaskCount()
  def decWorkerUtilizationTaskCount(): Unit = workerUtilization.decTaskCount()
  def incWorkerUtilizationNumExecutors(): Unit = workerUtilization.incNumExecutors()
  def decWorkerUtilizationNumExecutors(): Unit = workerUtilization.decNumExecutors()
}

object ResourceUtilizationMetricsSource {
  val METRIC_WORKER_UTILIZATION: String = "workerUtilization"
}
