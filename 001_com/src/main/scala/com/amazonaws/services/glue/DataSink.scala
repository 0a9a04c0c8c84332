/*
 * Writes DynamicFrames and DataFrames to their destinations and, for file sinks, keeps the Glue
 * Data Catalog in line with what was written. The abstract DataSink defines the contract for
 * writing, formats and error records. SparkSQLDataSink hands frames to Spark's DataFrame writers.
 * CatalogDataSink and DynamoDbDataSink push records through a writer built inside each Spark
 * partition, and MongoDataSink delegates to a connection object. The catalog update first fetches
 * or creates the table through getCatalogTableWithSinkElseCreateTable, then compares schemas, may
 * update the table, and batch-creates the partitions that DataSinkCatalogOutput describes.
 * Sanitizer drops parquet-incompatible fields, and renameUnsupportedFieldNames rewrites column
 * names the target format rejects.
 */
package com.amazonaws.services.glue

import com.amazonaws.auth._
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration
import com.amazonaws.services.dynamodbv2.AmazonDynamoDB
import com.amazonaws.services.glue.DataSink.{UPDATED_BY_JOB_RUN_TAG, UPDATED_BY_JOB_TAG, classificationToInputFormat, classificationToOutputFormat, classificationToSerde, tableType}
import com.amazonaws.services.glue.connections.MongoConnection
import com.amazonaws.services.glue.errors.{CallSite, ErrorFrame}
import com.amazonaws.services.glue.iopsmanagement.{IopsController, WriteIopsCalculator}
import com.amazonaws.services.glue.listener.{GlueListenerManager, TelemetryCounterEvent, TelemetryCounterEvents}
import com.amazonaws.services.glue.metrics.MetricsAccumulator
import com.amazonaws.services.glue.model.{AlreadyExistsException, BatchCreatePartitionRequest, BatchCreatePartitionResult, Column, CreateTableRequest, EntityNotFoundException, InvalidInputException, PartitionInput, PartitionError, SchemaChangePolicy, SerDeInfo, StorageDescriptor, TableInput, UpdateBehavior, UpdateTableRequest}
import com.amazonaws.services.glue.output.OutputError
import com.amazonaws.services.glue.remote.{ExecutionContext, MichiganExecutionContext}
import com.amazonaws.services.glue.schema.Schema
import com.amazonaws.services.glue.schema.types._
import com.amazonaws.services.glue.sinks.{HadoopDataSink, HadoopWriters}
import com.amazonaws.services.glue.util.{LakeformationRetryWrapper, FileSchemeWrapper, JsonOptions, DataCatalogUtils, Job}
import com.amazonaws.services.glue.util.{AWSConnectionUtils, BoundedListAccumulator, CatalogTable, DataCatalogWrapperUtils, GlueDataplanePrometheusMetricManager, Logging, NonFatalException}
import com.amazonaws.services.glue.writers.{DataCatalogWriter, DynamoDbWriter}
import com.amazonaws.services.securitytoken.AWSSecurityTokenServiceClientBuilder
import org.apache.spark.sql.DataFrame
import org.apache.spark.sql.functions.expr
import org.apache.spark.sql.glue.util.SchemaUtils

import java.util
import java.util.Locale
import org.apache.spark.util.{AccumulatorV2, CollectionAccumulator}

import scala.collection.JavaConverters._
import scala.collection.mutable
import scala.util.{Failure, Success, Try}

// scalastyle:off file.size.limit

object DataSink {
  /**
   * Parameter keys stamped on catalog tables. The UpdatedBy pair is added on each table update and
   * the CreatedBy pair when a table is created here; each holds the job run id or the job name.
   */
  private val UPDATED_BY_JOB_RUN_TAG = "UpdatedByJobRun"
  private val UPDATED_BY_JOB_TAG = "UpdatedByJob"
  private val CREATED_BY_JOB_RUN_TAG = "CreatedByJobRun"
  private val CREATED_BY_JOB_TAG = "CreatedByJob"
  /**
   * Default table type for catalog table creation and updates when a caller supplies none.
   */
  private val tableType = "EXTERNAL_TABLE"

  /**
   * Option and table parameter key. withFormat switches a parquet sink to glueparquet when it is
   * set, and catalog writes store it as "true" on tables whose format is glueparquet.
   */
  val useGlueParquetWriter = "useGlueParquetWriter"

  /**
   * Parameter keys for catalog entries: formatKey carries the classification and compressionKey
   * the compression. typeOfDataKey is always set to "file" on partitions.
   */
  private val formatKey = "classification"
  private val compressionKey = "compressionType"
  private val typeOfDataKey = "typeOfData"

  /**
   * Hive SerDe class for each classification. A format missing here leaves the serialization
   * library unset on a newly created table. glueparquet shares the parquet SerDe because the
   * catalog publishes it as plain parquet.
   */
  final private val classificationToSerde: Map[String, String] = Map(
    "avro" -> "org.apache.hadoop.hive.serde2.avro.AvroSerDe",
    "csv" -> "org.apache.hadoop.hive.serde2.lazy.LazySimpleSerDe",
    "grokLog" -> "com.amazonaws.glue.serde.GrokSerDe",
    "json" -> "org.openx.data.jsonserde.JsonSerDe",
    "orc" -> "org.apache.hadoop.hive.ql.io.orc.OrcSerde",
    "parquet" -> "org.apache.hadoop.hive.ql.io.parquet.serde.ParquetHiveSerDe",
    "glueparquet" -> "org.apache.hadoop.hive.ql.io.parquet.serde.ParquetHiveSerDe"
  )

  /**
   * Input format for each classification. Formats without an entry fall back to the "default"
   * entry when a table is created; csv and json, for example, get TextInputFormat.
   */
  final private val classificationToInputFormat: Map[String, String] = Map(
    "default" -> "org.apache.hadoop.mapred.TextInputFormat",
    "avro" -> "org.apache.hadoop.hive.ql.io.avro.AvroContainerInputFormat",
    "orc" -> "org.apache.hadoop.hive.ql.io.orc.OrcInputFormat",
    "parquet" -> "org.apache.hadoop.hive.ql.io.parquet.MapredParquetInputFormat",
    "glueparquet" -> "org.apache.hadoop.hive.ql.io.parquet.MapredParquetInputFormat"
  )

  /**
   * Output format for each classification, with the same "default" fallback, so csv, json and
   * grokLog tables get the Hive text output format.
   */
  final private val classificationToOutputFormat: Map[String, String] = Map(
    "default" -> "org.apache.hadoop.hive.ql.io.HiveIgnoreKeyTextOutputFormat",
    "avro" -> "org.apache.hadoop.hive.ql.io.avro.AvroContainerOutputFormat",
    "orc" -> "org.apache.hadoop.hive.ql.io.orc.OrcOutputFormat",
    "parquet" -> "org.apache.hadoop.hive.ql.io.parquet.MapredParquetOutputFormat",
    "glueparquet" -> "org.apache.hadoop.hive.ql.io.parquet.MapredParquetOutputFormat"
  )

  /**
   * Returns a frame over the same non-error records that reports each record to the frame's
   * metrics accumulator, keyed by Spark partition index and the ctxt label. The map is lazy, so
   * metrics are recorded only when the returned frame is evaluated.
   */
  def recordMetrics(frame: DynamicFrame, ctxt: String): DynamicFrame = {
    val rdd = frame.nonErrorRecordsRDD.mapPartitionsWithIndex {
      case (index, iter) =>
        iter.map { r =>
          // The identity function means withMetrics only counts; the record passes on unchanged on
          // the next line.
          MetricsAccumulator.withMetrics(index, ctxt, (x => x), frame.metricsAcc)(r)
          r
        }
    }
    // The new frame takes ctxt as its context and reuses the source schema through a thunk, so no
    // schema is computed from the mapped RDD.
    new DynamicFrame(frame.glueContext, rdd, frame.getName, ctxt)
      .withFrameSchema(() => frame.schema)
  }
}

/**
 * A DataSink writes out a DynamicFrame according to the
 * connection options given by a connection type.
 */
abstract class DataSink extends Logging {

  /**
   * Catalog target set by setCatalogInfo. SparkSQLDataSink.writeDataFrame reads the database and
   * table names to build a DataFrameWriterV2 table identifier.
   */
  protected var catalogDatabase: Option[String] = None
  protected var catalogTableName: Option[String] = None
  protected var catalogId: Option[String] = None

  /**
   * Marked transient, so it is left out of Java serialization and exists only on the instance that
   * built it. The catalog update methods that use it run on the driver.
   */
  @transient
  protected val catalogUtils = new DataCatalogWrapperUtils {}

