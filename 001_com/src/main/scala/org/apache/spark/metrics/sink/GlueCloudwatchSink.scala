/*
 * Builds a CloudWatch async client and, when a job run id can be found, a GlueCloudWatchReporter
 * that sends allowlisted registry metrics on a fixed poll period. The constructor runs in order:
 * it reads the period and unit, validates them, builds the client with region, proxy and
 * credentials, then takes the application id from the first metric name unless properties override
 * it. After that it assembles the allowlist and builds the reporter. start, stop and report all
 * act through the reporter when it exists; without one, stop shuts down the client directly.
 */
package org.apache.spark.metrics.sink

import java.util.Locale
import java.util.Properties
import java.util.concurrent.TimeUnit

import scala.collection.JavaConverters._

import com.amazonaws.services.cloudwatch.{AmazonCloudWatchAsync, AmazonCloudWatchAsyncClientBuilder}
import com.amazonaws.services.glue.util.PublicEndpointConfig
import com.codahale.metrics.MetricRegistry
import com.typesafe.config.Config
import org.slf4j.{Logger, LoggerFactory}

import org.apache.spark.{SecurityManager, SparkContext}
import org.apache.spark.metrics.MetricsSystem

/**
 * Gives an SLF4J logger named after the concrete runtime class, plus shortcuts for each log level.
 */
private[spark] trait Logging {
  val log: Logger = LoggerFactory.getLogger(getClass.getName)
  def logError(message: String): Unit = log.error(message)
  def logWarning(message: String): Unit = log.warn(message)
  def logInfo(message: String): Unit = log.info(message)
  def logDebug(message: String): Unit = log.debug(message)
}

