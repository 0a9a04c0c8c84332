package org.apache.spark.metrics.sink

import java.util.regex.Pattern

import scala.collection.JavaConverters._

import com.codahale.metrics.{Metric, MetricFilter}

/**
 * Lets through the metrics that a sink may publish. Registry names carry the application id and
 * instance in front ("application_1_0001.driver.aggregate.bytesRead"), so a name matches when it
 * is, or ends with ".", one of `allowedNames`, or when one of `allowedPatterns` (Patterns or regex
 * strings) is found in it.
 */
class AllowlistMetricFilter(allowedNames: java.util.Set[String], allowedPatterns: java.util.Set[_])
  extends MetricFilter {

  private val patterns: Seq[Pattern] = allowedPatterns.asScala.toSeq.map {
    case p: Pattern => p
    case s => Pattern.compile(s.toString)
  }

  override def matches(name: String, metric: Metric): Boolean =
    allowedNames.asScala.exists(n => name == n || name.endsWith("." + n)) ||
      patterns.exists(_.matcher(name).find())
}
