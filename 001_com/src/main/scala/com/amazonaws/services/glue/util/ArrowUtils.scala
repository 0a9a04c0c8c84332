/*
 * Converts Arrow schemas into Spark StructTypes. fromArrowSchema maps each top-level field through
 * fromArrowField, which recurses into struct, list and map children and passes every other type to
 * fromArrowType. Field names and nullability carry over unchanged.
 */
package com.amazonaws.services.glue.util

import scala.collection.JavaConverters._

import org.apache.arrow.vector.types.{DateUnit, FloatingPointPrecision}
import org.apache.arrow.vector.types.pojo.{ArrowType, Field, Schema}
import org.apache.spark.sql.types._

/**
 * Arrow schemas (as the Athena federation connectors give them) as Spark schemas.
 */
private[glue] object ArrowUtils {

  def fromArrowSchema(schema: Schema): StructType =
    StructType(schema.getFields.asScala.map(fromArrowField))

  def fromArrowField(field: Field): StructField = {
    val dataType = field.getType match {
      case _: ArrowType.Struct =>
        StructType(field.getChildren.asScala.map(fromArrowField))
      case _: ArrowType.List | _: ArrowType.FixedSizeList =>
        // A list has one child, the element field, whose nullability becomes containsNull.
        val element = fromArrowField(field.getChildren.get(0))
        ArrayType(element.dataType, containsNull = element.nullable)
      case _: ArrowType.Map =>
        // A map's single child is the entries struct: its first child is the key, its second the
        // value.
        val entries = field.getChildren.get(0).getChildren
        MapType(fromArrowField(entries.get(0)).dataType, fromArrowField(entries.get(1)).dataType,
          valueContainsNull = entries.get(1).isNullable)
      case other => fromArrowType(other)
    }
    StructField(field.getName, dataType, field.isNullable)
  }

  def fromArrowType(dt: ArrowType): DataType = dt match {
    case _: ArrowType.Null => NullType
    case _: ArrowType.Bool => BooleanType
    // Signed 8, 16 and 32-bit ints map to matching Spark types; signed 64-bit and every unsigned
    // int fall through to LongType, so unsigned 32-bit becomes LongType.
    case int: ArrowType.Int if int.getIsSigned && int.getBitWidth == 8 => ByteType
    case int: ArrowType.Int if int.getIsSigned && int.getBitWidth == 16 => ShortType
    case int: ArrowType.Int if int.getIsSigned && int.getBitWidth == 32 => IntegerType
    case _: ArrowType.Int => LongType
    // Only SINGLE precision becomes FloatType; HALF and DOUBLE both become DoubleType.
    case float: ArrowType.FloatingPoint if float.getPrecision == FloatingPointPrecision.SINGLE => FloatType
    case _: ArrowType.FloatingPoint => DoubleType
    case _: ArrowType.Utf8 | _: ArrowType.LargeUtf8 => StringType
    case _: ArrowType.Binary | _: ArrowType.LargeBinary | _: ArrowType.FixedSizeBinary => BinaryType
    case d: ArrowType.Decimal => DecimalType(d.getPrecision, d.getScale)
    // DAY dates become DateType and MILLISECOND dates TimestampType.
    case date: ArrowType.Date if date.getUnit == DateUnit.DAY => DateType
    case _: ArrowType.Date => TimestampType
    case _: ArrowType.Timestamp => TimestampType
    // Any Arrow type not matched above, such as Time, Interval or Union, throws.
    case other => throw new UnsupportedOperationException(s"Unsupported Arrow type: $other")
  }
}
