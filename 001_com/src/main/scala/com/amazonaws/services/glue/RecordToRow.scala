/*
 * Turns a DynamicNode tree into external Spark Row values, guided by a Glue schema. Primitives,
 * decimals, strings, dates and timestamps come back as the node's own value without re-encoding.
 * Objects become GenericRow, arrays a Seq, sets an Array and maps an immutable Scala Map. apply
 * starts at the schema root with an empty path and requires a Row back. Path building and choice
 * resolution follow the same rules as RecordToInternalRow.
 */
package com.amazonaws.services.glue

import com.amazonaws.services.glue.schema.types.{ArrayType => GArrayType, DataType => GDataType, DecimalType => GDecimalType, MapType => GMapType, _}
import com.amazonaws.services.glue.schema.types.StructType
import com.amazonaws.services.glue.types._
import org.apache.spark.sql.Row
import org.apache.spark.sql.catalyst.expressions.GenericRow
import com.amazonaws.services.glue.schema._

import collection.mutable
import scala.collection.mutable.ArrayBuffer

private [glue] object RecordToRow {
  // The result is a Row only when the root node is an object and the root type is a struct.
  def apply(node: DynamicNode, schema: Schema, options: Map[String, ResolveOption]): Row = {
    convertField(node, schema.getRoot, "", options) match {
      case value: Row => value
      case _ => throw new RuntimeException("RecordToRow outer convertField must return as an Row!")
    }
  }

  def convertField(node: DynamicNode, dataType: GDataType, path: String, options: Map[String, ResolveOption]): Any = (node, dataType) match {
    case (NullNode, _: NullType) => node.getValue
    case (_: ByteNode, _: ByteType) => node.getValue
    case (_: BinaryNode, _: BinaryType) => node.getValue
    case (_: BooleanNode, _: BooleanType) => node.getValue
    case (_: ShortNode, _: ShortType) => node.getValue
    case (_: IntegerNode, _: IntegerType) => node.getValue
    case (_: LongNode, _: LongType) => node.getValue
    case (_: FloatNode, _: FloatType) => node.getValue
    case (_: DoubleNode, _: DoubleType) => node.getValue
    case (_: DecimalNode, _: GDecimalType) => node.getValue
    // Strings are matched through the StringNode extractor, and getValue is returned rather than a
    // UTF8 form.
    case (StringNode(_), _: StringType) => node.getValue
    case (_: DateNode, _: DateType) => node.getValue
    case (_: TimestampNode, _: TimestampType) => node.getValue
    case (n: ObjectNode, struct: StructType) =>
      // One slot per struct field, indexed by fieldIndex; fields the object lacks remain null.
      val values = new Array[Any](struct.size)
      // Keys that the struct does not declare are dropped before fieldIndex is looked up.
      n.toIterator
        .filter(x => struct.hasField(x._1))
        .foreach(child => {
          val index = struct.fieldIndex(child._1)
          // The built child path is what choice options further down are matched against.
          values(index) = convertField(child._2, struct.getField(index).getType, RecordUtils.buildPath(path, child._1), options)
        })
      new GenericRow(values)
    case (n: ArrayNode, array: GArrayType) =>
      val values = new ArrayBuffer[Any]()
      n.toIterator.foreach(child =>  values += convertField(child, array.getElementType, path, options))
      // Arrays come back as a Seq of converted elements.
      values.toArray[Any].toSeq
    case (n: SetNode, set: SetType) =>
      val values = new ArrayBuffer[Any]()
      n.toIterator.foreach(child =>  values += convertField(child, set.getElementType, path, options))
      // Sets come back as an Array rather than a Seq.
      values.toArray[Any]
    case (n: MapNode, map: GMapType) =>
      val values = mutable.Map[Any, Any]()
      // Keys and values are paired by index from 0 to size. If two keys convert to equal values,
      // the later put overwrites the earlier one, so the map can end up smaller than the node.
      for (i <- 0 until n.size) {
        val key = convertField(n.keyArray()(i), map.getKeyType, path, options)
        val value = convertField(n.valueArray()(i), map.getValueType, path, options)
        values.put(key, value)
      }
      // The mutable buffer map is frozen into an immutable Map.
      values.toMap
    case (n: DynamicNode, choice: ChoiceType) =>
      options.get(path) match {
        case Some(option) =>
          option.getAction match {
            case ResolveAction.Project =>
              (n.nodeType().toString == option.getTarget.getType.getName) match {
                case true => convertField(n, choice.getChoice(n.nodeType()).get, path, options)
                case false => null
              }
            case ResolveAction.KeepAsStruct =>
              keepAsStruct(n, choice, path, options)
            case ResolveAction.Cast =>
              // Cast yields null in this conversion.
              null
          }
        case None =>
          // With no option at this path, the value is kept as a struct.
          keepAsStruct(n, choice, path, options)
      }
    // Any node and type that do not pair convert to null.
    case _ => null
  }

  // Generate a Row with keep struct, the schema will be a StructType with separated DataTypes
  private def keepAsStruct(node: DynamicNode, choiceType: ChoiceType, path: String, options: Map[String, ResolveOption]): Any = {
    // The choice struct has one slot per alternative. Only the slot named by the node's type is
    // filled, and a NullNode leaves all slots null.
    val values = new Array[Any](choiceType.size)
    node match {
      case _: NullNode =>
      case _ =>
        val index = choiceType.toStruct.fieldIndex(node.nodeType().toString)
        values(index) = convertField(node, choiceType.getChoice(node.nodeType()).get, path, options)
    }
    new GenericRow(values)
  }
}
