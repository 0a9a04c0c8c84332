/*
 * Infers Glue schemas for dynamic records, Arrow column vectors and Spark types, converts between
 * these type systems, and checks whether data fits a schema. Schema inference folds each record's
 * inferred type into an optional accumulator through seqOp and combOp, and both call
 * mergeDataType. mergeDataType lets null and unknown give way to the other type, widens decimals,
 * merges containers element by element, and turns primitives with different type codes into choice
 * types through mergeChoice. getChoiceTypes lists where choices sit in a schema. The two
 * compareSchema overloads test whether a type or a record fits inside a target schema.
 */
package org.apache.spark.sql.glue.util

import java.{util => ju}

import com.amazon.glue.org.apache.arrow.vector.ValueVector
import com.amazon.glue.org.apache.arrow.vector.types.FloatingPointPrecision
import com.amazon.glue.org.apache.arrow.vector.types.pojo.ArrowType.{Binary, Bool, Date, Decimal, FixedSizeBinary, FloatingPoint, Int => ArrowInt, List => ArrowList, Null, Struct, Timestamp, Union, Utf8}
import com.amazon.glue.org.apache.arrow.vector.types.pojo.{Field => ArrowField, Schema => ArrowSchema}
import com.amazonaws.services.glue.DynamicRecord
import com.amazonaws.services.glue.schema.builders.{GenericSchemaBuilder, SchemaBuilder}

import scala.collection.JavaConverters._
import com.amazonaws.services.glue.schema.{Schema, SchemaProperties, TypeCode}
import com.amazonaws.services.glue.schema.types.{ArrayType => GlueArrowType, BinaryType => GlueBinaryType, BooleanType => GlueBooleanType, ByteType => GlueByteType, ChoiceType => GlueChoiceType, DataType => GlueDataType, DateType => GlueDateType, DecimalType => GlueDecimalType, DoubleType => GlueDoubleType, EnumType => GlueEnumType, Field => GlueField, FloatType => GlueFloatType, IntegerType => GlueIntegerType, LongType => GlueLongType, MapType => GlueMapType, NullType => GlueNullType, SetType => GlueSetType, ShortType => GlueShortType, StringType => GlueStringType, StructType => GlueStructType, TimestampType => GlueTimestampType, UnknownType => GlueUnknownType}
import com.amazonaws.services.glue.model.Column
import com.amazonaws.services.glue.types.{ArrayNode, BinaryNode, BooleanNode, ByteNode, DateNode, DecimalNode, DoubleNode, DynamicNode, FloatNode, IntegerNode, LongNode, MapNode, NullNode, ObjectNode, SetNode, ShortNode, StringNode, TimestampNode}
import org.apache.spark.rdd.RDD

import scala.collection.mutable

// A collection of functions for computing the schema of a `DynamicFrame`
object SchemaUtils {

  /**
   * Per-partition fold step: None means no record has been seen yet, so the first record's type
   * becomes the accumulator and each later record's type is merged into it.
   */
  def seqOp(dataType: Option[GlueDataType], record: DynamicRecord): Option[GlueDataType] = {
    dataType match {
      case Some(dt) => Option(SchemaUtils.mergeDataType(dt, recordDataType(record.getRoot)))
      case None => Option(recordDataType(record.getRoot))
    }
  }

  /**
   * Combines partial results; a None side passes the other through, and two Nones stay None, which
   * fromRDD turns into an empty schema.
   */
  def combOp(dataType1: Option[GlueDataType], dataType2: Option[GlueDataType]): Option[GlueDataType] = {
    (dataType1, dataType2) match {
      case (Some(dt1), Some(dt2)) => Option(SchemaUtils.mergeDataType(dt1, dt2))
      case (None, Some(_)) => dataType2
      case _ => dataType1
    }
  }

  /**
   * treeAggregate starts every partition at None, so an RDD with no records leaves root undefined
   * and yields Schema.emptySchema instead of a root type.
   */
  def fromRDD(records: RDD[DynamicRecord]): Schema = {
    val root = records.treeAggregate[Option[GlueDataType]](Option.empty)(seqOp, combOp)
    if (root.isDefined) {
      new Schema(root.get)
    } else {
      Schema.emptySchema
    }
  }

