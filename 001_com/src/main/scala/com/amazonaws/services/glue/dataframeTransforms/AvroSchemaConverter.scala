/*
 * Turns a catalog type tree into an Avro schema recursively. record maps a struct's fields through
 * convert and wraps each field type with nullable. convert recurses into element, map value and
 * choice types, and calls back into record for nested structs, passing down the field name and a
 * namespace that grows by one level per record.
 */
package com.amazonaws.services.glue.dataframeTransforms

import com.amazonaws.services.glue.schema.types._
import org.apache.avro.{LogicalTypes, Schema => AvroSchema}

import scala.collection.JavaConverters._

/**
 * Converts a catalog (Glue) schema into an Avro schema: a struct becomes a record whose fields are
 * all nullable; bytes and shorts become ints, dates ints of logical type date, timestamps longs
 * of logical type timestamp-millis, decimals bytes of logical type decimal, sets arrays, a choice
 * the union of its types.
 */
object AvroSchemaConverter {

  private val namespace = "topLevelRecord"

  def catalogToAvro(root: DataType): AvroSchema = root match {
    case struct: StructType => record(struct, "topLevelRecord", namespace)
    case other => throw new IncompatibleSchemaException(s"Only a struct converts to an Avro record, got $other")
  }

  /**
   * A nested struct in field a of the top record becomes record a in namespace
   * topLevelRecord.topLevelRecord, so same-named structs under different parents get distinct full
   * names.
   */
  private def record(struct: StructType, name: String, space: String): AvroSchema = {
    val fields = struct.getFields.asScala.map { field =>
      val fieldSchema = nullable(convert(field.getType, field.getName, s"$space.$name"))
      // nullable puts null first because in Avro a null default must match a union's first branch.
      new AvroSchema.Field(field.getName, fieldSchema, null, AvroSchema.Field.NULL_DEFAULT_VALUE)
    }
    AvroSchema.createRecord(name, null, space, false, fields.asJava)
  }

  private def nullable(schema: AvroSchema): AvroSchema = schema.getType match {
    case AvroSchema.Type.NULL => schema
    case AvroSchema.Type.UNION =>
      if (schema.getTypes.asScala.exists(_.getType == AvroSchema.Type.NULL)) schema
      else AvroSchema.createUnion((AvroSchema.create(AvroSchema.Type.NULL) +: schema.getTypes.asScala).asJava)
    case _ => AvroSchema.createUnion(AvroSchema.create(AvroSchema.Type.NULL), schema)
  }

  private def convert(dataType: DataType, name: String, space: String): AvroSchema = dataType match {
    case _: NullType => AvroSchema.create(AvroSchema.Type.NULL)
    case _: BooleanType => AvroSchema.create(AvroSchema.Type.BOOLEAN)
    case _: ByteType | _: ShortType | _: IntegerType => AvroSchema.create(AvroSchema.Type.INT)
    case _: LongType => AvroSchema.create(AvroSchema.Type.LONG)
    case _: FloatType => AvroSchema.create(AvroSchema.Type.FLOAT)
    case _: DoubleType => AvroSchema.create(AvroSchema.Type.DOUBLE)
    case _: BinaryType => AvroSchema.create(AvroSchema.Type.BYTES)
    case _: StringType | _: EnumType => AvroSchema.create(AvroSchema.Type.STRING)
    case _: DateType => LogicalTypes.date().addToSchema(AvroSchema.create(AvroSchema.Type.INT))
    case _: TimestampType => LogicalTypes.timestampMillis().addToSchema(AvroSchema.create(AvroSchema.Type.LONG))
    case d: DecimalType =>
      LogicalTypes.decimal(d.getPrecision, d.getScale).addToSchema(AvroSchema.create(AvroSchema.Type.BYTES))
    // Array and set elements and map values are made nullable too, and an array of structs reuses
    // the field's name for the element record.
    case a: ArrayType => AvroSchema.createArray(nullable(convert(a.getElementType, name, space)))
    case s: SetType => AvroSchema.createArray(nullable(convert(s.getElementType, name, space)))
    case m: MapType => AvroSchema.createMap(nullable(convert(m.getValueType, name, space)))
    case s: StructType => record(s, name, space)
    case c: ChoiceType =>
      // Branches that convert to the same Avro type collapse into one: a choice of int, short and
      // null gives [null, int], since an Avro union cannot repeat a type.
      val branches = c.getChoices.values.asScala.toSeq.map(convert(_, name, space))
      val (nulls, others) = branches.partition(_.getType == AvroSchema.Type.NULL)
      AvroSchema.createUnion((nulls.take(1) ++ others.distinct).asJava)
    case other => throw new IncompatibleSchemaException(s"Cannot convert $other to Avro")
  }
}
