/*
 * Checks that the Log4j2 CloudWatch appender, built from an XML configuration, sends log lines
 * with the password value removed to a stream named after the Spark conf's job run id. A local
 * logs service takes the requests, and the logs.stub.endpoint property steers the SDK's Logs calls
 * there. A SparkContext carries the run id, and a private LoggerContext is started and then
 * stopped to drive the two batches.
 */
package com.amazonaws.services.glue.cloudwatch

import java.io.ByteArrayInputStream
import java.nio.charset.StandardCharsets

import scala.collection.JavaConverters._

import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration
import com.amazonaws.services.logs.AWSLogsClientBuilder
import com.amazonaws.services.logs.model.CreateLogGroupRequest
import org.apache.logging.log4j.core.LoggerContext
import org.apache.logging.log4j.core.config.ConfigurationSource
import org.apache.logging.log4j.core.config.xml.XmlConfiguration
import org.apache.spark.{SparkConf, SparkContext}
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import stubs.logs.LogsService

class CloudWatchAppenderLog4j2Test {

  @Test
  def sendsRedactedLinesToTheJobRunStream(): Unit = {
    // Port 0 lets the service take a free port; its url() is then used both for the routing
    // property and for the client that creates the group.
    val logs = new LogsService(0)
    System.setProperty("logs.stub.endpoint", logs.url())
    System.setProperty("aws.accessKeyId", "AKIDTEST")
    System.setProperty("aws.secretKey", "test-secret")
    // The run id jr_1 set here becomes the stream prefix the assertions read, jr_1-driver, so the
    // context must exist before the appender starts.
    val sc = new SparkContext(new SparkConf().setMaster("local[1]").setAppName("cw")
      .set("spark.ui.enabled", "false").set("spark.cloudwatch.logging.conf.jobRunId", "jr_1"))
    val ctx = new LoggerContext("cw")
    try {
      val group = "/aws-glue/jobs/logs-v2"
      // The group is created up front through a separate client pointed straight at the service;
      // the appender's XML names this same group.
      AWSLogsClientBuilder.standard().withEndpointConfiguration(new EndpointConfiguration(logs.url(), "us-east-1"))
        .build().createLogGroup(new CreateLogGroupRequest(group))
      // configured as the README shows, without filters; no stream name: the job run id from the
      // Spark conf, plus the executor id
      val xml = s"""<Configuration><Appenders><CloudWatchAppenderLog4j2 name="cw" region="us-east-1" logGroup="$group"
        logStream="" flushInterval="60"><PatternLayout pattern="%p %m"/></CloudWatchAppenderLog4j2></Appenders>
        <Loggers><Logger name="job" level="info" additivity="false"><AppenderRef ref="cw"/></Logger></Loggers></Configuration>"""
      // A LoggerContext of its own keeps this configuration apart from the global Log4j2 setup;
      // logger "job" has additivity off, so lines reach only the cw appender.
      ctx.start(new XmlConfiguration(ctx, new ConfigurationSource(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))))
      val log = ctx.getLogger("job")
      log.warn("connecting with password=hunter2 to db")
      // the first line with Spark up is flushed at once
      assertEquals(Seq("WARN connecting with password= to db"), logs.messages(group, "jr_1-driver").asScala)
      (1 to 4).foreach(i => log.info(s"line $i"))
      // the rest are buffered until the appender stops, then sent as a second batch
      ctx.stop()
      // The messages accumulate across both batches, so the first line appears once, followed by
      // the four info lines in order.
      assertEquals(Seq("WARN connecting with password= to db", "INFO line 1", "INFO line 2", "INFO line 3", "INFO line 4"),
        logs.messages(group, "jr_1-driver").asScala)
    } finally {
      // Stops the logger context again so the appender shuts down even when an assertion failed
      // before the first stop; the Spark context and the service are stopped after it.
      ctx.stop()
      sc.stop()
      logs.stop()
      System.clearProperty("logs.stub.endpoint")
    }
  }
}