  /**
   * Passes closeVector = true, so each vector is closed right after its field type is read and
   * cannot be used by the caller afterwards.
   */
  def colVecSeqOp(dataType: Option[GlueDataType], colVec: ValueVector): Option[GlueDataType] = {
    dataType match {
      case Some(dt) => Option(SchemaUtils.mergeDataType(dt, columnVectorSchema(colVec, true).getRoot))
      case None => Option(columnVectorSchema(colVec, true).getRoot)
    }
  }

  /**
   * Consumes the vectors: each one is closed by colVecSeqOp during aggregation.
   */
  def fromColumnarRDD(colVec: RDD[ValueVector]): Schema = {
    val root = colVec.treeAggregate[Option[GlueDataType]](Option.empty)(colVecSeqOp, combOp)
    if (root.isDefined) {
      new Schema(root.get)
    } else {
      Schema.emptySchema
    }
  }

  /**
   * Local counterpart of fromRDD; an empty iterator again yields Schema.emptySchema.
   */
  def fromIterator(records: Iterator[DynamicRecord]): Schema = {
    val root = records.aggregate[Option[GlueDataType]] (Option.empty)(seqOp, combOp)
    if (root.isDefined) {
      new Schema(root.get)
    } else {
      Schema.emptySchema
    }
  }

  /**
   * Builds the key's type with its own builder because mapKey takes a finished data type, not a
   * stream of builder events.
   */
  def mapKeyHelper(node: DynamicNode): GlueDataType = {
    val builder = new SchemaBuilder()
    recordDataType(node, builder)
    builder.build()
  }
  // Given a DynamicNode, compute its type
  // Calling this on the root node will compute the schema of the `DynamicFrame`
  def recordDataType[BuilderType <: GenericSchemaBuilder[BuilderType]](record: DynamicNode, builder: GenericSchemaBuilder[BuilderType]): Unit = { // scalastyle:ignore
    record match {
      case on: ObjectNode =>
        val values = on.value
        builder.beginStruct()
        values.foreach { case (name, value) =>
          builder.fieldName(name)
          recordDataType(value, builder)
        }
        builder.endStruct()
      case an: ArrayNode =>
        val arrayVal = an.value
        builder.beginArray()
        // Emits one event per element; how repeated element types are combined is up to the
        // builder.
        arrayVal.foreach(n => recordDataType(n, builder))
        builder.endArray()
      case sn: SetNode =>
        val setVal = sn.value
        builder.beginSet()
        setVal.foreach(n => recordDataType(n, builder))
        builder.endSet()
      case mn: MapNode =>
        builder.beginMap()
        // Keys and values are paired by index, so keyArray and valueArray are expected to have the
        // same length and order.
        for (i <- 0 until mn.size()) {
          builder.mapKey(mapKeyHelper(mn.keyArray()(i)))
          recordDataType(mn.valueArray()(i), builder)
        }
        builder.endMap()
      case dn: DecimalNode =>
        val bigVal: BigDecimal = dn.value
        // A missing decimal value is reported as NullType, so a later merge lets a real decimal
        // from another record win.
        if (bigVal != null && bigVal.underlying != null) {
          builder.atomicType(GlueDecimalType.fromBigDecimal(dn.value.underlying))
        } else {
          builder.atomicType(GlueNullType.getInstance)
        }
      // Every other node, scalar or not, is reported by its own type code.
      case n: DynamicNode =>
        builder.atomicType(n.nodeType)
    }
  }

