/*
 * Collects Glue job telemetry into Prometheus client metrics held by DataplaneMetrics and
 * ObservabilityMetrics, labelled with job-level values. initialize must run first: it registers
 * the metric families, starts a daemon thread, and only then sets initialized, which every handler
 * checks before recording anything. Feature-usage handlers map a name to a counter, touch its
 * labelled child at zero right away, and queue the real increment. The thread drains that queue
 * once per interval, using the label values current at drain time. ObservabilityMetricsHandler
 * instead sets values immediately, and failures throughout are caught and swallowed so telemetry
 * does not stop the host job.
 */
package com.amazonaws.services.glue.util

import com.amazonaws.services.gluetelemetry.DataplaneMetrics
import com.amazonaws.services.gluetelemetry.ObservabilityMetrics
import io.prometheus.client.Counter

import java.util.concurrent.ArrayBlockingQueue

object GlueDataplanePrometheusMetricManager {
  /**
   * Label names for feature counters and non-throughput observability metrics. labelValues must
   * supply exactly one value per name, in this order, because the Prometheus client rejects a
   * labels call whose value count differs from the registered names.
   */
  private val labels = Seq("JobGlueName", "JobrunId", "Region", "GlueVersion", "Platform", "AccountId")
  /**
   * The same six names plus Source. These are registered only for the throughput metrics, which
   * take throuputLabelValues with seven values.
   */
  private val throughputLabels = Seq("JobGlueName", "JobrunId", "Region", "GlueVersion", "Platform", "AccountId", "Source")
  /**
   * Zero increment applied at enqueue time, so the labelled series exists and reads zero before
   * the drain thread adds the queued amount.
   */
  private val INITIALIZATION_INC_AMT: Double = 0.0
  /**
   * Sleep between queue drains, in milliseconds. It is read afresh on each loop, so a change made
   * through updateMetricsUpdateDelayedInterval applies once the current sleep ends; the default of
   * 30000 is 30 seconds.
   */
  private var metricsUpdateDelayedInterval:Long = 30000
  /**
   * Set only by initialize, after registration and thread start succeed; every handler returns
   * without recording while it is false. It is a public var that handlers read without taking the
   * object lock.
   */
  var initialized = false
  /**
   * Placeholder label values used until updateLabelValues is called; six entries to match labels.
   */
  private var labelValues: Seq[String] = Seq("default-telemetry-jobName", "default-telemetry-jobrunId", "default-telemetry-region", "4.0", "glueetl", "default-telemetry-accountId")
  /**
   * Seven values matching throughputLabels, rebuilt by updateThroughputLabelValues.
   */
  private var throuputLabelValues: Seq[String] = Seq("default-telemetry-jobName", "default-telemetry-jobrunId", "default-telemetry-region", "4.0", "glueetl", "default-telemetry-accountId", "source")
  /**
   * Replaces all label values at once without checking the count. A wrong length makes later
   * labels calls throw, and each caller swallows that, so those updates are lost. Counters already
   * queued pick up the new values when they are drained.
   */
  def updateLabelValues(updatedLabelValues: Seq[String]): Unit = {
    labelValues = updatedLabelValues
  }
  /**
   * Appends source to the current labelValues, so it should follow updateLabelValues; if it is
   * called earlier, it builds on the placeholders. Example: six job values plus one source string
   * give seven values for the seven throughput label names.
   */
  def updateThroughputLabelValues(source: String): Unit = {
    throuputLabelValues = labelValues :+ source
  }

  /**
   * The Int is widened to Long and used directly as the sleep length in milliseconds. A negative
   * value makes Thread.sleep throw inside the drain thread, and that thread's catch then ends
   * draining.
   */
  def updateMetricsUpdateDelayedInterval(scrapingIntervalValue: Int):Unit = {
    metricsUpdateDelayedInterval = scrapingIntervalValue
  }