  /**
   * Implementations in this document return an empty frame after writing, except the Mongo sink,
   * which returns its input. Callers should not expect the result to hold the written data.
   */
  def writeDynamicFrame(frame: DynamicFrame, callSite: CallSite = CallSite("Not provided", "")): DynamicFrame

  /**
   * Wraps the DataFrame as a DynamicFrame, writes it, and returns an empty DataFrame. The callSite
   * argument is not passed on, so the write uses the default call site.
   */
  def writeDataFrame(frame: DataFrame, glueContext: GlueContext, callSite: CallSite = CallSite("Not provided", "")): DataFrame = {
    writeDynamicFrame(DynamicFrame(frame, glueContext))
    glueContext.sparkSession.emptyDataFrame
  }

  /**
   * String-based entry points for callers that cannot build a CallSite; site and info become the
   * CallSite.
   */
  def pyWriteDynamicFrame(frame: DynamicFrame, site: String = "Not provided", info: String = ""):
  DynamicFrame = {
    this.writeDynamicFrame(frame, CallSite(site, info))
  }

  def pyWriteDataFrame(frame: DataFrame, glueContext: GlueContext, site: String = "Not provided", info: String = ""):
  DataFrame = {
    this.writeDataFrame(frame, glueContext, CallSite(site, info))
  }

  /**
   * An empty or null catalogId becomes None, so requests omit it. A null database or table also
   * becomes None through Option(null), while an empty string is kept as Some("").
   */
  def setCatalogInfo(catalogDatabase: String, catalogTableName: String, catalogId: String = ""): Unit = {
    this.catalogId = if (catalogId == null || catalogId.isEmpty) None else Some(catalogId)
    this.catalogDatabase = if (catalogDatabase == null) Option(catalogDatabase) else Some(catalogDatabase)
    this.catalogTableName = if (catalogTableName == null) Option(catalogTableName) else Some(catalogTableName)
  }

  def supportsFormat(format: String): Boolean

  /**
   * Sets the format and format options that will be used to write out dynamic
   * frames to this DataSink.
   *
   * @param format The requested format.
   * @param options Format options for the specified format.
   */
  def setFormat(format: String, options: JsonOptions): Unit

  /**
   * Applies the format, then re-applies it as glueparquet when "parquet" was requested and the
   * useGlueParquetWriter option holds the Boolean true. The check uses ==, so only a Boolean true
   * matches. Returns this so calls can be chained.
   */
  def withFormat(format: String, options: JsonOptions = JsonOptions.empty): DataSink = {
    setFormat(format, options)
    if (format.equals("parquet") && (!options.isEmpty && options.toMap.getOrElse(DataSink.useGlueParquetWriter, false) == true)) {
      setFormat("glueparquet", options)
    }
    this
  }

  /**
   * Set the maximum number of error records to output.
   * @param size The maximum number of error records per DynamicFrame.
   */
  def setAccumulableSize(size: Int): Unit

  /**
   * Get the accumulable of output error records.
   */
  def getOutputErrorRecordsAccumulable: AccumulatorV2[OutputError, java.util.List[OutputError]]

  /**
   * Get output error records in a DynamicFrame, up to the limit set by setAccumulableSize.
   */
  def errorsAsDynamicFrame:DynamicFrame

  /**
   * Extracts the Partition info from a partitioned DynamicFrame and forwards the DynamicFrame
   * and the Partition info to forwardPotentialDynamicFrameToCatalog for further processing
   * @param frame                    The DynamicFrame from which partition info is extracted
   * @param catalogDatabase          The catalog namespace to update. May be empty.
   * @param catalogTableName         The catalog table name to update. May be empty.
   * @param catalogId                The catalog id of catalog table (account id). May be empty.
   * @param partitionInputs          The list of partition information from catalog
   * @param partitionKeys            The list of partition key names from input parameter
   * @param location                 The location of catalog table
   * @param format                   The format of catalog table
   * @param compression              The compression of catalog table
   * @param schemaChangePolicy       Option - the schema change policy for case when catalog tables should be updated
   * @param tableType                Default value takes EXTERNAL_TABLE. May be empty
   * @param transactionId            The transaction id
   */
  private[glue] def forwardPotentialDynamicFrameToCatalog(
                                                           frame: DynamicFrame,
                                                           catalogDatabase: Option[String],
                                                           catalogTableName: Option[String],
                                                           catalogId: Option[String],
                                                           partitionInputs: java.util.List[PartitionInput],
                                                           partitionKeys: Seq[String],
                                                           location: String,
                                                           format: String,
                                                           compression: String,
                                                           schemaChangePolicy: SchemaChangePolicy,
                                                           tableType: String = tableType,
                                                           transactionId: Option[String] = None,
                                                           tableSchema: Schema = null): Unit =
  {
    // Maps each requested partition key, in its partitionKeys spelling, to the frame field whose
    // name matches it ignoring case.
    val partitionKeysAsFieldsMap = mutable.HashMap[String, Field]()

    frame.schema.asFieldList.asScala
      .filter(field => partitionKeys.exists(_.equalsIgnoreCase(field.getName)))
      .foreach { field =>
      // indexWhere finds the first key equal to the field name ignoring case; the filter above
      // guarantees one exists, so the index is never -1. For example, key "Year" and field "year"
      // store "Year" -> the year field.
      val partKey = partitionKeys.apply(partitionKeys.indexWhere(_.equalsIgnoreCase(field.getName)))
      if (partKey != null) {
        partitionKeysAsFieldsMap.put(partKey, field)
      }
    }

    // Rebuilds the fields in partitionKeys order rather than schema order, then removes the null
    // placeholders for keys with no matching field. For example, keys (region, year, day) and no
    // day field give [region, year].
    val partitionKeysAsFields = new java.util.ArrayList[Field]
    partitionKeys.foreach(s => partitionKeysAsFields.add(partitionKeysAsFieldsMap.getOrElse(s, null)))
    partitionKeysAsFields.removeAll(java.util.Collections.singleton(null))

    // Converts the matched fields to catalog columns for the overload that takes columns.
    val partitionKeysAsColumns: java.util.List[Column] =
      partitionKeysAsFields.asScala.map(catalogUtils.fieldToColumn).asJava


    forwardPotentialDynamicFrameToCatalog(
      frame,
      catalogDatabase,
      catalogTableName,
      catalogId,
      partitionInputs,
      partitionKeysAsColumns,
      location,
      format,
      compression,
      schemaChangePolicy,
      tableType,
      transactionId,
      tableSchema)
  }

