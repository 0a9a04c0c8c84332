/*
 * Writes DynamicRecords as an Avro data file by first turning the Glue schema into an Avro schema
 * and then turning each record's node tree into Avro generic values that match it. Schema
 * conversion runs through schemaConverter, convertStructToAvro and the two type converters; on the
 * way it renames fields with characters outside letters, digits and underscore, and stores each
 * rename in nameSubstitutions. processRecord later reads that map to find the renamed field for
 * each original node name, so the schema must be built (in init) before any write. init opens the
 * writer, write appends one record per call, and done flushes and closes it.
 */
package com.amazonaws.services.glue.writers

import java.util

import com.amazonaws.services.glue.DynamicRecord
import com.amazonaws.services.glue.schema.{Schema => TapeSchema}
import com.amazonaws.services.glue.schema.types.{DecimalType, Field, ArrayType => TapeArrayType, BinaryType => TapeBinaryType, BooleanType => TapeBooleanType, ByteType => TapeByteType, DataType => TapeDataType, DateType => TapeDateType, DoubleType => TapeDoubleType, FloatType => TapeFloatType, IntegerType => TapeIntegerType, LongType => TapeLongType, MapType => TapeMapType, NullType => TapeNullType, SetType => TapeSetType, ShortType => TapeShortType, TimestampType => TapeTimestampType}
import com.amazonaws.services.glue.schema.types.{StringType => TapeStringType, StructType => TapeStructType}
import com.amazonaws.services.glue.types.{ArrayNode, BinaryNode, ByteNode, DynamicNode, MapNode, NullNode, ObjectNode, SetNode, ShortNode}
import com.amazonaws.services.glue.util.{HasShortName, JsonOptions}
import org.apache.avro.Schema.Type
import org.apache.avro.file.DataFileWriter
import org.apache.avro.generic.{GenericData, GenericDatumWriter, GenericRecord}
import org.apache.avro.{Schema, SchemaBuilder}

import scala.collection.mutable.ArrayBuffer
import scala.collection.JavaConverters._

/**
 * Settings read from the JSON options: record names the root Avro record and namespace is used for
 * the root and every nested record.
 */
private[glue] case class AvroOptions(
  namespace: String = "root",
  record: String = "DynamicRecord",
  version: String = "1.7")

/**
 * Writes a DynamicRecord to a target for Apache Avro format.
 */
class AvroWriter(jsonOptions: JsonOptions) extends DynamicRecordStreamWriter with HasShortName with NeedsSchema {
  // GenericDatumWriter needs the Avro schema, so delay creation until schema arrives
  private var streamWriter: DataFileWriter[GenericRecord] = _

  /**
   * Parsed once at construction; keys that are absent keep the defaults above.
   */
  private val options = jsonOptions.getOptions[AvroOptions](AvroOptions())

  override def init(): Unit = {
    // Reading avroSchema here runs the schema conversion and fills nameSubstitutions; write relies
    // on both, and streamWriter stays null until init runs.
    streamWriter = new DataFileWriter[GenericRecord](new GenericDatumWriter(avroSchema))
    streamWriter.create(avroSchema, stream)
  }

  override def write(record: DynamicRecord): Unit = {
    // A record with a null root writes nothing.
    if (record.getRoot != null) {
      // The root schema is always a RECORD, so the converted root is a GenericRecord.
      streamWriter.append(processRecord(avroSchema, record.getRoot, fieldName = options.record).asInstanceOf[GenericRecord])
    }
  }

  override def done(): Unit = {
    // The Avro writer is flushed and closed before the underlying stream gets a final flush.
    streamWriter.flush()
    streamWriter.close()
    stream.flush()
  }