  /**
   * Capacity of the delayed-update queue. When the queue is full, add throws,
   * initializeCounterMetricAndAddToQueue swallows the exception, and that increment is dropped.
   */
  private val METRICS_UPDATE_HANDLING_QUEUE_SIZE:Int = 900
  // Delay metrics update mechanism
  private case class CounterWrapper(counter: Counter, value: Int)
  /**
   * Shared by handler threads, which add, and the drain thread, which alone removes.
   * ArrayBlockingQueue is thread-safe, so no extra lock is held around it.
   */
  private val metricsUpdateHandlingQueue = new ArrayBlockingQueue[CounterWrapper](METRICS_UPDATE_HANDLING_QUEUE_SIZE) // to make sure queue always has max 900 items

  /**
   * Drain loop, started by initialize as a daemon so it never keeps the JVM alive on its own.
   */
  val delayedMetricUpdatedThread = new Thread {
    override def run(): Unit = {
      try {
        while (true) {
          // The sleep comes first, so queued increments reach the counters only after at least one
          // full interval.
          Thread.sleep(metricsUpdateDelayedInterval)
          // Snapshotting the size means a pass drains only what was queued before it started;
          // items added meanwhile wait for the next pass. Only this thread removes items, so each
          // poll within the count finds one.
          val currQueueSize = metricsUpdateHandlingQueue.size()
          for (i <- 1 to currQueueSize) {
            val counterWrapper = metricsUpdateHandlingQueue.poll()
            val metricToUpdate = counterWrapper.counter
            val incAmount = counterWrapper.value
            // Labels are resolved here, at drain time, from the current labelValues rather than
            // those in force when the item was queued. Example: a counter queued under placeholder
            // labels, followed by updateLabelValues with real values, gets its increment of 1 on
            // the real-value series, while its zero touch stays on the placeholder series.
            metricToUpdate.labels(labelValues: _*).inc(incAmount)
          }
        }
      } catch {
        // The catch wraps the whole loop, so the first throwable, including an interrupt during
        // sleep, stops draining for the rest of the run. After that, items accumulate until the
        // queue is full and further adds are dropped.
        case _: Throwable => // do nothing. glue dataplane prometheus metric manager should not fail the application.
      }
    }
  }

  // Make sure initialize runs once
  def initialize(): Unit = {
    // Locking on the object lets concurrent callers register and start the thread at most once,
    // because initialized is set only after every step succeeds.
    synchronized {
      if (!initialized) {
        // Initialize Spark Metrics (register with prometheus client) at the beginning of Glue Job
        try {
          // Steps run in a fixed order: both metric sets with the six labels, then the throughput
          // metrics with seven, then the thread. If any step throws, initialized stays false and a
          // later call repeats the attempt from the start.
          DataplaneMetrics.register(labels)
          ObservabilityMetrics.register(labels)
          ObservabilityMetrics.registerThroughputMetrics(throughputLabels)
          // setDaemon must be called before start, because the JVM rejects it on a running thread.
          delayedMetricUpdatedThread.setDaemon(true)
          delayedMetricUpdatedThread.setName("delayedMetricUpdatedThread")
          delayedMetricUpdatedThread.start()
          initialized = true
        } catch {
          // On failure, a message goes to stdout and the manager stays uninitialized, so every
          // handler becomes a no-op.
          case _: Throwable => println("GlueDataplanePrometheusMetricManager didn't initialize, telemetry metric handling will be ignored.") // do nothing. glue dataplane prometheus metric manager should not fail the application.
        }
      }
    }
  }

