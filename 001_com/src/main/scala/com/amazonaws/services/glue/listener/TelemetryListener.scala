/*
 * Adapts telemetry events to one TelemetryMetricsListenerHandler created with the listener,
 * forwarding each event unchanged, so every listener instance keeps its own metric map.
 */
package com.amazonaws.services.glue.listener

private[glue] class TelemetryListener extends GlueListener{
  /**
   * Built once per listener; getHandler returns this same instance.
   */
  val telemetryListenerHandler: TelemetryMetricsListenerHandler = new TelemetryMetricsListenerHandler()

  def onTelemetryCounterEvent(event: TelemetryCounterEvent): Unit = {
    telemetryListenerHandler.onTelemetryCounterEvent(event)
  }

  def onTelemetryEventFreeFormat(event: TelemetryEventFreeFormat): Unit = {
    telemetryListenerHandler.onTelemetryEventFreeFormat(event)
  }

  def onTelemetryGaugeEvent(event: TelemetryGaugeEvent): Unit = {
    telemetryListenerHandler.onTelemetryGaugeEvent(event)
  }

  def getHandler: TelemetryMetricsListenerHandler = {
    telemetryListenerHandler
  }
}