  /**
   * Walks the node and the Avro schema together, recursing into elements, map values, record
   * fields and union branches, and returns the generic Java value Avro expects (ByteBuffer,
   * ArrayList, HashMap, GenericData.Record) or null.
   */
  private def processRecord(schema: Schema, node: DynamicNode, fieldName: String): Any = {
    // TODO compare record schema to the passed in schema
    schema.getType match {
      case Type.NULL => null
      // Avro's generic writer takes bytes as a ByteBuffer, so the array is wrapped; a null value
      // stays null.
      case Type.BYTES => node.asInstanceOf[BinaryNode].getValue match {
        case null => null
        case b: Array[Byte] => java.nio.ByteBuffer.wrap(b)
      }
      case Type.BOOLEAN => node.getValue
      // Byte and short columns are declared int in the schema, so their values are widened here.
      case Type.INT => node match {
        case n: ByteNode => n.value.toInt
        case n: ShortNode => n.value.toInt
        case _ => node.getValue
      }
      case Type.LONG => node.getValue
      case Type.FLOAT => node.getValue
      case Type.DOUBLE => node.getValue
      // Decimals, dates and timestamps are declared string in the schema, so their values are
      // written as text.
      case Type.STRING => node.getValue.toString
      case Type.ARRAY => node match {
        case n: SetNode =>
          // The set is copied into a buffer for indexed access; element order is the set's
          // iteration order.
          val value = n.value.to[ArrayBuffer]
          val arrayList = new util.ArrayList[Any](value.size)
          for (i <- value.indices) {
            arrayList.add(processRecord(schema.getElementType, value(i), fieldName))
          }
          arrayList
        case n: ArrayNode =>
          val value = n.value
          val arrayList = new util.ArrayList[Any](value.size)
          for (i <- value.indices) {
            arrayList.add(processRecord(schema.getElementType, value(i), fieldName))
          }
          arrayList
        // Any node that is neither a set nor an array gives null for an array schema.
        case _ => null // Maybe wrap value in a list and process it, instead of returning null
      }
      case Type.MAP =>
        if (node == null) {
          null
        } else {
          // Keys are turned into strings because Avro map keys are strings.
          val mapValue = node.asInstanceOf[MapNode].getValue
          val javaMap = new util.HashMap[String, Any]()
          mapValue foreach {
            case (mapKey, mapNode) =>
              javaMap.put(mapKey.getValue.toString, processRecord(schema.getValueType, mapNode, fieldName))
          }
          javaMap
        }
      case Type.RECORD =>
        if (node == null) {
          null
        } else {
          val record = new GenericData.Record(schema)
          node.asInstanceOf[ObjectNode]
            .toIterator
            .foreach(child => {
              // skip null fields
              if (child._2 != NullNode) {
                // A name that was sanitised during schema conversion is looked up under its new
                // name, e.g. "a-b" becomes "a_b"; names never renamed are used as they are.
                val updatedChildName = nameSubstitutions.getOrElse(child._1, child._1)
                record.put(updatedChildName, processRecord(schema.getField(updatedChildName).schema(), child._2, updatedChildName))
              }
          })
          record
        }
      case Type.UNION =>
        if (node == null) {
          null
        } else {
          // Every field is built nullable, giving unions such as ["null", "int"]; dropping the
          // null branch leaves the real type to recurse into.
          val notNull = schema.getTypes.asScala.filter(t => t.getType != Type.NULL)
          // If we have one item types other than "null", such as ["null", "int"], return the related types directly;
          // otherwise, return null(discard the notation)
          notNull.size match {
            case 1 =>
              processRecord(notNull.head, node, fieldName)
            case _ => null
          }
        }
      case _ =>
        // Any other schema type is written as the node's value in string form.
        node.getValue.toString()
    }
  }

  /** For createNewName method to generate new field and class name */
  val invalidCharacters = "[^a-zA-Z0-9_]"
  /**
   * Maps each original name that contained invalid characters to its sanitised name; written
   * during schema conversion and read by processRecord.
   */
  var nameSubstitutions: Map[String, String] = Map()

  /**
   * This method handles field and class names that contain invalid characters
   *
   * @param name field or class name
   * @return newName generate a new name replaced by "_"
   */
  private def createNewName(name: String): String = {
    // Names with no invalid character are returned unchanged and not recorded.
    if(invalidCharacters.r.findAllMatchIn(name).size > 0) {
      def getNextReplaceString(current: String): String = current + "_"

      var newName: String = ""
      var currentReplaceString: String = ""

      do {
        // Each pass adds one more underscore to the replacement: "a-b" first tries "a_b", and if
        // another substitution already produced "a_b", it tries "a__b".
        currentReplaceString = getNextReplaceString(currentReplaceString)
        newName = name.replaceAll(invalidCharacters, currentReplaceString)
      } while(nameSubstitutions.values.toSeq.contains(newName))
      // The chosen name is recorded under the original so records can be mapped onto it.
      nameSubstitutions += (name -> newName)
      newName
    } else {
      name
    }
  }

  /**
   * Converts Glue schema to Apache Avro schema
   *
   * @param tapeSchema Glue schema
   * @return root Avro schema
   */
  private def schemaConverter(tapeSchema: TapeSchema): Schema = {
    val root = tapeSchema.getRoot

    // Only a struct root can become an Avro record; it is named and namespaced from the options.
    root match {
      case structType: TapeStructType =>
        val builder = SchemaBuilder.record(options.record).namespace(options.namespace)
        convertStructToAvro(structType, builder)
      case _ =>
        throw new RuntimeException("Cannot do schema conversion for non-struct type")
    }
  }

  /**
   * Convert Glue struct type to Apache Avro type
   *
   * @param structType Glue struct type
   * @param schemaBuilder Avro schema builder
   * @return Avro's SchemaBuilder[T] type
   */
  private def convertStructToAvro[T](structType: TapeStructType, schemaBuilder: SchemaBuilder.RecordBuilder[T]): T = {
    // Fields are added to this assembler one by one and closed by endRecord.
    val fieldsAssembler = schemaBuilder.fields()

    // Fields of NullType are dropped because Avro has no standalone field for them.
    structType.getFields.asScala.filter {
      // drop fields of NullType, not supported in Avro
      fld => !fld.getType.isInstanceOf[TapeNullType]
    }
    // check invalidCharacters for field names and replace them with new name
    .map { f =>
      val newFieldName = createNewName(f.getName)
      // A new Field is built only when sanitising changed the name; the comparison ignores case.
      if (!f.getName.equalsIgnoreCase(newFieldName)) {
        new Field(newFieldName, f.getType, f.getProperties)
      } else  f
    }.foreach {
      field =>
        val newField = fieldsAssembler.name(field.getName).`type`()
        // Every field is declared as a nullable union with no default value.
        convertFieldTypeToAvro(field.getType, newField.nullable(), field.getName).noDefault()
    }

    fieldsAssembler.endRecord()
  }

