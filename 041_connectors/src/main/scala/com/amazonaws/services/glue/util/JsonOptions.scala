package com.amazonaws.services.glue.util

import org.json4s.{DefaultFormats, Extraction, Formats, JObject}
import org.json4s.jackson.JsonMethods

/**
 * The options of a source, sink or connector: the fields of a JSON object, name to value.
 * Equal when their options are equal.
 */
case class JsonOptions(private val options: Map[String, Any]) {

  /** The options of a JSON object text, such as {"path": "s3://bucket/prefix"}. */
  def this(json: String) = this(JsonOptions.parse(json))

  def this(options: scala.collection.Map[String, Any]) = this(options.toMap)

  def toMap: Map[String, Any] = options

  def isEmpty: Boolean = options.isEmpty

  def contains(key: String): Boolean = options.contains(key)

  def get(key: String): Option[Any] = options.get(key)

  def getOrElse(key: String, default: => Any): Any = options.getOrElse(key, default)

  /** The value of a key; throws NoSuchElementException when it is absent. */
  def apply(key: String): Any = options(key)

  /** These options with those of `other` added; a key in both takes the value of `other`. */
  def append(other: JsonOptions): JsonOptions = JsonOptions(options ++ other.toMap)

  def jsonString: String = JsonMethods.compact(JsonMethods.render(Extraction.decompose(options)(JsonOptions.formats)))

  /** The options read into an options class; fields it lacks keep the class's default values. */
  def extract[T: Manifest]: T = Extraction.decompose(options)(JsonOptions.formats).extract[T](JsonOptions.formats, manifest[T])

  /** The options read into an options class, taking the fields they lack from `defaults`. */
  def getOptions[T: Manifest](defaults: T): T = {
    implicit val formats: Formats = JsonOptions.formats
    val base = Extraction.decompose(defaults)
    base.merge(Extraction.decompose(options)).extract[T]
  }

  def extractWithDefaults[T: Manifest](defaults: T): T = getOptions[T](defaults)
}

object JsonOptions {

  private[util] val formats: Formats = DefaultFormats

  val empty: JsonOptions = new JsonOptions(Map.empty[String, Any])

  def apply(): JsonOptions = empty

  def apply(options: scala.collection.Map[String, Any]): JsonOptions = new JsonOptions(options.toMap)

  def apply(option: (String, Any), more: (String, Any)*): JsonOptions = new JsonOptions((option +: more).toMap)

  private def parse(json: String): Map[String, Any] = JsonMethods.parse(json) match {
    case obj: JObject => obj.values
    case other => throw new IllegalArgumentException(s"Options must be a JSON object: $json")
  }
}