  /**
   * Builds the type directly; element types of arrays, sets and map keys/values are folded with
   * mergeDataType starting from NullType, so an empty array gives array<null>, and [1, "a"] gives
   * array of choice{int, string}.
   */
  def recordDataType(node: DynamicNode): GlueDataType = {
    node match {
      case on: ObjectNode =>
        val values = on.value
        // Struct fields keep the node's iteration order and get empty properties.
        val fields: ju.ArrayList[GlueField] = new ju.ArrayList[GlueField](values.size)
        values foreach { case (name, v) =>
          fields.add(new GlueField(name, recordDataType(v), SchemaProperties.empty()))
        }
        new GlueStructType(fields)
      case an: ArrayNode =>
        val values = an.value
        val dataType = values.map(recordDataType(_)).foldLeft(GlueNullType.getInstance.asInstanceOf[GlueDataType])(mergeDataType)
        new GlueArrowType(dataType)
      case sn: SetNode =>
        val values = sn.value
        val dataType = values.map(recordDataType(_)).foldLeft(GlueNullType.getInstance.asInstanceOf[GlueDataType])(mergeDataType)
        new GlueSetType(dataType)
      case mn: MapNode =>
        val keys = mn.keyArray()
        val values = mn.valueArray()
        val keyType = keys.map(recordDataType(_)).foldLeft(GlueNullType.getInstance.asInstanceOf[GlueDataType])(mergeDataType)
        // Keys and values are merged separately, so mixed keys become a choice in the key type
        // without affecting the value type.
        val valueType = values.map(recordDataType(_)).foldLeft(GlueNullType.getInstance.asInstanceOf[GlueDataType])(mergeDataType)
        new GlueMapType(keyType, valueType)
      case _: ByteNode => GlueByteType.getInstance
      case _: BinaryNode => GlueBinaryType.getInstance
      case _: BooleanNode => GlueBooleanType.getInstance
      case _: DateNode => GlueDateType.getInstance
      case dn: DecimalNode =>
        val bigVal: BigDecimal = dn.value
        // Null decimal values become NullType, as in the builder overload, so they do not pin a
        // precision or scale.
        if (bigVal != null && bigVal.underlying != null) {
          GlueDecimalType.fromBigDecimal(dn.value.underlying)
        } else {
          GlueNullType.getInstance
        }
      case _: DoubleNode => GlueDoubleType.getInstance
      case _: FloatNode => GlueFloatType.getInstance
      case _: IntegerNode => GlueIntegerType.getInstance
      case _: LongNode => GlueLongType.getInstance
      case _: ShortNode => GlueShortType.getInstance
      case _: StringNode => GlueStringType.getInstance
      case _: TimestampNode => GlueTimestampType.getInstance
      case _: NullNode => GlueNullType.getInstance
      // Nodes not listed above map to UnknownType, which mergeDataType discards when merging with
      // any other type.
      case _ => GlueUnknownType.getInstance
    }
  }

  /**
   * Maps one Arrow field to a Glue type by its Arrow type, recursing into child fields for lists,
   * structs and unions.
   */
  def dataTypeFromArrowField(arrowField: ArrowField): GlueDataType = {
    val arrowType = arrowField.getType
    arrowType match {
      case _: Binary => GlueBinaryType.getInstance
      // Only 1-byte fixed-size binary is accepted, as a byte; other widths reach the last case and
      // throw.
      case fsb: FixedSizeBinary if fsb.getByteWidth() == 1 =>
        GlueByteType.getInstance
      case _: Bool => GlueBooleanType.getInstance
      case _: Date =>
        GlueDateType.getInstance
      case decType: Decimal =>
        new GlueDecimalType(decType.getPrecision, decType.getScale)
      // HALF precision floats match neither guard and throw.
      case fltType: FloatingPoint if fltType.getPrecision == FloatingPointPrecision.SINGLE =>
        GlueFloatType.getInstance
      case fltType: FloatingPoint if fltType.getPrecision == FloatingPointPrecision.DOUBLE =>
        GlueDoubleType.getInstance
      // Only 16, 32 and 64-bit integers are matched; signedness is not checked, and 8-bit integers
      // throw.
      case intType: ArrowInt if intType.getBitWidth == 16 =>
        GlueShortType.getInstance
      case intType: ArrowInt if intType.getBitWidth == 32 =>
        GlueIntegerType.getInstance
      case intType: ArrowInt if intType.getBitWidth == 64 =>
        GlueLongType.getInstance
      // Every timestamp unit and time zone maps to the one Glue timestamp type.
      case _: Timestamp =>
        GlueTimestampType.getInstance
      case _: Utf8 =>
        GlueStringType.getInstance
      case _: Null =>
        GlueNullType.getInstance
      case _: ArrowList =>
        // Only the first child is read as the element type.
        new GlueArrowType(dataTypeFromArrowField(arrowField.getChildren.get(0))) // list should have only one child
      case _: Struct =>
        val structFields = arrowField.getChildren.asScala
          .map(f => new GlueField(f.getName, dataTypeFromArrowField(f), SchemaProperties.empty()))
          .toList
        new GlueStructType(structFields.asJava)
      case _: Union => // Arrow Unions will get converted to Glue Choice types
        // Each union member becomes one alternative of the choice, in child order.
        val choiceFields = arrowField.getChildren.asScala
          .map(f => dataTypeFromArrowField(f))
          .toList
        new GlueChoiceType(choiceFields.asJava, SchemaProperties.empty())
      case s =>
        // any other arrow type, width or precision is unsupported
        throw new UnsupportedOperationException(s"Cannot convert arrow type ${s} to a glue DataType")
    }
  }

