/*
 * Turns a Glue DynamicNode tree into the Java values Avro's generic API expects: ByteBuffer, boxed
 * numbers, String, java.util.ArrayList, HashMap and GenericData.Record. processRecord reads the
 * Avro schema type and hands an AvroRecordBuilderContext to a matching to* method. The container
 * methods call processRecord again with the child schema, so the recursion follows the schema tree
 * and the node tree side by side. AvroRcordBuilderUtil picks the builder: version "1.8" gets
 * Avr18RecordBuilder, which also honours the decimal, date and timestamp-micros logical types.
 * Field renames come from the nameSubstitutions map the caller supplies.
 */
package com.amazonaws.services.glue.writers.AvroWriterUtil

import java.nio.ByteBuffer
import java.util

import scala.collection.JavaConverters._
import com.amazonaws.services.glue.types._
import com.amazonaws.services.glue.writers.AvroOptions
import org.apache.avro.generic.GenericData
import org.apache.avro.{Conversions, LogicalTypes, Schema}
import org.apache.avro.Schema.Type._
import org.apache.spark.sql.catalyst.util.DateTimeUtils
import org.slf4j.{Logger, LoggerFactory}

import scala.collection.mutable

/**
 * nameSubstitutions maps Glue field names to Avro field names and is read only in toRecord.
 */
abstract class AvroRecordBuilder(avroOption: AvroOptions, nameSubstitutions: mutable.Map[String, String]) extends convertToAvroRecord {
  /**
    * Convert a glue type to the specified Avro type.
    *
    * @param schema the Avro schema to use when converting
    * @param node the Glue type to convert from
    * @param fieldName the field name passed on when converting nested values
    * @return the converted Avro value.
    */
  override def processRecord(schema: Schema, node: DynamicNode, fieldName: String): Any = {
    val nodeType = schema.getType
    // Only BYTES, INT, LONG and the container types get the schema in their context, and only the
    // containers get the field name; the other to* methods must not rely on either.
    nodeType match {
      case NULL =>
        null
      case BYTES =>
        toBytes(AvroRecordBuilderContext(node, Option(schema)))
      case BOOLEAN =>
        toBoolean(AvroRecordBuilderContext(node))
      case INT =>
        toInt(AvroRecordBuilderContext(node, Option(schema)))
      case LONG =>
        toLong(AvroRecordBuilderContext(node, Option(schema)))
      case FLOAT =>
        toFloat(AvroRecordBuilderContext(node))
      case DOUBLE =>
        toDouble(AvroRecordBuilderContext(node))
      case STRING =>
        toString(AvroRecordBuilderContext(node))
      case ARRAY =>
        toArray(AvroRecordBuilderContext(node, Option(schema), Option(fieldName)))
      case MAP =>
        toMap(AvroRecordBuilderContext(node, Option(schema), Option(fieldName)))
      case RECORD =>
        toRecord(AvroRecordBuilderContext(node, Option(schema), Option(fieldName)))
      case UNION =>
        // TODO: currently only support 2 types UNION, one is NULL and the other is a valid Avro type.
        toUnion(AvroRecordBuilderContext(node, Option(schema), Option(fieldName)))
      // Avro ENUM and FIXED fall here and are written as the node value's string form.
      case _ =>
        toOther(AvroRecordBuilderContext(node))
    }
  }

  def toBytes(avroRecordBuilderContext: AvroRecordBuilderContext): Any = {
    val node = avroRecordBuilderContext.node
    // Any node other than a BinaryNode fails this cast with a ClassCastException; a null payload
    // becomes an Avro null rather than an empty buffer.
    node.asInstanceOf[BinaryNode].getValue match {
      case null =>
        null
      case array: Array[Byte] =>
        ByteBuffer.wrap(array)
    }
  }

