/*
 * Holds one shared set of Prometheus gauges for job, stage and resource-use figures and for read
 * and write throughput, so other code can set values on them by field name. Every gauge field
 * starts out null and is filled only when PrometheusManager.registerGauge returns for it, inside
 * register or registerThroughputMetrics. So the matching register method must run before any code
 * reads a gauge, or that code gets null. Each method hands the same label sequence to all gauges
 * it creates, so gauges from one call share their label set.
 */
package com.amazonaws.services.gluetelemetry


import io.prometheus.client.Gauge

/**
 * A singleton, so the gauges live once per JVM and are shared by every caller. The fields are
 * public vars, so any code can also swap a gauge out after registration.
 */
object ObservabilityMetrics {
  // Performance Metrics - Job
  var performanceSkewnessJob : Gauge = _

  // Performance Metrics - Stage
  var performanceSkewnessStage : Gauge = _
  /**
   * This field and those below it up to the throughput group stay null until register runs; the `=
   * _` default gives a Gauge reference the value null.
   */
  var performanceWorkerUtilization : Gauge = _
  var performanceDiskAvailableGB : Gauge = _
  var performanceDiskUsedGB : Gauge = _
  var performanceDiskUsedPercentage : Gauge = _
  var performanceHeapUsedPercentage : Gauge = _
  var performanceNonHeapUsedPercentage : Gauge  = _
  var performanceHeapUsed : Gauge = _
  var performanceNonHeapUsed : Gauge = _
  var performanceHeapAvailable : Gauge = _
  var performanceMemoryTotalUsed : Gauge = _
  var performanceMemoryTotalPercentage : Gauge = _
  /**
   * These Aggregate fields are separate gauges with their own metric names ending in _aggregate.
   * They take the same labels as the per-item gauges above, and nothing here links their values to
   * those gauges.
   */
  var performanceDiskAvailableGBAggregate : Gauge = _
  var performanceDiskUsedGBAggregate : Gauge = _
  var performanceDiskUsedPercentageAggregate : Gauge = _
  var performanceHeapUsedPercentageAggregate : Gauge = _
  var performanceNonHeapUsedPercentageAggregate : Gauge  = _
  var performanceHeapUsedAggregate : Gauge = _
  var performanceNonHeapUsedAggregate : Gauge = _
  var performanceHeapAvailableAggregate : Gauge = _
  var performanceMemoryTotalUsedAggregate : Gauge = _
  var performanceMemoryTotalPercentageAggregate : Gauge = _

  // Throughput Metrics
  var  throughputRecordsRead : Gauge = _
  /**
   * The throughput gauges are set only by registerThroughputMetrics and stay null if only register
   * has run.
   */
  var throughputBytesRead : Gauge = _
  var throughputPartitionsRead : Gauge = _
  var throughtputFilesRead : Gauge = _
  var throughputRecordsWritten : Gauge = _
  var throughputFilesWritten : Gauge = _
  var throughputBytesWritten : Gauge = _