  /**
   * Over the hood implementation of forwarding a DynamicFrame to the Catalog
   * Includes the actual creating/updating of partitions
   * Should be used in case there is already List[PartitionInput] and
   * List[StringColumns] that describe the partition keys for the table
   *
   * @param frame                    The DynamicFrame from which partition info is extracted
   * @param catalogDatabase          The catalog namespace to update. May be empty.
   * @param catalogTableName         The catalog table name to update. May be empty.
   * @param catalogId                The catalog id of catalog table (account id). May be empty.
   * @param partitionInputs          The list of partition information from catalog
   * @param partitionKeys            The list of partition key columns
   * @param location                 The location of catalog table
   * @param format                   The format of catalog table
   * @param compression              The compression of catalog table
   * @param schemaChangePolicy       Option - the schema change policy for case when catalog tables should be updated
   * @param tableType                The table type. May be empty
   * @param transactionId            The transaction id
   */
  private[glue] def forwardPotentialDynamicFrameToCatalog(
                                                           frame: DynamicFrame,
                                                           catalogDatabase: Option[String],
                                                           catalogTableName: Option[String],
                                                           catalogId: Option[String],
                                                           partitionInputs: java.util.List[PartitionInput],
                                                           partitionKeys: java.util.List[Column],
                                                           location: String,
                                                           format: String,
                                                           compression: String,
                                                           schemaChangePolicy: SchemaChangePolicy,
                                                           tableType: String,
                                                           transactionId: Option[String],
                                                           tableSchema: Schema) : Unit
  = {
    // Runs on the driver. It resolves choice types, fetches or creates the table, compares
    // schemas, may update the table definition, and then batch-creates partitions.
    val client = AWSConnectionUtils.getGlueClient()
    var currFrame = frame
    // With a transaction id, a failed table update is rethrown; without one it is only logged.
    val shouldFailFast = transactionId.nonEmpty // glue only fails fast when it's in a transaction
    // Choice types are split into separate columns (MAKE_COLS) so the schema can be compared and
    // turned into catalog columns. The table lookup below still receives the original frame.
    if (currFrame.schema.containsChoice) {
      currFrame = currFrame.resolveChoice(choiceOption = Some(ChoiceOption(ChoiceOption.MAKE_COLS)))
    }

    log.info(
      s"Attempting to fast-forward updates to the Catalog - " +
        s"nameSpace: ${catalogDatabase.getOrElse("")}, " +
        s"table: ${catalogTableName.getOrElse("")}, " +
        s"catalogId: ${catalogId.getOrElse("")}")

    // Usage telemetry only; it has no effect on the catalog update.
    GlueListenerManager.sendEvent(new TelemetryCounterEvent(TelemetryCounterEvents.EnableUpdateCatalog))
    GlueDataplanePrometheusMetricManager.DynamicFrameFeatureUsageCounterHandler("enableUpdateCatalog")

    // Without both names nothing is written to the catalog. The .get calls on the database and
    // table further down rely on this check.
    if (catalogDatabase.isDefined && catalogTableName.isDefined) {
      // isCreatedTable is true only when this call created the table. An existing table, or one
      // another writer created first (AlreadyExists), gives false.
      val (respectiveTable: CatalogTable, isCreatedTable) = getCatalogTableWithSinkElseCreateTable(
        frame,
        catalogDatabase,
        catalogTableName,
        catalogId,
        location,
        format,
        partitionKeys,
        tableType,
        transactionId,
        tableSchema)

      // If the lookup returned no table, the catalog is left untouched.
      if (respectiveTable != null) {
        log.info(s"Respective table is not null - ${respectiveTable != null}")

        val map = mutable.HashMap[String, DataType]()
        // Runs two checks. SchemaUtils.compareSchema compares the full schemas. The
        // case-insensitive check requires each frame field to exist among the table's columns or
        // partition keys with an equal type. For example, a frame field "Year": int matches a
        // partition key year: int only in the second check.
        val compareSchema = SchemaUtils.compareSchema(currFrame.schema, respectiveTable.schema)
        respectiveTable.schema.asFieldList.asScala
          .foreach(f => {
            map.put(f.getName.toLowerCase(), f.getType)
          })
        respectiveTable.partitions.foreach(f => {
          map.put(f.getName.toLowerCase(), f.getType)
        })
        // forall is true for an empty frame schema, and table columns that the frame lacks do not
        // fail this check.
        val compareSchemaCaseInsensitive = currFrame.schema.asFieldList.asScala.forall(f => {
          map.contains(f.getName.toLowerCase()) && f.getType.equals(map.getOrElse(f.getName.toLowerCase(), null))
        })
        log.info(s"Schemas qualify (schema compare): $compareSchema")
        log.info(s"Schemas qualify (case-insensitive compare): $compareSchemaCaseInsensitive")
        log.info(s"Schema currFrame: ${currFrame.schema.toString}")
        log.info(s"Schema respectiveTable: ${respectiveTable.schema.toString}")

        // By default the table's own columns are kept, so an update writes back the existing
        // schema.
        var catalogUpdateColumns = catalogUtils.fieldsToColumns(respectiveTable.schema.asFieldList.asScala.toList).asJava
        // Columns are replaced by the frame's non-partition fields only when the table already
        // existed, both checks failed and the policy is UPDATE_IN_DATABASE. A freshly created
        // table already carries the frame's columns.
        if (!isCreatedTable && !compareSchema && !compareSchemaCaseInsensitive &&
          schemaChangePolicy.getUpdateBehavior.equals(UpdateBehavior.UPDATE_IN_DATABASE.toString)) {
          catalogUpdateColumns = new java.util.ArrayList[Column]
          // Partition keys are matched case-insensitively so that they stay out of the data
          // columns.
          val partitionKeysAsStrings = partitionKeys.asScala.map(c => c.getName.toLowerCase())
          currFrame.schema.asFieldList.asScala.foreach(f => {
            if (!partitionKeysAsStrings.contains(f.getName.toLowerCase())) {
              catalogUpdateColumns.add(catalogUtils.fieldToColumn(f))
            }
          })
        }

        log.info(s"Schema change policy behavior: ${schemaChangePolicy.getUpdateBehavior}")
        // Proceeds when the policy is UPDATE_IN_DATABASE, or when it is LOG and either schema
        // check passed. With LOG and a mismatched schema, neither the table nor its partitions are
        // touched.
        if (((compareSchema || compareSchemaCaseInsensitive) && schemaChangePolicy
          .getUpdateBehavior.equals(UpdateBehavior.LOG.toString)) || (schemaChangePolicy.getUpdateBehavior
          .equals(UpdateBehavior.UPDATE_IN_DATABASE.toString))) {
          // Only existing tables are updated; a table created above already has its definition.
          if (!isCreatedTable) {
            log.info(s"Attempting to update existing table with new partitions")
            // The update keeps the table's SerDe, input and output formats, and location. Only the
            // columns, partition keys, parameters and table type are written.
            val updateTableSerdeInfo = respectiveTable.serdeInfo
            val updateTableSerdeInfoParams = updateTableSerdeInfo.parameters
            var updateTableParams = respectiveTable.parameters
            // Existing parameters are kept and the tags are added or overwritten. glueparquet is
            // published as classification "parquet", with useGlueParquetWriter set to "true".
            updateTableParams += (UPDATED_BY_JOB_RUN_TAG -> Job.runId)
            var tablePublicClassification = format
            if (format equals "glueparquet") {
              tablePublicClassification = "parquet"
              updateTableParams += (DataSink.useGlueParquetWriter -> true.toString)
            }
            updateTableParams += (DataSink.formatKey -> tablePublicClassification)
            updateTableParams += (UPDATED_BY_JOB_TAG -> Job.getJobName)
            val updateTableSD = new StorageDescriptor()
              .withLocation(respectiveTable.location)
              .withColumns(catalogUpdateColumns)
              .withSerdeInfo(new SerDeInfo()
                .withSerializationLibrary(updateTableSerdeInfo.library)
                .withParameters(updateTableSerdeInfoParams.asJava))
              .withInputFormat(updateTableSerdeInfo.inputFormat)
              .withOutputFormat(updateTableSerdeInfo.outputFormat)
            val updateTableInput = new TableInput()
              .withName(respectiveTable.name)
              .withPartitionKeys(partitionKeys)
              .withStorageDescriptor(updateTableSD)
              .withParameters(updateTableParams.asJava)
              .withTableType(tableType)
            log.info(s"UpdateCatalog: updating table with input : ${updateTableInput.toString}")
            val updateTableRequest = new UpdateTableRequest()
              .withDatabaseName(respectiveTable.databaseName)
              .withTableInput(updateTableInput)
            // Without a catalogId the request leaves the catalog id unset.
            if (catalogId.isDefined) {
              updateTableRequest.setCatalogId(catalogId.get)
            }
            // In a transaction, the table type is checked against the transaction before the id is
            // attached to the request.
            if (transactionId.isDefined) {
              DataCatalogUtils.checkTransactionOnGovernedTable(tableType, transactionId.get)
              updateTableRequest.withTransactionId(transactionId.get)
              log.info(
                s"Lakeformation: Using transaction ${transactionId} to update table, request: ${updateTableRequest.toString}"
              )
            }
            // Retries come from LakeformationRetryWrapper. Outside a transaction a final failure
            // is only logged, and partition creation below still runs.
            Try(LakeformationRetryWrapper.executeWithRetry(client.updateTable(updateTableRequest))) match {
              case Failure(ex) => log.info(
                String.format(
                  "Failed to update table %s in database %s after job run with catalogId %s",
                  respectiveTable.name,
                  respectiveTable.databaseName,
                  catalogId.getOrElse("")
                ),
                ex
              )
                if (shouldFailFast) {
                  throw ex
                }
              case Success(_) => log.info(
                String.format(
                  "Managed to update table %s in database %s after job run with catalogId %s",
                  respectiveTable.name,
                  respectiveTable.databaseName,
                  catalogId.getOrElse("")
                )
              )
            }
          }
          // One parameter map is shared by every partition. Its classification is the raw format,
          // so glueparquet partitions keep "glueparquet" while the table says parquet.
          val partitionParameters = new java.util.HashMap[String, String]()
          partitionParameters.put(DataSink.formatKey, format)
          partitionParameters.put(DataSink.typeOfDataKey, "file")
          partitionParameters.put(DataSink.compressionKey, compression)
          // The SDK's with-methods change the PartitionInput objects in place, so the mapped
          // result is discarded and partitionInputs itself carries the changes. Each partition
          // gets the table's SerDe and formats, the chosen columns and -1 buckets, and keeps the
          // location DataSinkCatalogOutput set.
          partitionInputs.asScala.map { partitionInput =>
            partitionInput.withStorageDescriptor(partitionInput.getStorageDescriptor
              .withSerdeInfo(
                new SerDeInfo()
                  .withSerializationLibrary(respectiveTable.serdeInfo.library)
                  .withParameters(respectiveTable.serdeInfo.parameters.asJava))
              .withParameters(partitionParameters)
              .withColumns(catalogUpdateColumns)
              .withNumberOfBuckets(-1)
              .withInputFormat(respectiveTable.serdeInfo.inputFormat)
              .withOutputFormat(respectiveTable.serdeInfo.outputFormat))
          }
          // Partitions are batch-created only for tables that are not Lake Formation governed
          if (tableType != HadoopDataSink.lakeformationTableType) {
            // N inputs make ceil(N / MAX_CREATE_PARTITION_BATCH_SIZE) requests, and an empty list
            // makes none.
            val batchesOfPartitionInputs =
              partitionInputs.asScala.grouped(DataCatalogWriter.MAX_CREATE_PARTITION_BATCH_SIZE).toList
            log.info("Final partitionsKeys: {}", Seq(partitionKeys.toString): _*)
            log.info(s"Amount of batches of partitions to upload: " + batchesOfPartitionInputs.size)
            batchesOfPartitionInputs.foreach(batchPartitionInputs => {
              var batchCreatePartitionRequest =
                new BatchCreatePartitionRequest()
                  .withDatabaseName(catalogDatabase.get)
                  .withTableName(catalogTableName.get)
                  .withPartitionInputList(batchPartitionInputs.asJavaCollection)
              if (catalogId.isDefined) {
                batchCreatePartitionRequest = batchCreatePartitionRequest.withCatalogId(catalogId.get)
              }
              // Errors the response reports for individual partitions are only logged, while an
              // exception from the call itself propagates.
              val partitionsResult: BatchCreatePartitionResult =
                client.batchCreatePartition(batchCreatePartitionRequest)
              if (partitionsResult.getErrors() != null && !partitionsResult.getErrors().isEmpty()) {
                partitionsResult
                  .getErrors()
                  .asScala
                  .foreach((e: PartitionError) => log.info("Error creating partitions: {}", Seq(e.toString): _*))
              }
            })
          }
        }
      }
    }
  }

