/*
 * Accumulates telemetry values in a map keyed by event name and logs them as comma-separated
 * lines. Counter events add 1, free-form events add their occurrence count, and gauge events
 * overwrite the stored value.
 */
package com.amazonaws.services.glue.listener

import org.slf4j.LoggerFactory

import scala.collection.mutable.HashMap

private[glue] class TelemetryMetricsListenerHandler {
  val log = LoggerFactory.getLogger(getClass.getName)
  var m = new HashMap[String, Int]()

  def onTelemetryCounterEvent(event: TelemetryCounterEvent): Unit = synchronized {
    this.reportTelemetryMetrics(event.eventName.toString(), 1)
  }

  def onTelemetryEventFreeFormat(event: TelemetryEventFreeFormat): Unit = synchronized {
    this.reportTelemetryMetrics(event.event, event.occurrence)
  }

  def onTelemetryGaugeEvent(event: TelemetryGaugeEvent): Unit = synchronized {
    m.update(event.eventName.toString, event.value)
  }

  private def reportTelemetryMetrics(eventName: String, occurrence: Int): Unit = {
    // A name not yet seen starts from 0, so two free-form events of 3 and 2 give 5.
    m.update(eventName, m.getOrElse(eventName, 0) + occurrence)
  }

  def printAllTelemetryMetrics(jobRunId: String = ""): Unit = {
    m.foreach { case (k, v) =>
      log.info("glue.etl.telemetry,"+jobRunId+",,"+k+","+v) }
  }

  def getMetricValue(eventName: String): Int = {
    m.getOrElse(eventName, 0)
  }
}
