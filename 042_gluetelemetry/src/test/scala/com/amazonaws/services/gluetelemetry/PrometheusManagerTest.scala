/*
 * Registers two metric groups with a jobName label, adds 2 to a counter and sets a gauge to 0.25
 * for job1, then starts PrometheusManager and reads its text exposition over HTTP on local port
 * 9091. Both samples must appear with their label, and the server is stopped even when an
 * assertion fails.
 */
package com.amazonaws.services.gluetelemetry

import java.net.URL

import scala.io.Source

import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class PrometheusManagerTest {

  @Test
  def servesRegisteredMetrics(): Unit = {
    DataplaneMetrics.register(Seq("jobName"))
    ObservabilityMetrics.register(Seq("jobName"))
    DataplaneMetrics.dynamicFrameReadCounter.labels("job1").inc(2)
    ObservabilityMetrics.performanceHeapUsedPercentage.labels("job1").set(0.25)

    PrometheusManager.start
    try {
      val source = Source.fromURL(new URL("http://127.0.0.1:9091/metrics"), "UTF-8")
      val body = try source.mkString finally source.close()
      assertTrue(body.contains("etl_dynamicframe_read_total{jobName=\"job1\",} 2.0"), body)
      assertTrue(body.contains("etl_resource_utilization_heap_used_percentage{jobName=\"job1\",} 0.25"), body)
    } finally {
      PrometheusManager.stop
    }
  }
}
