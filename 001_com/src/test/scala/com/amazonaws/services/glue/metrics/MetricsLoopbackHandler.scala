package com.amazonaws.services.glue.metrics

import java.net.URI

import com.amazonaws.Request
import com.amazonaws.handlers.RequestHandler2

/**
 * Test helper, listed in com/amazonaws/global/handlers/request.handler2s: when metrics.stub.endpoint
 * is set, sends CloudWatch requests there (the metrics sink's client is set by region only).
 */
class MetricsLoopbackHandler extends RequestHandler2 {
  override def beforeRequest(request: Request[_]): Unit = {
    val target = System.getProperty("metrics.stub.endpoint")
    if (target != null && request.getServiceName == "AmazonCloudWatch") request.setEndpoint(URI.create(target))
  }
}