  /**
   * Fetch catalog table with retry, if not found, create a new one
   * @param frame                    The DynamicFrame from which partition info is extracted
   * @param catalogDatabase          The catalog namespace to update. May be empty.
   * @param catalogTableName         The catalog table name to update. May be empty.
   * @param catalogId                The catalog id of catalog table (account id). May be empty.
   * @param location                 The location of catalog table
   * @param format                   The format of catalog table
   * @param partitionKeys            The list of partition key columns
   * @param tableType                The table type. May be empty
   * @param transactionId            The transaction id
   * @param tableSchema              User-defined schema, used instead of the frame's schema when set
   * @return (The specified catalog table, whether the table is newly created)
   */
  private[glue] def getCatalogTableWithSinkElseCreateTable(
                                                            frame: DynamicFrame,
                                                            catalogDatabase: Option[String],
                                                            catalogTableName: Option[String],
                                                            catalogId: Option[String],
                                                            location: String,
                                                            format: String,
                                                            partitionKeys: java.util.List[Column] = new java.util.ArrayList[Column](),
                                                            tableType: String,
                                                            transactionId: Option[String] = None,
                                                            tableSchema: Schema = null): (CatalogTable, Boolean) = {
    // _fetchTable fills respectiveTable through the closure, so the same lookup serves both the
    // first check and the re-read after creation.
    var respectiveTable: CatalogTable = null
    val client = AWSConnectionUtils.getGlueClient()
    var isCreatedTable = false
    // Absent catalog and transaction ids are passed to the wrapper as empty strings.
    val _fetchTable = () => {
      respectiveTable = LakeformationRetryWrapper.executeWithRetry(
        frame.glueContext.dataCatalogWrapper.getTable(
          catalogDatabase.get,
          catalogTableName.get,
          catalogId.getOrElse(""),
          transactionId.getOrElse("")
        ))
    }

    // Only EntityNotFoundException leads on to table creation; any other lookup failure is logged
    // and rethrown, so no table is created.
    Try(_fetchTable()) match {
      case Failure(_: EntityNotFoundException) => log.info(
        "Table %s not found in database %s with catalogId of %s, creating a new one."
          .format(
            catalogTableName.getOrElse(""),
            catalogDatabase.getOrElse(""),
            catalogId.getOrElse("")
          ))
      case Failure(ex) =>
        log.info(
          "Failed to get table %s in database %s after job run with catalogId %s"
            .format(
              catalogTableName.getOrElse(""),
              catalogDatabase.getOrElse(""),
              catalogId.getOrElse("")),
          ex)
        throw ex
      case Success(_) =>
        log.info("Successfully get Table %s in database %s with catalogId of %s"
          .format(
            catalogTableName.getOrElse(""),
            catalogDatabase.getOrElse(""),
            catalogId.getOrElse("")
          ))
    }

    // Reached when the table was not found, or when the lookup returned no table.
    if (respectiveTable == null) {
      Try({
        val createTableParams = new java.util.HashMap[String, String]()

        // Records which job and run created the table.
        createTableParams.put(DataSink.CREATED_BY_JOB_RUN_TAG, Job.runId)
        createTableParams.put(DataSink.CREATED_BY_JOB_TAG, Job.getJobName)

        var tablePublicClassification = format
        if (format equals "glueparquet") {
          tablePublicClassification = "parquet"
          createTableParams.put(DataSink.useGlueParquetWriter, true.toString)
        }
        createTableParams.put(DataSink.formatKey, tablePublicClassification)
        // An explicit tableSchema takes precedence; null means the frame's schema is used.
        val catalogTableSchema = tableSchema match {
          case null => frame.schema
          case _ => tableSchema
        }

        var columns = catalogUtils.fieldsToColumns(catalogTableSchema.asFieldList.asScala.toList).asJava
        // Partition key columns are removed from the data columns by exact, case-sensitive name
        // match, because the catalog lists them separately as partition keys. For example, schema
        // (id, year) with key year gives columns [id].
        if (!partitionKeys.isEmpty) {
          columns = catalogTableSchema.asFieldList.asScala
            .filter(f => partitionKeys.asScala.forall(column => !column.getName.equals(f.getName)))
            .map(catalogUtils.fieldToColumn).asJava
        }

        // The SerDe gets an empty parameter map, and its library is set only for classifications
        // listed in classificationToSerde.
        val serdeInfo = new SerDeInfo().withParameters(new java.util.HashMap[String, String]())
        if(classificationToSerde.contains(format)){
          serdeInfo.setSerializationLibrary(classificationToSerde.getOrElse(format, ""))
        }

        // Location comes from the caller. Input and output formats fall back to the "default"
        // entries when the format has no entry of its own.
        val createTableStorageDescriptor = new StorageDescriptor()
          .withLocation(location)
          .withSerdeInfo(serdeInfo)
          .withColumns(columns)
          .withInputFormat(
            classificationToInputFormat.getOrElse(
              format, classificationToInputFormat.getOrElse(
                "default", ""
              )))
          .withOutputFormat(
            classificationToOutputFormat.getOrElse(
              format, classificationToOutputFormat.getOrElse(
                "default", ""
              )))

        val createTableInput = new TableInput()
          .withName(catalogTableName.get)
          .withPartitionKeys(partitionKeys)
          .withStorageDescriptor(createTableStorageDescriptor)
          .withParameters(createTableParams)
          .withTableType(tableType)

        val createTableRequest = new CreateTableRequest()
          .withDatabaseName(catalogDatabase.get)
          .withTableInput(createTableInput)
        log.info(s"UpdateCatalog: creating table with input : ${createTableInput.toString}")
        if (catalogId.isDefined) createTableRequest.setCatalogId(catalogId.get)
        if (transactionId.isDefined) {
          createTableRequest.withTransactionId(transactionId.get)
          log.info(
            s"Lakeformation: Using transaction ${transactionId} to create table, request: ${createTableRequest.toString}"
          )
        }
        // The create call is retried through LakeformationRetryWrapper.
        LakeformationRetryWrapper.executeWithRetry(client.createTable(createTableRequest))
      }) match {
        // AlreadyExists means another writer created the table after the lookup. It is tolerated:
        // isCreatedTable stays false and the table is re-read below.
        case Failure(_: AlreadyExistsException) =>
          log.info("Table %s already exists in database %s with catalogId of %s"
            .format(
              catalogTableName.getOrElse(""),
              catalogDatabase.getOrElse(""),
              catalogId.getOrElse("")
            ))
        // Any other create failure is logged and rethrown.
        case Failure(ex) =>
          log.info(
            "Failed to create table %s in database %s after job run with catalogId %s"
              .format(
                catalogTableName.getOrElse(""),
                catalogDatabase.getOrElse(""),
                catalogId.getOrElse("")),
            ex)
          throw ex
        case Success(_) =>
          isCreatedTable = true
          log.info("Table %s created successfully in database %s with catalogId of %s"
            .format(
              catalogTableName.getOrElse(""),
              catalogDatabase.getOrElse(""),
              catalogId.getOrElse("")
            ))
      }
      // Re-reads the table after every create outcome that did not throw, so the returned
      // CatalogTable is what the catalog holds. A failure here is rethrown.
      Try(_fetchTable()) match {
        case Failure(ex) =>
          log.info(
            "Failed to retrieve created table %s in database %s after job run with catalogId %s"
              .format(
                catalogTableName.getOrElse(""),
                catalogDatabase.getOrElse(""),
                catalogId.getOrElse("")),
            ex)
          throw ex
        case Success(_) =>
          log.info(
            "Succeeded to retrieve created table %s in database %s after job run with catalogId %s"
              .format(
                catalogTableName.getOrElse(""),
                catalogDatabase.getOrElse(""),
                catalogId.getOrElse("")))
      }
    }
    (respectiveTable, isCreatedTable)
  }
}

