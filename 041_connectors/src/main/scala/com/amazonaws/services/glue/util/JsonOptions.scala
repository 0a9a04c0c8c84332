package com.amazonaws.services.glue.util

/**
 * The options of a source, sink or connector: the fields of a JSON object, name to value.
 * Equal when their options are equal.
 */
case class JsonOptions(private val options: Map[String, Any]) {

  def toMap: Map[String, Any] = options

  def isEmpty: Boolean = options.isEmpty
}

object JsonOptions {

  def apply(options: scala.collection.Map[String, Any]): JsonOptions = new JsonOptions(options.toMap)
}