  /**
   * Avro has no 8- or 16-bit integer, so byte and short nodes are widened, e.g. ByteNode 7 becomes
   * Int 7; other nodes pass their value through unchanged.
   */
  def toInt(avroRecordBuilderContext: AvroRecordBuilderContext): Any = {
    val node = avroRecordBuilderContext.node
    node match {
      case byteNode: ByteNode =>
        byteNode.value.toInt
      case shortNode: ShortNode =>
        shortNode.value.toInt
      case _ =>
        node.getValue
    }
  }

  def toBoolean(avroRecordBuilderContext: AvroRecordBuilderContext): Any = {
    avroRecordBuilderContext.node.getValue
  }

  def toLong(avroRecordBuilderContext: AvroRecordBuilderContext): Any = {
    avroRecordBuilderContext.node.getValue
  }

  def toFloat(avroRecordBuilderContext: AvroRecordBuilderContext): Any = {
    avroRecordBuilderContext.node.getValue
  }

  def toDouble(avroRecordBuilderContext: AvroRecordBuilderContext): Any = {
    avroRecordBuilderContext.node.getValue
  }

  def toString(avroRecordBuilderContext: AvroRecordBuilderContext): Any = {
    avroRecordBuilderContext.node.getValue.toString
  }

  /**
   * Both SetNode and ArrayNode become a java.util.ArrayList, with each element converted against
   * the array's element schema and the same field name; any other node yields null.
   */
  def toArray(avroRecordBuilderContext: AvroRecordBuilderContext): Any = {
    validateSchemaInContextIsNotEmpty(avroRecordBuilderContext)
    validateFieldNameInContextIsNotEmpty(avroRecordBuilderContext)

    val node = avroRecordBuilderContext.node
    val schema = avroRecordBuilderContext.schema.get
    val fieldName = avroRecordBuilderContext.fieldName.get

    node match {
      case node: SetNode =>
        // The set is copied into an ArrayBuffer for indexed access, so element order is the set's
        // iteration order.
        val source = node.value.to[mutable.ArrayBuffer]
        val target = new util.ArrayList[Any](source.size)
        for (idx <- source.indices) {
          target.add(processRecord(schema.getElementType, source(idx), fieldName))
        }
        target
      case node: ArrayNode =>
        val source = node.value
        val target = new util.ArrayList[Any](source.size)
        for (idx <- source.indices) {
          target.add(processRecord(schema.getElementType, source(idx), fieldName))
        }
        target
      case _ =>
        null
    }
  }

  /**
   * Keys and values are paired by position in keyArray and valueArray, and each key becomes its
   * value's string form. If two keys give the same string, HashMap.put keeps the later one.
   */
  def toMap(avroRecordBuilderContext: AvroRecordBuilderContext): Any = {
    validateSchemaInContextIsNotEmpty(avroRecordBuilderContext)
    validateFieldNameInContextIsNotEmpty(avroRecordBuilderContext)

    val node = avroRecordBuilderContext.node
    val schema = avroRecordBuilderContext.schema.get
    val fieldName = avroRecordBuilderContext.fieldName.get

    node match {
      case null =>
        null
      case _ =>
        // A non-null node that is not a MapNode fails this cast.
        val mapNode = node.asInstanceOf[MapNode]
        val javaMap = new util.HashMap[String, Any]
        for (i <- 0 until mapNode.size) {
          javaMap.put(mapNode.keyArray(i).getValue.toString, processRecord(schema.getValueType, mapNode.valueArray()(i), fieldName))
        }
        javaMap
    }
  }