/**
 * Holds the partition key names and the values of each written partition, and turns them into
 * PartitionInputs for the catalog update.
 */
protected case class DataSinkCatalogOutput(schema: Schema, partitionKeys: Seq[String], partitionValsList: java.util.List[Array[String]]) {
  /**
   * This method converts partitionValsList to List of PartitionInput class instances, that have some restricted fields
   * though.
   *
   * @param baseLocation - location for table data
   */
  def getPartitionValsListAsPartitionInputs(baseLocation: String): java.util.List[PartitionInput] = {
    val partitions: java.util.List[PartitionInput] = new java.util.ArrayList[PartitionInput]();
    for (currPartitionsVals <- partitionValsList.asScala) {
      // Null value arrays are skipped, so the result can be shorter than partitionValsList.
      if (currPartitionsVals != null)
        partitions.add(new PartitionInput()
          .withStorageDescriptor(
            new StorageDescriptor().withLocation(
              baseLocation.stripSuffix("/") +
                HadoopWriters.partitionKeysToPath(partitionKeys, currPartitionsVals)
            )
          )
          .withValues(currPartitionsVals.toList.asJava)
        )
    }
    partitions
  }

  def getPartitionKeys: Seq[String] = partitionKeys

  def getPartitionValsList: java.util.List[Array[String]] = partitionValsList
}

/**
 * Base class for sinks that write through Spark SQL. It provides format-specific column renaming,
 * and its error-record and format methods all throw.
 */
abstract class AbstractSparkSQLDataSink(glueContext: GlueContext, format: String, options: JsonOptions) extends DataSink {
  def renameUnsupportedFieldNames(frame: DynamicFrame, format: String, renames: Map[String, String] = Map()): DynamicFrame = {
    // Builds a renaming function. Explicit renames take precedence. Otherwise a name longer than
    // maxSize is shortened, unless skipAutoRenames holds anything other than "false".
    def consonantsHash(renames: Map[String, String], options: JsonOptions, maxSize: Int = 30): (String, Int) => String = {
      val vowels = Set('a', 'e', 'i', 'o', 'u')
      // A maxSize below 8 would leave no room beside the 8-digit hash and make the substring end
      // negative.
      if (maxSize < 8) throw new Exception("maxSize is too low < 8")
      (value: String, iteration: Int) =>
        renames.getOrElse(value, {
          if (value.length > maxSize &&
            options.toMap.getOrElse("skipAutoRenames", "false").equals("false")) {
            // Hex of String.hashCode, padded to 8 digits. A negative hash prints as its 32-bit
            // two's complement, which is still 8 digits.
            val hex = f"${value.hashCode}%08x"
            val modValue = value.filterNot(vowels)
            // Lowercase vowels are removed, then the first maxSize - 8 characters are kept and the
            // hash is appended. For example, a 40-character name with maxSize 30 keeps up to 22
            // characters plus 8 hex digits, at most 30 in total.
            val renamed = modValue.substring(0, Math.min(maxSize - 8, modValue.length)) + hex
            log.warn(s"Column $value was renamed to $renamed. If you want to skip the rename," +
              s" please set skipAutoRenames to true in additional options.")
            renamed
          } else {
            value
          }
        })
    }

    // Only oracle and parquet get renamed fields; frames for other formats pass through.
    if ("oracle".equals(format)) {
      frame.uniquelyRenameFields(consonantsHash(renames, options))
    } else if ("parquet".equals(format)) {
      // Parquet names are lowercased and get "#n" appended when instanceNumber is positive.
      // Spaces, commas, semicolons, braces, equals signs, parentheses, newlines and tabs become
      // underscores. For example, "My Col" with instance 1 becomes "my_col#1".
      def fieldNameTransform(name: String, instanceNumber: Int = 0): String = {
        val appendInstanceNumber = (name: String, instance: Int) =>
          if (instance > 0) {s"${name.toLowerCase()}#$instance"} else {name.toLowerCase()}
        val replaceInvalidCharacters = (name: String) => {
          val restrictedCharacters = Set(' ', ',', ';', '{', '}', '=', '(', ')', '\n', '\t')
          val replaceWith = '_'
          name.map(c => if (restrictedCharacters.contains(c)) replaceWith else c)
        }
        replaceInvalidCharacters(appendInstanceNumber(name, instanceNumber))
      }
      frame.uniquelyRenameFields(fieldNameTransform)
    } else {
      frame
    }
  }

  override def supportsFormat(format: String): Boolean = {
    // Override this as true if you are using a format that Spark SQL has native support for
    false
  }

  /**
   * Spark SQL sinks take their format at construction, so setFormat always throws, and withFormat
   * therefore fails too.
   */
  override def setFormat(format: String, options: JsonOptions): Nothing = {
    throw new NonFatalException(s"Formats not supported for SparkSQL data sinks. Got " + format)
  }

  /**
   * These sinks keep no output error records, so all three error-record methods throw.
   */
  override def getOutputErrorRecordsAccumulable: AccumulatorV2[OutputError, java.util.List[OutputError]] = {
    throw new Error("Method not supported")
  }

  override def errorsAsDynamicFrame: DynamicFrame = {
    throw new Error("Method not supported")
  }

  override def setAccumulableSize(size: Int): Unit = {
    throw new Error("Method not supported")
  }
}

/**
 * A [[SparkSQLDataSink]] implementation where you can convert a [[DynamicFrame]]
 * to a [[DataFrame]] and make use of all the Spark SQL connectors.
 */
class SparkSQLDataSink(glueContext: GlueContext, format: String, options: JsonOptions) extends AbstractSparkSQLDataSink(glueContext, format, options) {

  /**
   * Writing a DynamicFrame to a table format like `hudi`, `delta` or `iceberg` is not supported;
   * use writeDataFrame for those instead.
   */
  override def writeDynamicFrame(frame: DynamicFrame, callSite: CallSite = CallSite("Not provided", "")): DynamicFrame = {
    // Table formats only get a warning; the write still goes ahead through the DataFrame writer
    // below.
    if (format != null && Set("hudi", "delta", "iceberg").contains(format.toLowerCase(Locale.ENGLISH))) {
      log.warn(s"writeDynamicFrame to $format table is not supported. Please use writeDataFrame instead.")
    }

    GlueListenerManager.sendEvent(new TelemetryCounterEvent(TelemetryCounterEvents.DynamicFrameWrite))
    GlueDataplanePrometheusMetricManager.DynamicFrameFeatureUsageCounterHandler("write")

    // A Seq value becomes the partition columns. A ClassCastException while reading the option
    // becomes an IllegalArgumentException. Any other outcome, such as a missing key, means no
    // partitioning.
    val partitionKeys: Seq[String] = Try(options("partitionKeys")) match {
      case Success(values: Seq[String]) => values
      case Failure(_: ClassCastException) =>
        throw new IllegalArgumentException("Parameter partitionKeys must be of type Seq[String].")
      case _ =>
        Seq.empty
    }

    // Every option is passed to Spark as a string, except partitionKeys, which goes to partitionBy
    // instead.
    val optionsMap = options.toMap.mapValues(_.toString) - "partitionKeys"

    // FileSchemeWrapper supplies the function that qualifies path schemes for this execution
    // context.
    new FileSchemeWrapper(ExecutionContext(options)).executeWithQualifiedScheme(glueContext.sc.hadoopConfiguration, (toQualifiedScheme, _) => {
      // resolve options for path and update the map
      val resolvedMap = optionsMap.get("path")
        .map(toQualifiedScheme)
        .fold(optionsMap) { path =>
          val pathWithSlash = if (path.endsWith("/")) path else path + "/"
          optionsMap + ("path" -> pathWithSlash)
        }

      // For parquet, null-typed, unknown and empty-struct fields are dropped first, and then names
      // that parquet rejects are rewritten. For other formats Sanitizer returns the frame
      // unchanged.
      val _frame = Sanitizer
        .cleanDynamicFrame(frame, format, Seq.empty)
      val afterFieldsRenameFrame = renameUnsupportedFieldNames(_frame, format)

      // DynamicFrame writes always append; only writeDataFrame honours a saveMode option.
      val writer = afterFieldsRenameFrame.toDF()
        .write
        .format(format)
        .options(resolvedMap)
        .mode("append")
      if (partitionKeys.nonEmpty) writer.partitionBy(partitionKeys:_*).save() else writer.save()
    })
    // The event reports the frame as passed in, before sanitizing and renaming, and the method
    // returns an empty frame.
    GlueUtility.sendDynamicFrameEvent(options, frame, glueContext, "write")
    DynamicFrame.emptyDynamicFrame(glueContext)
  }