  def recordSchema(record: DynamicNode): Schema = new Schema(recordDataType(record))

  /**
   * With the default closeVector = false the caller keeps ownership of the vector; the schema is
   * built before any close, so closing does not affect the result.
   */
  def columnVectorSchema(colVec: ValueVector, closeVector: Boolean = false): Schema = {
    val schema = new Schema(dataTypeFromArrowField(colVec.getField))
    if (closeVector) {
      colVec.close()
    }
    schema
  }

  // Resolve two choices:
  // If both choices contain a type T, then the choice will be resolved to one choice with type T
  // Else, the resulting choice is the union of the distinct types present in the two choices
  private def mergeChoice(type1: GlueDataType, type2: GlueDataType): GlueDataType = {
    val map1 = new mutable.HashMap[TypeCode, GlueDataType]()
    val map2 = new mutable.HashMap[TypeCode, GlueDataType]()

    type1 match {
      case ct: GlueChoiceType =>
        map1 ++= mutable.Map[TypeCode, GlueDataType](ct.getChoices().asScala.toSeq: _*)
          .filter(x => x._1 != TypeCode.NULL && x._1 != TypeCode.UNKNOWN)
      case _ =>
        map1.put(type1.getType(), type1)
    }

    type2 match {
      case ct: GlueChoiceType =>
        map2 ++= mutable.Map[TypeCode, GlueDataType](ct.getChoices().asScala.toSeq: _*)
          .filter(x => x._1 != TypeCode.NULL && x._1 != TypeCode.UNKNOWN)
      case _ =>
        map2.put(type2.getType(), type2)
    }

    // Only reachable when both inputs were choices with nothing but NULL or UNKNOWN alternatives.
    if (map1.isEmpty && map2.isEmpty) {
      return GlueUnknownType.getInstance()
    }

    // Merge the two maps
    map2 foreach { case (code, t2type) =>
      map1.get(code) match {
        case Some(t1type) =>
          if (t1type != t2type) {
            map1(code) = mergeDataType(t2type, t1type)
          }
        case None =>
          map1.put(code, t2type)
      }
    }
    new GlueChoiceType(map1.values.asJavaCollection, SchemaProperties.empty())
  }

  /**
   * Keeps struct1's field order, merging same-named fields, then appends fields found only in
   * struct2; {a:int, b:string} with {b:long, c:date} gives {a:int, b:choice{string, long},
   * c:date}.
   */
  private def mergeStruct(struct1: GlueStructType, struct2: GlueStructType): GlueStructType = {
    // The 1.2 factor sizes the list above the larger field count so it can hold the appended
    // fields with less regrowth.
    val fields = new ju.ArrayList[GlueField](Math.ceil(Math.max(struct1.size(), struct2.size()) * 1.2).toInt)
    struct1.getFields().asScala foreach { field =>
      val cur = struct2.getField(field.getName)
      if (cur != null) {
        // Merged fields get empty properties; unmatched fields are added unchanged with their own
        // properties.
        fields.add(new GlueField(
          field.getName, mergeDataType(field.getType, cur.getType), SchemaProperties.empty()
        ))
      } else {
        fields.add(field)
      }
    }
    struct2.getFields().asScala foreach { field =>
      if (!struct1.hasField(field.getName)) {
        fields.add(field)
      }
    }
    new GlueStructType(fields)
  }

