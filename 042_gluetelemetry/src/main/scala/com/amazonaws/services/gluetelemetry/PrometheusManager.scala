/*
 * Starts an HTTP server that exposes Prometheus metrics, and builds counters, gauges and summaries
 * in the client's default registry, which is the registry that server serves.
 */
package com.amazonaws.services.gluetelemetry

import io.prometheus.client.{Counter, Gauge, Summary}
import io.prometheus.client.exporter.HTTPServer

object PrometheusManager {
  var server: HTTPServer = null

  def start: Unit = {
    if (server == null) {
      // Port 9091 is fixed, and true makes the server thread a daemon so it does not keep the JVM
      // alive; the null check turns repeat calls into no-ops.
      server = new HTTPServer(9091, true)
    }
  }

  def stop: Unit = {
    server.stop()
  }

  def registerCounter(name: String, help: String, labelNames: String*): Counter = {
    Counter.build()
      .name(name)
      .labelNames(labelNames.toArray: _*)
      .help(help)
      .register()
  }

  def registerGauge(name: String, help: String, labelNames: String*): Gauge = {
    Gauge.build()
      .name(name)
      .labelNames(labelNames.toArray: _*)
      .help(help)
      .register()
  }

  def registerSummary(name: String, help: String, labelNames: String*): Summary = {
    Summary.build()
      .name(name)
      .labelNames(labelNames.toArray: _*)
      .help(help)
      .quantile(0.5, 0.01)
      .quantile(0.95, 0.005)
      .register()
  }
}
