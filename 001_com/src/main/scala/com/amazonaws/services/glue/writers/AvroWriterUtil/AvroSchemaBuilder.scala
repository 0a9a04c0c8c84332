/*
 * Converts a Glue schema whose root is a struct into an Avro record schema with one nullable field
 * per column that is not of null type. convertToAvroSchema opens a record named from the options,
 * and convertStructToAvro cleans each field name through createValidAvroNameFrom before mapping
 * its type with convertTypeToAvro. convertTypeToAvro recurses into sets, arrays, maps and nested
 * structs. Decimal, date and timestamp columns go through overridable hooks: the base class writes
 * them as strings, while the 1.8 subclass uses Avro logical types. AvroSchemaBuilderUtil picks the
 * subclass, and the caller's nameSubstitutions map is shared state that records every rename.
 */
package com.amazonaws.services.glue.writers.AvroWriterUtil

import com.amazonaws.services.glue.schema.Schema
import com.amazonaws.services.glue.schema.types
import com.amazonaws.services.glue.schema.types.{Field, StructType, DataType => TapeDataType, DecimalType => GlueDecimalType}
import com.amazonaws.services.glue.writers.AvroOptions
import org.apache.avro.{LogicalTypes, Schema => AvroSchema}
import org.apache.avro.SchemaBuilder._

import scala.collection.JavaConverters._
import scala.collection.mutable

trait covertToAvroSchema {
  def convertToAvroSchema(tapeSchema: Schema): AvroSchema

  def createValidAvroNameFrom(name: String): String
}

abstract class AvroSchemaBuilder(
    options: AvroOptions,
    nameSubstitutions: mutable.Map[String, String]
) extends covertToAvroSchema {
  override def convertToAvroSchema(tapeSchema: Schema): AvroSchema = {
    tapeSchema.getRoot match {
      case root: StructType =>
        val builder = record(options.record).namespace(options.namespace)
        convertStructToAvro(root, builder)
      // Avro's top-level schema here must be a record, so any other root type fails the whole
      // conversion.
      case default =>
        throw new RuntimeException("Cannot do schema conversion for non-struct type")
    }
  }

  def convertStructToAvro(structType: StructType, schemaBuilder: RecordBuilder[AvroSchema]): AvroSchema = {
    val fieldsAssembler = schemaBuilder.fields()
    structType.getFields.asScala
      .filter(fld => {
        fld.getType match {
          case nt: types.NullType => false
          case default => true
        }
      })
      .map(f => {
        // A name that is already valid comes back unchanged and keeps its original Field;
        // otherwise a new Field carries the same type and properties under the cleaned name.
        val newFieldName = createValidAvroNameFrom(f.getName)
        if(f.getName.equalsIgnoreCase(newFieldName))
          f
        else
          new Field(newFieldName, f.getType, f.getProperties)
      }).foreach(field => {
      // A fresh nullable builder is made for each field, so each builder-built field type becomes
      // a union with null, and noDefault leaves it without a default value.
      val schemaBuilder = builder().nullable()
      fieldsAssembler
        .name(field.getName)
        .`type`(convertTypeToAvro(field.getType, schemaBuilder, field.getName))
        .noDefault()
    })
    return fieldsAssembler.endRecord()
  }

  def convertTypeToAvro(dataType: TapeDataType, schemaBuilder: BaseTypeBuilder[AvroSchema],
                           structName: String): AvroSchema = {
    dataType match {
      // Bytes and shorts widen to Avro int, the smallest integer type Avro offers.
      case bt: types.ByteType => schemaBuilder.intType()
      case bt: types.BinaryType => schemaBuilder.bytesType()
      case bt: types.BooleanType => schemaBuilder.booleanType()
      case st: types.ShortType => schemaBuilder.intType()
      case it: types.IntegerType => schemaBuilder.intType()
      case dt: types.LongType => schemaBuilder.longType()
      case dt: types.FloatType => schemaBuilder.floatType()
      case dt: types.DoubleType => schemaBuilder.doubleType()
      case dt: types.DecimalType => convertDecimalToAvro(AvroWriterContext(schemaBuilder, Option(options), Option(dataType)))
      case dt: types.StringType => schemaBuilder.stringType()
      case et: types.DateType => convertDateToAvro(AvroWriterContext(schemaBuilder, Option(options)))
      case ts: types.TimestampType => convertTimestampToAvro(AvroWriterContext(schemaBuilder, Option(options)))
      // Sets lose their uniqueness and become Avro arrays, with a nullable element schema.
      case st: types.SetType =>
        val subBuilder = builder().nullable()
        val elementSchema = convertTypeToAvro(st.getElementType, subBuilder, structName)
        schemaBuilder.array().items(elementSchema)
      case at: types.ArrayType =>
        val subBuilder = builder().nullable()
        val elementSchema = convertTypeToAvro(at.getElementType, subBuilder, structName)
        schemaBuilder.array().items(elementSchema)
      // Avro map keys are always strings, so only the value type is converted.
      case mt: types.MapType =>
        val subBuilder = builder().nullable()
        val valueSchema = convertTypeToAvro(mt.getValueType, subBuilder, structName)
        schemaBuilder.map().values(valueSchema)
      case st: types.StructType =>
        // A nested record takes the enclosing field's name, which also passes unchanged through
        // arrays and maps whose elements are structs.
        convertStructToAvro(st, schemaBuilder.record(structName).namespace(options.namespace))
      case default => throw new Exception(s"Unexpected type $dataType.")
    }
  }

  def convertDecimalToAvro(avroWriterContext: AvroWriterContext): AvroSchema = {
    // default implementation returns a string
    avroWriterContext.schemaBuilder.stringType()
  }

  def convertDateToAvro(avroWriterContext: AvroWriterContext): AvroSchema = {
    // default implementation returns a string
    avroWriterContext.schemaBuilder.stringType()
  }

  def convertTimestampToAvro(avroWriterContext: AvroWriterContext): AvroSchema = {
    // default implementation returns a string
    avroWriterContext.schemaBuilder.stringType()
  }

  val invalidAvroNameCharacters = "[^a-zA-Z0-9_]"
  /**
   * Each invalid character is replaced by the whole replacement string. For example "a-b" becomes
   * "a_b"; if "a_b" is already a recorded substitution, for instance from "a.b", the loop retries
   * with "__" and yields "a__b". Names that are already valid are returned without being recorded.
   */
  override def createValidAvroNameFrom(name: String): String = {
    if(invalidAvroNameCharacters.r.findAllMatchIn(name).size > 0){
      var newName = ""
      var currentReplaceString = ""
      do {
        currentReplaceString = getNextReplaceString(currentReplaceString)
        newName = name.replaceAll(invalidAvroNameCharacters, currentReplaceString)
      } while (nameSubstitutions.values.toSeq.contains(newName)) // To avoid two field names getting sanitised to the same name
      // Because the map is shared with the caller, later names and later schemas are checked
      // against every earlier rename.
      nameSubstitutions += (name -> newName )
      newName
    }
    else {
      name
    }
  }

  private def getNextReplaceString(current: String): String = {
    val replaceString: String = "_" // each call appends one more, so the replacement grows on every retry
    current + replaceString
  }
}

