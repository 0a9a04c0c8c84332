/*
 * Defines two string constants, the keys "headers" and "kafka_headers".
 */
package com.amazonaws.services.glue.streaming

object StreamingConstant {
  val HEADERS: String = "headers"
  val KAFKA_HEADERS: String = "kafka_headers"
}
