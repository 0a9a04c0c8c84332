/*
 * Keeps a process-wide list of listeners and routes each event to them by matching listener and
 * event types. Telemetry listeners get counter, free-form and gauge events, and lineage listeners
 * get frame read, create, write and transform-completed events. Any other pairing is ignored.
 * Telemetry tracking is switched on and off by adding or removing a TelemetryListener, and its
 * metrics are read back through that listener's handler.
 */
package com.amazonaws.services.glue.listener

import org.slf4j.LoggerFactory

object GlueListenerManager {
  val log = LoggerFactory.getLogger(getClass.getName)
  private var listeners: Seq[GlueListener] = Seq()
  def register(listener: GlueListener): Unit = {
    // Appending keeps registration order, which is the order events are delivered in; the same
    // listener may be registered twice and then gets each event twice.
    this.listeners = this.listeners :+ listener
  }
  def getListeners(): Seq[GlueListener] = {
    listeners
  }

  def removeListener(listener: GlueListener): Unit = {
    listeners = listeners.filterNot(_ == listener)
  }
  def sendEvent(event: GlueListenerEvent): Unit = {
    listeners.foreach {
      case listener: TelemetryListener =>
        event match {
          case e: TelemetryCounterEvent => listener.onTelemetryCounterEvent(e)
          case e: TelemetryEventFreeFormat => listener.onTelemetryEventFreeFormat(e)
          case e: TelemetryGaugeEvent => listener.onTelemetryGaugeEvent(e)
          case _ =>
        }
      // the frame events of a job with lineage enabled (Job.init registers the listener)
      case listener: LineageListener =>
        event match {
          case e: DynamicFrameReadEvent => listener.onDynamicFrameRead(e)
          case e: DynamicFrameCreatedEvent => listener.onDynamicFrameCreated(e)
          case e: DynamicFrameWriteEvent => listener.onDynamicFrameWrite(e)
          case e: TransformCompletedEvent => listener.onTransformCompleted(e)
          case _ =>
        }
      case _ =>
    }
  }

  def enableTelemetryMetricsTracking(): Unit = {
    log.info("Telemetry Metrics: enabled general telemetry metrics tracking.")
    listeners.foreach {
      // The return leaves the whole method, so this path adds no TelemetryListener while one is
      // already registered.
      case l: TelemetryListener => return // There is already one created. Return
      case _ =>
    }
    register(new TelemetryListener)
  }

  def disableTelemetryMetricsTracking(): Unit = {
    listeners = listeners.filterNot(_.isInstanceOf[TelemetryListener])
  }

  def getTelemetryListenerHandler(): TelemetryMetricsListenerHandler = {
    var handler = null.asInstanceOf[TelemetryMetricsListenerHandler]
    listeners.foreach {
      case l: TelemetryListener => handler = l.getHandler
      case _ =>
    }
    handler
  }

  def reportTelemetryMetricsFromListener(jobRunId: String = "defaultJobRunId"): Unit = {
    listeners.foreach {
      case l: TelemetryListener => l.getHandler.printAllTelemetryMetrics(jobRunId)
      case _ =>
    }
  }
}
