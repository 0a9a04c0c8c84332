/*
 * Runs a small Glue job inside one local Spark session that has two metrics sinks, then checks
 * what each sink produced. The session is built once for the class, with an aggregate driver
 * source, a CloudWatch sink that reports every second under a fixed job name and run id, and a
 * telemetry sink. CountJob is launched through GlueExceptionWrapper. The test then polls the
 * "Glue" data recorded by the CloudWatchStandIn until the completed-stage metric appears or 15
 * seconds pass. The system properties that point the sink's client at the CloudWatchStandIn and
 * give it credentials are set before the session is created.
 */
package com.amazonaws.services.glue.metrics

import scala.collection.JavaConverters._

import com.amazonaws.services.glue.{DynamicFrame, GlueContext}
import com.amazonaws.services.glue.listener.{GlueListenerManager, TelemetryCounterEvents}
import com.amazonaws.services.glue.util.GlueExceptionWrapper
import org.apache.spark.SparkContext
import org.apache.spark.sql.SparkSession
import org.junit.jupiter.api.{AfterAll, BeforeAll, Test, TestInstance}
import org.junit.jupiter.api.Assertions.{assertEquals, assertFalse, assertTrue}
import stubs.metrics.{MetricsService => CloudWatchStandIn}

/** Builds a DynamicFrame of a few rows and counts it. */
object CountJob {
  /**
   * Reuses the active SparkContext, so under the test it joins the session that carries the sinks;
   * count forces a Spark job, and that job produces the completed-stage metric.
   */
  def main(args: Array[String]): Unit = {
    val glueContext = new GlueContext(SparkContext.getOrCreate())
    val session = glueContext.getSparkSession
    import session.implicits._
    DynamicFrame(Seq((1, "a"), (2, "b")).toDF("id", "name"), glueContext).count
  }
}

/**
 * Spark metrics sinks of a job: GlueCloudwatchSink puts the allow-listed metrics to the CloudWatch
 * stand-in (stubs/cloudwatch-metrics), GlueTelemetrySink turns on the telemetry listener.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class MetricsSinkJobTest {
  /**
   * Shared by the whole class; the PER_CLASS lifecycle lets the non-static start and stop methods
   * set and use these fields.
   */
  private var service: CloudWatchStandIn = _
  private var spark: SparkSession = _

  @BeforeAll
  def start(): Unit = {
    service = new CloudWatchStandIn(0)
    System.setProperty("metrics.stub.endpoint", service.url())
    System.setProperty("com.amazonaws.sdk.disableEc2Metadata", "true")
    System.setProperty("aws.accessKeyId", "test")
    System.setProperty("aws.secretKey", "test")
    // Prefix of every sink setting; the next segment names the sink instance (cloudwatch or
    // telemetry) and the rest is its property.
    val sink = "spark.metrics.conf.*.sink."
    spark = SparkSession.builder().master("local[1]").appName("glue-metrics")
      .config("spark.ui.enabled", "false")
      .config("spark.metrics.conf.driver.source.aggregate.class", "org.apache.spark.metrics.source.AggregateMetricsSource")
      .config(sink + "cloudwatch.class", "org.apache.spark.metrics.sink.GlueCloudwatchSink")
      .config(sink + "cloudwatch.period", "1").config(sink + "cloudwatch.unit", "seconds")
      .config(sink + "cloudwatch.jobName", "count").config(sink + "cloudwatch.jobRunId", "jr_1")
      .config(sink + "telemetry.class", "org.apache.spark.metrics.sink.GlueTelemetrySink")
      .getOrCreate()
  }

  @AfterAll
  def stop(): Unit = {
    // Spark is stopped before the service, so the sinks shut down while the endpoint they post to
    // is still up.
    spark.stop()
    service.stop()
    System.clearProperty("metrics.stub.endpoint")
  }

  @Test
  def sinksPublishTheJobsMetrics(): Unit = {
    // Runs CountJob in this JVM, so it uses the session built in start.
    GlueExceptionWrapper.main(Array("--user-class", "com.amazonaws.services.glue.metrics.CountJob"))
    // A def rather than a val, so each call re-reads the service's data and the wait loop sees
    // datums that arrived since the last check.
    def stages = service.data("Glue").asScala.filter(_.name == "glue.driver.aggregate.numCompletedStages")
    val deadline = System.currentTimeMillis() + 15000
    // Polls every 200 ms for at most 15 s; with a one-second report period, several reports can
    // arrive in that time.
    while (!stages.exists(_.value >= 1) && System.currentTimeMillis() < deadline) Thread.sleep(200)
    // On failure, the message lists the distinct metric names that were received.
    assertTrue(stages.exists(_.value >= 1), service.data("Glue").asScala.map(_.name).distinct.toString)
    // each datum with the run's dimensions, and again with the job name only
    assertEquals(Set(Map("JobName" -> "count", "JobRunId" -> "jr_1"), Map("JobName" -> "count")),
      stages.map(_.dimensions.asScala.toMap).toSet)
    // only allow-listed metrics are published
    assertFalse(service.data("Glue").asScala.exists(_.name.contains("DAGScheduler")))

    // The telemetry sink's listener must have counted the DynamicFrame that CountJob created.
    assertTrue(GlueListenerManager.getTelemetryListenerHandler.getMetricValue(TelemetryCounterEvents.DynamicFrameCreated.toString) > 0)
  }
}
