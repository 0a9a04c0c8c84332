package com.amazonaws.services.glue.cloudwatch

import java.util.concurrent.TimeUnit

import scala.collection.JavaConverters._

import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration
import com.amazonaws.services.logs.AWSLogsClientBuilder
import com.amazonaws.services.logs.model.CreateLogGroupRequest
import org.apache.logging.log4j.Level
import org.apache.logging.log4j.core.impl.Log4jLogEvent
import org.apache.logging.log4j.core.layout.PatternLayout
import org.apache.logging.log4j.message.SimpleMessage
import org.apache.spark.{SparkConf, SparkContext}
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import stubs.logs.LogsService

class CloudWatchAppenderLog4j2Test {

  @Test
  def sendsRedactedLinesToTheJobRunStream(): Unit = {
    val logs = new LogsService(0)
    System.setProperty("logs.stub.endpoint", logs.url())
    System.setProperty("aws.accessKeyId", "AKIDTEST")
    System.setProperty("aws.secretKey", "test-secret")
    val sc = new SparkContext(new SparkConf().setMaster("local[1]").setAppName("cw")
      .set("spark.ui.enabled", "false").set("spark.cloudwatch.logging.conf.jobRunId", "jr_1"))
    try {
      val group = "/aws-glue/jobs/logs-v2"
      AWSLogsClientBuilder.standard().withEndpointConfiguration(new EndpointConfiguration(logs.url(), "us-east-1"))
        .build().createLogGroup(new CreateLogGroupRequest(group))
      // no stream name: the job run id from the Spark conf, plus the executor id
      val appender = CloudWatchAppenderLog4j2.createAppender("us-east-1", group, "", "cw",
        PatternLayout.newBuilder().withPattern("%p %m").build(), null, "60", 1)
      appender.start()
      appender.append(Log4jLogEvent.newBuilder().setLoggerName("job").setLevel(Level.WARN)
        .setMessage(new SimpleMessage("connecting with password=hunter2 to db")).build())
      // the first line with Spark up is flushed at once
      assertEquals(Seq("WARN connecting with password= to db"), logs.messages(group, "jr_1-driver").asScala)
      appender.stop(1, TimeUnit.SECONDS)
    } finally {
      sc.stop()
      logs.stop()
      System.clearProperty("logs.stub.endpoint")
    }
  }
}
