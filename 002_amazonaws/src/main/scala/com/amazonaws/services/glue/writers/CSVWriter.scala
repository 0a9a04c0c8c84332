/*
 * Writes flat records as CSV through a Jackson CSV generator. Settings come from the JSON options,
 * with CSVWriteOptions supplying defaults. init builds a column schema from the writer's schema,
 * sets quoting, escaping, header and separator, then attaches it to a generator on the stream, so
 * both stream and schema must be set before init runs. checkSchema rejects any array, set, map or
 * struct field with a SchemaException.
 */
package com.amazonaws.services.glue.writers

import scala.collection.JavaConverters._
import com.amazonaws.services.glue.readers.csv.GlueCsvFactory
import com.amazonaws.services.glue.schema.Schema
import com.amazonaws.services.glue.schema.types.{ArrayType, MapType, SetType, StructType}
import com.amazonaws.services.glue.util.{JsonOptions, ParamUtils, SchemaException, HasShortName}
import com.fasterxml.jackson.dataformat.csv.CsvSchema

private[glue] case class CSVWriteOptions(
  separator: String = ",",
  writeHeader: Boolean = true,
  escaper: String = "",
  quoteChar: String = "\"",
  withHeader: Option[Boolean] = None
)

class CSVWriter(jsonOptions: JsonOptions) extends JacksonWriter with HasShortName with NeedsSchema {

  override def shortName: String = "csv"

  def this() {
    this(JsonOptions())
  }

  /**
   * Keys absent from jsonOptions keep the CSVWriteOptions defaults, so an empty JsonOptions gives
   * comma-separated output with a header and double-quote quoting.
   */
  val options = jsonOptions.extractWithDefaults(CSVWriteOptions())

  override def init(): Unit = {
    val factory = new GlueCsvFactory()
    generator = factory.createGenerator(stream)
    // Columns are added in schema field order, which fixes the order of the CSV columns.
    val csvSchemaBuilder = schema.asFieldList.asScala.foldLeft(CsvSchema.builder()){case (l, r) => l.addColumn(r.getName())}

    // A quoteChar of "-1" or an empty one turns quoting off
    if ("-1" != options.quoteChar && !options.quoteChar.isEmpty){
      csvSchemaBuilder.setQuoteChar(ParamUtils.stringToChar("quoteChar", options.quoteChar))
    }
    else {
      csvSchemaBuilder.disableQuoteChar()
    }

    // The default escaper is empty, so escaping is off unless it is set.
    if(options.escaper.isEmpty){
      csvSchemaBuilder.disableEscapeChar()
    }
    else {
      csvSchemaBuilder.setEscapeChar(ParamUtils.stringToChar("escaper", options.escaper))
    }

    // withHeader, when given, takes precedence over writeHeader
    val useHeader = options.withHeader match {
      case Some(withHeaderBool) =>
        withHeaderBool
      case None =>
        options.writeHeader
    }

    csvSchemaBuilder.setUseHeader(useHeader)
    // Only the first character of separator is used, so "||" gives '|'. An empty string throws
    // here.
    csvSchemaBuilder.setColumnSeparator(options.separator(0))

    val csvSchema = csvSchemaBuilder.build()

    generator.setSchema(csvSchema)
  }

  override def checkSchema(schema: Schema): Unit = {
    val fields = schema.asFieldList.asScala
    fields.foreach(field => {
      field.getType() match {
        case at: ArrayType =>
          throw new SchemaException(s"Cannot write array field ${field.getName()} to CSV")
        case st: SetType =>
          throw new SchemaException(s"Cannot write set Field ${field.getName()} to CSV")
        case mt: MapType =>
          throw new SchemaException(s"Cannot write map field ${field.getName()} to CSV")
        case st: StructType =>
          throw new SchemaException(s"Cannot write struct field ${field.getName()} to CSV")
        // Other field types pass. The first nested field found stops the check with its exception.
        case _ =>
      }
    })
  }
}
