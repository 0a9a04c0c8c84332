/*
 * Opens one output file per task for DynamicRecords. getRecordWriter reads the format, options,
 * schema, accumulators and call site from the job configuration under the keys below, picks the
 * codec, builds the file name, opens the file under the committer's work path and hands the stream
 * to the format's writer. The returned RecordWriter passes on only non-error records. Its close
 * finishes the writer and, for a governed-table write, records the file's final location and
 * partition values.
 */
package com.amazonaws.services.glue.hadoop

import java.io.{IOException, OutputStream}

import com.amazonaws.services.glue.DynamicRecord
import com.amazonaws.services.glue.errors.CallSite
import com.amazonaws.services.glue.output.OutputError
import com.amazonaws.services.glue.schema.Schema
import com.amazonaws.services.glue.schema.io.JsonObjectMapper
import com.amazonaws.services.glue.sinks.GlueAddObjectInput
import com.amazonaws.services.glue.util.{JsonOptions, ObjectStringSerDe}
import com.amazonaws.services.glue.writers.{DynamicRecordStreamWriter, NeedsSchema}
import org.apache.hadoop.fs.Path
import org.apache.hadoop.io.NullWritable
import org.apache.hadoop.io.compress.{CompressionCodec, GzipCodec}
import org.apache.hadoop.mapreduce.{RecordWriter, TaskAttemptContext}
import org.apache.hadoop.mapreduce.lib.output.{FileOutputCommitter, FileOutputFormat}
import org.apache.hadoop.util.ReflectionUtils
import org.apache.spark.util.{AccumulatorV2, CollectionAccumulator}

/** The configuration keys of TapeOutputFormat. */
object TapeOutputFormat {
  val TAPE_WRITER_FORMAT = "glue.tape.writer.format"
  val TAPE_WRITER_OPTION = "glue.tape.writer.options"
  val TAPE_WRITER_SCHEMA = "glue.tape.writer.schema"
  val TAPE_WRITER_CALLSITE_SITE = "glue.tape.writer.callsite.site"
  val TAPE_WRITER_CALLSITE_INFO = "glue.tape.writer.callsite.info"
  /**
   * These two keys hold accumulators encoded with ObjectStringSerDe, and each task that opens a
   * writer decodes them again.
   */
  val TAPE_WRITER_OUTPUT_ERROR_ACCUMULATOR_SERIALIZED = "glue.tape.writer.output.error.accumulator"
  val TAPE_WRITER_OUTPUT_OBJECTS_ACCUMULATOR_SERIALIZED = "glue.tape.writer.output.objects.accumulator"

  val GLUE_PARQUET = "glueparquet"

  val LAKEFORMATION_TRANSACTIONID = "glue.lakeformation.transactionId"
  val LAKEFORMATION_DATABASE = "glue.lakeformation.database"
  val LAKEFORMATION_TABLE_NAME = "glue.lakeformation.tableName"
  val LAKEFORMATION_TABLE_CATALOGID = "glue.lakeformation.catalogId"
  val LAKEFORMATION_CALL_DELETE_OBJECTS_ON_CANCEL = "glue.lakeformation.callDeleteObjectsOnCancel"
  val LAKEFORMATION_RETRY_MAX_TIME = "glue.lakeformation.retry.maxTime"
  val LAKEFORMATION_RETRY_MAX_INTERVAL = "glue.lakeformation.retry.maxInterval"
}

/**
 * Writes DynamicRecords into files of a format (json, csv, xml, avro, ...) through the
 * DynamicRecordStreamWriter of that format. The job configuration names the format, its options,
 * the schema for writers that need one, the error accumulator and the call site. Each writer
 * writes one file, named like other Hadoop outputs (basename-r-00003.json plus the codec's
 * extension), under the committer's work path or the partition folder below it. Keys are not
 * written.
 */
class TapeOutputFormat extends FileOutputFormat[NullWritable, DynamicRecord] {
  import TapeOutputFormat._

  override def getRecordWriter(context: TaskAttemptContext): RecordWriter[NullWritable, DynamicRecord] =
    getRecordWriter(context, TapeOutputOptions())

