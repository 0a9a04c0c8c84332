/*
 * Flattens a nested record into a one-level DynamicRecord keyed by dotted paths, so a struct a
 * whose field b holds 1 becomes key a.b with value 1. Arrays stay array values under the array's
 * path, and objects or maps directly inside arrays are rebuilt nested there. Callers call apply to
 * open the root object, then drive the traversal, then call getRecord once to close it.
 */
package com.amazonaws.services.glue.transforms

import com.amazonaws.services.glue.schema._
import com.amazonaws.services.glue.schema.types.ChoiceType
import com.amazonaws.services.glue.types.SetNode
import com.amazonaws.services.glue.util.NonFatalException
import com.amazonaws.services.glue.{ArrayEntry, DynamicRecord, DynamicRecordBuilder, MapEntry, PathToMapTraverser, StructEntry}

import scala.collection.mutable

/**
 * A concrete @link{PathToMapTraverser} for unnesting records.
 */
private[glue] class UnnestRecordTraverser(builder: DynamicRecordBuilder,
                                          choices: Map[List[String], ChoiceType] = Map()
                                         ) extends PathToMapTraverser {
  private var recSchema: Schema = _
  val ARRAY_COLNAME = "val"

  /**
   * Unnest record fully.
   */
  def this() {
    this(new DynamicRecordBuilder(), Map())
  }

  /**
   * Unnest record
   */
  def this(choices: Map[List[String], ChoiceType]) {
    this(new DynamicRecordBuilder(), choices)
  }

  def apply(schema: Schema): UnnestRecordTraverser = {
    recSchema = schema
    builder.objectStart()
    this
  }

  override def addVal(v: Any): Unit = {
    super.addVal(v)
    // The innermost entry picks the output form: under a struct or map the scalar becomes a
    // top-level key named by its path, and inside an array it is appended as an element; an empty
    // stack means no root was started.
    stack.headOption match {
      case Some(entry: MapEntry) => builder.mapKey(getPath).scalarValue(v)
      case Some(entry: StructEntry) => builder.objectKey(getPath).scalarValue(v)
      case Some(entry: ArrayEntry) => builder.scalarValue(v)
      case None => throw new NonFatalException("PathToMapTraverser stack is empty after starting root record")
    }
  }

  override def handleStruct(struct: StructEntry, sb: mutable.StringBuilder): mutable.StringBuilder = {
    if (sb.nonEmpty) sb.append('.')
    val key = struct.key.getOrElse(throw new NonFatalException("Invalid StructEntry"))
    sb.append(key)
  }

  override def handleMap(map: MapEntry, sb: mutable.StringBuilder): mutable.StringBuilder = {
    if (sb.nonEmpty) sb.append('.')
    val key = map.key.getOrElse(throw new NonFatalException("Invalid MapEntry"))
    sb.append(key)
  }

  /**
   * Array levels add the fixed segment val, which arrayStart strips again to name the column.
   */
  override def handleArray(array: ArrayEntry, sb: mutable.StringBuilder) = {
    if (sb.nonEmpty) sb.append('.')
    sb.append(ARRAY_COLNAME)
  }

  override def objectStart(length: Int): Unit = {
    // Reads the enclosing entry before super pushes the new one; only objects directly in an array
    // are opened in the output, and the rest are flattened into path keys.
    stack.headOption.fold(false)(_.isInstanceOf[ArrayEntry]) match {
      case true =>
        builder.objectStart()
      case _ =>
    }
    super.objectStart(length)
  }

  override def objectEnd(): Unit = {
    super.objectEnd()
    // Checked after super pops, so the head is again the enclosing entry and this close matches
    // the open in objectStart.
    stack.headOption.fold(false)(_.isInstanceOf[ArrayEntry]) match {
      case true =>
        builder.objectEnd()
      case _ =>
    }
  }

  override def mapStart(length: Int): Unit = {
    stack.headOption.fold(false)(_.isInstanceOf[ArrayEntry]) match {
      case true =>
        builder.mapStart()
      case _ =>
    }
    super.mapStart(length)
  }

  override def mapEnd(): Unit = {
    super.mapEnd()
    stack.headOption.fold(false)(_.isInstanceOf[ArrayEntry]) match {
      case true =>
        builder.mapEnd()
      case _ =>
    }
  }

  override def arrayStart(length: Int): Unit = {
    // Computed before the push, because the new ArrayEntry would make every array look nested.
    val isNestedArray = stack.headOption.fold(false)(_.isInstanceOf[ArrayEntry])
    super.arrayStart(length)
    isNestedArray match {
      case false =>
        // Drops the trailing dot and val, four characters, so tags.val names the column tags;
        // nested arrays need no key because they are elements of the outer one.
        builder.objectKey(getPath.dropRight(ARRAY_COLNAME.length + 1))
      case _ =>
    }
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

  def getRecord: DynamicRecord = {
    // Closes the root object opened by apply, so it pairs with exactly one apply call.
    builder.objectEnd()
    builder.getRecord
  }

}
