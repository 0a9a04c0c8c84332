/*
 * Passes each dynamic frame event to the supplied lineage handler and keeps handler failures away
 * from the caller: every callback wraps its handler call in Try and, on failure, logs at info
 * level and returns normally. Callbacks are independent, so a failed event does not affect later
 * ones.
 */
package com.amazonaws.services.glue.listener

import com.amazonaws.services.glue.lineage.LineageHandler
import com.amazonaws.services.glue.util.Logging

import scala.util.{Failure, Try}

/**
 * The handler is the only state, shared by every callback.
 */
class LineageListener(val handler: LineageHandler) extends GlueListener with Logging {

  def onDynamicFrameRead(dynamicFrameRead: DynamicFrameReadEvent): Unit = {
    // Try captures only non-fatal exceptions, so fatal errors such as OutOfMemoryError still
    // propagate.
    Try { handler.onDynamicFrameRead(dynamicFrameRead) } match {
      // The exception is discarded, so the log records which event failed but not why.
      case Failure(_) =>
        // swallow the exception
        log.info("Dynamic Frame Listener: failure on handle onDynamicFrameRead")
      // On success, the handler's result is ignored.
      case _ =>
    }
  }

  def onDynamicFrameCreated(dynamicFrameCreated: DynamicFrameCreatedEvent): Unit = {
    Try { handler.onDynamicFrameCreated(dynamicFrameCreated) } match {
      case Failure(_) =>
        // swallow the exception
        log.info("Dynamic Frame Listener: failure on handle dynamicFrameCreated")
      case _ =>
    }
  }

  def onDynamicFrameWrite(dynamicFrameWrite: DynamicFrameWriteEvent): Unit = {
    Try { handler.onDynamicFrameWrite(dynamicFrameWrite) } match {
      case Failure(_) =>
        // swallow the exception
        log.info("Dynamic Frame Listener: failure on handle dynamicFrameWrite")
      case _ =>
    }
  }

  def onTransformCompleted(transformCompleted: TransformCompletedEvent): Unit = {
    Try { handler.onTransformCompleted(transformCompleted) } match {
      case Failure(_) =>
        // swallow the exception
        log.info("Dynamic Frame Listener: failure on handle onTransformCompleted")
      case _ =>
    }
  }

}