  def getRecordWriter(context: TaskAttemptContext, options: TapeOutputOptions): RecordWriter[NullWritable, DynamicRecord] = {
    val conf = context.getConfiguration
    // A missing format fails the task with an IOException before any file is created.
    val format = Option(conf.get(TAPE_WRITER_FORMAT))
      .getOrElse(throw new IOException(s"No output format set in $TAPE_WRITER_FORMAT"))
    val writer = DynamicRecordStreamWriter(format, new JsonOptions(conf.get(TAPE_WRITER_OPTION, "{}")))

    // Compression follows the job's output-compress setting; when no codec class is set, gzip is
    // used.
    val codec: Option[CompressionCodec] = if (FileOutputFormat.getCompressOutput(context)) {
      val codecClass = FileOutputFormat.getOutputCompressorClass(context, classOf[GzipCodec])
      Some(ReflectionUtils.newInstance(codecClass, conf))
    } else None
    // The extension is the format, then the codec extension, then the suffix: json with gzip and
    // no suffix gives .json.gz.
    val extension = "." + format + codec.map(_.getDefaultExtension).getOrElse("") + options.suffix.getOrElse("")

    val workPath = getOutputCommitter(context).asInstanceOf[FileOutputCommitter].getWorkPath
    val dir = options.extraPath match {
      // Leading slashes of the extra path are stripped so it is appended under the work path:
      // /region=eu becomes <work>/region=eu.
      case Some(extra) => new Path(workPath.toString + "/" + extra.toString.dropWhile(_ == '/'))
      case None => workPath
    }
    val file = new Path(dir, FileOutputFormat.getUniqueFile(context, FileOutputFormat.getOutputName(context), extension))
    // Overwrite is off, so create fails if a file of the same name already exists.
    val fileOut = file.getFileSystem(conf).create(file, false)
    val out: OutputStream = codec.map(_.createOutputStream(fileOut)).getOrElse(fileOut)

    (writer, Option(conf.get(TAPE_WRITER_SCHEMA))) match {
      // Only writers that mix in NeedsSchema get the schema, and only when one is configured;
      // other writers write without it.
      case (w: NeedsSchema, Some(schema)) => w.setSchema(JsonObjectMapper.get.readValue(schema, classOf[Schema]))
      case _ =>
    }
    writer.setStream(out)
    // Without a configured accumulator the writer gets null, and the call site falls back to Not
    // provided.
    val errors = Option(conf.get(TAPE_WRITER_OUTPUT_ERROR_ACCUMULATOR_SERIALIZED))
      .map(ObjectStringSerDe.decode[AccumulatorV2[OutputError, java.util.List[OutputError]]])
      .orNull
    writer.initWith(errors, CallSite(conf.get(TAPE_WRITER_CALLSITE_SITE, "Not provided"), conf.get(TAPE_WRITER_CALLSITE_INFO, "")))

    new RecordWriter[NullWritable, DynamicRecord] {
      override def write(key: NullWritable, record: DynamicRecord): Unit = {
        if (!record.isError) writer.safeWrite(record)
      }

      override def close(context: TaskAttemptContext): Unit = {
        // The stream is closed even when done throws, but in that case the object below is not
        // recorded.
        try writer.done() finally out.close()
        // a governed table's write: the file, where the commit moves it, and its partition values
        // become an object that the sink adds to the table in the transaction
        Option(conf.get(TAPE_WRITER_OUTPUT_OBJECTS_ACCUMULATOR_SERIALIZED)).foreach { serialized =>
          val extra = options.extraPath.map(_.toString.dropWhile(_ == '/')).filter(_.nonEmpty)
          // The file is recorded at its place under the output path, where the commit moves it,
          // not under the work path.
          val finalDir = extra.map(new Path(FileOutputFormat.getOutputPath(context), _)).getOrElse(FileOutputFormat.getOutputPath(context))
          // Partition values are the parts after '=' of each path segment: region=eu/type=a gives
          // List(eu, a), and segments without '=' are skipped.
          val values = extra.toList.flatMap(_.split("/")).filter(_.contains("=")).map(kv => kv.substring(kv.indexOf('=') + 1))
          ObjectStringSerDe.decode[CollectionAccumulator[GlueAddObjectInput]](serialized)
            .add(GlueAddObjectInput(new Path(finalDir, file.getName).toString, values))
        }
      }
    }
  }
}