  /**
   * Builds a GenericData.Record for the schema. Children equal to NullNode are skipped and stay
   * unset in the record.
   */
  def toRecord(avroRecordBuilderContext: AvroRecordBuilderContext): Any = {
    validateSchemaInContextIsNotEmpty(avroRecordBuilderContext)
    validateFieldNameInContextIsNotEmpty(avroRecordBuilderContext)

    val node = avroRecordBuilderContext.node
    val schema = avroRecordBuilderContext.schema.get
    val fieldName = avroRecordBuilderContext.fieldName.get

    node match {
      case null =>
        null
      case _ =>
        val record = new GenericData.Record(schema)
        node.asInstanceOf[ObjectNode].toIterator.foreach(child => {
          if (child._2 != NullNode) {
            // The renamed name is used for the lookup, the put and the field name passed down, so
            // it must exist in the schema. For example, a map entry "a-b" -> "a_b" writes child
            // "a-b" into Avro field "a_b".
            val updatedChildName = nameSubstitutions.getOrElse(child._1, child._1)
            record.put(updatedChildName, processRecord(schema.getField(updatedChildName).schema(), child._2, updatedChildName))
          }
        })
        record
    }
  }

  /**
   * For a ["null","string"] union the node is converted against the string branch; a null node
   * never reaches the branch conversion.
   */
  def toUnion(avroRecordBuilderContext: AvroRecordBuilderContext): Any = {
    validateSchemaInContextIsNotEmpty(avroRecordBuilderContext)
    validateFieldNameInContextIsNotEmpty(avroRecordBuilderContext)

    val node = avroRecordBuilderContext.node
    val schema = avroRecordBuilderContext.schema.get
    val fieldName = avroRecordBuilderContext.fieldName.get

    node match {
      case null =>
        null
      case _ =>
        val unionTypes = schema.getTypes.asScala
        val nonNullTypes = unionTypes.filter(unionType => (unionType.getType != NULL))
        // Only a union of exactly one non-null type is converted; anything else yields null.
        if (nonNullTypes.size == 1) {
          processRecord(nonNullTypes.head, node, fieldName)
        } else {
          null
        }
    }
  }

  def toOther(avroRecordBuilderContext: AvroRecordBuilderContext): Any = avroRecordBuilderContext.node.getValue.toString

  /**
   * The container methods call these checks before calling .get on the options, so a missing
   * schema or field name fails with an IllegalArgumentException that has no message.
   */
  def validateSchemaInContextIsNotEmpty(avroRecordBuilderContext: AvroRecordBuilderContext): Unit = {
    if (avroRecordBuilderContext.schema.isEmpty) {
      throw new IllegalArgumentException()
    }
  }

  def validateFieldNameInContextIsNotEmpty(avroRecordBuilderContext: AvroRecordBuilderContext): Unit = {
    if (avroRecordBuilderContext.fieldName.isEmpty) {
      throw new IllegalArgumentException()
    }
  }
}

/**
 * Uses the base conversions for every type, so logical types on the schema are ignored.
 */
class AvroDefaultRecordBuilder (avroOption: AvroOptions, nameSubstitutions: mutable.Map[String, String])
  extends AvroRecordBuilder(avroOption, nameSubstitutions) {
}

/**
 * Overrides the bytes, int and long conversions to encode the Avro decimal, date and
 * timestamp-micros logical types.
 */
