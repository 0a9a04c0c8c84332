/*
 * Converts DynamicFrameInfo into LineageSchema with a fresh random id and memoizes each result, so
 * repeated inputs keep the same id. The shared converter stacks CachingConverter over
 * SchemaConverter, and values lists the results in insertion order.
 */
package com.amazonaws.services.glue.lineage;

import java.util.UUID

import com.amazonaws.services.glue.lineage.model.LineageSchema
import com.amazonaws.services.glue.listener.DynamicFrameInfo
import com.amazonaws.services.glue.schema.Schema

import scala.collection.mutable

object MetaDataConvertor {
  val metaDatasetConverter = new SchemaConverter with CachingConverter
}

trait AbstractConverter {
  type From
  type To

  def convert(arg: From): To
}

trait CachingConverter extends AbstractConverter {
  private val cache = mutable.LinkedHashMap.empty[From, To]

  def values: Seq[To] = cache.values.toSeq

  /**
   * abstract override lets the cache wrap SchemaConverter.convert; because the default is by-name,
   * super.convert runs only on a cache miss.
   */
  abstract override def convert(arg: From) = cache getOrElseUpdate (arg, super.convert(arg))
}

class SchemaConverter extends AbstractConverter {
  override type From = DynamicFrameInfo
  override type To = LineageSchema

  override def convert(dynamicFrameInfo: DynamicFrameInfo): LineageSchema = {
    LineageSchema(UUID.randomUUID(), dynamicFrameInfo.schema.getOrElse(Schema.emptySchema))
  }
}

class AttrGroup(val attrs: Seq[org.apache.spark.sql.catalyst.expressions.Attribute])