  // DynamicFrame
  private[glue] def DynamicFrameFeatureUsageCounterHandler(featureName: String): Unit = {
    // Maps a DynamicFrame operation name to its counter, adding one per call. Names match exactly
    // and case-sensitively; an unknown name, null, or an uninitialized manager records nothing.
    if (initialized)
      featureName match {
        case "create"           => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dynamicFrameCreateCounter)
        case "toDF"             => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dynamicFrameToDFCounter)
        case "map"              => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dynamicFrameMapCounter)
        case "filter"           => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dynamicFrameFilterCounter)
        case "spigot"           => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dynamicFrameSpigotCounter)
        case "unbox"            => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dynamicFrameUnboxCounter)
        case "splitRows"        => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dynamicFrameSplitRowsCounter)
        case "unnest"           => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dynamicFrameUnnestCounter)
        case "relationalize"    => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dynamicFrameRelationalizeCounter)
        case "selectFields"     => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dynamicFrameSelectFieldsCounter)
        case "selectField"      => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dynamicFrameSelectFieldCounter)
        case "join"             => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dynamicFrameJoinCounter)
        case "dropFields"       => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dynamicFrameDropFieldsCounter)
        case "renameField"      => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dynamicFrameRenameFieldCounter)
        case "dropField"        => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dynamicFrameDropFieldCounter)
        case "splitFields"      => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dynamicFrameSplitFieldsCounter)
        case "repartition"      => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dynamicFrameRepartitionCounter)
        case "coalesce"         => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dynamicFrameCoalesceCounter)
        case "applyMapping"     => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dynamicFrameApplyMappingCounter)
        case "resolveChoice"    => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dynamicFrameResolveChoiceCounter)
        case "dropNulls"        => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dynamicFrameDropNullsCounter)
        case "union"            => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dynamicFrameUnionCounter)
        case "write"            => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dynamicFrameWriteCounter)
        case "enableUpdateCatalog"            => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dynamicFrameEnableUpdateCatalog)
        case _                  => // Ignore any features we don't recognize
      }
    }

  // GlueContext
  private[glue] def GlueContextFeatureUsageCounterHandler(featureName: String): Unit = {
    // Same pattern for GlueContext features, with one counter per data source and per data sink
    // format, keyed as datasource_x or datasink_x. Any other name, null included, falls to the
    // empty default.
    if (initialized)
      featureName match {
        case "sourceRegisteredWithLF"  => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextSourceRegisteredWithLF)
        case "sinkRegisteredWithLF"    => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextSinkRegisteredWithLF)
        case "secretManager"           => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextSecretManagerIntegration)
        case "datasource_aurora"       => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSourceAurora)
        case "datasource_mysql"        => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSourceMysql)
        case "datasource_postgresql"   => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSourcePostgresql)
        case "datasource_redshift"     => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSourceRedshift)
        case "datasource_sqlserver"    => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSourceSqlserver)
        case "datasource_oracle"       => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSourceOracle)
        case "datasource_dynamodb"     => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSourceDynamoDb)
        case "datasource_mongodb"      => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSourceMongoDb)
        case "datasource_documentdb"   => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSourceDocumentDb)
        case "datasource_avro"         => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSourceAvro)
        case "datasource_csv"          => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSourceCsv)
        case "datasource_grokLog"      => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSourceGrokLog)
        case "datasource_ion"          => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSourceIon)
        case "datasource_json"         => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSourceJson)
        case "datasource_xml"          => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSourceXml)
        case "datasource_parquet"      => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSourceParquet)
        case "datasource_orc"          => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSourceOrc)
        case "datasink_aurora"         => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSinkAurora)
        case "datasink_mysql"          => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSinkMysql)
        case "datasink_postgresql"     => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSinkPostgresql)
        case "datasink_redshift"       => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSinkRedshift)
        case "datasink_sqlserver"      => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSinkSqlserver)
        case "datasink_oracle"         => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSinkOracle)
        case "datasink_dynamodb"       => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSinkDynamoDb)
        case "datasink_mongodb"        => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSinkMongoDb)
        case "datasink_documentdb"     => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSinkDocumentDb)
        case "datasink_avro"           => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSinkAvro)
        case "datasink_csv"            => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSinkCsv)
        case "datasink_grokLog"        => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSinkGrokLog)
        case "datasink_ion"            => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSinkIon)
        case "datasink_json"           => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSinkJson)
        case "datasink_xml"            => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSinkXml)
        case "datasink_parquet"        => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSinkParquet)
        case "datasink_orc"            => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextDataSinkOrc)
        case "purgeTable"              => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextPurgeTable)
        case "purgeS3Path"             => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextPurgeS3Path)
        case "transitionTable"         => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextTransitionTable)
        case "transitionS3Path"        => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextTransitionS3Path)
        case "boundedExecution"        => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextBoundedExecution)
        case "securityConfig"          => initializeCounterMetricAndAddToQueue(DataplaneMetrics.glueContextSecurityConfig)

        case _                         =>
      }
    }

  // Data Source
  private[glue] def DataSourceUsageCounterHandler(featureName: String): Unit = {
    // Counts data source read options under the same exact-match rule; unknown names are a no-op.
    if (initialized)
      featureName match {
        case "pushDownPredicate"        => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dataSourcePushDownPredicate)
        case "grouping_inPartition"     => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dataSourceGroupingInPartition)
        case "grouping_acrossPartition" => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dataSourceGroupingAcrossPartition)
        case "simdCsvParser"            => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dataSourceSimdCsvParser)
        case "simdJsonParser"           => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dataSourceSimdJsonParser)
        case _                          =>
      }
    }

  /**
   * Connector usage is keyed by connectorName. athena has its own source counter, and marketplace
   * and custom connectors are counted separately for source and sink.
   */
  private[glue] def MarketPlaceConnectorUsageCounterHandler(connectorName: String): Unit = {
    if (initialized)
      connectorName match {
        case "athena" => initializeCounterMetricAndAddToQueue(DataplaneMetrics.marketplaceConnectorAthenaDataSource)
        case "marketplace_connector_sink" => initializeCounterMetricAndAddToQueue(DataplaneMetrics.marketplaceConnectorDataSink)
        case "custom_connector_sink" => initializeCounterMetricAndAddToQueue(DataplaneMetrics.customConnectorDataSink)
        case "marketplace_connector_source" => initializeCounterMetricAndAddToQueue(DataplaneMetrics.marketplaceConnectorDataSource)
        case "custom_connector_source" => initializeCounterMetricAndAddToQueue(DataplaneMetrics.customConnectorDataSource)
        case _ =>
      }
    }



  // Supported compression format: Gzip, Lz4, Snappy, Deflate, Bzip2
  private[glue] def CompressionFormatUsageCounterHandler(formatName: String): Unit = {
    // Matches lowercase names only, so "GZIP" or "Snappy" hits no case and is ignored.
    if (initialized)
      formatName match {
        case "gzip"               => initializeCounterMetricAndAddToQueue(DataplaneMetrics.compressionFormatGzip)
        case "bzip2"              => initializeCounterMetricAndAddToQueue(DataplaneMetrics.compressionFormatBzip2)
        case "deflate"            => initializeCounterMetricAndAddToQueue(DataplaneMetrics.compressionFormatDeflate)
        case "snappy"             => initializeCounterMetricAndAddToQueue(DataplaneMetrics.compressionFormatSnappy)
        case "lz4"                => initializeCounterMetricAndAddToQueue(DataplaneMetrics.compressionFormatLz4)
        case _                    =>
      }
    }

  // JDBC Vendor
  private[glue] def JDBCVendorUsageCounterHandler(vendorName: String): Unit = {
    // JDBC vendors and the customJDBCCert flag share one handler, and each match adds one.
    if (initialized)
      vendorName match {
        case "mysql" => initializeCounterMetricAndAddToQueue(DataplaneMetrics.jdbcVendorMysql)
        case "postgresql" => initializeCounterMetricAndAddToQueue(DataplaneMetrics.jdbcVendorPostgresql)
        case "oracle" => initializeCounterMetricAndAddToQueue(DataplaneMetrics.jdbcVendorOracle)
        case "sqlserver" => initializeCounterMetricAndAddToQueue(DataplaneMetrics.jdbcVendorSqlserver)
        case "redshift" => initializeCounterMetricAndAddToQueue(DataplaneMetrics.jdbcVendorRedshift)
        case "customJDBCCert" => initializeCounterMetricAndAddToQueue(DataplaneMetrics.jdbcCustomCert)
        case _ =>
      }
  }

  /**
   * Sets observability values directly, with no queue, so the latest value wins. Routing works on
   * substrings: a name containing "driver" takes the first branch; otherwise a name containing
   * "ALL" takes the aggregate branch. Anything else, or null, is ignored.
   */
  def ObservabilityMetricsHandler(metricName: String, value: Double): Unit = {
    try {
      if (metricName != null && initialized) {
        // A name that contains both driver and ALL takes this branch, because this test runs
        // first.
        if (metricName.contains("driver")) {
          // Glue ETL throughput metric update with labelValues plus "source" label
          if (metricName.contains("throughput.recordsRead")) {
            // Throughput values use the seven-value throughput labels; every later check in this
            // branch uses the six job labels.
            ObservabilityMetrics.throughputRecordsRead.labels(throuputLabelValues: _*).set(value)
          } else if (metricName.contains("throughput.bytesRead")) {
            ObservabilityMetrics.throughputBytesRead.labels(throuputLabelValues: _*).set(value)
          } else if (metricName.contains("throughput.partitionsRead")) {
            ObservabilityMetrics.throughputPartitionsRead.labels(throuputLabelValues: _*).set(value)
          } else if (metricName.contains("throughput.filesRead")) {
            ObservabilityMetrics.throughtputFilesRead.labels(throuputLabelValues: _*).set(value)
          } else if (metricName.contains("throughput.recordsWritten")) {
            ObservabilityMetrics.throughputRecordsWritten.labels(throuputLabelValues: _*).set(value)
          } else if (metricName.contains("throughput.filesWritten")) {
            ObservabilityMetrics.throughputFilesWritten.labels(throuputLabelValues: _*).set(value)
          } else if (metricName.contains("throughput.bytesWritten")) {
            ObservabilityMetrics.throughputBytesWritten.labels(throuputLabelValues: _*).set(value)
            // Glue ETL Performance metric update per executor with labelValues
          } else if (metricName.contains("disk.available_GB")) {
            ObservabilityMetrics.performanceDiskAvailableGB.labels(labelValues: _*).set(value)
          } else if (metricName.contains("disk.used_GB")) {
            ObservabilityMetrics.performanceDiskUsedGB.labels(labelValues: _*).set(value)
          } else if (metricName.contains("disk.used.percentage")) {
            ObservabilityMetrics.performanceDiskUsedPercentage.labels(labelValues: _*).set(value)
          } else if (metricName.contains("memory.heap.available")) {
            ObservabilityMetrics.performanceHeapAvailable.labels(labelValues: _*).set(value)
          } else if (metricName.contains("memory.heap.used.percentage")) {
            // The percentage check must come before the shorter name it contains. Example:
            // "memory.heap.used.percentage" also contains "memory.heap.used", so if the order were
            // swapped, a percentage of 42 would be stored as heap used. The same holds for the
            // non-heap and total pairs below.
            ObservabilityMetrics.performanceHeapUsedPercentage.labels(labelValues: _*).set(value)
          } else if (metricName.contains("memory.heap.used")) {
            ObservabilityMetrics.performanceHeapUsed.labels(labelValues: _*).set(value)
          } else if (metricName.contains("memory.non-heap.used.percentage")) {
            ObservabilityMetrics.performanceNonHeapUsedPercentage.labels(labelValues: _*).set(value)
          } else if (metricName.contains("memory.non-heap.used")) {
            ObservabilityMetrics.performanceNonHeapUsed.labels(labelValues: _*).set(value)
          } else if (metricName.contains("memory.total.used.percentage")) {
            ObservabilityMetrics.performanceMemoryTotalPercentage.labels(labelValues: _*).set(value)
          } else if (metricName.contains("memory.total.used")) {
            ObservabilityMetrics.performanceMemoryTotalUsed.labels(labelValues: _*).set(value)
          } else if (metricName.contains("skewness.job")) {
            // Skewness and worker utilization exist only in this branch, so an ALL name mentioning
            // them matches nothing in the aggregate branch.
            ObservabilityMetrics.performanceSkewnessJob.labels(labelValues: _*).set(value)
          } else if (metricName.contains("skewness.stage")) {
            ObservabilityMetrics.performanceSkewnessStage.labels(labelValues: _*).set(value)
          } else if (metricName.contains("workerUtilization")) {
            ObservabilityMetrics.performanceWorkerUtilization.labels(labelValues: _*).set(value)
          }
        } else if (metricName.contains("ALL")) {
          // Glue ETL Performance Aggeregate metric update with labelValues
          if (metricName.contains("disk.available_GB")) {
            // The aggregate branch repeats the disk and memory checks in the same substring order
            // and writes the Aggregate metrics with the six job labels.
            ObservabilityMetrics.performanceDiskAvailableGBAggregate.labels(labelValues: _*).set(value)
          } else if (metricName.contains("disk.used_GB")) {
            ObservabilityMetrics.performanceDiskUsedGBAggregate.labels(labelValues: _*).set(value)
          } else if (metricName.contains("disk.used.percentage")) {
            ObservabilityMetrics.performanceDiskUsedPercentageAggregate.labels(labelValues: _*).set(value)
          } else if (metricName.contains("memory.heap.available")) {
            ObservabilityMetrics.performanceHeapAvailableAggregate.labels(labelValues: _*).set(value)
          } else if (metricName.contains("memory.heap.used.percentage")) {
            ObservabilityMetrics.performanceHeapUsedPercentageAggregate.labels(labelValues: _*).set(value)
          } else if (metricName.contains("memory.heap.used")) {
            ObservabilityMetrics.performanceHeapUsedAggregate.labels(labelValues: _*).set(value)
          } else if (metricName.contains("memory.non-heap.used.percentage")) {
            ObservabilityMetrics.performanceNonHeapUsedPercentageAggregate.labels(labelValues: _*).set(value)
          } else if (metricName.contains("memory.non-heap.used")) {
            ObservabilityMetrics.performanceNonHeapUsedAggregate.labels(labelValues: _*).set(value)
          } else if (metricName.contains("memory.total.used.percentage")) {
            ObservabilityMetrics.performanceMemoryTotalPercentageAggregate.labels(labelValues: _*).set(value)
          } else if (metricName.contains("memory.total.used")) {
            ObservabilityMetrics.performanceMemoryTotalUsedAggregate.labels(labelValues: _*).set(value)
          }
        }
        
      }
    } catch {
        // This also catches label-count mismatches and failures inside the metric objects; in
        // either case the value is dropped.
        case _: Throwable => // do nothing. glue dataplane prometheus metric manager should not fail the application.
    }
  }

  // PIIDetection
  def PIIFeatureUsageCounterHandler(featureName: String): Unit = {
    // PII feature counts, one per call, for detection and for column classification.
    if (initialized)
      featureName match {
        case "pii_detect"          => initializeCounterMetricAndAddToQueue(DataplaneMetrics.piiDetectCounter)
        case "pii_classifyColumns" => initializeCounterMetricAndAddToQueue(DataplaneMetrics.piiClassifyColumnsCounter)
        case _ =>
      }
  }

  /**
   * Unlike the other handlers, this one passes value through, so counts such as number_of_rules
   * can add more than one per call. Example: number_of_rules with value 12 queues 12, which is
   * added at the next drain. value must not be negative, because Prometheus counters reject
   * negative increments, and that rejection would happen in the drain thread and end it.
   */
  def DataQualityFeatureUsageCounterHandler(featureName: String, value: Int = 1): Unit = {
    if (initialized)
      featureName match {
        case "evaluate"                     => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dataQualityEvaluationCounter, value)
        case "enable_cloudwatch_publishing" => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dataQualityEnableCloudWatchPublishing, value)
        case "enable_results_publishing"    => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dataQualityEnableResultsPublishing, value)
        case "number_of_rulesets"           => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dataQualityNumberOfRulesets, value)
        case "number_of_rules"              => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dataQualityNumberOfRules, value)
        case "number_of_observations"       => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dataQualityNumberOfObservations, value)
        case "number_of_analyzers"          => initializeCounterMetricAndAddToQueue(DataplaneMetrics.dataQualityNumberOfAnalyzers, value)
        case _ =>
      }
  }

  // Increment raw count in counter metric and add counter to queue
  // for delayed metric update handling
  private def initializeCounterMetricAndAddToQueue(counterMetric:Counter, value: Int = 1): Unit = {
    // The zero increment runs first, so the labelled child exists even if the add below fails.
    try {
      // If labelValues has the wrong count, this throws and the add is skipped, so nothing is
      // queued.
      counterMetric.labels(labelValues: _*).inc(INITIALIZATION_INC_AMT)
      // add, unlike offer, throws when the queue already holds 900 items; the catch then discards
      // this increment.
      metricsUpdateHandlingQueue.add(CounterWrapper(counterMetric, value))
    } catch {
      case _: Throwable => // do nothing. glue dataplane prometheus metric manager should not fail the application.
    }
  }
}