  /**
   * Produces one Column per field of the root's field list; the column type is only the type code
   * name, so nested types are not spelled out.
   */
  def retrieveColumnsList(schema: Schema): ju.Collection[Column] = {
    schema.asFieldList()
      .asScala
      .map(f => new Column().withName(f.getName).withType(f.getType.getType.getName))
      .asJavaCollection
  }

  /**
   * Case order matters: null and unknown are removed first, so null with T gives T, and an
   * unknown/null pair gives unknown. Containers merge element types, choices go to mergeChoice
   * before the general mismatch case, and primitives with the same code keep type1.
   */
  def mergeDataType(
    type1: GlueDataType,
    type2: GlueDataType): GlueDataType = {
    (type1, type2) match {
      // null type
      case (_: GlueNullType, dt) => dt
      case (dt, _: GlueNullType) => dt

      // unknown type
      case (_: GlueUnknownType, dt) => dt
      case (dt, _: GlueUnknownType) => dt

      // Decimal type
      case (dt1: GlueDecimalType, dt2: GlueDecimalType) =>
        {
          // If either decimal can express the other, that one is kept and nothing is widened.
          if (dt2.canExpress(dt1)) {
            dt2
          } else if (dt1.canExpress(dt2)) {
            dt1
          } else {
            // widen to a type which can express the whole number parts and the larger scale
            val scale = Math.max(dt1.getScale, dt2.getScale)
            // The precision keeps the larger integer digit count plus the larger scale;
            // decimal(5,2) with decimal(6,4) gives scale 4, precision max(5-2+4, 6-4+2) = 7, so
            // decimal(7,4).
            val precision = Math.max(dt1.getPrecision - dt1.getScale + dt2.getScale, dt2.getPrecision - dt2.getScale + dt1.getScale)
            new GlueDecimalType(precision, scale)
          }
      }

      // Struct type
      case (st1: GlueStructType, st2: GlueStructType) => mergeStruct(st1, st2)

      // Array type
      case (at1: GlueArrowType, at2: GlueArrowType) =>
        new GlueArrowType(
          mergeDataType(at1.getElementType, at2.getElementType))

      // Set type
      case (st1: GlueSetType, st2: GlueSetType) =>
        new GlueSetType(
          mergeDataType(st1.getElementType(), st2.getElementType()))

      // Map type
      case (mt1: GlueMapType, mt2: GlueMapType) =>
        new GlueMapType(
          mergeDataType(mt1.getKeyType, mt2.getKeyType),
          mergeDataType(mt1.getValueType, mt2.getValueType))

      // Choice type
      case (ct1: GlueChoiceType, _) =>
        mergeChoice(ct1, type2)
      case (_, ct2: GlueChoiceType) =>
        mergeChoice(type1, ct2)

      // Other types
      case _ =>
        // types don't match, return a Choice type
        if (type1.getType() != type2.getType()) {
          // Different codes, such as an array against a struct or int against string, become a
          // two-alternative choice.
          mergeChoice(type1, type2)
        } else {
          // primitive types of same kind will be resolved
          type1
        }
    }
  }

  /**
   * Merges the roots with the same rules, so conflicting fields become choices.
   */
  def mergeSchema(schema1: Schema, schema2: Schema): Schema = {
    new Schema(
      mergeDataType(schema1.getRoot(), schema2.getRoot())
    )
  }

  import org.apache.spark.sql.types.{ArrayType => SparkArrayType, BinaryType => SparkBinaryType, BooleanType => SparkBooleanType, ByteType => SparkByteType, DataType => SparkDataType, DateType => SparkDateType, DecimalType => SparkDecimalType, DoubleType => SparkDoubleType, FloatType => SparkFloatType, IntegerType => SparkIntegerType, LongType => SparkLongType, MapType => SparkMapType, NullType => SparkNullType, ShortType => SparkShortType, StringType => SparkStringType, StructField => SparkStructField, StructType => SparkStructType, TimestampType => SparkTimestampType}