  /**
   * Write data frame with partitions partitionKeys specified in options, save mode specified by saveMode
   * default to append. A path is required in the options.
   *
   * With JsonOptions("useDataFrameWriterV2" -> "true") or the iceberg format, the DataFrameWriterV2 writes
   * to catalogName.database.table, or to the path when the database or table name is not set. Its save mode
   * is one of overwritePartitions, create, overwrite (with the dataSinkOverwriteExpr option as row filter
   * condition) or append.
   */
  override def writeDataFrame(frame: DataFrame, glueContext: GlueContext, callSite: CallSite = CallSite("Not provided", "")): DataFrame = {
    val partitionKeys: Seq[String] = Try(options("partitionKeys")) match {
      case Success(values: Seq[String]) => values
      case Failure(_: ClassCastException) =>
        throw new IllegalArgumentException("Parameter partitionKeys must be of type Seq[String].")
      case _ =>
        Seq.empty
    }

    // A String saveMode is used as given; a failed lookup falls back to "append".
    val saveMode = Try(options("saveMode")) match {
      case Success(key: String) =>

        key

      case Failure(_) =>
        log.info("Failed to get saveMode from input options, use Append as default save mode.")
        "append"
    }

    // Accepts a Boolean true or the string "true" in any case, because the value is turned into a
    // string before the comparison.
    val useDataFrameWriterV2 = options.toMap.getOrElse("useDataFrameWriterV2", "false").toString.equalsIgnoreCase("true")

    // A var, because the path entry is rewritten below.
    var optionsMap = options.toMap.mapValues(_.toString) - "partitionKeys" - "saveMode"

    new FileSchemeWrapper(ExecutionContext(options)).executeWithQualifiedScheme(glueContext.sc.hadoopConfiguration, (toQualifiedScheme, conf) => {
      // A second wrapper over the same options, used to test for MichiganExecutionContext and to
      // add Hadoop configuration to the options.
      val fileSchemaWrapper = new FileSchemeWrapper(ExecutionContext(options))

      // A writing path is required; s3 paths are converted to qualified paths for the write API.
      if (!optionsMap.contains("path")) {
        throw new InvalidInputException("Writing path not found.")
      }
      val path = optionsMap("path")
      // Only paths starting with "s3" are qualified and given a trailing slash; other paths reach
      // Spark unchanged.
      if (path.startsWith("s3")) {
        val qualifiedPath = toQualifiedScheme(path)
        optionsMap += ("path" -> {
          if (qualifiedPath.endsWith("/")) qualifiedPath else qualifiedPath + "/"
        })
      }

      // The V2 writer is used when the option asks for it, and always for iceberg.
      if (useDataFrameWriterV2 || "iceberg".equalsIgnoreCase(format)) {
        // With the defaults, database sales and table orders give "glue_catalog.sales.orders". If
        // either name is unset, the raw path is used as the table identifier.
        val catalogName = options.toMap.getOrElse("catalogName", "glue_catalog").toString
        val table = (catalogDatabase, catalogTableName) match {
          case (Some(database), Some(tableName)) => s"$catalogName.$database.$tableName"
          case _ =>
            log.warn(s"Database name or table name not set. Fallback to use path: ${path} for the argument of DataFrame.writeTo()")
            path
        }
        val writer = frame.writeTo(table)
        log.info(s"Writing to table: ${table} using spark data frame writer V2 with mode ${saveMode}")
        // Matching ignores case, and any mode not listed appends. "overwrite" requires
        // dataSinkOverwriteExpr, which is parsed with functions.expr as the filter for the rows to
        // replace.
        saveMode.toLowerCase match {
          case "overwritepartitions" => writer.overwritePartitions()
          case "create" => writer.create()
          case "overwrite" =>
            if (!optionsMap.contains("dataSinkOverwriteExpr")) {
              throw new InvalidInputException("Please specify dataSinkOverwriteExpr option as row filter condition for overwrite.")
            }
            val overwriteExpr = optionsMap("dataSinkOverwriteExpr")
            writer.overwrite(expr(overwriteExpr))
          case _ => writer.append()
        }
      } else {
        // delta and hudi get the Hadoop configuration merged into their options only in a
        // MichiganExecutionContext.
        if (Set("delta", "hudi").contains(format.toLowerCase()) &&
            fileSchemaWrapper.executionContext.isInstanceOf[MichiganExecutionContext]){
          optionsMap = fileSchemaWrapper.appendConfigToOptions(conf, optionsMap)
        }
        // The V1 path hands saveMode to Spark unchanged, so it has to be a mode name that Spark
        // accepts.
        val writer = frame.write
          .format(format)
          .options(optionsMap)
          .mode(saveMode)
        if (partitionKeys.nonEmpty) {
          writer.partitionBy(partitionKeys: _*).save()
        }
        else writer.save()
      }
    })

    glueContext.sparkSession.emptyDataFrame
  }
}

/**
 * Writes catalog entities that arrive as records, choosing what to write from each record's "type"
 * field.
 */
class CatalogDataSink(glueContext: GlueContext, format: String, options: JsonOptions) extends DataSink with Serializable {

  def this() = this(null, "catalog", JsonOptions())

  override def writeDynamicFrame(frame: DynamicFrame, callSite: CallSite = CallSite("Not provided", "")): DynamicFrame = {
    val databasesFrame = filterCatalogDynamicFrameByType(frame, "database")
    val tablesFrame = filterCatalogDynamicFrameByType(frame, "table")
    val partitionsFrame = filterCatalogDynamicFrameByType(frame, "partition")
    val databasesToDeleteFrame = filterCatalogDynamicFrameByType(frame, "databaseToDelete")
    val tablesToDeleteFrame = filterCatalogDynamicFrameByType(frame, "tableToDelete")
    val partitionsToDeleteFrame = filterCatalogDynamicFrameByType(frame, "partitionToDelete")

    // Creates run parent-first (databases, tables, partitions) and deletes run child-first
    // (partitions, tables, databases), so a container exists before its contents are written and
    // is removed only after them. Records whose type matches none of the six values are not
    // written.
    writeDynamicFrameToCatalog(databasesFrame)
    writeDynamicFrameToCatalog(tablesFrame)
    writeDynamicFrameToCatalog(partitionsFrame)

    writeDynamicFrameToCatalog(partitionsToDeleteFrame)
    writeDynamicFrameToCatalog(tablesToDeleteFrame)
    writeDynamicFrameToCatalog(databasesToDeleteFrame)

    DynamicFrame.emptyDynamicFrame(glueContext)
  }

  private def filterCatalogDynamicFrameByType(frame: DynamicFrame, entityType: String) = {
    // Keeps records whose "type" field equals entityType; String.equals returns false for a null
    // field.
    frame.filter(r => entityType.equals(DataCatalogWriter.extractField(r, "type")))
  }

  private def writeDynamicFrameToCatalog(frame: DynamicFrame): Unit = {
    // Each Spark partition builds and initialises its own DataCatalogWriter on the executor, then
    // writes its records in order.
    frame.records.foreachPartition { p =>
      val writer = new DataCatalogWriter(options)
      writer.init()
      p.foreach { r =>
        writer.write(r)
      }
    }
    // This empty frame is discarded, since the method returns Unit.
    DynamicFrame.emptyDynamicFrame(glueContext)
  }

