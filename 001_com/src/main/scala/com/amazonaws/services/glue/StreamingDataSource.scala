package com.amazonaws.services.glue

import com.amazonaws.services.glue.util.{JsonOptions, NonFatalException}
import org.apache.spark.sql.{Column, DataFrame}
import org.apache.spark.sql.functions.{col, expr, from_csv, from_json}
import org.apache.spark.sql.types.StructType

import scala.collection.JavaConverters._

/**
 * A streaming source (Kinesis, Kafka): gives a streaming DataFrame for GlueContext.forEachBatch.
 * With a table schema and no "inferSchema" = "true", each payload is parsed into the schema's
 * columns by its "classification" (json or csv with "delimiter"). Otherwise the payload stays in
 * one column whose name tags its format ("$json", "$csv$<delimiter>", "$avro", "$avrocu" for
 * "avroCompleteUnion" = "true") and ends with STREAMING_DATA_SCHEMA_INFER_COL_SUFFIX, next to the
 * record headers where the source gives them; DynamicFrame(df, glueContext) then parses each batch
 * and infers the schema. A push-down predicate filters the rows parsed into the table schema.
 */
abstract class StreamingDataSource(glueContext: GlueContext,
                                   options: JsonOptions,
                                   tableSchema: StructType,
                                   transformationContext: String,
                                   pushDownPredicate: String)
  extends DataSource {

  protected val optionsMap: Map[String, String] =
    options.toMap.collect { case (k, v) if v != null => k -> v.toString }

  /** The source's stream, with the payload in `payloadColumn` and the headers in `headersColumn`. */
  protected def rawStream(): DataFrame
  protected def payloadColumn: Column
  protected def headersColumn: Option[Column] = None

  private def opt(name: String): Option[String] =
    optionsMap.find(_._1.equalsIgnoreCase(name)).map(_._2)

  override def getDataFrame(): DataFrame = {
    val raw = rawStream()
    val classification = opt("classification").orElse(opt("format")).getOrElse("json").toLowerCase
    val delimiter = opt("delimiter").getOrElse(",")
    val inferSchema = opt("inferSchema").exists(_.equalsIgnoreCase("true")) || tableSchema == null || tableSchema.isEmpty
    val parsed = if (inferSchema) {
      val tag = classification match {
        case "csv" => "$csv$" + delimiter
        case "avro" if opt("avroCompleteUnion").exists(_.equalsIgnoreCase("true")) => "$avrocu"
        case "avro" => "$avro"
        case _ => "$json"
      }
      val payload = (if (tag.startsWith("$avro")) payloadColumn else payloadColumn.cast("string"))
        .as(tag + GlueContext.STREAMING_DATA_SCHEMA_INFER_COL_SUFFIX)
      raw.select(payload +: headersColumn.map(_.as("headers")).toSeq: _*)
    } else {
      val text = payloadColumn.cast("string")
      val data = classification match {
        case "csv" => from_csv(text, tableSchema, Map("sep" -> delimiter))
        case "json" => from_json(text, tableSchema)
        case other => throw new NonFatalException(
          s"Classification $other needs schema inference (inferSchema = true) for a streaming source")
      }
      raw.select(data.as("data")).select("data.*")
    }
    Option(pushDownPredicate).filter(p => !inferSchema && p.trim.nonEmpty).map(p => parsed.where(p)).getOrElse(parsed)
  }

  override def getDynamicFrame(partitioner: PartitioningStrategy): DynamicFrame =
    throw new UnsupportedOperationException(
      "A streaming source gives a streaming DataFrame: use getDataFrame() with GlueContext.forEachBatch")

  override def supportsFormat(format: String): Boolean = false

  override def setFormat(format: String, options: JsonOptions): Unit =
    throw new NonFatalException("Formats are set by the classification option for streaming sources. Got " + format)
}

/**
 * Kafka topics through Spark's Kafka source. Glue option names are mapped to the source's:
 * "bootstrap.servers" and "security.protocol" (and every "kafka." option) go to the consumer,
 * "topicName" is the subscribed topic; "assign", "subscribePattern", "startingOffsets",
 * "endingOffsets", "maxOffsetsPerTrigger", "minPartitions", "failOnDataLoss" and "includeHeaders"
 * are passed as they are.
 */
class KafkaDataSource(glueContext: GlueContext,
                      options: JsonOptions,
                      tableSchema: StructType,
                      transformationContext: String = "",
                      pushDownPredicate: String = "")
  extends StreamingDataSource(glueContext, options, tableSchema, transformationContext, pushDownPredicate) {

  private val passThrough = Set("assign", "subscribe", "subscribePattern", "startingOffsets", "endingOffsets",
    "maxOffsetsPerTrigger", "minPartitions", "failOnDataLoss", "includeHeaders", "startingTimestamp",
    "startingOffsetsByTimestamp", "groupIdPrefix")

  private[glue] def kafkaOptions: Map[String, String] = optionsMap.flatMap {
    case ("bootstrap.servers", v) => Some("kafka.bootstrap.servers" -> v)
    case ("security.protocol", v) => Some("kafka.security.protocol" -> v)
    case ("topicName", v) => Some("subscribe" -> v)
    case ("pollTimeoutMs", v) => Some("kafkaConsumer.pollTimeoutMs" -> v)
    case ("numRetries", v) => Some("fetchOffset.numRetries" -> v)
    case ("retryIntervalMs", v) => Some("fetchOffset.retryIntervalMs" -> v)
    case (k, v) if k.startsWith("kafka.") || passThrough.contains(k) => Some(k -> v)
    case _ => None
  }

  override protected def rawStream(): DataFrame =
    glueContext.getSparkSession.readStream.format("kafka").options(kafkaOptions.asJava).load()

  override protected def payloadColumn: Column = col("value")

  override protected def headersColumn: Option[Column] =
    if (optionsMap.get("includeHeaders").exists(_.equalsIgnoreCase("true")))
      Some(expr("transform(headers, h -> struct(h.key AS key, CAST(h.value AS STRING) AS value))"))
    else None
}

/**
 * Kinesis streams through the "kinesis" structured-streaming source (streamName, endpointUrl,
 * startingPosition, ... passed as they are); the payload is its "data" column.
 */
class KinesisDataSource(glueContext: GlueContext,
                        options: JsonOptions,
                        tableSchema: StructType,
                        transformationContext: String = "",
                        pushDownPredicate: String = "")
  extends StreamingDataSource(glueContext, options, tableSchema, transformationContext, pushDownPredicate) {

  override protected def rawStream(): DataFrame =
    glueContext.getSparkSession.readStream.format("kinesis").options(optionsMap.asJava).load()

  override protected def payloadColumn: Column = col("data")
}
