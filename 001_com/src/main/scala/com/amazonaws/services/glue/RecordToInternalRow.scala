/*
 * Turns a DynamicNode tree into Spark's internal catalyst values, guided by a Glue schema.
 * Decimals become Spark Decimal, strings UTF8 values and dates and timestamps the encodings from
 * DateTimeUtils. Objects become GenericInternalRow, arrays and sets GenericArrayData, and maps
 * ArrayBasedMapData. convertField recurses through children and extends the path only at struct
 * keys. A choice type looks up its resolve option by that path.
 */
package com.amazonaws.services.glue

import com.amazonaws.services.glue.schema._
import com.amazonaws.services.glue.schema.types.{ArrayType => GArrayType, DataType => GDataType, DecimalType => GDecimalType, MapType => GMapType, _}
import com.amazonaws.services.glue.types._
import org.apache.spark.sql.catalyst.InternalRow
import org.apache.spark.sql.catalyst.expressions.GenericInternalRow
import org.apache.spark.sql.catalyst.util.{ArrayBasedMapData, DateTimeUtils, GenericArrayData}
import org.apache.spark.sql.types.Decimal

import scala.collection.mutable.ArrayBuffer

private [glue] object RecordToInternalRow {
  // The root node must be an object that pairs with the root struct. Any other pairing yields null
  // or a non-row, and that raises the exception.
  def apply(node: DynamicNode, schema: Schema, options: Map[String, ResolveOption]): InternalRow = {
    convertField(node, schema.getRoot, "", options) match {
      case value: InternalRow => value
      case _ => throw new RuntimeException("RecordToInternalRow outer convertField must return as an InternalRow!")
    }
  }

  // A case fires only when the node class and the schema type agree. Primitive nodes pass their
  // value through unchanged.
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
    case (n: DecimalNode, _: GDecimalType) => Decimal.fromDecimal(n.value)
    case (n: StringNode, _: StringType) => n.utf8
    case (n: DateNode, _: DateType) => DateTimeUtils.fromJavaDate(n.value)
    case (n: TimestampNode, _: TimestampType) => DateTimeUtils.fromJavaTimestamp(n.value)
    case (n: ObjectNode, struct: StructType) =>
      // The array is sized to the struct so that positions line up with fieldIndex. Fields that
      // are absent from the object stay null.
      val values = new Array[Any](struct.size)
      n.toIterator
        .filter(x => struct.hasField(x._1))
        .foreach(child => {
          val index = struct.fieldIndex(child._1)
          // The child path from RecordUtils.buildPath is the key later used to find a choice
          // option for this field.
          values(index) = convertField(child._2, struct.getField(index).getType, RecordUtils.buildPath(path, child._1), options)
        })
      new GenericInternalRow(values)
    case (n: ArrayNode, array: GArrayType) =>
      val values = new ArrayBuffer[Any]()
      // Elements keep the parent path, so every element shares the array's resolve option.
      n.toIterator.foreach(child =>  values += convertField(child, array.getElementType, path, options))
      new GenericArrayData(values.toArray)
    case (n: SetNode, set: SetType) =>
      val values = new ArrayBuffer[Any]()
      n.toIterator.foreach(child =>  values += convertField(child, set.getElementType, path, options))
      new GenericArrayData(values.toArray)
    case (n: MapNode, map: GMapType) =>
      // Keys and values are converted separately and paired by position in the two arrays.
      ArrayBasedMapData.apply(
        n.keyArray().map(t => convertField(t, map.getKeyType, path, options)).toArray,
        n.valueArray().map(t => convertField(t, map.getValueType, path, options)).toArray)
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
            // Cast yields null in this conversion.
            case ResolveAction.Cast =>
              null
          }
        case None =>
          keepAsStruct(n, choice, path, options)
      }
    // Mismatched pairs, such as an IntegerNode against a string type, become null instead of
    // failing.
    case _ => null
  }

  // Generate a InternalRow with keep struct, the schema will be a StructType with separated DataTypes
  private def keepAsStruct(node: DynamicNode, choiceType: ChoiceType, path: String, options: Map[String, ResolveOption]): Any = {
    // There is one slot per choice, and a NullNode leaves every slot null. Otherwise only the slot
    // named by the node's type is filled, so the row holds at most one non-null value.
    val values = new Array[Any](choiceType.size)
    node match {
      case _: NullNode =>
      case _ =>
        val index = choiceType.toStruct.fieldIndex(node.nodeType().toString)
        values(index) = convertField(node, choiceType.getChoice(node.nodeType()).get, path, options)
    }
    new GenericInternalRow(values)
  }
}