class AvroDefaultSchemaBuilder(
    options: AvroOptions,
    nameSubstitutions: mutable.Map[String, String]
) extends AvroSchemaBuilder(options, nameSubstitutions) {
}

class Avro18SchemaBuilder(
    options: AvroOptions,
    nameSubstitutions: mutable.Map[String, String]
) extends AvroSchemaBuilder(options, nameSubstitutions) {

  override def convertDateToAvro(avroWriterContext: AvroWriterContext): AvroSchema = {
    // The date logical type annotates an int that counts days.
    LogicalTypes.date().addToSchema(AvroSchema.create(AvroSchema.Type.INT))
  }

  override def convertDecimalToAvro(avroWriterContext: AvroWriterContext): AvroSchema = {
    validateDataTypeInContextIsNotEmpty(avroWriterContext)
    // The cast relies on convertTypeToAvro passing the decimal's own data type in the context.
    val dataType = avroWriterContext.dataType.get.asInstanceOf[GlueDecimalType]
    // The precision and scale come straight from the Glue decimal, and the value is stored as
    // bytes.
    LogicalTypes.decimal(dataType.getPrecision, dataType.getScale)
        .addToSchema(AvroSchema.create(AvroSchema.Type.BYTES))
  }

  override def convertTimestampToAvro(avroWriterContext: AvroWriterContext): AvroSchema = {
    // Timestamps are written as long microseconds.
    LogicalTypes.timestampMicros().addToSchema(AvroSchema.create(AvroSchema.Type.LONG))
  }

  private def validateDataTypeInContextIsNotEmpty(avroWriterContext: AvroWriterContext): Unit = {
    if (avroWriterContext.dataType.isEmpty) {
      throw new IllegalArgumentException()
    }
  }

}

object AvroSchemaBuilderUtil {
  def getSchemaBuilder(
      avroOption: AvroOptions,
      nameSubstitutions: mutable.Map[String, String]): covertToAvroSchema = {
    // Only the exact string "1.8" selects logical types; every other version gets the string-based
    // defaults.
    avroOption.version match {
      case "1.8" => new Avro18SchemaBuilder(avroOption, nameSubstitutions)
      case default => new AvroDefaultSchemaBuilder(avroOption, nameSubstitutions)
    }
  }
}

/**
 * Bundles what the type hooks need; dataType is filled only for decimals, and options are not read
 * by the shown hooks.
 */
case class AvroWriterContext(schemaBuilder: BaseTypeBuilder[AvroSchema], avroOptions: Option[AvroOptions] = None,
    dataType: Option[TapeDataType] = None)