  override def supportsFormat(format: String): Boolean = false

  override def setFormat(format: String, options: JsonOptions): Nothing = {
    throw new NonFatalException(s"Formats not supported for Catalog data sinks. Got " + format)
  }

  override def getOutputErrorRecordsAccumulable: CollectionAccumulator[OutputError] = {
    throw new Error("Method not supported")
  }

  override def errorsAsDynamicFrame: DynamicFrame = {
    throw new Error("Method not supported")
  }

  override def setAccumulableSize(size: Int): Unit = {
    throw new Error("Method not supported")
  }
}

class DynamoDbDataSink(glueContext: GlueContext, format: String, options: JsonOptions) extends DataSink with Serializable {

  def this() = this(null, "dynamodb", JsonOptions())

  /**
   * Read at construction. tableName takes precedence over dynamodb.output.tableName, and a sink
   * with neither throws at once.
   */
  private val tableName: String = options.toMap.get("tableName").map(_.toString).
    getOrElse(options.toMap.get("dynamodb.output.tableName").map(_.toString).getOrElse {
      throw new RuntimeException("dynamodb.output.tableName is null, please specify dynamodb.output.tableName through options")
    })
  /**
   * Absent credential and STS options are null; getDynamoDbClient tests these nulls to choose a
   * credentials provider.
   */
  private val accessKey: String = options.toMap.get("dynamodb.awsAccessKeyId").map(_.toString).orNull
  private val secretKey: String = options.toMap.get("dynamodb.awsSecretAccessKey").map(_.toString).orNull
  private val sessionToken: String = options.toMap.get("dynamodb.awsSessionToken").map(_.toString).orNull
  private val stsRoleArn: String = options.toMap.get("dynamodb.sts.roleArn").map(_.toString).orNull
  private val stsRoleSessionName: String = options.toMap.get("dynamodb.sts.roleSessionName").map(_.toString).getOrElse("glue-dynamodb-write-sts-session")
  private val region: String = options.toMap.get("dynamodb.region").map(_.toString).orNull
  /**
   * throughputPercentage takes precedence over dynamodb.throughput.write.percent, and the
   * calculator's default applies when both are absent. A non-numeric value throws
   * NumberFormatException at construction.
   */
  private val throughputPercentage: Double = options.toMap.get("throughputPercentage").map(_.toString).
    getOrElse(options.toMap.get("dynamodb.throughput.write.percent").map(_.toString).
      getOrElse(WriteIopsCalculator.DEFAULT_THROUGHPUT_PERCENTAGE.toString)).toDouble

  /**
   * Null until setAccumulableSize is called with a positive size; safeWriteDynamicFrame requires
   * it.
   */
  private var outputErrorRecords : AccumulatorV2[OutputError, java.util.List[OutputError]] = _

  /**
   * Determines the number of parallel tasks to writing the data
   */
  private[glue] def getNumberOfParallelTasks(frame: DynamicFrame): Int = {
    // An explicit dynamodb.output.numParallelTasks is used as given. Otherwise the result is
    // min(partitions, slots), with executors taken from maxExecutors or else executor.instances.
    // For example, 4 cores, 1 cpu per task and 10 executors give 40 slots, so 100 partitions give
    // 40 tasks and 8 partitions give 8.
    var numParallelTasks: Int = 0
    val optionNumParallelTasks = options.toMap.get("dynamodb.output.numParallelTasks")
    if (optionNumParallelTasks.isDefined) {
      numParallelTasks = optionNumParallelTasks.map(_.toString).get.toInt
      log.info(s"NumberOfParallelTasks:$numParallelTasks(dynamodb.output.numParallelTasks is used)")
    } else {
      val numPartitions = frame.records.getNumPartitions
      try {
        val spark = glueContext.sparkSession
        val sparkExecutorCores = spark.conf.get("spark.executor.cores", "4").toInt
        val sparkTaskCpus = spark.conf.get("spark.task.cpus", "1").toInt
        // With neither executor setting, a NoSuchElementException falls back to the partition
        // count. A non-numeric setting throws NumberFormatException, which is not caught.
        val numExecutors: Int = spark.conf.getOption("spark.dynamicAllocation.maxExecutors")
          .getOrElse(spark.conf.getOption("spark.executor.instances")
            .getOrElse(throw new NoSuchElementException)).toInt
        // Divides in Double and then truncates, so 3 cores, 2 cpus per task and 5 executors give 7
        // slots.
        val numSlots = (sparkExecutorCores.toDouble / sparkTaskCpus * numExecutors).toInt
        numParallelTasks = if (numPartitions < numSlots) numPartitions else numSlots

        log.info(s"NumberOfParallelTasks:$numParallelTasks  min(numSlots=$numSlots, numPartitions=$numPartitions)")
      } catch {
        case ex: NoSuchElementException => {
          numParallelTasks = numPartitions
          log.warn(s"NumberOfParallelTasks:$numParallelTasks (falling back to use numPartitions=$numPartitions)")
        }
      }
    }
    numParallelTasks
  }

  def getDynamoDbClient: AmazonDynamoDB = {
    // Provider precedence: session credentials when key, secret and token are all set; plain keys
    // when only key and secret are set; otherwise the default provider.
    var credentialsProvider: AWSCredentialsProvider = AWSConnectionUtils.defaultCredentialsProvider
    if (accessKey != null && secretKey != null && sessionToken != null) {
      credentialsProvider = new AWSStaticCredentialsProvider(new BasicSessionCredentials(accessKey, secretKey, sessionToken))
      log.info(s"AWSStaticCredentialsProvider is used with temporary key since all of " +
        s"dynamodb.awsAccessKeyId, dynamodb.awsSecretAccessKey and dynamodb.awsSessionToken are specified.")
    } else if (accessKey != null && secretKey != null) {
      credentialsProvider = new AWSStaticCredentialsProvider(new BasicAWSCredentials(accessKey, secretKey))
      log.info(s"AWSStaticCredentialsProvider is used since both dynamodb.awsAccessKeyId " +
        s"and dynamodb.awsSecretAccessKey are specified.")
    }

    // An STS role wraps whichever provider was chosen: that provider signs the AssumeRole call,
    // and the role's credentials are then used for DynamoDB.
    if (stsRoleArn != null) {
      // The STS region falls back to dynamodb.region. Unless dynamodb.sts.endpoint is given, the
      // endpoint is built from the sts prefix, the region and that region's endpoint suffix.
      val stsRegion = options.toMap.get("dynamodb.sts.region").map(_.toString).getOrElse(region)
      val stsEndpoint = options.toMap.get("dynamodb.sts.endpoint").map(_.toString).getOrElse("https://sts." + stsRegion + "." + AWSConnectionUtils.getEndpointSuffix(stsRegion))
      val endpoint = new EndpointConfiguration(stsEndpoint, stsRegion)
      val stsClient = AWSSecurityTokenServiceClientBuilder.standard()
        .withCredentials(credentialsProvider)
        .withEndpointConfiguration(endpoint)
        .build()
      log.info(s"STSAssumeRoleSessionCredentialsProvider is used with dynamodb.sts.roleArn=$stsRoleArn and dynamodb.sts.roleSessionName=$stsRoleSessionName.")
      credentialsProvider = new STSAssumeRoleSessionCredentialsProvider.Builder(stsRoleArn, stsRoleSessionName)
        .withStsClient(stsClient)
        .build()
    }

    // ClientInfo receives the raw settings together with the optional dynamodb.endpoint.
    AWSConnectionUtils.getDynamoDbClient(
      region, credentialsProvider,
      AWSConnectionUtils.ClientInfo(accessKey, secretKey, sessionToken, stsRoleArn, region,
        options.toMap.get("dynamodb.endpoint").map(_.toString).orNull))
  }

  /**
   * Computes the per-task throughput once on the driver from the table and the task count; every
   * partition reuses that number.
   */
  override def writeDynamicFrame(frame: DynamicFrame, callSite: CallSite = CallSite("Not provided", "")): DynamicFrame = {
    val client = getDynamoDbClient
    val numberOfParallelTasks = getNumberOfParallelTasks(frame)
    val iopsCalculator = new WriteIopsCalculator(client, tableName, numberOfParallelTasks,throughputPercentage)
    val throughputPerTask = iopsCalculator.getIopsPerTask

    // The closure calls getDynamoDbClient on the sink, so the sink and its option fields are
    // serialized to executors, and each partition builds its own client, IOPS controller and
    // writer.
    frame.records.foreachPartition { iter =>
      val dynamoClient = getDynamoDbClient
      val iopsController = new IopsController(throughputPerTask, DynamoDbWriter.DefaultAverageItemInBytes)
      val writer = new DynamoDbWriter(options, tableName, dynamoClient, iopsController)
      writer.init()
      iter.foreach { record =>
        writer.write(record)
      }
      // Closed after the partition's last record is written.
      writer.close()
    }
    DynamicFrame.emptyDynamicFrame(glueContext)
  }