  /**
   * Sets become Spark arrays, enums become strings, and null and unknown become Spark NullType.
   * Choice types and any other unlisted type match no case and throw a MatchError.
   */
  def toSparkDataType(dataType: GlueDataType): SparkDataType = {
    dataType match {
      case at: GlueArrowType => SparkArrayType(toSparkDataType(at.getElementType))
      case st: GlueSetType => SparkArrayType(toSparkDataType(st.getElementType))
      case mt: GlueMapType => SparkMapType(toSparkDataType(mt.getKeyType), toSparkDataType(mt.getValueType))
      // Fields go through toSparkField, so every Spark field is marked nullable.
      case st: GlueStructType => SparkStructType(st.getFields().asScala.map(toSparkField))
      case _: GlueBinaryType => SparkBinaryType
      case _: GlueBooleanType => SparkBooleanType
      case _: GlueByteType => SparkByteType
      case _: GlueDateType => SparkDateType
      case dt: GlueDecimalType => SparkDecimalType(dt.getPrecision, dt.getScale)
      case _: GlueDoubleType => SparkDoubleType
      case _: GlueEnumType => SparkStringType
      case _: GlueFloatType => SparkFloatType
      case _: GlueIntegerType => SparkIntegerType
      case _: GlueLongType => SparkLongType
      case _: GlueShortType => SparkShortType
      case _: GlueStringType => SparkStringType
      case _: GlueTimestampType => SparkTimestampType
      case _: GlueNullType => SparkNullType
      case _: GlueUnknownType => SparkNullType
    }
  }

  /**
   * The root must be a struct; any other root fails the cast with a ClassCastException.
   */
  def toSparkSchema(schema: Schema): SparkStructType = {
    toSparkDataType(schema.getRoot).asInstanceOf[SparkStructType]
  }

  /**
   * Builds the Glue type through builder events. Spark nullability flags on arrays, maps and
   * fields are not carried over, and unlisted Spark types throw a MatchError.
   */
  def fromSparkDataType(sparkDataType: SparkDataType): GlueDataType = {
    val builder = new SchemaBuilder()
    def fromSparkDataTypeLocal(dataType: SparkDataType, builder: SchemaBuilder): Unit = {
      dataType match {
        case at: SparkArrayType =>
          builder.beginArray()
          fromSparkDataTypeLocal(at.elementType, builder)
          builder.endArray()
        case mt: SparkMapType =>
          builder.beginMap()
          // The key type is built by a separate top-level call, because mapKey takes a finished
          // type rather than builder events.
          builder.mapKey(fromSparkDataType(mt.keyType))
          fromSparkDataTypeLocal(mt.valueType, builder)
          builder.endMap()
        case st: SparkStructType =>
          builder.beginStruct()
          st.fields.foreach(f => {
            builder.fieldName(f.name)
            fromSparkDataTypeLocal(f.dataType, builder)
          })
          builder.endStruct()
        case SparkBinaryType => builder.atomicType(TypeCode.BINARY)
        case SparkBooleanType => builder.atomicType(TypeCode.BOOLEAN)
        case SparkByteType => builder.atomicType(TypeCode.BYTE)
        case SparkDateType => builder.atomicType(TypeCode.DATE)
        case dt: SparkDecimalType => builder.atomicType(new GlueDecimalType(dt.precision, dt.scale))
        case SparkDoubleType => builder.atomicType(TypeCode.DOUBLE)
        case SparkFloatType => builder.atomicType(TypeCode.FLOAT)
        case SparkIntegerType => builder.atomicType(TypeCode.INT)
        case SparkLongType => builder.atomicType(TypeCode.LONG)
        case SparkNullType => builder.atomicType(TypeCode.NULL)
        case SparkShortType => builder.atomicType(TypeCode.SHORT)
        case SparkStringType => builder.atomicType(TypeCode.STRING)
        case SparkTimestampType => builder.atomicType(TypeCode.TIMESTAMP)
      }
    }
    fromSparkDataTypeLocal(sparkDataType, builder)
    builder.build()
  }

  def fromSparkSchema(sparkSchema: SparkStructType): Schema = {
    new Schema(
      fromSparkDataType(sparkSchema)
    )
  }

  /**
   * Converts each top-level Arrow field and wraps them in one struct root, keeping Arrow field
   * order.
   */
  def fromArrowSchema(arrowSchema: ArrowSchema): Schema = {
    new Schema(
      new GlueStructType(
        arrowSchema.getFields.asScala.map(f => new GlueField(f.getName, dataTypeFromArrowField(f), SchemaProperties.empty())).toSeq.asJava
      )
    )
  }

