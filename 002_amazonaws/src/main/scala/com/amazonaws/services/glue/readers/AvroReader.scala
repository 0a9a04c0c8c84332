package com.amazonaws.services.glue.readers

import com.amazonaws.services.glue.Builder
import com.amazonaws.services.glue.util.{AvroFieldParser, HasShortName, JsonOptions}
import org.apache.avro.file.DataFileStream
import org.apache.avro.generic.{GenericDatumReader, GenericRecord}

/**
 * Options for Avro reading; callSite defaults to "not provided" when unset. With completeUnion
 * "true" a union value is written as an object keyed by every branch type, only the resolved
 * branch holding the value.
 */
case class AvroOptions(

                       /** Call site for error messages. */
                       callSite: String = "not provided",
                       completeUnion: String = "false"
                     ) {
}

/**
 * Reads an Avro container file: each datum is one record (a datum that is not a record is put
 * under the schema's name).
 */
class AvroReader(options: JsonOptions) extends DynamicRecordStreamReader with HasShortName {

  def this() = this(JsonOptions())

  override def shortName(): String = "avro"

  val avroOptions: AvroOptions = AvroOptions(
    callSite = DynamicRecordStreamReader.option(options, "callSite").getOrElse("not provided"),
    completeUnion = DynamicRecordStreamReader.option(options, "completeUnion").getOrElse("false"))

  val avroFieldParser: AvroFieldParser = new AvroFieldParser(avroOptions) {}

  private var dataStream: DataFileStream[Object] = _
  private var datum: Object = null

  override def init(): Unit = {
    dataStream = new DataFileStream[Object](stream(), new GenericDatumReader[Object]())
  }

  override def hasNext(): Boolean = dataStream.hasNext

  override def next(builder: Builder): Unit = {
    stream().beginRecord()
    readRecord(builder, "error in avro reader") {
      datum = beforeRecord(builder)(dataStream.next(datum))
      if (datum.isInstanceOf[GenericRecord]) {
        avroFieldParser.processField(dataStream.getSchema, datum, builder)
      } else {
        builder.objectStart()
        builder.objectKey(dataStream.getSchema.getName)
        avroFieldParser.processField(dataStream.getSchema, datum, builder)
        builder.objectEnd()
      }
    }
  }

  override def done(): Unit = {
    if (dataStream != null) dataStream.close()
    super.done()
  }
}
