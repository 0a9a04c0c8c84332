/*
 * Copies a record into a DynamicRecordBuilder, renaming fields and string map keys whose path
 * appears in nameSubstitutions. Each callback first updates the path state kept by PathTraverser
 * and only then feeds the builder, so getPath matches the position being written. Values are
 * copied unchanged, and getRecord returns the rebuilt record after the traversal.
 */
package com.amazonaws.services.glue.transforms

import java.sql.{Date, Timestamp}

import com.amazonaws.services.glue._
import com.amazonaws.services.glue.types.{SetNode, StringNode}

import scala.collection.mutable

/**
 * A concrete @link{PathTraverser} for renaming fields of a record.
 *
 */
private[glue] class RenameTraverser(nameSubstitutions: Map[String, String]) extends PathTraverser {

  private val builder = new DynamicRecordBuilder()

  /**
   * Array levels add nothing to the path string, so fields inside array elements are looked up by
   * the same path as if the array were absent.
   */
  override def handleArray(array: ArrayEntry, sb: mutable.StringBuilder): mutable.StringBuilder = {
    sb
  }

  /**
   * Looked up by the current path from getPath rather than by the bare key, which serves only as
   * the fallback when no substitution exists.
   */
  private def getRenamedName(key: String): String = {
    nameSubstitutions.getOrElse(getPath, key)
  }

  override def objectStart(length: Int): Unit = {
    super.objectStart(length)
    builder.objectStart()
  }

  /**
   * The old key is pushed first so the lookup sees its path. A new name that differs beyond letter
   * case is pushed too, so later lookups use it. A change in case only reaches the builder but not
   * the path state.
   */
  override def objectKey(key: String): Unit = {
    super.objectKey(key)
    val newName = getRenamedName(key)
    if (!newName.equalsIgnoreCase(key)) {
      super.objectKey(newName)
    }
    builder.objectKey(newName)
  }

  override def objectEnd(): Unit = {
    super.objectEnd()
    builder.objectEnd()
  }

  def mapKeyHelper(key: String) = {
    super.mapKey(key)
    val newName = getRenamedName(key)
    if (!newName.equalsIgnoreCase(key)) {
      super.mapKey(newName)
    }
    builder.mapKey(newName)
  }

  /**
   * Only String and StringNode keys can be renamed; any other key type throws
   * IllegalArgumentException.
   */
  override def mapKey(key: Any): Unit = {
    key match {
      case s: String => mapKeyHelper(s)
      case s: StringNode => mapKeyHelper(s.value)
      case _ => throw new IllegalArgumentException("Cannot rename non-str key: " + key.toString)
    }
  }

  override def mapStart(length: Int): Unit = {
    super.mapStart(length)
    builder.mapStart()
  }

  override def mapEnd(): Unit = {
    super.mapEnd()
    builder.mapEnd()
  }

  override def arrayStart(length: Int): Unit = {
    super.arrayStart(length)
    builder.arrayStart()
  }

  override def arrayEnd(): Unit = {
    super.arrayEnd()
    builder.arrayEnd()
  }

  override def setStart(set: SetNode): Unit = {
    super.setStart(set)
    builder.setStart()
  }

  override def setEnd(): Unit = {
    super.setEnd()
    builder.setEnd()
  }

  override def addVal(v: Any): Unit = {
    super.addVal(v)
    v match {
      case null => builder.nullValue()
      case v: Byte => builder.byteValue(v)
      case v: Array[Byte] => builder.binaryValue(v)
      case v: Boolean => builder.booleanValue(v)
      case v: Short => builder.shortValue(v)
      case v: Int => builder.intValue(v)
      case v: Long => builder.longValue(v)
      case v: Float => builder.floatValue(v)
      case v: Double => builder.doubleValue(v)
      case v: BigDecimal => builder.decimalValue(v)
      case v: java.math.BigDecimal => builder.decimalValue(v)
      case v: String => builder.stringValue(v)
      case v: Date => builder.dateValue(v)
      case v: Timestamp => builder.timestampValue(v)
    }
  }

  def getRecord: DynamicRecord = builder.getRecord
}
