package com.amazonaws.services.glue.cloudwatch

import java.net.URI

import com.amazonaws.Request
import com.amazonaws.handlers.RequestHandler2

/**
 * Test helper, listed in com/amazonaws/global/handlers/request.handler2s: when logs.stub.endpoint
 * is set, sends CloudWatch Logs requests there (the appender's client is set by region only).
 */
class LogsLoopbackHandler extends RequestHandler2 {
  override def beforeRequest(request: Request[_]): Unit = {
    val target = System.getProperty("logs.stub.endpoint")
    if (target != null && request.getServiceName == "AWSLogs") request.setEndpoint(URI.create(target))
  }
}
