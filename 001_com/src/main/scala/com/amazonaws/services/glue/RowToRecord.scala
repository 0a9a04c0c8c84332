/*
 * Rebuilds a DynamicRecord from a Spark Row by walking the Spark schema and emitting events into a
 * DynamicRecordBuilder. Structs, arrays and maps each emit a start, their contents and a matching
 * end. apply treats the whole row as a struct and reads the record only after the walk completes.
 */
package com.amazonaws.services.glue

import org.apache.spark.sql.Row
import org.apache.spark.sql.types._
import org.apache.spark.sql.types.Decimal
import org.apache.spark.unsafe.types.UTF8String

import java.sql.{Date, Timestamp}

private [glue] object RowToRecord {
  def apply(row: Row, schema: StructType): DynamicRecord = {
    val builder = new DynamicRecordBuilder()
    // A Row with a StructType schema reaches the struct case and then convertStruct.
    convertRow(row, schema, builder)
    builder.getRecord()
  }

  def convertStruct(row: Row, struct: StructType, builder: DynamicRecordBuilder): DynamicRecordBuilder = {
    builder.objectStart()
    var idx = 0
    // Columns are read by position, so the row's column order must follow the schema's field
    // order. Each key is emitted before its value.
    for (field <- struct.fields) {
      builder.objectKey(field.name)
      convertRow(row(idx), field.dataType, builder)
      idx += 1
    }
    builder.objectEnd()
  }

  def convertRow(value: Any, schema: DataType, builder: DynamicRecordBuilder): Unit = {
    // Null is checked before the type, so a field of any type can be null.
    if (value == null) {
      builder.nullValue();
    }
    else {
      (schema, value) match {
        case(_: ByteType, v: Byte) => builder.byteValue(v)
        case (_: BinaryType, v: Array[Byte]) => builder.binaryValue(v)
        case (_: BooleanType, v: Boolean) => builder.booleanValue(v)
        case (_: ShortType, v: Short) => builder.shortValue(v)
        case (_: IntegerType, v: Int) => builder.intValue(v)
        case (_: LongType, v: Long) => builder.longValue(v)
        case (_: FloatType, v: Float) => builder.floatValue(v)
        case (_: DoubleType, v: Double) => builder.doubleValue(v)
        // Three decimal forms are accepted: a Scala BigDecimal, a Spark Decimal (turned into a
        // BigDecimal) and a Java BigDecimal.
        case (_: DecimalType, v: BigDecimal) => builder.decimalValue(v)
        case (_: DecimalType, v: Decimal) => builder.decimalValue(v.toBigDecimal)
        case (_: DecimalType, v: java.math.BigDecimal) => builder.decimalValue(v)
        case (_: StringType, v: String) => builder.stringValue(v)
        // A UTF8String is first converted to a Java String.
        case (_: StringType, v: UTF8String) => builder.stringValue(v.toString())
        case (_: DateType, v: Date) => builder.dateValue(v)
        case (_: TimestampType, v: Timestamp) => builder.timestampValue(v)
        case (arrayType: ArrayType, array: Seq[Any]) =>
          builder.arrayStart()
          array.foreach(x => convertRow(x, arrayType.elementType, builder))
          builder.arrayEnd()
        // Any value paired with a map type is cast to a Scala Map. Keys go to mapKey without
        // conversion, and only the values are walked with the value type.
        case (mapType: MapType, v) =>
          builder.mapStart()
          val mapVal = v.asInstanceOf[Map[Any, Any]]
          mapVal.foreach(tup => {
            val (name, att) = tup
            builder.mapKey(name)
            convertRow(att, mapType.valueType, builder)
          })
          builder.mapEnd()
        case (structType: StructType, v: Row) =>
          convertStruct(v, structType, builder)
      }
    }
  }
}