  import scala.language.implicitConversions

  /**
   * Implicit conversions between Spark struct fields and Glue fields, so Spark field collections
   * can be passed where Glue fields are expected.
   */
  implicit def convertIterable(arr: Iterable[SparkStructField]): Iterable[GlueField] = {
    arr.map(fld => convertField(fld))
  }

  implicit def convertField(fld: SparkStructField): GlueField = {
    new GlueField(fld.name, fromSparkDataType(fld.dataType), SchemaProperties.empty())
  }

  /**
   * Nullability is always true because Glue fields carry no nullability to copy.
   */
  implicit def toSparkField(field: GlueField): SparkStructField = {
    new SparkStructField(field.getName, toSparkDataType(field.getType), true)
  }

  /**
   * Drops Spark field metadata and nullability; each field is rebuilt with empty properties.
   */
  implicit def convertStruct(sch: SparkStructType): GlueStructType = {
    new GlueStructType(convertIterable(sch.fields).asJavaCollection, SchemaProperties.empty())
  }

  /**
   * Maps a runtime value to a type code name; type arguments are erased at runtime, so any mutable
   * Map counts as struct and any ArrayBuffer as array. Unlisted values, such as BigDecimal, throw
   * a MatchError.
   */
  def getTypeString(k: Any): String = {
    k match {
      case _: mutable.Map[String, Any] => TypeCode.STRUCT.getName
      case _: mutable.ArrayBuffer[Any] => TypeCode.ARRAY.getName
      case _: String => TypeCode.STRING.getName
      case _: Int => TypeCode.INT.getName
      case _: Double => TypeCode.DOUBLE.getName
      case _: Float => TypeCode.FLOAT.getName
      case _: Short => TypeCode.SHORT.getName
      case _: Long => TypeCode.LONG.getName
      case _: java.sql.Date => TypeCode.DATE.getName
      case _: java.sql.Timestamp => TypeCode.TIMESTAMP.getName
      case _: Array[Byte] => TypeCode.BINARY.getName
      case _: Boolean => TypeCode.BOOLEAN.getName
      case _: Byte => TypeCode.BYTE.getName
      case null => TypeCode.NULL.getName
    }
  }

  // Build a map of all accessible paths in the schema where the keys are the paths and values are the ChoiceTypes
  def getChoiceTypes(schema: GlueDataType, path: List[String] = Nil, acc: Map[List[String], GlueChoiceType] = Map[List[String], GlueChoiceType]()): Map[List[String], GlueChoiceType] = { // scalastyle:ignore
    // Path segments are "val" for array and set elements, "map" for map values, the field name
    // inside structs, and the alternative's type code name inside a choice. Struct{a: choice{int,
    // struct{b: choice}}} yields keys [a] and [a, <struct code name>, b]. Map keys are not
    // searched.
    schema match {
      case at: GlueArrowType =>
        getChoiceTypes(at.getElementType, path ++ List("val"), acc)
      case st: GlueSetType =>
        getChoiceTypes(st.getElementType(), path ++ List("val"), acc)
      case st: GlueStructType =>
        st.getFields().asScala.flatMap { f => getChoiceTypes(f.getType, path ++ List(f.getName), acc) }.toMap
      case mt: GlueMapType =>
        getChoiceTypes(mt.getValueType(), path ++ List("map"), acc)
      case ct: GlueChoiceType =>
        // The choice is added to acc before descending, so nested choices below it are reported
        // together with their enclosing choice.
        ct.getChoices.asScala.flatMap(
          {case (code, dt) => getChoiceTypes(dt, path ++ List(code.getName), acc + (path -> ct))}
        ).toMap
      case _ => acc
    }
  }