// scalastyle:off
private[spark] class GlueCloudwatchSink(val property: Properties,
                                        val registry: MetricRegistry,
                                        securityMgr: SecurityManager) extends Sink with Logging {

  // scalastyle:on
  val DEFAULT_PERIOD = 30
  val DEFAULT_UNIT = "SECONDS"

  val DEFAULT_NAMESPACE = "Glue"
  val DEFAULT_REGION = "us-east-1"
  val KEY_PERIOD = "period"
  val KEY_UNIT = "unit"
  val KEY_NAMESPACE = "namespace"
  val KEY_REGION = "region"
  val KEY_JOBNAME = "jobName"
  val KEY_JOBRUNID = "jobRunId"
  val KEY_ACCOUNT_ID = "accountId"
  val KEY_GLUE_VERSION = "glueVersion"

  /**
   * A non-numeric period makes toInt throw, so construction fails.
   */
  val pollPeriod: Int =
    Option(property.getProperty(KEY_PERIOD)) match {
      case Some(s) => s.toInt
      case None => DEFAULT_PERIOD
    }

  /**
   * Upper-casing with Locale.ROOT lets "seconds" map to SECONDS; any name that isn't a TimeUnit
   * constant makes valueOf throw.
   */
  val pollUnit: TimeUnit = Option(property.getProperty(KEY_UNIT)) match {
    case Some(s) => TimeUnit.valueOf(s.toUpperCase(Locale.ROOT))
    case None => TimeUnit.valueOf(DEFAULT_UNIT)
  }

  val defaultConfig: Config = PublicEndpointConfig.getConfig
  val proxyInfo = MetricsProxyInfo.fromConfig(defaultConfig)
  val defaultRegion: String = defaultConfig.getString("region")

  log.info(s"GlueCloudwatchSink: get cloudwatch client using proxy: host ${proxyInfo.getHost}, port ${proxyInfo.getPort}")

  val clientConfiguration = new com.amazonaws.ClientConfiguration().
    withProxyHost(proxyInfo.getHost).
    withProxyPort(proxyInfo.getPort)

  val cloudWatchNamespace: String =
    Option(property.getProperty(KEY_NAMESPACE)).getOrElse(DEFAULT_NAMESPACE)

  /**
   * The region property wins over the region read from the endpoint config.
   */
  val regionString = Option(property.getProperty(KEY_REGION)).getOrElse(defaultRegion)

  // Validation runs before the client is built.
  MetricsSystem.checkMinimalPollingPeriod(pollUnit, pollPeriod)

  val cwAsyncClient: AmazonCloudWatchAsync = AmazonCloudWatchAsyncClientBuilder.standard()
    .withRegion(regionString)
    .withCredentials(getCredentials(defaultConfig))
    .withClientConfiguration(clientConfiguration)
    .build()

  /**
   * getNames returns a sorted set, so the first name is the lexicographically smallest. For
   * "application_1_0001.driver.x", the id becomes the text before the first dot,
   * "application_1_0001".
   */
  val metricNames = registry.getNames
  var applicationId: String = null
  var jobName: String = null
  if (metricNames.size() > 0) {
    val firstMetricName = metricNames.first
    if (firstMetricName.startsWith("application_") || firstMetricName.startsWith("local-")) {
      applicationId = firstMetricName.substring(0, firstMetricName.indexOf("."))
    }
  }
  // jobName must be resolved before applicationId is overwritten; swapping these lines would make
  // jobName fall back to the jobRunId instead of the derived id.
  jobName = Option(property.getProperty(KEY_JOBNAME)).getOrElse(applicationId)
  applicationId = Option(property.getProperty(KEY_JOBRUNID)).getOrElse(applicationId)

  val accountId = Option(property.getProperty(KEY_ACCOUNT_ID)).getOrElse("default-telemetry-accountId")
  val glueVersion = Option(property.getProperty(KEY_GLUE_VERSION)).getOrElse("default-glue-version")

  logInfo(s"CloudwatchSink: jobName: $jobName jobRunId: $applicationId")
  logDebug(s"CloudwatchSink: accountId: $accountId, glueVersion: $glueVersion")
  logDebug(s"CloudwatchSink property: $property")

  val summaryMetrics = Set(
    "s3.filesystem.read_bytes", "s3.filesystem.write_bytes", "system.cpuSystemLoad", "aggregate.shuffleLocalBytesRead",
    "aggregate.shuffleBytesWritten",
    // Dynamic allocation
    "ExecutorAllocationManager.executors.numberAllExecutors", "ExecutorAllocationManager.executors.numberMaxNeededExecutors",
    "aggregate.numCompletedStages")

  /**
   * Any value for legacyMetrics, even an empty one, adds the disk-space metric.
   */
  val indepthMetrics = Set(
    "aggregate.bytesRead", "aggregate.elapsedTime", "aggregate.recordsRead", "aggregate.numCompletedTasks",
    "aggregate.numFailedTasks", "aggregate.numKilledTasks") union (
    // disk space used, only with legacyMetrics set
    if (Option(property.getProperty("legacyMetrics")).nonEmpty) Set("BlockManager.disk.diskSpaceUsed_MB") else Set.empty)
  // spark streaming metrics
  val streamingMetrics = Set(
    "streaming.numRecords", "streaming.batchProcessingTimeInMs")

  // job performance metrics
  val jobPerformanceMetrics = Set(
    "job_performance.skewness.stage", "job_performance.skewness.job")

  val workerUtilizationMetrics = Set("resource_utilization.workerUtilization")

  // resource utilization - memory
  val memoryMetrics = Set(
    "aggregate.jvmGCTime", "resource_utilization.memory.heap.used.percentage",
    "resource_utilization.memory.non-heap.used.percentage", "resource_utilization.memory.heap.used",
    "resource_utilization.memory.non-heap.used", "resource_utilization.memory.heap.available",
    "resource_utilization.memory.non-heap.available", "resource_utilization.memory.total.used",
    "resource_utilization.memory.total.used.percentage", "jvm.heap.used", "jvm.heap.usage")

  // resource utilization - disk
  val diskMetrics = Set("resource_utilization.disk.available_GB",
    "resource_utilization.disk.used_GB", "resource_utilization.disk.used.percentage")

  val allowlistMetrics = summaryMetrics union indepthMetrics union streamingMetrics union jobPerformanceMetrics union
    workerUtilizationMetrics union memoryMetrics union diskMetrics

  /**
   * Matches names such as "throughput.s3.bytesRead", with "s3" in group 1. Because of the trailing
   * $, "throughput.s3.bytesRead.x" does not match.
   */
  val throughputMetrics = java.util.regex.Pattern.compile("throughput\\.(.+)\\.(bytesRead|recordsRead|filesRead|partitionsRead|bytesWritten|recordsWritten|filesWritten)$")

  val allowedPatterns = Set(
    throughputMetrics
  )

  val allowlistFilter = new AllowlistMetricFilter(allowlistMetrics.asJava, allowedPatterns.asJava)

  val metricNamePrefix = "glue"
  /**
   * Stays null when no application id was found, which is why start, stop and report each check it
   * first.
   */
  var reporter: GlueCloudWatchReporter = null

  // Durations are sent in milliseconds and rates per second. Every metric carries the JobName and
  // JobRunId dimensions, and names get the "glue" prefix.
  if (applicationId != null) {
    reporter = GlueCloudWatchReporter.forRegistry(registry,
      cwAsyncClient, cloudWatchNamespace)
      .convertDurationsTo(TimeUnit.MILLISECONDS)
      .convertRatesTo(TimeUnit.SECONDS)
      .withGlobalDimensions("JobName=" + jobName, "JobRunId=" + applicationId)
      .withStaticDimensions("JobName=" + jobName)
      .withAccountId(accountId)
      .withGlueVersion(glueVersion)
      .withZeroValuesSubmission
      .filter(allowlistFilter)
      .prefixedWith(metricNamePrefix)
      .build
  }

  override def start(): Unit = {
    if (reporter != null) {
      reporter.start(pollPeriod, pollUnit)
    }
  }

  override def stop(): Unit = {
    if (reporter != null) {
      reporter.stop()
    } else {
      cwAsyncClient.shutdown()
    }
  }

  override def report(): Unit = {
    // Reporting happens only while an active SparkContext exists and has not been stopped.
    if (reporter != null && SparkContext != null) {
      SparkContext.getActive match {
        case Some(sc) => {
          if (!sc.isStopped) reporter.report()
        }
        case None => {
          logInfo("CloudwatchSink: SparkContext stopped - not reporting metrics now.")
        }
      }
    } else {
      logInfo("CloudwatchSink: reporter or SparkContext is null - not reporting metrics now")
    }
  }

  import com.amazonaws.auth.AWSCredentialsProvider
  import com.amazonaws.auth.InstanceProfileCredentialsProvider
  import com.amazonaws.AmazonClientException

  /**
   * Tries the instance profile first, and calling getCredentials forces the lookup so that a
   * failure shows up here. On AmazonClientException it instead instantiates the class named by
   * credentials_provider in the config through its no-argument constructor. A failure there
   * propagates out of the constructor.
   */
  private def getCredentials(config: Config): AWSCredentialsProvider = {
    var credentialsProvider: AWSCredentialsProvider = null
    try {
      credentialsProvider = InstanceProfileCredentialsProvider.getInstance
      credentialsProvider.getCredentials
      logInfo("CloudwatchSink: Obtained credentials from the Instance Profile")
    } catch {
      case e: AmazonClientException =>
        credentialsProvider = Class.forName(config.getString("credentials_provider")).newInstance().asInstanceOf[AWSCredentialsProvider]
        credentialsProvider.getCredentials
        logInfo("CloudwatchSink: Obtained credentials from the properties file.")
    }
    credentialsProvider
  }
}