  /**
   * Assigns every performance and resource gauge field in this object, leaving the throughput
   * fields untouched. Calling it again reassigns each field to whatever registerGauge returns on
   * that call.
   */
  def register(labels: Seq[String]): Unit = {

    // `labels: _*` spreads the sequence into separate varargs, so Seq("a", "b") arrives as the two
    // arguments "a" and "b". An empty Seq passes no labels at all.
    performanceSkewnessJob = PrometheusManager.registerGauge("etl_job_performance_skewness", "Job Performance Skewness", labels: _*)
    performanceSkewnessStage = PrometheusManager.registerGauge("etl_job_performance_skewness_stage", "Job Performance Skewness Stage", labels: _*)
    performanceWorkerUtilization = PrometheusManager.registerGauge("etl_resource_utilization_worker_utilization", "Resource Utilization Worker Utilization", labels: _*)
    performanceDiskAvailableGB = PrometheusManager.registerGauge("etl_resource_utilization_disk_available_GB", "Resource Utilization Disk Available GB", labels: _*)
    performanceDiskUsedGB = PrometheusManager.registerGauge("etl_resource_utilization_disk_used_GB", "Resource Utilization Disk Used GB", labels: _*)
    performanceDiskUsedPercentage = PrometheusManager.registerGauge("etl_resource_utilization_disk_used_percentage", "Resource Utilization Disk Used Percentage", labels: _*)
    performanceHeapUsedPercentage = PrometheusManager.registerGauge("etl_resource_utilization_heap_used_percentage", "Resource Utilization Heap Used Percentage", labels: _*)
    performanceNonHeapUsedPercentage = PrometheusManager.registerGauge("etl_resource_utilization_non_heap_used_percentage", "Resource Utilization Non Heap Used Percentage", labels: _*)
    performanceHeapUsed = PrometheusManager.registerGauge("etl_resource_utilization_heap_used", "Resource Utilization Heap Used", labels: _*)
    performanceNonHeapUsed = PrometheusManager.registerGauge("etl_resource_utilization_non_heap_used", "Resource Utilization Non Heap Used", labels: _*)
    performanceHeapAvailable = PrometheusManager.registerGauge("etl_resource_utilization_heap_available", "Resource Utilization Heap Available", labels: _*)
    performanceMemoryTotalUsed = PrometheusManager.registerGauge("etl_resource_utilization_memory_total_used", "Resource Utilization Memory Total Used", labels: _*)
    performanceMemoryTotalPercentage = PrometheusManager.registerGauge("etl_resource_utilization_memory_total_percentage", "Resource Utilization Memory Total Percentage", labels: _*)

    // The aggregate metrics get names distinct from the per-item ones above by the _aggregate
    // suffix, so both kinds can be set side by side.
    performanceDiskAvailableGBAggregate = PrometheusManager.registerGauge("etl_resource_utilization_disk_available_GB_aggregate", "Resource Utilization Disk Available GB Aggregate", labels: _*)
    performanceDiskUsedGBAggregate = PrometheusManager.registerGauge("etl_resource_utilization_disk_used_GB_aggregate", "Resource Utilization Disk Used GB Aggregate", labels: _*)
    performanceDiskUsedPercentageAggregate = PrometheusManager.registerGauge("etl_resource_utilization_disk_used_percentage_aggregate", "Resource Utilization Disk Used Percentage Aggregate", labels: _*)
    performanceHeapUsedPercentageAggregate = PrometheusManager.registerGauge("etl_resource_utilization_heap_used_percentage_aggregate", "Resource Utilization Heap Used Percentage Aggregate", labels: _*)
    performanceNonHeapUsedPercentageAggregate = PrometheusManager.registerGauge("etl_resource_utilization_non_heap_used_percentage_aggregate", "Resource Utilization Non Heap Used Percentage Aggregate", labels: _*)
    performanceHeapUsedAggregate = PrometheusManager.registerGauge("etl_resource_utilization_heap_used_aggregate", "Resource Utilization Heap Used Aggregate", labels: _*)
    performanceNonHeapUsedAggregate = PrometheusManager.registerGauge("etl_resource_utilization_non_heap_used_aggregate", "Resource Utilization Non Heap Used Aggregate", labels: _*)
    performanceHeapAvailableAggregate = PrometheusManager.registerGauge("etl_resource_utilization_heap_available_aggregate", "Resource Utilization Heap Available Aggregate", labels: _*)
    performanceMemoryTotalUsedAggregate = PrometheusManager.registerGauge("etl_resource_utilization_memory_total_used_aggregate", "Resource Utilization Memory Total Used Aggregate", labels: _*)
    performanceMemoryTotalPercentageAggregate = PrometheusManager.registerGauge("etl_resource_utilization_memory_total_percentage_aggregate", "Resource Utilization Memory Total Percentage Aggregate", labels: _*)


  }

  /**
   * Kept apart from register so the throughput gauges can be created on their own call, with a
   * label sequence that may differ from the one given to register.
   */
  def registerThroughputMetrics(labels: Seq[String]): Unit = {

    // The metric name string is used exactly as written, and the name the gauge is exported under
    // comes from this string, not from the field name.
    throughputRecordsRead = PrometheusManager.registerGauge("etl_throughtput_records_read", "Throughput Records Read", labels: _*)
    throughputBytesRead = PrometheusManager.registerGauge("etl_throughput_bytes_read", "Throughput Bytes Read", labels: _*)
    throughputPartitionsRead = PrometheusManager.registerGauge("etl_throughput_partitions_read", "Throughput Partition Read", labels: _*)
    throughtputFilesRead = PrometheusManager.registerGauge("etl_throughput_files_read", "Throughput Files Read", labels: _*)
    throughputRecordsWritten = PrometheusManager.registerGauge("etl_throughput_records_written", "Throughput Records Written", labels: _*)
    throughputFilesWritten = PrometheusManager.registerGauge("etl_throughput_files_written", "Throughput Files Written", labels: _*)
    throughputBytesWritten = PrometheusManager.registerGauge("etl_throughput_bytes_written", "Throughput Bytes Written", labels: _*)
  }



}