  /**
   * True when d1 fits inside d2: every struct field and choice alternative of d1 must exist in d2
   * and fit, d2 may have extra ones, and a NULL in d1 fits anything. {a:int} fits {a:choice{int,
   * string}, b:long}, but not the reverse, because the size check fails first.
   */
  private def traverse(d1: GlueDataType, d2: GlueDataType): Boolean = {
    (d1, d2) match {
      case (dt1: GlueStructType, dt2: GlueStructType) =>
        if (dt1.size() > dt2.size()) {
          false
        } else {
          dt1.iterator().asScala.forall( f1 =>
            dt2.getField(f1.getName) match {
              case null => {
                false
              }
              case f2 => {
                traverse(f1.getType, f2.getType)
              }
            }
          )
        }
      case (dt1: GlueArrowType, dt2: GlueArrowType) =>
        traverse(dt1.getElementType, dt2.getElementType)
      case (dt1: GlueSetType, dt2: GlueSetType) =>
        traverse(dt1.getElementType, dt2.getElementType)
      // Only map value types are compared; key types are ignored.
      case (dt1: GlueMapType, dt2: GlueMapType) =>
        traverse(dt1.getValueType, dt2.getValueType)
      case (dt1: GlueChoiceType, dt2: GlueChoiceType) =>
        if (dt1.size > dt2.size) {
          false
        } else {
          dt1.iterator().asScala.forall( c1 =>
            dt2.getChoice(c1.getType) match {
              case c2 if c2.isPresent => {
                traverse(c1, c2.get)
              }
              case _ => {
                false
              }
            }
          )
        }
      // A single type against a choice is checked against the alternative with the same type code,
      // if there is one.
      case (dt1: GlueDataType, dt2: GlueChoiceType) =>
        dt2.getChoice(dt1.getType()) match {
          case c2 if c2.isPresent => {
            traverse(dt1, c2.get())
          }
          case _ => {
            false
          }
        }
      // Leaf and mismatched pairs compare type codes only, so decimals with different precision
      // still match and a struct against an array fails.
      case (dt1: GlueDataType, dt2: GlueDataType) =>
        if (dt1.getType == TypeCode.NULL) {
          true
        } else {
          dt1.getType == dt2.getType
        }
    }
  }

  def compareSchema(s1: Schema, s2: Schema): Boolean = {
    traverse(s1.getRoot, s2.getRoot)
  }

  /**
   * Checks a record node against a type: a null node fits anything, object fields must each exist
   * in the target struct, and a node against a choice uses the alternative matching its node type.
   */
  private def traverse(d1: DynamicNode, d2: GlueDataType): Boolean = {
    d1 match {
      case null => true // scalastyle:ignore
      case dn: DynamicNode => {
        (dn, d2) match {
          case (dn1: ObjectNode, dt2: GlueStructType) =>
            if (dn1.value.size > dt2.size()) {
              false
            } else {
              dn1.value.forall({case (k, v) =>
                dt2.getField(k) match {
                  case null => {
                    false
                  }
                  case f2 => {
                    traverse(v, f2.getType)
                  }
                }
              })
            }
          case (dn1: ArrayNode, dt2: GlueArrowType) =>
            // Container nodes are first inferred with recordDataType and then compared as types,
            // so an empty array's array<null> fits any array.
            traverse(recordDataType(dn1), dt2)
          case (dn1: SetNode, dt2: GlueSetType) =>
            traverse(recordDataType(dn1), dt2)
          case (dn1: MapNode, dt2: GlueMapType) =>
            traverse(recordDataType(dn1), dt2)
          case (dn1: DecimalNode, dt2: GlueDecimalType) =>
            // A null decimal value fits; otherwise the target decimal must be able to express the
            // value's own precision and scale.
            if (dn1.value != null && dn1.value.underlying != null) {
              dt2.canExpress(GlueDecimalType.fromBigDecimal(dn1.value.underlying))
            } else {
              true
            }
          case (dn1: DynamicNode, dt2: GlueChoiceType) =>
            dt2.getChoice(dn1.nodeType) match {
              case c2 if c2.isPresent => {
                traverse(dn1, c2.get())
              }
              case _ => {
                false
              }
            }
          case (dn1: DynamicNode, dt2: GlueDataType) =>
            if (dn1.nodeType == TypeCode.NULL) {
              true
            } else {
              dn1.nodeType == dt2.getType
            }
        }
      }
    }
  }

  /**
   * Checks one record's root node against the schema's root type, using the node-versus-type rules
   * above.
   */
  def compareSchema(s1: DynamicRecord, s2: Schema): Boolean = {
    traverse(s1.getRoot, s2.getRoot)
  }
}
