/*
 * Checks that GlueDataplanePrometheusMetricManager counts DynamicFrame feature use into the
 * default Prometheus registry only after initialize. Increments are applied later by its
 * delayed-update thread. The test shortens the update interval, sets the label values,
 * initializes, records uses, then polls the applyMapping counter for up to 10 seconds.
 */
package com.amazonaws.services.glue.util

import io.prometheus.client.CollectorRegistry
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class GlueDataplanePrometheusMetricManagerTest {

  /**
   * Names and values pair up by position; getSampleValue needs both arrays to select the single
   * series written under these labels.
   */
  private val labelNames = Array("JobGlueName", "JobrunId", "Region", "GlueVersion", "Platform", "AccountId")
  private val labelValues = Array("job1", "jr_1", "us-east-1", "4.0", "glueetl", "123456789012")

  /**
   * A def, so each read in the wait loop sees the registry's current sample.
   */
  private def applyMappingCount: java.lang.Double =
    CollectorRegistry.defaultRegistry.getSampleValue("etl_dynamicframe_applyMapping_total", labelNames, labelValues)

  @Test
  def countsFeatureUseAfterTheDelayedUpdate(): Unit = {
    // before initialize, feature use is not counted
    GlueDataplanePrometheusMetricManager.DynamicFrameFeatureUsageCounterHandler("applyMapping")

    GlueDataplanePrometheusMetricManager.updateMetricsUpdateDelayedInterval(100)
    GlueDataplanePrometheusMetricManager.updateLabelValues(labelValues.toSeq)
    GlueDataplanePrometheusMetricManager.initialize()
    GlueDataplanePrometheusMetricManager.DynamicFrameFeatureUsageCounterHandler("applyMapping")
    GlueDataplanePrometheusMetricManager.DynamicFrameFeatureUsageCounterHandler("applyMapping")
    // Neither the call made before initialize nor this unknown feature name counts toward the
    // expected applyMapping total of 2.
    GlueDataplanePrometheusMetricManager.DynamicFrameFeatureUsageCounterHandler("noSuchFeature")
    // the queued increments are applied by the next drain of the delayed-update thread
    val deadline = System.currentTimeMillis() + 10000
    while (applyMappingCount < 2.0 && System.currentTimeMillis() < deadline) Thread.sleep(50)
    assertEquals(2.0, applyMappingCount, 0.0)
  }
}