class Avr18RecordBuilder (avroOption: AvroOptions, nameSubstitutions: mutable.Map[String, String])
  extends AvroRecordBuilder(avroOption, nameSubstitutions) {

  val MILLISECONDS_PER_DAY: Long = 24 * 60 * 60 * 1000
  // convert a timestamp value into micros since unix epoch time.
  val MICROSECONDS_PER_SECOND: Int = 1000000
  val NANOSECONDS_PER_MICROSECOND: Int = 1000

  override def toBytes(avroRecordBuilderContext: AvroRecordBuilderContext): Any = {
    val node = avroRecordBuilderContext.node
    // No validation here: processRecord always supplies a schema for BYTES.
    val schema = avroRecordBuilderContext.schema.get
    schema.getLogicalType match {
      // DecimalConversion encodes the BigDecimal's unscaled value as two's-complement bytes. A
      // decimal schema with a non-DecimalNode throws a RuntimeException.
      case decimalType: LogicalTypes.Decimal =>
        node match {
          case decimalNode: DecimalNode =>
            val value = decimalNode.value
            val decimalConversion = new Conversions.DecimalConversion
            decimalConversion.toBytes(value.bigDecimal, schema, schema.getLogicalType)
          case _ =>
            throw new RuntimeException("Try to convert a non-date type to int: " + node.nodeType.getName)
        }
      // A BYTES schema with no decimal logical type is handled exactly as in the base class.
      case _ =>
        node.asInstanceOf[BinaryNode].getValue match {
          case null =>
            null
          case array: Array[Byte] =>
            ByteBuffer.wrap(array)
        }
    }
  }

  override def toInt(avroRecordBuilderContext: AvroRecordBuilderContext): Any = {
    validateSchemaInContextIsNotEmpty(avroRecordBuilderContext)

    val node = avroRecordBuilderContext.node
    val schema = avroRecordBuilderContext.schema.get
    schema.getLogicalType match {
      // A date schema accepts only a DateNode and stores it as days since the epoch from Spark's
      // DateTimeUtils.fromJavaDate, e.g. 1970-01-11 becomes 10.
      case dateType: LogicalTypes.Date =>
        node match {
          case dateNode: DateNode =>
            val value = dateNode.value
            DateTimeUtils.fromJavaDate(value)
          case _ =>
            throw new RuntimeException("Try to convert a non-date type to int: " + node.nodeType.getName)
        }
      case _ =>
        node match {
          case byteNode: ByteNode =>
            byteNode.value.toInt
          case shortNode: ShortNode =>
            shortNode.value.toInt
          case _ =>
            node.getValue
        }
    }
  }

  override def toLong(avroRecordBuilderContext: AvroRecordBuilderContext): Any = {
    validateSchemaInContextIsNotEmpty(avroRecordBuilderContext)

    val node = avroRecordBuilderContext.node
    val schema = avroRecordBuilderContext.schema.get
    schema.getLogicalType match {
      case microType: LogicalTypes.TimestampMicros =>
        node match {
          case timestampNode: TimestampNode =>
            val value = timestampNode.value
            val instant = value.toInstant
            // Example: an instant 1.5 s after the epoch has epochSecond 1 and nano 500,000,000,
            // giving 1,000,000 + 500,000 = 1,500,000. Before the epoch, -0.5 s gives epochSecond
            // -1 and nano 500,000,000, so -500,000. Integer division drops nanoseconds below a
            // microsecond.
            instant.getEpochSecond * MICROSECONDS_PER_SECOND + (instant.getNano / NANOSECONDS_PER_MICROSECOND)
          case _ =>
            throw new RuntimeException("Try to convert a non-timestamp type to int: " + node.nodeType.getName)
        }
      case _ =>
        // LONG schemas without the timestamp-micros logical type pass the value through unchanged.
        avroRecordBuilderContext.node.getValue
    }
  }
}

object AvroRcordBuilderUtil {
  private val log: Logger = LoggerFactory.getLogger(getClass.getName)

  def getRecordBuilder(avroOption: AvroOptions, nameSubstitutions: mutable.Map[String, String]): convertToAvroRecord = {
    // The match is on the exact string "1.8"; any other value, including "1.8.2", gets the default
    // builder.
    avroOption.version match {
      case "1.8" =>
        log.info("Creating 1.8 Avro record builder.")
        new Avr18RecordBuilder(avroOption, nameSubstitutions)
      case _ =>
        log.info("Creating default Avro record builder for version %s.".format(avroOption.version))
        new AvroDefaultRecordBuilder(avroOption, nameSubstitutions)
    }
  }
}

/**
 * schema and fieldName are optional because processRecord fills in only what the target method
 * uses; the containers reject empty ones.
 */
case class AvroRecordBuilderContext(node: DynamicNode, schema: Option[Schema] = None, fieldName: Option[String] = None)

/**
 * The single entry point returned by getRecordBuilder; callers start the conversion at the
 * top-level record schema.
 */
trait convertToAvroRecord {
  def processRecord(schema: Schema, node: DynamicNode, fieldName: String): Any
}
