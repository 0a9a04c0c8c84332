/*
 * Feeds a Spark metrics registry into a periodic telemetry reporter. Construction does the setup:
 * it reads the region, job run id, poll period and unit from the sink properties, resolves
 * credentials, and builds a GlueTelemetryReporter that prefixes names with "glue", tags reports
 * with the job run id and passes only allowlisted metrics. Construction also switches on listener
 * telemetry tracking. After that, start schedules reporting, report flushes once, and stop sends
 * the listener's feature metrics for the same job run id before stopping the reporter.
 */
package org.apache.spark.metrics.sink

import com.amazonaws.{AmazonClientException, ClientConfiguration}
import com.amazonaws.auth.{AWSCredentialsProvider, InstanceProfileCredentialsProvider}
import com.amazonaws.services.glue.util.PublicEndpointConfig
import java.util.UUID
import com.codahale.metrics.MetricRegistry
import com.typesafe.config.Config
import java.util.Properties
import java.util.concurrent.TimeUnit
import org.apache.spark.SecurityManager
import org.apache.spark.metrics.MetricsSystem
import scala.collection.JavaConverters._
import com.amazonaws.services.glue.listener.GlueListenerManager
import java.util.Locale

private[spark] class GlueTelemetrySink(
  val property: Properties,
  val registry: MetricRegistry,
  securityMgr: SecurityManager)
    extends Sink with Logging {

  val CONSOLE_DEFAULT_PERIOD = 30
  val CONSOLE_DEFAULT_UNIT = "SECONDS"

  val CONSOLE_KEY_PERIOD = "period"
  val CONSOLE_KEY_UNIT = "unit"
  val KEY_JOBNAME = "jobName"
  val KEY_JOBRUNID = "jobRunId"
  val KEY_REGION = "region"
  val DEFAULT_REGION = "us-east-1"

  /**
   * This is a random fallback id. It is overwritten below when the properties supply jobRunId, and
   * the resulting value tags both the reporter and the listener flush in stop.
   */
  var jobRunId: String = "glue-telemetry-" + UUID.randomUUID.toString
  val metricNamePrefix = "glue"

  val defaultConfig: Config = PublicEndpointConfig.getConfig
  /**
   * Credentials are resolved eagerly, so a failure in the fallback credentials source makes the
   * sink constructor throw.
   */
  val userCredentials: AWSCredentialsProvider = getCredentials(defaultConfig)
  val defaultRegion = defaultConfig.getString("region")
  val proxyInfo = MetricsProxyInfo.fromConfig(defaultConfig)
  val clientConfiguration: ClientConfiguration = new ClientConfiguration()
    .withProxyHost(proxyInfo.getHost())
    .withProxyPort(proxyInfo.getPort())

  // get region
  val regionString: String = Option(property.getProperty(KEY_REGION)).getOrElse(defaultRegion)

  jobRunId = Option(property.getProperty(KEY_JOBRUNID)).getOrElse(jobRunId)

  logInfo(s"GlueTelemetry: jobRunId: $jobRunId")

  val summaryMetrics: Set[String] = Set(
    "aggregate.shuffleLocalBytesRead",
    "aggregate.shuffleBytesWritten",
    "ExecutorAllocationManager.executors.numberAllExecutors",
    "ExecutorAllocationManager.executors.numberMaxNeededExecutors",
    "aggregate.numCompletedStages"
  )
  val streamingMetrics: Set[String] = Set(
    "streaming.numRecords",
    "streaming.batchProcessingTimeInMs"
  )

  /**
   * There are seven names in all, five summary and two streaming, and they go to the filter
   * together with an empty second set.
   */
  val allowlistedMetrics: Set[String] = summaryMetrics.union(streamingMetrics)
  val allowlistFilter: AllowlistMetricFilter =
    new AllowlistMetricFilter(allowlistedMetrics.asJava, Set.empty[String].asJava)

  /**
   * A value such as "10" gives a period of 10, and no value gives 30. A non-numeric string throws
   * NumberFormatException during construction.
   */
  val pollPeriod = Option(property.getProperty(CONSOLE_KEY_PERIOD)) match {
    case Some(s) => s.toInt
    case None => CONSOLE_DEFAULT_PERIOD
  }
  /**
   * The unit is upper-cased with Locale.ROOT, so "seconds" maps to TimeUnit.SECONDS under any
   * default locale. An unknown name throws IllegalArgumentException.
   */
  val pollUnit: TimeUnit = Option(property.getProperty(CONSOLE_KEY_UNIT)) match {
      case Some(s) => TimeUnit.valueOf(s.toUpperCase(Locale.ROOT))
      case None => TimeUnit.valueOf(CONSOLE_DEFAULT_UNIT)
  }

  // Periods below the metrics system's minimum are rejected here, before the reporter is built.
  MetricsSystem.checkMinimalPollingPeriod(pollUnit, pollPeriod)

  val reporter: GlueTelemetryReporter = GlueTelemetryReporter
    .forRegistry(registry)
    .convertDurationsTo(TimeUnit.MILLISECONDS)
    .convertRatesTo(TimeUnit.SECONDS)
    .prefixedWith(metricNamePrefix)
    .withGlobalDimensions(jobRunId)
    .filter(allowlistFilter)
    .build()

  logInfo("GlueTelemetry: enable telemetry tracking in GlueTelemetrySink")
  // Tracking is enabled once per sink instance, at construction, so it is already on before start
  // is called.
  GlueListenerManager.enableTelemetryMetricsTracking()

  override def start(): Unit = {
    if (reporter != null) {
      reporter.start(pollPeriod, pollUnit)
    }
  }

  /**
   * Listener metrics are flushed before the reporter stops. A failure in that flush is logged and
   * swallowed, so the reporter is still stopped.
   */
  override def stop(): Unit = {
      try {
        GlueListenerManager.reportTelemetryMetricsFromListener(jobRunId)
      } catch {
        // ignore any exception cause by metrics itself
        case e: Exception => logInfo(s"GlueTelemetry: failed to report feature metrics.")
      }

    if (reporter != null) {
      reporter.stop()
    }
  }

  /**
   * Runs a single synchronous report. Any exception is logged at info level and never reaches the
   * caller.
   */
  override def report(): Unit = {
    try {
      reporter.report()
    } catch {
      case e: Exception => logInfo(s"GlueTelemetry: failed to report spark metrics.")
    }
  }

  /**
   * Tries the instance profile first and calls getCredentials to force a fetch, so an unavailable
   * profile fails right here. On AmazonClientException it instead instantiates the class named by
   * the config key credentials_provider through its no-arg constructor. Errors from that fallback,
   * such as a missing class or a failed fetch, propagate.
   */
  private def getCredentials(config: Config): AWSCredentialsProvider = {
    // get credentials
    var credentialsProvider: AWSCredentialsProvider = null
    try {
      credentialsProvider = InstanceProfileCredentialsProvider.getInstance()
      credentialsProvider.getCredentials()
      logInfo("GlueTelemetry: Obtained credentials from the Instance Profile")
    } catch {
      case _: AmazonClientException =>
        val defaultConfig = config
        credentialsProvider =
          Class.forName(defaultConfig.getString("credentials_provider"))
            .newInstance().asInstanceOf[AWSCredentialsProvider]
        credentialsProvider.getCredentials
        logInfo("GlueTelemetry: Obtained credentials from the properties file.")
    }
    credentialsProvider
  }
}