  /**
   * Convert Glue Field type to Avro Field type
   */
  private def convertFieldTypeToAvro[T](dataType: TapeDataType, newFieldBuilder: SchemaBuilder.BaseFieldTypeBuilder[T], structName: String): SchemaBuilder.FieldDefault[T, _] = {
    dataType match {
      // Byte and short map to int; decimal, date and timestamp map to string, matching what
      // processRecord writes.
      case t: TapeByteType => newFieldBuilder.intType()
      case t: TapeBinaryType => newFieldBuilder.bytesType()
      case t: TapeBooleanType => newFieldBuilder.booleanType()
      case t: TapeShortType => newFieldBuilder.intType()
      case t: TapeIntegerType => newFieldBuilder.intType()
      case t: TapeLongType => newFieldBuilder.longType()
      case t: TapeFloatType => newFieldBuilder.floatType()
      case t: TapeDoubleType => newFieldBuilder.doubleType()
      case t: DecimalType => newFieldBuilder.stringType()
      case t: TapeStringType => newFieldBuilder.stringType()
      case t: TapeDateType => newFieldBuilder.stringType()
      case t: TapeTimestampType => newFieldBuilder.stringType()
      case t: TapeSetType =>
        // Element and value schemas are built nullable, so items and map values may be null.
        val builder = SchemaBuilder.builder().nullable()
        // The field name is carried down so structs nested inside arrays or maps are named after
        // this field.
        val elementSchema = convertTypeToAvro(t.getElementType, builder, structName)
        newFieldBuilder.array.items(elementSchema)
      case t: TapeArrayType =>
        val builder = SchemaBuilder.builder().nullable()
        val elementSchema = convertTypeToAvro(t.getElementType, builder, structName)
        newFieldBuilder.array.items(elementSchema)
      case t: TapeMapType =>
        val builder = SchemaBuilder.builder().nullable()
        val valueSchema = convertTypeToAvro(t.getValueType, builder, structName)
        newFieldBuilder.map.values(valueSchema)
      case st: TapeStructType =>
        // A nested struct becomes a record named after its field, in the configured namespace.
        convertStructToAvro(st, newFieldBuilder.record(structName).namespace(options.namespace))
      case _ =>
        // Any Glue type without a mapping above stops schema conversion with an exception.
        throw new Exception(s"Unexpected type $dataType.")
    }
  }

  /**
   * Convert Glue type to Avro type using the given type builder
   */
  private def convertTypeToAvro[T](dataType: TapeDataType, schemaBuilder: SchemaBuilder.BaseTypeBuilder[T], structName: String): T = {
    dataType match {
      case t: TapeByteType => schemaBuilder.intType()
      case t: TapeBinaryType => schemaBuilder.bytesType()
      case t: TapeBooleanType => schemaBuilder.booleanType()
      case t: TapeShortType => schemaBuilder.intType()
      case t: TapeIntegerType => schemaBuilder.intType()
      case t: TapeLongType => schemaBuilder.longType()
      case t: TapeFloatType => schemaBuilder.floatType()
      case t: TapeDoubleType => schemaBuilder.doubleType()
      case t: DecimalType => schemaBuilder.stringType()
      case t: TapeStringType => schemaBuilder.stringType()
      // Inside arrays and maps, dates and timestamps are declared string, as they are for direct
      // fields.
      case t: TapeDateType => schemaBuilder.stringType()
      case t: TapeTimestampType => schemaBuilder.stringType()
      case t: TapeSetType =>
        val subBuilder = SchemaBuilder.builder().nullable()
        val elementSchema = convertTypeToAvro(t.getElementType, subBuilder, structName)
        schemaBuilder.array.items(elementSchema)
      case t: TapeArrayType =>
        val subBuilder = SchemaBuilder.builder().nullable()
        val elementSchema = convertTypeToAvro(t.getElementType, subBuilder, structName)
        schemaBuilder.array.items(elementSchema)
      case t: TapeMapType =>
        val subBuilder = SchemaBuilder.builder().nullable()
        val valueSchema = convertTypeToAvro(t.getValueType, subBuilder, structName)
        schemaBuilder.map.values(valueSchema)
      case st: TapeStructType =>
        convertStructToAvro(st, schemaBuilder.record(structName).namespace(options.namespace))
      case _ =>
        throw new Exception(s"Unexpected type $dataType.")
    }
  }

  /**
   * Lazy, so conversion runs on first use in init, when the schema is available.
   */
  lazy private val avroSchema: Schema = schemaConverter(schema)

  /**
   * Uses default JSON options, so AvroOptions falls back to its defaults.
   */
  def this() = this(JsonOptions())

  def shortName: String = "avro"
}
