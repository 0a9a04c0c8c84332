package com.amazonaws.services.glue.hadoop;

import java.io.IOException;
import java.io.OutputStream;

import com.amazonaws.services.glue.DynamicRecord;
import com.amazonaws.services.glue.errors.CallSite;
import com.amazonaws.services.glue.output.OutputError;
import com.amazonaws.services.glue.schema.Schema;
import com.amazonaws.services.glue.schema.io.JsonObjectMapper;
import com.amazonaws.services.glue.util.JsonOptions;
import com.amazonaws.services.glue.util.ObjectStringSerDe;
import com.amazonaws.services.glue.writers.DynamicRecordStreamWriter;
import com.amazonaws.services.glue.writers.NeedsSchema;
import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.NullWritable;
import org.apache.hadoop.io.compress.CompressionCodec;
import org.apache.hadoop.io.compress.GzipCodec;
import org.apache.hadoop.mapreduce.RecordWriter;
import org.apache.hadoop.mapreduce.TaskAttemptContext;
import org.apache.hadoop.mapreduce.lib.output.FileOutputCommitter;
import org.apache.hadoop.mapreduce.lib.output.FileOutputFormat;
import org.apache.hadoop.util.ReflectionUtils;
import org.apache.spark.util.AccumulatorV2;

/**
 * Writes DynamicRecords into files of a format (json, csv, xml, avro, ...) through the
 * DynamicRecordStreamWriter of that format. The job configuration names the format, its options,
 * the schema for writers that need one, the error accumulator and the call site; each task writes
 * one file per output folder (the folder of a partition, when given) under the committer's work
 * path. The key type is not used: keys are never written.
 */
public class TapeOutputFormat<K> extends FileOutputFormat<NullWritable, DynamicRecord> {

  public static final String TAPE_WRITER_FORMAT = "glue.tape.writer.format";
  public static final String TAPE_WRITER_OPTION = "glue.tape.writer.options";
  public static final String TAPE_WRITER_SCHEMA = "glue.tape.writer.schema";
  public static final String TAPE_WRITER_CALLSITE_SITE = "glue.tape.writer.callsite.site";
  public static final String TAPE_WRITER_CALLSITE_INFO = "glue.tape.writer.callsite.info";
  public static final String TAPE_WRITER_OUTPUT_ERROR_ACCUMULATOR_SERIALIZED = "glue.tape.writer.output.error.accumulator";
  public static final String TAPE_WRITER_OUTPUT_OBJECTS_ACCUMULATOR_SERIALIZED = "glue.tape.writer.output.objects.accumulator";

  public static final String GLUE_PARQUET = "glueparquet";

  public static final String LAKEFORMATION_TRANSACTIONID = "glue.lakeformation.transactionId";
  public static final String LAKEFORMATION_DATABASE = "glue.lakeformation.database";
  public static final String LAKEFORMATION_TABLE_NAME = "glue.lakeformation.tableName";
  public static final String LAKEFORMATION_TABLE_CATALOGID = "glue.lakeformation.catalogId";
  public static final String LAKEFORMATION_CALL_DELETE_OBJECTS_ON_CANCEL = "glue.lakeformation.callDeleteObjectsOnCancel";
  public static final String LAKEFORMATION_RETRY_MAX_TIME = "glue.lakeformation.retry.maxTime";
  public static final String LAKEFORMATION_RETRY_MAX_INTERVAL = "glue.lakeformation.retry.maxInterval";

  @Override
  public RecordWriter<NullWritable, DynamicRecord> getRecordWriter(TaskAttemptContext context)
      throws IOException {
    return getRecordWriter(context, new TapeOutputOptions(scala.Option.empty(), scala.Option.empty()));
  }

  public RecordWriter<NullWritable, DynamicRecord> getRecordWriter(TaskAttemptContext context,
                                                                   TapeOutputOptions options)
      throws IOException {
    Configuration conf = context.getConfiguration();
    String format = conf.get(TAPE_WRITER_FORMAT);
    if (format == null) {
      throw new IOException("No output format set in " + TAPE_WRITER_FORMAT);
    }
    DynamicRecordStreamWriter writer = DynamicRecordStreamWriter.apply(format,
        new JsonOptions(conf.get(TAPE_WRITER_OPTION, "{}")));

    CompressionCodec codec = null;
    String extension = "." + format;
    if (getCompressOutput(context)) {
      Class<? extends CompressionCodec> codecClass = getOutputCompressorClass(context, GzipCodec.class);
      codec = ReflectionUtils.newInstance(codecClass, conf);
      extension += codec.getDefaultExtension();
    }
    if (options.suffix().isDefined()) {
      extension += options.suffix().get();
    }

    Path workPath = ((FileOutputCommitter) getOutputCommitter(context)).getWorkPath();
    Path dir = options.extraPath().isDefined()
        ? new Path(workPath.toString() + "/" + options.extraPath().get().toString().replaceAll("^/+", ""))
        : workPath;
    Path file = new Path(dir, getUniqueFile(context, getOutputName(context), extension));
    FileSystem fs = file.getFileSystem(conf);
    OutputStream fileOut = fs.create(file, false);
    OutputStream out = codec == null ? fileOut : codec.createOutputStream(fileOut);

    String schemaString = conf.get(TAPE_WRITER_SCHEMA);
    if (writer instanceof NeedsSchema && schemaString != null) {
      ((NeedsSchema) writer).setSchema(JsonObjectMapper.get().readValue(schemaString, Schema.class));
    }
    writer.setStream(out);

    String accString = conf.get(TAPE_WRITER_OUTPUT_ERROR_ACCUMULATOR_SERIALIZED);
    AccumulatorV2<OutputError, java.util.List<OutputError>> errors =
        accString == null ? null : ObjectStringSerDe.<AccumulatorV2<OutputError, java.util.List<OutputError>>>decode(accString);
    writer.initWith(errors, new CallSite(conf.get(TAPE_WRITER_CALLSITE_SITE, "Not provided"),
        conf.get(TAPE_WRITER_CALLSITE_INFO, "")));

    return new RecordWriter<NullWritable, DynamicRecord>() {
      @Override
      public void write(NullWritable key, DynamicRecord record) {
        if (!record.isError()) {
          writer.safeWrite(record);
        }
      }

      @Override
      public void close(TaskAttemptContext taskContext) throws IOException {
        try {
          writer.done();
        } finally {
          out.close();
        }
      }
    };
  }
}