  /**
   * Like writeDynamicFrame, but records go through safeWrite and failures are collected in the
   * output error accumulator with this callSite.
   */
  def safeWriteDynamicFrame(frame: DynamicFrame, callSite: CallSite = CallSite("Not provided", "")): DynamicFrame = {
    val client = getDynamoDbClient
    val numberOfParallelTasks = getNumberOfParallelTasks(frame)
    val iopsCalculator = new WriteIopsCalculator(client, tableName, numberOfParallelTasks, throughputPercentage)
    val throughputPerTask = iopsCalculator.getIopsPerTask

    // Requires setAccumulableSize with a positive size first, because initWith hands this
    // accumulator to each writer.
    if (outputErrorRecords == null) {
      throw new RuntimeException("Must set AccumulableSize if want to safeWrite")
    }
    frame.records.foreachPartition { iter =>
      val dynamoClient = getDynamoDbClient
      val iopsController = new IopsController(throughputPerTask, DynamoDbWriter.DefaultAverageItemInBytes)
      val writer = new DynamoDbWriter(options, tableName, dynamoClient, iopsController)
      writer.initWith(outputErrorRecords, callSite)
      iter.foreach { r =>
        writer.safeWrite(r)
      }
      writer.close()
    }
    DynamicFrame.emptyDynamicFrame(glueContext)
  }

  override def supportsFormat(format: String): Boolean = false

  override def setFormat(format: String, options: JsonOptions): Nothing = {
    throw new NonFatalException(s"Formats not supported for dynamodb data sinks. Got " + format)
  }

  def errorsAsDynamicFrame: DynamicFrame = {
    // A null accumulator gives an empty frame; otherwise each collected OutputError becomes a
    // record through ErrorFrame. The value is read on the driver.
    val records: Seq[DynamicRecord] = if (!Option(outputErrorRecords).isEmpty) {
      outputErrorRecords.value.asScala.map(outputError => {
        ErrorFrame(outputError)
      })
    } else {
      Seq.empty[DynamicRecord]
    }
    val rdd = glueContext.sparkContext.parallelize(records)
    new DynamicFrame(glueContext, rdd)
  }

  override def setAccumulableSize(size: Int): Unit = {
    // Sizes of zero or less leave the accumulator as it was, which is null if it was never set.
    // Registering with the SparkContext lets updates from executor tasks merge into the driver's
    // copy.
    if (size > 0) {
      outputErrorRecords = new BoundedListAccumulator[OutputError](size)
      glueContext.sparkContext.register(outputErrorRecords)
    }
  }

  /**
   * Returns null when setAccumulableSize was never called with a positive size.
   */
  override def getOutputErrorRecordsAccumulable: AccumulatorV2[OutputError, java.util.List[OutputError]] =  {
    outputErrorRecords
  }

  def getTableName: String = tableName
}

class MongoDataSink(glueContext: GlueContext, connectionType: String, options: JsonOptions) extends DataSink with Serializable {

  def this() = this(null, "mongodb", JsonOptions())

  private var outputErrorRecords : CollectionAccumulator[OutputError] = _

  /**
   * Hands the whole write to a MongoConnection built from this sink's options and connection type,
   * and returns the input frame rather than an empty one.
   */
  override def writeDynamicFrame(frame: DynamicFrame, callSite: CallSite): DynamicFrame = {
    val mongoConnection = new MongoConnection(options, glueContext, connectionType)
    mongoConnection.writeDynamicFrame(frame)
    frame
  }

  override def supportsFormat(format: String): Boolean = false

  override def setFormat(format: String, options: JsonOptions): Nothing = {
    throw new NonFatalException(s"Formats not supported for Mongo data sinks. Got " + format)
  }

  override def getOutputErrorRecordsAccumulable: CollectionAccumulator[OutputError] = {
    throw new Error("Method not supported")
  }

  override def errorsAsDynamicFrame: DynamicFrame = {
    throw new Error("Method not supported")
  }

  override def setAccumulableSize(size: Int): Unit = {
    throw new Error("Method not supported")
  }
}

/**
 * Finds the fields that parquet cannot store so they can be dropped before a Spark SQL write.
 */
private[glue] object Sanitizer {

  /**
   * Predicates for the types that count as invalid nodes.
   */
  private val nullTypeNode: PartialFunction[DataType, Boolean] = { case _: NullType => true }
  private val unknownTypeNode: PartialFunction[DataType, Boolean] = { case _: UnknownType => true }
  private val emptyStruct: PartialFunction[DataType, Boolean] = { case s: StructType if s.getFields.isEmpty => true }
  /**
   * Catch-all returning false. getPaths appends it last, so the chained partial function is
   * defined for every type.
   */
  private val rest: PartialFunction[DataType, Boolean] = { case _ => false }

  /**
   * Only parquet has invalid types listed, and cleanDynamicFrame looks this map up only for
   * parquet.
   */
  private val invalidNodes: Map[String, List[PartialFunction[DataType, Boolean]]] = Map(
    "parquet" -> List(nullTypeNode, unknownTypeNode, emptyStruct) // Spark cannot save NullType to Parquet
  )

  private def getMatchingFieldsAggregated(
                                           schema: Schema,
                                           specs: Seq[ResolveSpec],
                                           conditions: List[PartialFunction[DataType, Boolean]]
                                         ): List[String] = {
    // Paths are built innermost-first by prepending, so they are reversed before joining. For
    // example, List("c","b","a") gives a.b.c, with each name passed through RecordUtils.quoteName.
    def stringify(path: List[String]): String =
      path.map(RecordUtils.quoteName).reverse.mkString(".")

    /**
     * Return a tuple: (HasInvalidNodesInPath, List of invalid paths)
     */
    def getPaths(
                  dataType: DataType,
                  path: List[String]
                ): (Boolean, List[String]) = {
      // Chains the conditions with orElse, ending in rest. A node matching any condition is
      // reported whole, and its children are not visited.
      if ((conditions :+ rest).reduceRight(_ orElse _)(dataType)) {
        (true, List(stringify(path)))
      } else {
        val pathsToInvalidNodes = dataType match {
          case s: StructType =>
            // Struct results combine the flags with AND and concatenate the paths, so a struct
            // counts as fully invalid only when every field is. reduce needs at least one field,
            // and an empty struct never reaches it because emptyStruct matches first.
            s.getFields.asScala.toList.map { f =>
              getPaths(f.getType, f.getName :: path)
            }.reduce { (e1, e2) => (e1._1 && e2._1, e1._2 ++ e2._2) }
          case a: ArrayType =>
            // Arrays and maps add no path segment, so an array with an invalid element type is
            // reported at the array's own path. Only map values are checked, not keys.
            getPaths(a.getElementType, path)
          case m: MapType =>
            getPaths(m.getValueType, path)
          case _ =>
            (false, Nil)
        }
        // A fully invalid struct is reported once by its own path instead of field by field. For
        // example, a:{b:null,c:null} yields "a", while a:{b:null,c:int} yields "a.b". The root has
        // an empty path, so it keeps its children's list.
        if (pathsToInvalidNodes._1 && path.nonEmpty) {
          (true, List(stringify(path)))
        } else {
          pathsToInvalidNodes
        }
      }
    }

    // Choice types are resolved with the caller's specs first, so the scan sees the same types as
    // the DataFrame conversion in cleanDynamicFrame.
    val resolvedSchema = DynamicFrame.resolveChoice(
      schema,
      DynamicFrame.resolveSpecToOption(specs))
      .getRoot
    getPaths(resolvedSchema, Nil)._2
  }

  def cleanDynamicFrame(
                         dynamicFrame: DynamicFrame,
                         format: String,
                         options: Seq[ResolveSpec]
                       ): DynamicFrame = {
    // Only parquet is cleaned; other formats, and frames with no invalid fields, come back
    // unchanged.
    format match {
      case "parquet" =>
        val fields: List[String] =
          getMatchingFieldsAggregated(dynamicFrame.schema, options, invalidNodes(format))
        if (fields.size > 0) {
          // Converts through a DataFrame with the same resolve specs, then drops the listed paths.
          DynamicFrame(dynamicFrame.toDF(options), dynamicFrame.glueContext).dropFields(fields)
        } else dynamicFrame
      case _ => dynamicFrame
    }
  }

}
