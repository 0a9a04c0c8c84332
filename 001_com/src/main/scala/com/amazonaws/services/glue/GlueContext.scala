/*
 * Builds a Spark SQL context that resolves data catalog tables, catalog connections and plain
 * connection types into DataSource and DataSink objects, and adds streaming, storage-class and
 * transaction helpers. Construction has side effects on the shared Spark and Hadoop configuration:
 * it registers metrics and listeners and sets S3 and codec defaults. The catalog methods look up a
 * table or connection through a lazily created catalog wrapper and build an option map. They then
 * hand that map to getSourceInternal or getSink, which pick the concrete reader or writer from the
 * connection type. The companion object holds the routing sets and derives per-format options from
 * catalog table parameters.
 */
package com.amazonaws.services.glue

import java.lang.reflect.Constructor
import java.util.{Calendar, Date, UUID}

import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.services.glue.connections.DynamoExportConnection
import com.amazonaws.services.glue.dataframeTransforms.AvroSchemaConverter
import com.amazonaws.services.glue.hadoop.TapeInputFormatGrouped
import com.amazonaws.services.glue.listener.{GlueListenerManager, TelemetryCounterEvent, TelemetryCounterEvents, TelemetryEventFreeFormat, TelemetryOptionEventPrefix, TelemetryPopularTopics}
import com.amazonaws.services.glue.marketplace.connector.{CustomDataSinkFactory, CustomDataSourceFactory}
import com.amazonaws.services.glue.marketplace.connector.{ConnectionType => MarketplaceConnectionType}
import com.amazonaws.services.glue.model.{Connection, ConnectionPropertyKey, ConnectionType}
import com.amazonaws.services.glue.readers.DynamicRecordStreamReader
import com.amazonaws.services.glue.schema.Schema
import com.amazonaws.services.glue.schema.io.JsonObjectMapper
import com.amazonaws.services.glue.sinks.{HadoopDataSink, MySqlDataSink, OracleDataSink, PostgresDataSink, SQLServerDataSink}
import com.amazonaws.services.glue.transforms.storage.{Purge, S3StorageTransformOptions, Transition}
import com.amazonaws.services.glue.ui.GlueConsoleProgressBar
import com.amazonaws.services.glue.util.{AWSConnectionUtils, CatalogPartition, CatalogTable, CatalogTrait, DataCatalogWrapper, FileSystemConfiguration, GlueDataplanePrometheusMetricManager, Job, JobBookmark, JsonOptions, Logging, QualifiedTableName, RedshiftHelpers, SecurityConfig}
import com.amazonaws.services.s3.model.StorageClass
import com.amazonaws.services.secretsmanager.AWSSecretsManagerClientBuilder
import com.amazonaws.services.secretsmanager.model.GetSecretValueRequest
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.scala.DefaultScalaModule
import org.apache.commons.lang3.StringUtils
import org.apache.hadoop.conf.Configuration
import org.apache.spark.SparkContext
import org.apache.spark.api.java.JavaSparkContext
import org.apache.spark.metrics.source.{GlueMetrics, StreamingSource}
import org.apache.spark.sql.{DataFrame, Row, SQLContext, SparkSession}
import org.apache.spark.sql.execution.streaming.ProcessingTimeTrigger
import org.apache.spark.sql.functions.lit
import org.apache.spark.sql.glue.util.SchemaUtils
import org.apache.spark.sql.streaming.{DataStreamWriter, Trigger}
import org.apache.spark.sql.types.StructType
import org.apache.spark.storage.StorageLevel

import scala.collection.JavaConverters._
import scala.collection.mutable
import scala.util.{Failure, Success, Try}

/**
 * The default partitioner is kept as a public field. The secondary constructors all end up here,
 * so the metric, Hadoop and telemetry setup in the body below runs once for every GlueContext
 * built.
 */
class GlueContext(@transient val sc : SparkContext,
                  val defaultSourcePartitioner: PartitioningStrategy)
  extends SQLContext(sc) {

  /**
   * The two partition counts are wrapped in a FixedPartitioningStrategy, so passing them here is
   * the same as passing that strategy to the primary constructor.
   */
  def this(sc : SparkContext, minPartitions: Int, targetPartitions: Int) = {
    this(sc, new FixedPartitioningStrategy(minPartitions, targetPartitions))
  }

  /**
   * Uses FixedPartitioningStrategy.DEFAULT, as the JavaSparkContext overload below does.
   */
  def this(sc : SparkContext) = this(sc, FixedPartitioningStrategy.DEFAULT)

  /**
   * Unwraps the Java wrapper to its underlying SparkContext so Java callers share the Scala setup
   * path.
   */
  def this(sparkContext: JavaSparkContext) = {
    this(sparkContext.sc, FixedPartitioningStrategy.DEFAULT)
  }

  // GlueMetrics is only built when the aggregate driver source class is configured. The instance
  // is not kept, so any registration must happen inside its constructor.
  if (sc.getConf.contains("spark.metrics.conf.driver.source.aggregate.class")) {
    new GlueMetrics(sparkSession, false)
    log.info("GlueMetrics configured and enabled")
  } else {
    log.info("GlueMetrics not configured")
  }

  // The flag must be exactly the string "true". Any other value, such as "TRUE", leaves the
  // metrics unregistered. The same flag also turns on the container telemetry started a few lines
  // below.
  if (sc.getConf.get("spark.glue.enable-observability-metrics", "false").equals("true")) {
    org.apache.spark.metrics.source.ObservabilityMetrics.register(sc)
    log.info("ObservabilityMetrics configured and enabled")
  }
  else {
    log.info("ObservabilityMetrics not configured")
  }

  // The progress bar is attached as a Spark listener, so it only reports on jobs submitted after
  // this context is built.
  if (sc.getConf.get("spark.cloudwatch.logging.ui.showConsoleProgress", "false").equals("true")) {
      sc.addSparkListener(new GlueConsoleProgressBar(sc))
  }

  // Runs during construction. The Prometheus labels and reporter are therefore set up before any
  // source or sink can record feature-usage counters.
  initializeEtlContainerTelemetry()

  // A default is applied only when fs.s3.impl is missing or empty. An existing value is left
  // alone, and so is any credentials provider already set for S3A in that case.
  if (sc.hadoopConfiguration.get("fs.s3.impl") == null ||
      sc.hadoopConfiguration.get("fs.s3.impl").isEmpty) {
      log.info("fs.s3.impl hadoop configuration is not set. Setting fs.s3.impl to org.apache.hadoop.fs.s3a.S3AFileSystem")
      sc.hadoopConfiguration.set("fs.s3.impl", "org.apache.hadoop.fs.s3a.S3AFileSystem")
      sc.hadoopConfiguration.set("fs.s3a.aws.credentials.provider", "com.amazonaws.auth.DefaultAWSCredentialsProviderChain")
  }

  // An existing codec list is never touched. Both classes must load for the list to be set, so a
  // classpath that has only one of them registers neither.
  if (sc.hadoopConfiguration.get("io.compression.codecs", "").isEmpty) {
    // register the lzo/lzop codecs when they are on the classpath
    Try {
      // Loading the classes here only probes for them; the Try turns a ClassNotFoundException into
      // the silent Failure branch below.
      Class.forName("com.hadoop.compression.lzo.LzopCodec")
      Class.forName("com.hadoop.compression.lzo.LzoCodec")
    } match {
      case Success(_) => sc.hadoopConfiguration.set(
        "io.compression.codecs", "com.hadoop.compression.lzo.LzopCodec,com.hadoop.compression.lzo.LzoCodec")
      case Failure(_) =>
    }
  }

  // Registers Hadoop deprecation deltas so that any value set under an old michigan.* key is also
  // readable under its fs.lakeformation.* replacement. That replacement is the key family that
  // getCatalogSource and getCatalogSink write.
  Configuration.addDeprecations(
            Array(new Configuration.DeprecationDelta("michigan.catalogId", "fs.lakeformation.catalog-id"),
                new Configuration.DeprecationDelta("michigan.tableName", "fs.lakeformation.tablename"),
                new Configuration.DeprecationDelta("michigan.dbName", "fs.lakeformation.dbname"),
                new Configuration.DeprecationDelta("michigan.opMode", "fs.lakeformation.op-mode"),
                new Configuration.DeprecationDelta("michigan.jobRunId", "fs.lakeformation.job-run-id"),
                new Configuration.DeprecationDelta("michigan.privilege", "fs.lakeformation.privilege"),
                new Configuration.DeprecationDelta("michigan.callerIdentity", "fs.lakeformation.caller-identity")
            ))


  /**
   * Lazy, so no Glue client is built until a catalog call needs one. Transient, so the wrapper is
   * never serialized with the context and is rebuilt on first use wherever it is deserialized.
   */
  @transient lazy private[this] val dataCatalogWrapperValue: CatalogTrait = new DataCatalogWrapper(
    AWSConnectionUtils.getGlueClient())

  /**
   * Returns the session inherited from SQLContext, which is the same session used for the
   * streaming SQL queries further down.
   */
  def getSparkSession: SparkSession = sparkSession

  // Telemetry for the glue etl container environment
  // Enabled by spark conf settings
  private def initializeEtlContainerTelemetry(): Unit = {
    // Either the container telemetry flag or the observability flag enables this block. Both must
    // be exactly "true".
    if (sc.getConf.get("spark.glue.etl-enable-container-telemetry-collection", "false").equals("true")
      || sc.getConf.get("spark.glue.enable-observability-metrics", "false").equals("true")) {

      // Label values are positional. Each missing Spark conf entry falls back to a placeholder
      // string, and the version label falls back to "4.0".
      val labelValues = Seq(
        sc.getConf.get("spark.glue.JOB_NAME", "default-telemetry-jobName"),
        sc.getConf.get("spark.glue.JOB_RUN_ID", "default-telemetry-jobrunId"),
        AWSConnectionUtils.getRegion(),
        sc.getConf.get("spark.glue.GLUE_VERSION", "4.0"),
        "glueetl",
        sc.getConf.get("spark.glue.accountId", "default-telemetry-accountId")
      )
      // The labels are set before the reporter is initialized, so the first scrape already carries
      // them.
      GlueDataplanePrometheusMetricManager.updateLabelValues(labelValues)

      // The default is 30 seconds, used when the conf value is malformed or cannot be parsed.
      var jobReporterInterval: Int = 30;

      // The conf value is expected to be a number of seconds with an "s" suffix.
      val telemetryScrapingIntervalString = sc.getConf.get("spark.glue.etl-container-telemetry-scraping-interval", "30s")
      // The pattern needs a leading digit and a trailing "s", so "45s" passes and yields 45, and
      // then 45000 ms below. "1m" or "s45" fail and keep 30.
      if (telemetryScrapingIntervalString.matches("\\d.*s")) {
        // The first run of digits is taken. "15.5s" therefore gives 15, because the match stops at
        // the dot.
        val pattern = """(\d+)""".r
        pattern.findFirstIn(telemetryScrapingIntervalString) match {
          case Some(interval) =>
            try {
              // A digit run too large for an Int throws here, and the catch keeps the previous 30.
              jobReporterInterval = interval.toInt
            } catch {
              case _: Throwable =>
            }
          case None =>
        }
      }
        
      // Reset the reporting interval for the prometheus reporter
      GlueDataplanePrometheusMetricManager.updateMetricsUpdateDelayedInterval(jobReporterInterval * 1000)

      // Initialize the prometheus reporter
      GlueDataplanePrometheusMetricManager.initialize()
    }
  }

  /**
   * Every catalog lookup in this class goes through this accessor, so the first call triggers
   * creation of the lazy wrapper.
   */
  private[glue] def dataCatalogWrapper: CatalogTrait = this.dataCatalogWrapperValue

  /**
   * Thrown by setRedshiftTmpDirCredentials when the options carry no redshiftTmpDir string.
   */
  private[glue] val missingRedshiftTmpDirErrorMessage = "Temporary directory for redshift not specified. Please verify --TempDir argument parameters."

  /**
   * Pulls the quoted tokens out of a JSON-like list. For example, ["A", "B"] gives List(A, B) and
   * "[]" gives an empty list. A quoted value that contains a comma or a space is skipped, because
   * the class excludes both.
   */
  private def parseStringToList(str: String): List[String] = {
    "\"([^, ]+)\"".r.findAllMatchIn(str).map(_.group(1)).toList
  }

  // Custom DataSource API
  private[glue] def getCustomSource(
      connectionType: String,
      className: String,
      additionalOptions: JsonOptions,
      transformationContext: String = ""): DataSource = {
    // Loads the connector class by name through the factory and passes it this context and the
    // merged options.
    CustomDataSourceFactory.loadDataSource(
      connectionType, className, this, additionalOptions, transformationContext)
  }

  /**
   * Public entry point; it supplies the default credentials provider and otherwise forwards every
   * argument unchanged.
   */
  def getCatalogSource(
      database: String,
      tableName: String,
      redshiftTmpDir: String = "",
      transformationContext: String = "",
      pushDownPredicate: String = "",
      additionalOptions: JsonOptions = JsonOptions.empty,
      catalogId: String = null): DataSource = {
    // A null catalogId passes through as is. In the LF options below it becomes an empty string,
    // but catalog lookups receive the null.
    getCatalogSource(
      database,
      tableName,
      AWSConnectionUtils.defaultCredentialsProvider,
      redshiftTmpDir,
      transformationContext,
      pushDownPredicate,
      additionalOptions,
      catalogId
    )
  }

  /**
   * Resolves a catalog table into a source. Governed or advanced-filtered tables go to the
   * LakeformationGoverned connection, kinesis and kafka tables to streaming sources, and tables
   * without a connectionName to file or DynamoDB readers chosen from their classification.
   * Everything else goes through the table's or the options' catalog connection. The checks on
   * transactionId and asOfTime run before any routing, so a bad combination fails before anything
   * is read.
   */
  private[glue] def getCatalogSource(
      database: String,
      tableName: String,
      credentials: AWSCredentialsProvider,
      redshiftTmpDir: String,
      transformationContext: String,
      pushDownPredicate: String,
      additionalOptions: JsonOptions,
      catalogId: String): DataSource = {
    // The options are read once as a map, so the values below are taken from the caller's options
    // and not from the table.
    val additionalOptionsMap = additionalOptions.toMap
    val transactionId = additionalOptionsMap.getOrElse("transactionId", "").toString.trim
    val asOfTime = additionalOptionsMap.getOrElse("asOfTime", "").toString.trim
    val catalogPartitionPredicate = additionalOptionsMap.getOrElse("catalogPartitionPredicate", "").toString.trim
    // Only "true" or "false" in any case are accepted. Any other string makes toBoolean throw
    // IllegalArgumentException.
    val printFileList = additionalOptionsMap.getOrElse("logPartitionListingForDebugging", "false").toString.toBoolean
    if(printFileList){
        // Written to the shared Hadoop configuration, so once set it stays on for every later read
        // in this SparkContext.
        sc.hadoopConfiguration.set("glue.logPartitionListingForDebugging", printFileList.toString)
    }
    val removeDoubleQuotes = additionalOptionsMap.getOrElse("removeDoubleQuotes", "false").toString.toBoolean
    // The table is fetched with the transaction and time-travel settings, so governed tables are
    // read at that point in time.
    val table = dataCatalogWrapper.getTable(database, tableName,catalogId,transactionId, asOfTime, removeDoubleQuotes)

    // The flag is true when either the table reports it or the caller forces it. The cast assumes
    // a caller-supplied value is a Boolean and not the string "true".
    var optionsMapLF = Map[String, Any]("isMichigan" -> (table.isMichigan || additionalOptionsMap.getOrElse("isMichigan", false).asInstanceOf[Boolean]))

    // add LF options if the table is registered with Lake Formation
    val compressionType = GlueContext.getCompressionType(additionalOptions)
    // Case-insensitive; "TRUE" also selects the Spark data source path further down.
    val useSparkDataSource = additionalOptions.toMap.getOrElse(GlueContext.USE_SPARK_DATA_SOURCE, "").toString.equalsIgnoreCase("true")
    // The fs.lakeformation.* keys are only added for tables whose isMichigan flag is set. A caller
    // that forces the flag in the options gets the flag without these keys.
    if (table.isMichigan) {
      optionsMapLF += ("fs.lakeformation.tablename" -> tableName)
      optionsMapLF += ("fs.lakeformation.dbname" -> database)
      optionsMapLF += ("fs.lakeformation.catalog-id" -> (if (catalogId == null) "" else catalogId))
      optionsMapLF += ("fs.lakeformation.privilege" -> "SELECT")
      optionsMapLF += ("fs.lakeformation.op-mode" -> "r")

    }
    // Logged for every catalog read, before any of the validation below can throw.
    log.info(s"getCatalogSource: catalogId: $catalogId, nameSpace: $database, tableName: $tableName, " +
      s"isRegisteredWithLF: ${table.isMichigan}, isGoverned: ${table.isGoverned}, " +
      s"isRowFilterEnabled: ${table.isRowFilterEnabled}, useAdvancedFiltering: ${table.useAdvancedFiltering}")
    // Counts the read in both the listener telemetry and the Prometheus feature counter.
    if (table.isMichigan) {
      com.amazonaws.services.glue.listener.GlueListenerManager.sendEvent(
          TelemetryCounterEvent(TelemetryCounterEvents.IsSourceRegisteredWithLF))
      GlueDataplanePrometheusMetricManager.GlueContextFeatureUsageCounterHandler("sourceRegisteredWithLF")
    }

    // Additional options extended with the LF parameters
    val additionalOptionsWithLF: JsonOptions = JsonOptions(optionsMapLF ++ additionalOptionsMap)

    // typeOfData is lower-cased, so a table marked "Kafka" still routes to the streaming branch.
    val typeOfData = table.parameters.getOrElse("typeOfData", "").toLowerCase
    // A connectionName in the caller's options takes precedence over one in the table parameters
    // in the connection branch at the end.
    val isConnectionInAdditionalOptions = additionalOptions.toMap.contains("connectionName")
    val isGoverned = table.isGoverned.toString

    log.info(s"""getCatalogSource: transactionId:
             |${if (transactionId.isEmpty) "<not-specified>" else transactionId}
             |asOfTime: ${if (asOfTime.isEmpty) "<not-specified>" else asOfTime}
             |catalogPartitionIndexPredicate: ${if (catalogPartitionPredicate.isEmpty) "<not-specified>" else catalogPartitionPredicate}
             |""".stripMargin.replaceAll("\n", " "))
             
    // Only an exact "true", ignoring case and whitespace, skips the governed data source.
    val bypassLakeformationGovernedDataSource = additionalOptions.toMap.getOrElse("bypassLakeformationGovernedDataSource", "false").toString.trim

    // Runs before the governed check, so asking for time travel on a normal table fails here even
    // when a custom lister is set.
    if (!table.isGoverned && (transactionId.nonEmpty || asOfTime.nonEmpty)) {
      throw new RuntimeException("non-governed tables cannot be used with transactionId or asOfTime")
    }

    val isAdvancedFilterEnabled = table.useAdvancedFiltering

    // Advanced filtering alone is enough to enter this branch; the two governed-only checks inside
    // are skipped for such tables.
    if (table.isGoverned || isAdvancedFilterEnabled) {
        // Without a custom lister or the bypass option these tables are read through Lake Formation
        if (sparkContext.hadoopConfiguration.get("glue.customLister", "").isEmpty
            && !bypassLakeformationGovernedDataSource.equalsIgnoreCase("true")) {
          // A governed table needs exactly one of transactionId or asOfTime. This check rejects
          // neither, and the next one rejects both.
          if (table.isGoverned && transactionId.isEmpty && asOfTime.isEmpty) {
            throw new RuntimeException("one of transactionId or asOfTime should be set in order to access " +
              "governed tables.")
          }

          // If both transactionId and asOfTime are set for a governed table
          if (table.isGoverned && transactionId.nonEmpty && asOfTime.nonEmpty) {
            throw new RuntimeException("transactionId and asOfTime cannot be both set to access governed tables.")
          }

          // pass the all the parameters for LakeformationGovernedTableDataSource
          optionsMapLF += ("database" -> database)
          // These keys go into optionsMapLF only after additionalOptionsWithLF was built from it,
          // so they appear in lfOptions but not in the options used by the other branches.
          optionsMapLF += ("table" -> tableName)
          optionsMapLF += ("catalogId" -> catalogId)
          optionsMapLF += ("transactionId" -> transactionId)
          optionsMapLF += ("asOfTime" -> asOfTime)
          optionsMapLF += ("isGoverned" -> isGoverned)
          optionsMapLF += ("isAdvancedSecurityEnabled" -> isAdvancedFilterEnabled.toString)

          // The caller's options are added last, so any of the keys just set (for example
          // catalogId) is replaced by a caller value with the same name.
          val lfOptions = JsonOptions(optionsMapLF ++ additionalOptions.toMap)
          // The early return skips all the streaming, file and connection routing below.
          return getSourceInternal(
            GlueContext.LAKEFORMATION_TABLE_CONNECTION,
            lfOptions,
            transformationContext)
        }
    }

    // delimiter and quote character from the table or serde parameters
    def getDelimParams: JsonOptions = {
      // Collects the delimiter and quote character used by the streaming readers. The delimiter is
      // looked up as the table's delimiter, then the serde separatorChar, then the serde
      // field.delim.
      val map = mutable.Map[String, Any]()
      // The innermost default is null, so Option turns a table with none of the three keys into
      // None and no delimiter key is written.
      val delim = Option(
        table.parameters.getOrElse("delimiter",
          table.serdeInfo.parameters.getOrElse(
            "separatorChar",
            table.serdeInfo.parameters.getOrElse("field.delim", null))))
      // The table's quoteChar wins over the serde one; with neither present the key is left out.
      val quoteChar = Option(
        table.parameters.getOrElse(
          "quoteChar",
          table.serdeInfo.parameters.getOrElse("quoteChar", null)))
      // Only defined values are written, so the streaming source keeps its own defaults when the
      // table has none.
      if (delim.isDefined) {
        map("delimiter") = delim.get
      }
      if (quoteChar.isDefined) {
        map("quoteChar") = quoteChar.get
      }
      JsonOptions(map)
    }

    // The streaming branch is taken from the table's typeOfData and not from its classification.
    if (GlueContext.STREAMING_CONNECTIONS.contains(typeOfData)) {
      // A null table yields an empty StructType, which the streaming source receives as its
      // schema.
      val tableSchema = Option(table).map(t => SchemaUtils.toSparkSchema(t.schema)).getOrElse(new StructType)
      // The table parameters are passed to the streaming source as options, together with the
      // caller's options.
      var params = table.parameters
      // An Avro schema is derived only when neither the table nor the caller already supplies one.
      if (params.getOrElse("classification", "").equalsIgnoreCase("avro")
          && !params.contains("avroSchema")
          && !additionalOptions.toMap.contains("avroSchema")) {
        // Converts the catalog schema root to an Avro schema string, so Avro streams can be
        // decoded without a separate schema.
        params = params + ("avroSchema" -> AvroSchemaConverter.catalogToAvro(table.schema.getRoot).toString)
      }

      // Only the exact lower-case values "kinesis" and "kafka" are accepted.
      typeOfData match {
        // The delimiter and quote options from getDelimParams are appended after the table
        // parameters.
        case kc if kc.equals("kinesis") => {
          val options = additionalOptions.append(JsonOptions(params)).
            append(getDelimParams)
          getSourceInternal(
            "kinesis", options, transformationContext, pushDownPredicate, tableSchema = tableSchema)
        }
        // Uses the table's own connectionName parameter, if any, to pull the broker settings from
        // the catalog connection.
        case kc if kc.equals("kafka") => {
           // getKafkaConnectionConf is called with the catalogId here, while getSource calls it
           // with the name alone.
           val kafkaOptions = params.get("connectionName") match{
              case Some(connectionName) => additionalOptions.append(JsonOptions(params))
                .append(dataCatalogWrapper.getKafkaConnectionConf(connectionName, catalogId).toJsonOptions)
              case None => additionalOptions.append(JsonOptions(params))
            }

          // The schema is passed explicitly, so the Kafka source does not depend on the options to
          // learn the column types.
          getSourceInternal(
            "kafka", kafkaOptions.append(getDelimParams),
            transformationContext, pushDownPredicate, tableSchema = tableSchema)
        }
        // Unreachable while STREAMING_CONNECTIONS holds only kinesis and kafka, but it would catch
        // any new entry added to that set.
        case _ => throw new Error(s"Invalid Streaming Type: ${typeOfData}")
      }
    } else if (!isConnectionInAdditionalOptions && !table.parameters.contains("connectionName")) {
        // Glue native connection which don't need the conneciton information in table properties
        if (!table.classification.isDefined) {
          // A table without a connection must carry a classification, since the reader format is
          // derived from it.
          throw new Error(s"No classification or connection in $database.$tableName")
        }
        // Mutable, because two classifications are renamed to ones the readers accept.
        var classification = table.classification.get
        log.info("classification " + classification)
        // convert cloudtrail to json, since the downstream does not know cloudtrail
        if (classification.equals("cloudtrail")) {
          // cloudtrail is read as json.
          classification = "json"
        }
        // convert glueparquet to parquet
        if (classification.equals("glueparquet")) {
          // glueparquet is read as parquet, so a table written as glueparquet is read with the
          // plain parquet reader.
          classification = "parquet"
        }
        // A grokPattern table parameter overrides the classification and selects the grokLog
        // format.
        val format = GlueContext.getFormatFromClassificationParameters(classification, table.parameters)
        // The exclusions default to an empty JSON array string, "[]", and are passed on as a
        // string.
        var exclusions = table.parameters.getOrElse("exclusions", "[]")
        // Shared by both the Spark and the Tape paths below. getSparkDataSource adds its keys when
        // it is called, after any RECURSE flag set here.
        val connectionMap = mutable.Map[String, Any]()
        // Parsed from the table parameter. The caller's own excludeStorageClasses option is
        // checked separately where S3 listing is enabled.
        val excludeStorageClasses =
          parseStringToList(table.parameters.getOrElse("excludeStorageClasses", "[]"))
        // RECURSE option setting from catalog table properties
        val k = FileSystemConfiguration.RECURSE
        // Only "true" or "True" set the flag. "TRUE" or "yes" are ignored, and so is a false
        // value, which leaves the key unset.
        table.parameters.get(k).foreach {
          case "true" | "True" => connectionMap.update(k, true)
          case _ =>
        }
        // Partitions are listed from the catalog once and shared by whichever reader is chosen. An
        // empty predicate is passed as null, so all partitions are listed.
        val dynamicFramePartitions: Seq[DynamicFramePartition] =
          dataCatalogWrapper.getAllDynamicFramePartitions(catalogId, database, table,
            if (catalogPartitionPredicate.isEmpty) null
            else catalogPartitionPredicate, transactionId, asOfTime)

        // The note concatenates two hints. With a push-down predicate and no catalog predicate,
        // both sentences appear; with neither argument set, only the catalog-predicate hint is
        // logged.
        val partitionNote: String = {
          if (StringUtils.isNotEmpty(pushDownPredicate)) {
            "The push-down-predicate will be applied (if provided) further in the process."
          } else {""} } + " " + {
          if (StringUtils.isEmpty(catalogPartitionPredicate)) {
            "consider catalogPartitionPredicate to reduce the number of partitions to scan through"
          } else {""} }

        // Logged so a large partition count can be tied to a missing catalogPartitionPredicate.
        logInfo(s"No of partitions from catalog are ${dynamicFramePartitions.size}. $partitionNote")

        // Reads the table through the Spark data source
        def getSparkDataSource: DataSource = {
          // The table location is the path by default. For iceberg tables it is replaced just
          // below by the metadata_location parameter, which becomes null when that parameter is
          // absent.
          connectionMap.update("path", table.location)
          // for iceberg the metadata_location table parameter is used as path
          if(format.equalsIgnoreCase("iceberg")) {
            // For iceberg the reader also receives the table and database names, so it can find
            // the table in the catalog.
            connectionMap.update("path", table.parameters.get("metadata_location").orNull)
            connectionMap.update("catalogTable", table.name)
            connectionMap.update("catalogDatabase", table.databaseName)
          }

          // The Spark path uses the single-value key "path", while the Tape path below uses
          // "paths" with a list.
          connectionMap.update("exclusions", exclusions)
          connectionMap.update("excludeStorageClasses", excludeStorageClasses)
          // S3 listing is turned on if either the table or the caller's options exclude storage
          // classes. The cast expects the caller's value to be a List.
          if (excludeStorageClasses.nonEmpty ||
            !additionalOptions.toMap.getOrElse("excludeStorageClasses", List()).asInstanceOf[List[String]].isEmpty) {
            log.info(s"GlueContext: excludeStorageClasses: $excludeStorageClasses - setting useS3ListImplementation to true")
            connectionMap.update("useS3ListImplementation", true)
          }
          // Table parameters are stored as strings, so flags such as enableCommonS3Prefix reach
          // the reader as "true" or "false" text.
          connectionMap.update("enableCommonS3Prefix", table.parameters.getOrElse("enableCommonS3Prefix", "false"))
          connectionMap.update("attachFilename", table.parameters.getOrElse("attachFilename", ""))
          connectionMap.update("attachTimestamp", table.parameters.getOrElse("attachTimestamp", ""))
          // Bounded Execution key-values
          connectionMap.update("boundedFiles", table.parameters.getOrElse("boundedFiles","0"))
          // Both bounded keys default to "0". getSourceInternal rejects having both non-zero and
          // requires job bookmarks when either is set.
          connectionMap.update("boundedSize", table.parameters.getOrElse("boundedSize","0"))

          // The format name itself becomes the connection type. Because of the table and
          // partitions it usually ends in getSparkSQLDataSource unless the format matches another
          // connection set.
          getSourceInternal(
            format,
            JsonOptions(connectionMap).
              append(additionalOptionsWithLF),
            transformationContext,
            pushDownPredicate,
            Some(table),
            dynamicFramePartitions)
        }

        // The caller's opt-in skips the format check and always uses the Spark data source.
        if (useSparkDataSource) {
          // In this case the HADOOP_FORMAT and compression checks below are never consulted.
          getSparkDataSource
        } else {
          // Check the format of data to determine whether to use Tape or Spark DataSource
          if (GlueContext.HADOOP_FORMAT.contains(format.toLowerCase) &&
            !GlueContext.UNSUPPORTED_COMPRESSION_TYPE.contains(compressionType)) {
            // Only formats whose compressionType is not in UNSUPPORTED_COMPRESSION_TYPE are routed to Tape.
            val location = table.location
            val protocol = location.split(":")(0)
            // The Tape reader takes a list of paths, which here holds only the table location.
            connectionMap.update("paths", List(location))
            connectionMap.update("exclusions", exclusions)
            connectionMap.update("excludeStorageClasses", excludeStorageClasses)
            connectionMap.update("enableCommonS3Prefix", table.parameters.getOrElse("enableCommonS3Prefix", "false"))
            connectionMap.update("attachFilename", table.parameters.getOrElse("attachFilename", ""))
            connectionMap.update("attachTimestamp", table.parameters.getOrElse("attachTimestamp", ""))
            connectionMap.update("catalogTableName", tableName)
            connectionMap.update("catalogDataBaseName", database)
            connectionMap.update("catalogId", catalogId)
            // Bounded Execution key-values from catalogTable parameters
            connectionMap.update("boundedFiles", table.parameters.getOrElse("boundedFiles","0"))
            connectionMap.update("boundedSize", table.parameters.getOrElse("boundedSize","0"))
            // Same rule as the Spark path: exclusions from either the table or the options switch
            // to S3 listing.
            if (!excludeStorageClasses.isEmpty ||
              !additionalOptions.toMap.getOrElse("excludeStorageClasses", List()).asInstanceOf[List[String]].isEmpty) {
              log.info(s"GlueContext: excludeStorageClasses: $excludeStorageClasses - setting useS3ListImplementation to true")
              connectionMap.update("useS3ListImplementation", true)
            }
            log.info("location " + location)

            // A table-level compressionType is copied so the reader can decompress. The routing
            // decision above used only the caller's option.
            if(table.parameters.contains("compressionType")) {
                // if the compressionType exists in table property, add it into the connection map
                connectionMap.update("compressionType", table.parameters.get("compressionType").get)
            }

            // default values to be passed for tape option
            connectionMap.update("groupFiles", table.parameters.getOrElse("groupFiles", TapeInputFormatGrouped.TAPE_GROUP_OPTION_NOT_SPECIFIED))
            // Grouping defaults to "not specified" and groupSize to -1, so the reader falls back
            // to its own grouping rules when the table sets neither.
            connectionMap.update("groupSize", table.parameters.getOrElse("groupSize", "-1"))

            // The partitions and table go with the source so that partition values can be attached
            // to the records.
            val source = getSourceInternal(
              protocol,
              JsonOptions(connectionMap).
                append(additionalOptionsWithLF),
              transformationContext,
              pushDownPredicate,
              Some(table),
              dynamicFramePartitions)
            // The format is set after construction, with options derived from the table, for
            // example the CSV separator or the XML rowTag.
            source.setFormat(format, JsonOptions(GlueContext.getCatalogSourceFormatOptions(table, format)))
            source
          } else if (classification.equals("dynamodb")) {
            // The table location is a DynamoDB table ARN. getDynamoConfig parses it into endpoint,
            // region and table name.
            var dynamoConfs = GlueContext.getDynamoConfig(table.location)
            dynamoConfs = dynamoConfs.append(JsonOptions(Map("dynamodb.tableArn" -> table.location)))
            // Here the caller's options are appended without the LF keys, and getSource is used,
            // so any secret lookup and kafka handling apply.
            getSource("dynamodb", dynamoConfs.append(additionalOptions), transformationContext, pushDownPredicate)
          } else if (GlueContext.TAPE_CONNECTION.contains(format)) {
            // For other Tape connection types the format name is used directly as the connection
            // type.
            getSource(format, additionalOptionsWithLF, transformationContext, pushDownPredicate)
          } else {
            // default to Spark DataSource
            getSparkDataSource
          }
        }
    } else {
      // Reached only when a connectionName exists in the options or in the table. The options
      // value is preferred when both are present.
      val connectionName = if (isConnectionInAdditionalOptions) {
        additionalOptions.toMap.apply("connectionName").toString
      } else {
        table.parameters.apply("connectionName").toString
      }
      // The connection is fetched from the catalog under the given catalogId.
      val connection = dataCatalogWrapper.getConnection(connectionName, catalogId)

      // Only Marketplace and Custom connection are support in additionalOptions
      if (isConnectionInAdditionalOptions && ! (connection.getConnectionType().equals(ConnectionType.MARKETPLACE.toString)
      || connection.getConnectionType().equals(ConnectionType.CUSTOM.toString))) {
        // Connections named in the caller's options may only be MARKETPLACE or CUSTOM. The JDBC
        // branch below therefore always has a connectionName in the table parameters.
        throw new Error("Glue ETL Marketplace: this connection type is not supported in additional options: "
              + connection.getConnectionType())
      }

      // fromValue maps the catalog's type string to the enum; the match compares by equality.
      ConnectionType.fromValue(connection.getConnectionType()) match {
        case jt if jt == ConnectionType.JDBC =>
          // Builds a JDBC source from the table's own connection.
          getGlueNativeJDBCSource(
            database,
            tableName,
            redshiftTmpDir,
            transformationContext,
            pushDownPredicate,
            additionalOptions,
            catalogId,
            table)

        // Marketplace and custom connections take the same path. The connection supplies the class
        // name and credentials.
        case mkt if mkt == ConnectionType.MARKETPLACE => getCustomSourceWithConnection(transformationContext, pushDownPredicate,
                                                             additionalOptions, connection)
        case cus if cus == ConnectionType.CUSTOM => getCustomSourceWithConnection(transformationContext, pushDownPredicate,
                                                             additionalOptions, connection)
        // MongoDB connections map catalog URL and credentials into Mongo options.
        case mon if mon == ConnectionType.MONGODB => getMongoDBSource(transformationContext, pushDownPredicate,
                                                             additionalOptions, connection)
        // Other connection types, such as network connections, cannot be read through the catalog.
        case _ => throw new Error(s"We don't support this connection type: ${connection.getConnectionType()}")
      }
    }
  }

  /**
   * Maps the catalog connection's URL, user name and password to the option names used by the
   * Mongo connector. A missing property becomes an empty string.
   */
  private[glue] def getMongoDBSource(transformationContext: String,
                                pushDownPredicate: String,
                                additionalOptions: JsonOptions,
                                connection: Connection) : DataSource = {
          // map the catalog connection properties to mongodb spark connection options
          val connectionPropertyMap = connection.getConnectionProperties.asScala.toMap
          // The three catalog keys are renamed to connection.uri, username and password.
          val mongoConnectionPropertyMap: Map[String, String] = Map(
            "connection.uri" -> connectionPropertyMap.getOrElse(ConnectionPropertyKey.CONNECTION_URL.toString(), ""),
            "username" -> connectionPropertyMap.getOrElse(ConnectionPropertyKey.USERNAME.toString(), ""),
            "password" -> connectionPropertyMap.getOrElse(ConnectionPropertyKey.PASSWORD.toString(), "")
          )
          // combine existing additional options with connection options
          val combinedAdditionalOptions = additionalOptions.append(JsonOptions(mongoConnectionPropertyMap))
          // The combined options go through getSource, so getSourceInternal routes "mongodb"
          // through processingMongoDbConnectionOptions.
          getSource("mongodb", combinedAdditionalOptions, transformationContext, pushDownPredicate)
  }

  /**
   * Merges a marketplace or custom connection's settings into the caller's options and loads the
   * connector. A non-empty connectionType must match the one stored on the connection.
   */
  private[glue] def getCustomSourceWithConnection(
                                 transformationContext: String,
                                 pushDownPredicate: String,
                                 additionalOptions: JsonOptions,
                                 connection: Connection,
                                 connectionType: String = "") : DataSource = {

          // The connection's config supplies the connector type, class name, URL and either a
          // secretId or a user and password.
          val config = dataCatalogWrapper.getCustomSourceConf(connection)

          // combine existing additional options with connection options
          val optionMap = mutable.Map(additionalOptions.toMap.toSeq: _*)

          // add and overwrite existing keys
          if (config.url.nonEmpty) {
            // Connection values are written after the caller's values, so they overwrite the same
            // keys from the options.
            optionMap += ("url" -> config.url)
          }
          if (config.secretId.nonEmpty) {
            // A secretId wins over the user and password. The plain credentials are only copied
            // for the two JDBC connector types when no secret is set.
            optionMap += ("secretId" -> config.secretId)
          } else if (config.connectionType == MarketplaceConnectionType.MARKETPLACE_JDBC
            || config.connectionType == MarketplaceConnectionType.CUSTOM_JDBC) {
            optionMap += ("user" -> config.user)
            optionMap += ("password" -> config.password)
          }
          // users specified connection type
          if (connectionType.nonEmpty && connectionType != config.connectionType) {
            // For example, a connection stored as marketplace.spark cannot serve a call made with
            // custom.jdbc.
            throw new RuntimeException(s"Glue ETL Marketplace: ${config.connectionType} cannot be applied to $connectionType workflow.")
          }

          // The connection's stored type, not the caller's, is used to load the connector.
          getCustomSource(config.connectionType, config.className, JsonOptions(optionMap), transformationContext)
  }

  /**
   * Builds a JDBC source for a catalog table whose connection is a JDBC connection. The vendor
   * comes from the connection and must be one of the JDBC_CONNECTION names.
   */
  private[glue] def getGlueNativeJDBCSource(
                                      database: String,
                                      tableName: String,
                                      redshiftTmpDir: String,
                                      transformationContext: String,
                                      pushDownPredicate: String,
                                      additionalOptions: JsonOptions,
                                      catalogId: String,
                                      table: CatalogTable) : DataSource = {
        // The connection name is read from the table parameters. This is safe here because only
        // tables with that parameter reach this method.
        val config = dataCatalogWrapper.getJDBCConf(table.parameters.apply("connectionName"), catalogId, this)
        val vendor = config.vendor
        log.info(s"nameSpace: $database, tableName: $tableName, " +
          s"connectionName ${table.parameters.apply("connectionName")}, vendor: $vendor")
        // Vendors outside aurora, mysql, postgresql, redshift, sqlserver and oracle fail below.
        if (GlueContext.JDBC_CONNECTION.contains(vendor)) {
          // The table location holds the qualified table name that the JDBC reader uses.
          config.update("location", table.location)
          // This local database shadows the parameter and is the catalog part parsed from the
          // table location, not the Glue database name.
          val database = QualifiedTableName.fromLocation(table.location).catalog
          // The parsed database is appended to the connection URL. For example, a base URL ending
          // in a host and port with catalog "sales" becomes ".../sales".
          config.update("url", config.url + s"/$database")
          // Only redshift needs the temporary directory; it is checked when the source is built in
          // getSourceInternal.
          if (vendor.equals("redshift")) {
            config.update("redshiftTmpDir", redshiftTmpDir)
          }

          // copy partitioning related table parameters into the JDBC configuration
          table.parameters foreach {
            // Only these four partitioning and fetch parameters are copied from the table; other
            // table parameters are ignored.
            case ("fetchsize", v) => config.update("fetchsize", v)
            case ("hashfield", v) => config.update("hashfield", v)
            case ("hashexpression", v) => config.update("hashexpression", v)
            case ("hashpartitions", v) => config.update("hashpartitions", v)
            case _ =>
          }

          // The caller's options are appended after the connection config, so read settings from
          // the caller accompany the connection values.
          getSource(
            vendor, config.toJsonOptions.append(additionalOptions), transformationContext, pushDownPredicate)
        } else {
          throw new Error(s"We don't support this JDBC format: $vendor")
        }
  }

  /**
   * Returns an empty StructType when the catalog returns no table, so callers get no columns
   * instead of a null.
   */
  def getCatalogSchemaAsSparkSchema(database: String, tableName: String, catalogId: String = null) : StructType = {
    val table = dataCatalogWrapper.getTable(database, tableName, catalogId)
    Option(table).map(t => SchemaUtils.toSparkSchema(t.schema)).getOrElse(new StructType)
  }

  /**
   * Public entry point; it supplies the default credentials provider and forwards the rest.
   */
  def getCatalogSink(
    database: String,
    tableName: String,
    redshiftTmpDir: String = "",
    transformationContext: String = "",
    additionalOptions: JsonOptions = JsonOptions.empty,
    catalogId: String = null): DataSink = {
    getCatalogSink(
      database,
      tableName,
      AWSConnectionUtils.defaultCredentialsProvider,
      redshiftTmpDir,
      transformationContext,
      additionalOptions,
      catalogId
    )
  }

  /**
   * Resolves a catalog table into a sink. It mirrors getCatalogSource but without streaming or
   * time travel: a catalog connection leads to a marketplace, custom or JDBC sink, and otherwise
   * the classification picks a DynamoDB, Tape, S3 or Spark sink. The sink is tagged with its
   * catalog database, table and id before it is returned.
   */
  private[glue] def getCatalogSink(
                                    database: String,
                                    tableName: String,
                                    credentials: AWSCredentialsProvider,
                                    redshiftTmpDir: String,
                                    transformationContext: String,
                                    additionalOptions: JsonOptions,
                                    catalogId: String): DataSink = {
    // For sinks the transaction id is the only time control. asOfTime is not read.
    val transactionId = additionalOptions.toMap.getOrElse("transactionId", "").toString.trim
    // The table is fetched inside the transaction, if one is given.
    val table = dataCatalogWrapper.getTable(database, tableName, catalogId, transactionId)
    // The opt-in is read from the caller's options here. getSink reads the same key again from the
    // merged options.
    val useSparkDataSink = additionalOptions.toMap.getOrElse(GlueContext.USE_SPARK_DATA_SINK, "").toString.equalsIgnoreCase("true")
    // As in the source path, the caller can force the flag, and a forced value must be a Boolean.
    var optionsMapLF = Map[String, Any]("isMichigan" -> (table.isMichigan || additionalOptions.toMap.getOrElse("isMichigan", false).asInstanceOf[Boolean]))

    // Writing a governed table needs a transaction id. An empty or blank id, after trimming, fails
    // here.
    if (table.isGoverned && transactionId == "") {
      throw new RuntimeException("transactionId must be provided to access lakeformation governed table.")
    }
    // add LF options if the destination table is registered with Lake Formation
    if (table.isMichigan) {
      // Writes ask for a wider privilege and op-mode "w", while reads use SELECT and "r".
      optionsMapLF += ("fs.lakeformation.tablename" -> tableName)
      optionsMapLF += ("fs.lakeformation.dbname" -> database)
      optionsMapLF += ("fs.lakeformation.catalog-id" -> (if (catalogId == null) "" else catalogId))
      optionsMapLF += ("fs.lakeformation.privilege" -> "SELECT,INSERT,DELETE")
      optionsMapLF += ("fs.lakeformation.op-mode" -> "w")

    }
    // Logged before routing, so failures below can be matched to the table.
    log.info(s"getCatalogSink: catalogId: $catalogId, nameSpace: $database, tableName: $tableName, " +
      s"isRegisteredWithLF: ${table.isMichigan}")
   // Counts catalog writes to tables whose flag is set.
   if (table.isMichigan) {
     com.amazonaws.services.glue.listener.GlueListenerManager.sendEvent(
       TelemetryCounterEvent(TelemetryCounterEvents.IsSinkRegisteredWithLF))
      GlueDataplanePrometheusMetricManager.GlueContextFeatureUsageCounterHandler("sinkRegisteredWithLF")
   }

    // Additional options extended with the LF parameters
    val additionalOptionsWithLF: JsonOptions = JsonOptions(optionsMapLF ++ additionalOptions.toMap)

    // As in getCatalogSource, a connection in the options wins over one in the table.
    val isConnectionInAdditionalOptions = additionalOptions.toMap.contains("connectionName")

    // Takes the connection branch whenever either place names a connection.
    if (isConnectionInAdditionalOptions || table.parameters.contains("connectionName")) {
      // Connection given in additional options or in table properties
      val connectionName = if (isConnectionInAdditionalOptions) {
        additionalOptions.toMap.apply("connectionName").toString
      } else {
        table.parameters.apply("connectionName").toString
      }

      // The connection is fetched under the given catalogId.
      val connection = dataCatalogWrapper.getConnection(connectionName, catalogId)

      // Only Marketplace and Custom connection are support in additionalOptions
      if (isConnectionInAdditionalOptions && ! (connection.getConnectionType().equals(ConnectionType.MARKETPLACE.toString)
      || connection.getConnectionType().equals(ConnectionType.CUSTOM.toString))) {
        // Only MARKETPLACE and CUSTOM connections may come from the options. The JDBC branch below
        // therefore always has the table's connectionName.
        throw new Error("This connection type is not supported in additional options: " +
          connection.getConnectionType())
      }

      // Any other connection type, including MongoDB, falls into the JDBC branch and fails unless
      // its vendor is a JDBC vendor.
      val connectionType = ConnectionType.fromValue(connection.getConnectionType())
      if (connectionType == ConnectionType.MARKETPLACE || connectionType == ConnectionType.CUSTOM) {
          // Same merge as getCustomSourceWithConnection: connection values overwrite the caller's
          // keys, and a secretId replaces a user and password.
          val config = dataCatalogWrapper.getCustomSourceConf(connection)
          // combine existing additional options with connection options
          val optionMap = mutable.Map(additionalOptions.toMap.toSeq: _*)

          // add and overwrite existing keys
          if (config.url.nonEmpty) {
            optionMap += ("url" -> config.url)
          }
          if (config.secretId.nonEmpty) {
            optionMap += ("secretId" -> config.secretId)
          } else if (config.connectionType == MarketplaceConnectionType.MARKETPLACE_JDBC
            || config.connectionType == MarketplaceConnectionType.CUSTOM_JDBC) {
            optionMap += ("user" -> config.user)
            optionMap += ("password" -> config.password)
          }

          // getCustomSink needs className in the options and strips it before loading the
          // connector.
          optionMap += ("className" -> config.className)

          // The connection's stored connector type is the sink type, so getSink routes it to the
          // marketplace branch.
          getSink(config.connectionType, JsonOptions(optionMap), transformationContext)
        } else {
          // Read from the table parameters, which is guaranteed here by the connection-type check
          // above.
          val config = dataCatalogWrapper.getJDBCConf(table.parameters.get("connectionName").get, catalogId, this)
          val vendor = config.vendor
          if (GlueContext.JDBC_CONNECTION.contains(vendor)) {
            log.info("Using location: " + table.location)
            config.update("location", table.location)
            // The database comes from the table location and shadows the parameter. It is appended
            // to the URL and also passed to setCatalogInfo below.
            val database = QualifiedTableName.fromLocation(table.location).catalog
            config.update("url", config.url + s"/$database")
            if (vendor.equals("redshift")) {
              config.update("redshiftTmpDir", redshiftTmpDir)
            }
            // The caller's options are appended after the JDBC config.
            val sink = getSink(vendor, config.toJsonOptions.append(additionalOptions), transformationContext)
            // Unlike the source path, the JDBC sink is tagged with catalog info, using the
            // location-derived database name.
            sink.setCatalogInfo(database, tableName, catalogId)
            sink
          } else {
            throw new Error(s"We don't support this JDBC format: $vendor")
          }
        }
    } else {
      // Glue native connection which don't need the conneciton information in table properties
      if (!table.classification.isDefined) {
        throw new Error(s"No classification or connection in $database.$tableName")
      }
      // The classification is not renamed here as it is for sources, so cloudtrail stays
      // cloudtrail.
      val classification = table.classification.get
      log.info("target classificaiton " + classification)
      // A grokPattern parameter turns the format into grokLog, which then falls to the non-Hadoop
      // branches below.
      var format = GlueContext.getFormatFromClassificationParameters(classification, table.parameters)
      // Starts empty; the branches below add the path and catalog keys before the sink is built.
      val connectionMap = mutable.Map[String, Any]()

      // Only "true" or "false" are valid for this table parameter. Other strings make toBoolean
      // throw.
      if (format == "parquet" && table.parameters.getOrElse(DataSink.useGlueParquetWriter, "false").toBoolean) {
        // convert parquet to glue parquet with this new hidden configuration
        format = "glueparquet"
      }
      // The catalog tags are added by the shared lines at the end, whichever branch builds the
      // sink.
      val sink =
        if (useSparkDataSink) {
          // glueparquet is not supported with the spark data sink
          if(format.equalsIgnoreCase("glueparquet")) {
            // A glueparquet table, or one converted to it by the table parameter above, cannot be
            // combined with the Spark data sink option.
            throw new IllegalArgumentException(GlueContext.USE_SPARK_DATA_SINK
              + " option is not compatible with glueparquet format. Please disable the "
              + GlueContext.USE_SPARK_DATA_SINK + " option or use parquet format instead.")
          }
          if (connectionMap.contains("enableUpdateCatalog")) {
            log.warn("Disabling EnableUpdateCatalog feature as it is not supported with spark data sink.")
          }
          if (!connectionMap.contains("path")) {
            connectionMap.update("path", table.location)
          }
          getSink(
            format,
            JsonOptions(connectionMap)
              .append(additionalOptionsWithLF),
              transformationContext)
        } else {
          // Check the format of data to determine whether to use Tape or Spark DataSource
          if (!GlueContext.HADOOP_FORMAT.contains(format.toLowerCase) && (format.toLowerCase != "glueparquet") ){
            // Formats that Tape does not read and that are not glueparquet get a sink named after
            // the format itself.
            if (GlueContext.DYNAMODB_CONNECTION.contains(format)) {
              // For DynamoDB the catalog table name is used as the output table, and the table
              // location is not passed.
              connectionMap.update("dynamodb.output.tableName", tableName)
              getSink(format, JsonOptions(connectionMap).
                append(additionalOptionsWithLF), transformationContext)
            } else if (GlueContext.TAPE_CONNECTION.contains(format)) {
              // Tape connection formats need no path.
              getSink(format, JsonOptions(connectionMap).
                append(additionalOptionsWithLF), transformationContext)
            } else {
              // Any other format writes to the table location through a sink chosen by getSink,
              // which defaults to SparkSQLDataSink.
              connectionMap.update("path", table.location)
              getSink(format, JsonOptions(connectionMap).
                append(additionalOptionsWithLF), transformationContext)
            }
          } else {
            // Tape-readable formats and glueparquet are written through the "s3" Hadoop sink,
            // which gets the path and catalog coordinates.
            connectionMap.update("path", table.location)
            connectionMap.update("catalogTableName", tableName)
            connectionMap.update("catalogDataBaseName", database)
            connectionMap.update("catalogId", catalogId)
            // Only governed tables pass the transaction id to the sink.
            if(table.isGoverned) {
              connectionMap.update("transactionId", transactionId)
            }

            // The sink type is always "s3" regardless of the location's scheme.
            val s3Sink = getSink("s3", JsonOptions(connectionMap)
                    .append(additionalOptionsWithLF), transformationContext)
            // Format options come from the table, such as CSV header and quoting or the Avro
            // version.
            s3Sink.setFormat(format, JsonOptions(GlueContext.getCatalogSinkFormatOptions(table, format)))
            s3Sink
          }
        }
        // Every sink built in this branch is tagged with the Glue database, table and catalog id.
        sink.setCatalogInfo(database, tableName, catalogId)
        sink

    }
  }

  /**
   * Extract the catalog JDBC connection configuration.
   *
   * @param connectionName        The name of the connection in catalog
   * @param catalogId             The catalog ID of the connection
   * @return A Java map with JDBC connection configuration
   * @example
   * val jdbcConf = glueContext.extractJDBCConf(connectionName)
   */
  def extractJDBCConf(connectionName: String, catalogId: String = ""): java.util.Map[String, String] = {
    // Converts the connection's JDBC config into a Java map, for callers outside Scala.
    dataCatalogWrapper.getJDBCConf(connectionName, catalogId, this).asMap.asJava
  }

  // scalastyle:off
  def getJDBCSink(catalogConnection: String,
                  options: JsonOptions,
                  redshiftTmpDir: String = "",
                  transformationContext: String = "",
                  catalogId: String = null): DataSink = {
    // Public entry point; it supplies the default credentials provider.
    getJDBCSink(
      catalogConnection,
      options,
      AWSConnectionUtils.defaultCredentialsProvider,
      redshiftTmpDir,
      transformationContext,
      catalogId)
  }
  // scalastyle:on

  private[glue] def getJDBCSink(
                                 catalogConnection: String,
                                 options: JsonOptions,
                                 credentials: AWSCredentialsProvider,
                                 redshiftTmpDir: String,
                                 transformationContext: String,
                                 catalogId: String): DataSink = {
    // Builds a JDBC sink from a named catalog connection, without any catalog table.
    val config = dataCatalogWrapper.getJDBCConf(catalogConnection, catalogId, this)
    // The options must contain a "database" string; it is appended to the connection URL. A
    // missing key throws NoSuchElementException.
    config.update("url", config.url + s"/${options.toMap.apply("database").asInstanceOf[String]}")
    if (config.vendor.equals("redshift")) {
      config.update("redshiftTmpDir", redshiftTmpDir)
    }
    // The options are merged after the config, so a caller key such as url replaces the config
    // value.
    getSink(config.vendor, JsonOptions(config.asMap ++ options.toMap), transformationContext)
  }

  /**
   * Turns the redshiftTmpDir option into the tempdir key that the Redshift connector reads. When
   * both keys are given, it also puts the caller's access and secret keys into the Hadoop
   * configuration for the tempdir's scheme.
   */
  private[this] def setRedshiftTmpDirCredentials(options: JsonOptions): JsonOptions = {
    // The value must be a String. A missing key or a non-string value throws the tmp-dir error
    // message.
    val connectionMap = options.toMap.get(GlueContext.REDSHIFT_TMP_DIR) match {
      case Some(t: String) =>
          options.toMap + ("tempdir" -> t)
      case _ =>
        throw new RuntimeException(missingRedshiftTmpDirErrorMessage)
    }
    // The original key is removed, so the returned options carry only tempdir.
    val connectionOptions = JsonOptions(connectionMap - GlueContext.REDSHIFT_TMP_DIR)
    // The keys are read from the caller's options, not from the connection.
    val accessKey = options.toMap.get("accessKey")
    val secretKey = options.toMap.get("secretKey")

    // Both keys or neither: one key alone throws the partial-credentials error below.
    if (accessKey.isDefined && secretKey.isDefined) {
        connectionMap("tempdir")
          .asInstanceOf[String].split(":")(0) match {
          case "s3a" =>
            // These settings go into the shared Hadoop configuration and stay set for later jobs
            // in the same SparkContext.
            sparkContext.hadoopConfiguration.set("fs.s3a.access.key", accessKey.get.asInstanceOf[String])
            sparkContext.hadoopConfiguration.set("fs.s3a.secret.key", secretKey.get.asInstanceOf[String])
          case "s3" | "s3n" =>
            sparkContext.hadoopConfiguration.set("fs.s3n.awsAccessKeyId", accessKey.get.asInstanceOf[String])
            sparkContext.hadoopConfiguration.set("fs.s3n.awsSecretAccessKey", secretKey.get.asInstanceOf[String])
        }
    } else if (!(accessKey.isEmpty && secretKey.isEmpty)) {
      throw new IllegalArgumentException("only partial credentials provided")
    }
    // When no keys are supplied, nothing is written to the Hadoop configuration and only the
    // rename applies.
    connectionOptions
  }

    // Public entry for any connection type. Kafka sources first get their broker settings from the
    // named catalog connection; everything else goes straight to getSourceInternal.
    def getSource(connectionType: String,
                  connectionOptions: JsonOptions,
                  transformationContext: String = "",
                  pushDownPredicate: String = ""): DataSource = {
      // Kafka requires a connectionName string in the options, so broker settings always come from
      // the catalog.
      if (connectionType == "kafka") {
        log.info(s"Connection type is kafka and connection name is ${connectionOptions.toMap.get("connectionName")}")
        // The connection lookup here passes no catalogId, unlike the catalog path.
        val kafkaOptions = connectionOptions.toMap.get("connectionName") match {
          case Some(connectionName: String) => connectionOptions.append(
            dataCatalogWrapper.getKafkaConnectionConf(connectionName).toJsonOptions)
          // A Kafka source without a connectionName is rejected before any source is built.
          case None => throw new IllegalArgumentException("Connection name must be specified.")
        }
        log.info("Done appending connection information after making get kafka connection conf call")
        getSourceInternal(connectionType,
          kafkaOptions,
          transformationContext,
          pushDownPredicate
        )
      } else {
        // Every other type goes straight to getSourceInternal, with no table and no partitions.
        getSourceInternal(connectionType,
          connectionOptions,
          transformationContext,
          pushDownPredicate
        )
      }
    }

    // this function is used to convert from catalog partitions to dynamic partitions
    private[glue] def getPartitionSpec(tableOpt: Option[CatalogTable],
                                       partitions: Seq[CatalogPartition]
                                      ): Option[DynamicFramePartitionSpec] = {
      // Converts catalog partitions into the partition spec used by dynamic frames. Each partition
      // becomes a record that maps the table's partition column names to that partition's string
      // values.
      tableOpt match {
        case None => None
        case Some(table) =>
          // The partition columns are taken in table order and are paired by position with each
          // partition's values.
          val partitionFields = table.partitions
          // A single builder is reused: objectStart and objectEnd bracket each partition, and
          // getRecord takes that partition's record.
          val recordBuilder = new DynamicRecordBuilder()
          // An empty partition list returns None instead of an empty spec.
          if (!partitions.isEmpty) {
            Some(DynamicFramePartitionSpec(partitions.map{ part =>
              recordBuilder.objectStart()
              // zip stops at the shorter list. If a partition has fewer values than the table has
              // partition columns, the extra columns are omitted from its record.
              partitionFields.zip(part.values).map{ case (field, value) =>
                recordBuilder.objectKey(field.getName()).stringValue(value)
              }
              recordBuilder.objectEnd()
              // A partition without a creation time gets the fixed default epoch, so its timestamp
              // is always defined.
              val creationTime = part.creationTime.getOrElse(new Date(DynamicFramePartition.DEFAULT_CREATION_EPOCHMILLIS)).getTime()
              DynamicFramePartition(recordBuilder.getRecord, part.location, creationTime)
            }))
          } else {
            // Same as for a missing table.
            None
          }
      }
    }

    // Wraps partitions that are already built. A spec is produced only when both a table and at
    // least one partition are present.
    private[glue] def getDynamicFramePartitionSpec(tableOpt: Option[CatalogTable],
                                       partitions: Seq[DynamicFramePartition]
                                      ): Option[DynamicFramePartitionSpec] = {
      // For example, a file read with no catalog table gets None even if partitions are passed.
      if (!tableOpt.isEmpty && !partitions.isEmpty) {
        Some(DynamicFramePartitionSpec(partitions))
      } else {
        None
      }
    }

    // Adds secret values to the options and copies a "username" entry to "user". For example, a
    // secret with username u and password p adds username u, password p and user u.
    private[glue] def getOptionsWithCredentialFromSecretManagerForLegacy(options: JsonOptions): JsonOptions = {
      val secretOptions = getSecretOptionsFromSecretManager(options)
      val secretMap = secretOptions.toMap
      // The copy is for readers that expect "user" instead of "username".
      if (secretMap.contains("username")) {
        options.append(JsonOptions(secretMap + ("user" -> secretMap("username"))))
      } else {
        options.append(JsonOptions(secretMap))
      }
    }

    // Fetches the secret named by secretId and parses its string as JSON options. Options without
    // secretId get an empty JsonOptions.
    private[glue] def getSecretOptionsFromSecretManager(options: JsonOptions): JsonOptions = {
      val optionMap = options.toMap
      val secretOptions = JsonOptions.empty
      // The secret is only fetched when the key is present; telemetry is sent before validation.
      if (optionMap.contains("secretId")) {
        GlueListenerManager.sendEvent(TelemetryCounterEvent(TelemetryCounterEvents.secretsManager))
        GlueDataplanePrometheusMetricManager.GlueContextFeatureUsageCounterHandler("secretManager")
        val secretId = optionMap.getOrElse("secretId", "").toString
        // A present but empty secretId is an error instead of being treated as absent.
        if (secretId.isEmpty) {
          throw new IllegalArgumentException("Glue secret manager integration: If secretId is provided, " +
            "it cannot be empty.")
        }
        // A new client is built for each call, in the region reported by AWSConnectionUtils.
        val client = AWSSecretsManagerClientBuilder.standard().withRegion(AWSConnectionUtils.getRegion()).build()
        val getSecretValueRequest = new GetSecretValueRequest().withSecretId(secretId)
        // The client is shut down in the finally block whether or not the request throws;
        // exceptions from the request still propagate.
        val getSecretValueResult = try client.getSecretValue(getSecretValueRequest) finally client.shutdown()
        // Only a string secret is used. A secret with no string value falls through to the log
        // line and the empty result.
        if (getSecretValueResult.getSecretString != null) {
          return new JsonOptions(getSecretValueResult.getSecretString)
        }
      }
      // Also reached when no secretId was given, as the message says.
      log.info("Glue secret manager integration: secretId is not provided.")
      secretOptions
    }

    // Central factory for sources. It validates the bounded-execution options, then picks the
    // source class from the connection type in this order: LakeformationGoverned, the explicit
    // Spark opt-in, Hadoop schemes, JDBC vendors, Mongo or DocumentDB, streaming, Tape,
    // marketplace, connectors configured in Spark conf, and finally the Spark SQL fallback.
    private[glue] def getSourceInternal(connectionType: String,
                          options: JsonOptions,
                          transformationContext: String = "",
                          pushDownPredicate: String = "",
                          tableOpt: Option[CatalogTable] = None,
                          partitions: Seq[DynamicFramePartition] = Seq.empty,
                          tableSchema: StructType = new StructType): DataSource = {
    // Marketplace and conf-configured connectors resolve secrets on their own, so only other types
    // get the secret lookup here.
    val connectionOptions = if (GlueContext.MARKETPLACE_CONNECTION.contains(connectionType)
      || isNativeSupported(connectionType)) {
        options
      } else {
        // Look up secrets from secret manager for legacy code; Marketplace and Native Connector can handle this themselves
        getOptionsWithCredentialFromSecretManagerForLegacy(options)
      }

    // Builds the Spark SQL source with the partition columns of the catalog table, if any.
    def getSparkSQLDataSource: DataSource = {
      // A spec is only built when a table and partitions were supplied.
      val maybePartitionSpec = getDynamicFramePartitionSpec(tableOpt, partitions)
      val partitionColumns: Seq[String] = tableOpt match {
        case Some(table) => table.partitions.map(_.getName)
        case _ => Seq.empty
      }
      // The catalog schema is used only when useCatalogSchema is "true".
      val catalogSchema = tableOpt.map(t => SchemaUtils.toSparkSchema(t.schema))

      val sparkSQLDataSource = new SparkSQLDataSource(
        this,
        connectionType,
        connectionOptions,
        transformationContext,
        pushDownPredicate,
        partitionColumns,
        maybePartitionSpec)

      // The reader infers its schema unless the caller asks for the catalog schema and a table is
      // present.
      if (connectionOptions.toMap.getOrElse("useCatalogSchema", "false").toString.equalsIgnoreCase("true") && catalogSchema.isDefined) {
        sparkSQLDataSource.setCatalogSchema(catalogSchema.get)
      }
      sparkSQLDataSource
    }

      // Add user consent for Spark Data Source API and run key checks
      val useSparkDataSource = connectionOptions.toMap.getOrElse(GlueContext.USE_SPARK_DATA_SOURCE, "false").toString.equalsIgnoreCase("true")
      // Both boundedFiles and boundedSize cannot be configured at the same time
      if (connectionOptions.toMap.getOrElse("boundedFiles", "0") != "0" && connectionOptions.toMap.getOrElse("boundedSize", "0") != "0") {
        // For example, boundedFiles "500" with boundedSize "0" passes, while "500" and "1000"
        // together fail. The check compares the text "0", not numbers.
        throw new RuntimeException("Bounded Execution error: Cannot specify both boundedFiles and boundedSize. Please specify only one of them.")
      }
      // Bounded execution requires job bookmarks
      if ((connectionOptions.toMap.getOrElse("boundedFiles", "0") != "0" || connectionOptions.toMap.getOrElse("boundedSize", "0") != "0") && !JobBookmark.isEnabled()) {
        // Either bound set requires job bookmarks, and this is checked before any source is built.
        throw new RuntimeException("Bounded Execution error: Bounded execution cannot work with job bookmark disabled.")
      }

      // send telemetry for popular topics
      if (TelemetryPopularTopics.POPULAR_DATASOUCES.contains(connectionType)) {
        // Telemetry is only sent for source types on the popular list.
        com.amazonaws.services.glue.listener.GlueListenerManager.sendEvent(
          TelemetryEventFreeFormat(TelemetryOptionEventPrefix.DataSource + connectionType, 1))
        GlueDataplanePrometheusMetricManager.GlueContextFeatureUsageCounterHandler("datasource_" + connectionType)
      }

      // The case order matters: the governed source is matched before the Spark opt-in, so
      // useSparkDataSource does not change it.
      val finalDataSource = connectionType match {
        // Matched ignoring case, so "lakeformationgoverned" also selects this class.
        case ct if ct.equalsIgnoreCase(GlueContext.LAKEFORMATION_TABLE_CONNECTION) =>
          // The class is loaded by reflection, so this build compiles without it and fails only
          // when a governed table is read.
          var t = Try
                  {
                    // Needs a constructor that takes (GlueContext, JsonOptions, String). The
                    // original options are passed, not the copy with secrets.
                    val clazz = Class.forName("com.amazonaws.services.glue.LakeformationGovernedDataSource")
                    val constructor: Constructor[_] = clazz.getConstructor(
                      classOf[GlueContext], classOf[JsonOptions], classOf[String])
                    constructor.newInstance(
                      this, options,  transformationContext).asInstanceOf[DataSource]
                  }
                  t match {
                    case Success(serviceInstance) => serviceInstance
                    case Failure(f) =>
                      log.warn("LakeformationGovernedDataSource not found")
                      throw f
                  }
        // The remaining checks are ordered. A type listed in two sets takes the first matching
        // branch.
        case _ =>
          // The user consent was set to true explicitly, we will not validate the format and return SparkSQLDataSource
          if (useSparkDataSource) {
            log.info("User has set the useSparkDataSource parameter, using the SparkSQLDataSource regardless the format.")
            // The Spark opt-in overrides all type-based routing below.
            getSparkSQLDataSource
          }
          else if (GlueContext.HADOOP_CONNECTION.contains(connectionType)) {
            // Hadoop schemes (file, ftp, hdfs, s3, s3a, s3n) read through HadoopDataSource with
            // the catalog partitions, if any.
            val maybePartitionSpec = getDynamicFramePartitionSpec(tableOpt, partitions)
            new HadoopDataSource(
              this,
              connectionOptions,
              maybePartitionSpec,
              transformationContext,
              pushDownPredicate)
          } else if (GlueContext.JDBC_CONNECTION.contains(connectionType)) {
            // The options are copied into a mutable map so the vendor branches can change the URL
            // and credentials.
            val connectionMap = mutable.Map[String, Any]()
            connectionMap ++= connectionOptions.toMap
            // Fills missing keys from the named connection when useConnectionProperties is "true";
            // it is a no-op otherwise.
            applyConnectionProperties(connectionMap)

            connectionType match {
              case "mysql" =>
                new JDBCDataSource(
                  this, "jdbc", JsonOptions(connectionMap),
                  transformationContext, pushDownPredicate)

              // PostgreSQL url gets the OpenSourceSubProtocolOverride flag
              case "postgresql" =>
                // The flag is appended as a query string. A URL that already has parameters would
                // end up with a second "?".
                connectionMap += ("url" -> (connectionMap("url").asInstanceOf[String] + "?OpenSourceSubProtocolOverride=true"))
                new JDBCDataSource(
                  this, "jdbc", JsonOptions(connectionMap),
                  transformationContext, pushDownPredicate)

              case "aurora" =>
                new AuroraDataSource(
                  this, "jdbc", JsonOptions(connectionMap), transformationContext, pushDownPredicate)
              case "redshift" =>
                // Redshift turns redshiftTmpDir into tempdir and may set S3 keys in Hadoop. It
                // throws if the temp dir is missing.
                connectionMap ++= setRedshiftTmpDirCredentials(connectionOptions).toMap
                // The telemetry line is only logged when the non-legacy Redshift connector is in
                // use.
                if (!RedshiftHelpers.isLegacyConnectorUsed(sc)) {
                  log.info("glue.etl.telemetry.runtimeImproveFeature.baikal.datasource, " + Job.runId())
                }
                new JDBCDataSource(
                  this, RedshiftHelpers.getSparkConnectorClassPath(sc), JsonOptions(connectionMap),
                  transformationContext, pushDownPredicate)

              case "sqlserver" =>
                new JDBCDataSource(
                  this, "jdbc", JsonOptions(connectionMap), transformationContext, pushDownPredicate)

              case "oracle" =>
                new JDBCDataSource(
                  this, "oracle", JsonOptions(connectionMap), transformationContext, pushDownPredicate)
            }
          } else if (connectionType == "mongodb" || connectionType == "documentdb") {
            //The new documentdb spark connector is compatible with mongodb spark connector
            val processedOptions = processingMongoDbConnectionOptions(connectionOptions)
            // Mongo and DocumentDB options are first expanded from the catalog connection and its
            // secret.
            new MongoDataSource(this, connectionType, processedOptions, pushDownPredicate)
          } else if (GlueContext.STREAMING_CONNECTIONS.contains(connectionType)) {
            connectionType match {
              case kc if kc.equals("kinesis") =>
                // The explicit schema, empty unless the catalog path supplied one, goes to the
                // streaming source.
                new KinesisDataSource(
                  this,
                  connectionOptions,
                  tableSchema,
                  transformationContext,
                  pushDownPredicate)
              case kc if kc.equals("kafka") =>
                new KafkaDataSource(
                  this,
                  connectionOptions,
                  tableSchema,
                  transformationContext,
                  pushDownPredicate)
              case _ => throw new Error(s"Invalid Streaming Connection Type: ${connectionType}")
            }
          } else if (GlueContext.TAPE_CONNECTION.contains(connectionType)) {
            // DynamoDB exports are used only when the dynamodb.export option is exactly "ddb" or
            // "s3". Other DynamoDB reads use the plain Tape connection.
            if (connectionType == "dynamodb" && !connectionOptions.isEmpty &&
              (connectionOptions.toMap.getOrElse("dynamodb.export", "").equals("ddb")
                || connectionOptions.toMap.getOrElse("dynamodb.export", "").equals("s3"))) {

              // The export connection receives the context, so it can read the export and not scan
              // the live table.
              val conn = new DynamoExportConnection(this, connectionOptions)
              log.info("glue.etl.telemetry.runtimeImproveFeature.dynamoDBELT30, " + Job.runId())
              new DynamoExportDataSource(this, conn, connectionOptions)
            } else {
              // Other Tape types get a generic connection looked up by type name.
              val conn = connections.Connection(connectionType, connectionOptions)
              new ConnectionDataSource(this, conn, transformationContext, pushDownPredicate)
            }
          } else if (GlueContext.MARKETPLACE_CONNECTION.contains(connectionType)) {
            // Marketplace sources either load a class named in the options or take the class from
            // a catalog connection.
            var connectionMap = connectionOptions.toMap
            // The cast expects connectionName to be a string if present.
            val connectionName = connectionMap.getOrElse("connectionName", "").asInstanceOf[String]
            if (connectionName.isEmpty) {
              // Go through the url instead of Connection
              val className = connectionMap.getOrElse("className", "").asInstanceOf[String]
              // Without a connection, className is the only way to know which connector to load.
              if (className.isEmpty) {
                throw new IllegalArgumentException("Glue ETL Marketplace: className is not provided in connection options.")
              }
            
              // className is removed so the connector does not receive it as an ordinary option.
              connectionMap = connectionMap - "className"
              getCustomSource(connectionType, className, JsonOptions(connectionMap), transformationContext)  
            } else {
              // The connection is looked up in the default catalog, with an empty catalog id.
              val connection = dataCatalogWrapper.getConnection(connectionName, "")
              getCustomSourceWithConnection(transformationContext, pushDownPredicate, connectionOptions, connection, 
                                            connectionType)
            }   
          } else if (isNativeSupported(connectionType)) {
            // Conf-configured connectors get their class, format and merged options from
            // getNativeConnectorInfo.
            val (className, format, combinedOptions) = getNativeConnectorInfo(connectionType, connectionOptions)
            
            getCustomSource(format, className, JsonOptions(combinedOptions), transformationContext)
          } else {
            // default to the Spark data source
            getSparkSQLDataSource
          }
      }

      // Logged for every source so the chosen class is visible in the job logs.
      log.info("The DataSource in action : "+ finalDataSource.getClass.getName)
      finalDataSource
    }

    // A connector counts as configured when the Spark conf has a
    // spark.glue.connector.<type>.classname entry; for example, type "x" needs
    // spark.glue.connector.x.classname.
    private[glue] def isNativeSupported(connectionType: String): Boolean = {
      // The type is used as given, so the conf key's case must match.
      sc.getConf.contains("spark.glue.connector." + connectionType + ".classname")
    }

    // Immutable wrapper: copies the options, fills them in place and returns a new JsonOptions.
    private[glue] def applyConnectionProperties(jsonOptions: JsonOptions): JsonOptions = {
      val options = mutable.Map[String, Any]()
      options ++= jsonOptions.toMap
      applyConnectionProperties(options)
      JsonOptions(options)
    }

    // Adds the connection properties to the options where they are not already set.
    private[glue] def applyConnectionProperties(options: mutable.Map[String, Any]): Unit = {
      // Applies only when useConnectionProperties is "true", ignoring case. Otherwise the map is
      // left unchanged.
      val useConnectionProperties = options.getOrElse("useConnectionProperties", "").toString
      if (useConnectionProperties.equalsIgnoreCase("true")) {
        val connectionNameParam = "connectionName"
        // The cast expects a string; an empty or missing name fails below.
        val connectionName = options.getOrElse(connectionNameParam, "").asInstanceOf[String]
        // Without a connection name there is nothing to read properties from.
        if (connectionName.isEmpty) {
            // throw exception when connectionName is not specified
            throw new IllegalArgumentException(
              "In order to use connection properties, a connection must to be specified using \"" + connectionNameParam + "\"")
        }

        // extract connection properties
        val jdbcConf = dataCatalogWrapper.getJDBCConf(
              dataCatalogWrapper.getConnection(connectionName, "").getName(), glueContext = this)
        // The JDBC config map is extended below with url and location before the merge.
        val extraConfig = jdbcConf.asMap

        // add full url
        extraConfig += ("url" -> jdbcConf.fullUrl)

        val locationParam = "location"
        val dbTableParam = "dbTable"
        // dbTable doubles as location only when location itself is absent.
        if (!options.contains(locationParam) && options.contains(dbTableParam)) {
          extraConfig += (locationParam -> options.apply(dbTableParam).toString)
        }

        // add to options if not specified, does not override
          extraConfig.foreach { case(key, value) => if (!options.contains(key)) { options.put(key, value) } }

      }
    }

    // Central factory for sinks. It resolves secrets for types without a configured connector,
    // fills connection properties, and then picks the sink class from the connection type. An
    // explicit useSparkDataSink "true" overrides every other choice.
    def getSink(connectionType: String, connectionOptions: JsonOptions,
                transformationContext: String = ""): DataSink = {
      var options = connectionOptions
      // Configured connectors handle their own secrets, so only other types get the lookup.
      if (!isNativeSupported(connectionType)) {
        options = getOptionsWithCredentialFromSecretManagerForLegacy(connectionOptions)
      }
      // Runs for every sink type; it is a no-op unless useConnectionProperties is "true".
      options = applyConnectionProperties(options)

      // send telemetry for popular topics
      com.amazonaws.services.glue.listener.GlueListenerManager.sendEvent(
        TelemetryEventFreeFormat(TelemetryOptionEventPrefix.DataSink + connectionType, 1))
      // Unlike sources, telemetry is counted for every sink type.
      GlueDataplanePrometheusMetricManager.GlueContextFeatureUsageCounterHandler("datasink_" + connectionType)
      val finalSink =
        // The check uses the merged options, so a flag from a secret or connection properties also
        // counts.
        if (options.toMap.contains(GlueContext.USE_SPARK_DATA_SINK) && options.toMap.apply(GlueContext.USE_SPARK_DATA_SINK).toString.equalsIgnoreCase("true")) {
          log.info(s"User has set the ${GlueContext.USE_SPARK_DATA_SINK} parameter, using the SparkSQLDataSink regardless the format.")
          new SparkSQLDataSink(this, connectionType, options)
        }
        else if (GlueContext.HADOOP_CONNECTION.contains(connectionType)) {
          // Hadoop schemes write through HadoopDataSink, which also serves the "s3" sink built by
          // getCatalogSink.
          new HadoopDataSink(this, options, transformationContext)
        } else {
          connectionType match {
            case "oracle" => new OracleDataSink(this, connectionType, options, transformationContext)
            case "sqlserver" => new SQLServerDataSink(this, connectionType, options, transformationContext)
            // Redshift needs redshiftTmpDir in the options; it throws before the sink is built if
            // the value is missing.
            case "redshift" => new RedshiftDataSink(this, connectionType,
              setRedshiftTmpDirCredentials(options), transformationContext)
            case "mysql" => new MySqlDataSink(this, connectionType, options, transformationContext)
            case "postgresql" => new PostgresDataSink(this, connectionType, options, transformationContext)
            // The "catalog" type writes through the catalog sink, with no separate path.
            case "catalog" => new CatalogDataSink(this, connectionType, options)
            case "dynamodb" => new DynamoDbDataSink(this, connectionType, options)
            case "mongodb" | "documentdb" =>
              //The new documentdb spark connector is compatible with mongodb spark connector
              val processOptions = processingMongoDbConnectionOptions(options)
              new MongoDataSink(this, connectionType, processOptions)
            // The connection name is read from the caller's options, while the merged options are
            // passed on.
            case mkt if connectionType != null && GlueContext.MARKETPLACE_CONNECTION.contains(mkt) =>
              val connectionMap = connectionOptions.toMap
              val connectionName = connectionMap.getOrElse("connectionName", "").asInstanceOf[String]
              // Without a connection the options must carry className, which getCustomSink
              // requires.
              if (connectionName.isEmpty) {
                getCustomSink(connectionType, options)
              } else {
                val connection = dataCatalogWrapper.getConnection(connectionName, "")
                getCustomSinkWithConnection(connectionType, options, connection)
              }
            case _ =>
              // The connector info is built from the caller's options, not from the merged ones.
              if (isNativeSupported(connectionType)) {
                val (className, format, combinedOptions) = getNativeConnectorInfo(connectionType, connectionOptions)
                // getCustomSink requires className and strips it again before loading.
                val options = combinedOptions + ("className" -> className)
                getCustomSink(format, JsonOptions(options))
              } else {
                // default to the Spark data sink
                new SparkSQLDataSink(this, connectionType, options)
              }
          }
      }
      // Logged for every sink along with the requested type.
      log.info("The DataSink in action for the given format/connectionType ("+connectionType+") is "+ finalSink.getClass.getName)
      finalSink
  }

  /**
   * Maps catalog connection property names to Mongo connector option names. Unlisted properties
   * keep their names.
   */
  val mongoConnectionTranslationMap = Map(
    "CONNECTION_URL" -> "connection.uri",
    "USERNAME" -> "username",
    "PASSWORD" -> "password",
    "JDBC_ENFORCE_SSL" -> "ssl"
  )

  /**
   * Expands Mongo or DocumentDB options from a named catalog connection and its secret. Null or
   * empty options, a missing connectionName, or a connection without properties return the input
   * unchanged.
   */
  private[glue] def processingMongoDbConnectionOptions(connectionOptions: JsonOptions): JsonOptions = {

    // The null check comes first, so isEmpty is never called on null.
    if (connectionOptions == null || connectionOptions.isEmpty) {
      return connectionOptions
    }

    // All values become strings, so non-string options, such as numbers, are passed on as their
    // text.
    var options : Map[String, String] = connectionOptions.toMap.map( o=> o._1 -> o._2.toString)
    val connectionName = options.getOrElse("connectionName","")

    // Without a connection the caller's options are used as given.
    if (connectionName.isEmpty) {
      return connectionOptions
    }

    log.info("This Mongo JOB have connectionName passed  to it ")

    // get mongo db connection
    val connection = dataCatalogWrapper.getConnection(connectionName, "")

    // A missing connection is logged and skipped instead of failing the read.
    if (connection == null || connection.getConnectionProperties == null || connection.getConnectionProperties.isEmpty) {

      log.warn(s"For connectionName ${connectionName} either connection return is null or ConnectionProperties is null")
      return connectionOptions
    }

    // Connection properties are written after the caller's options, so they overwrite keys with
    // the same name.
    val conPropMap = connection.getConnectionProperties().asScala
    var secretId = ""
    for (keyVal <- conPropMap) {
      // SECRET_ID is matched ignoring case and is never copied into the options itself.
      if (keyVal._1.equalsIgnoreCase("SECRET_ID")) {
        secretId = keyVal._2
      } else if (mongoConnectionTranslationMap.contains(keyVal._1)) {
        options = options + (mongoConnectionTranslationMap(keyVal._1) -> keyVal._2)
      } else {
        // Other properties are copied under their catalog names.
        options = options + (keyVal._1 -> keyVal._2)
      }
    }

    // Secret values are applied last, so they override both the caller's options and the
    // connection properties.
    if (secretId.nonEmpty) {
      // now check secret manager to fill the remaining value
      val secretOptions:JsonOptions = this.getSecretOptionsFromSecretManager(new JsonOptions(mutable.Map[String, Any]("secretId" -> secretId)))

      // An empty secret result still returns the options with the connection properties applied.
      if(secretOptions == null || secretOptions.isEmpty) {
        return new JsonOptions(mutable.Map(options.toSeq: _*))
      }

      val secretOptionsMap = secretOptions.toMap.map( o=> o._1 -> o._2.toString)

      if(secretOptionsMap == null || secretOptionsMap.isEmpty) {
        return new JsonOptions(mutable.Map(options.toSeq: _*))
      }

      // Each secret key overwrites the option of the same name, for example username or password.
      secretOptionsMap.foreach(keyVal => {
        options = options + (keyVal._1 -> keyVal._2)
      })
    }

    // The result is a fresh JsonOptions built from the string map.
    new JsonOptions(mutable.Map(options.toSeq: _*))

  }

  /**
   * Reads a configured connector's class and type from Spark conf. It returns the class name, the
   * format glue.spark or glue.jdbc, and the options merged with the connection's stored
   * properties.
   */
  private[glue] def getNativeConnectorInfo(connectionType: String, connectionOptions: JsonOptions):
      (String, String, Map[String, String]) = {
    // extract class name and catalog property key
    val className = sc.getConf.getOption("spark.glue.connector." + connectionType + ".classname")
    // The assert fires when the conf lacks the classname entry. isNativeSupported gates the normal
    // callers on that entry.
    assert(className.isDefined, "connector class name is not loaded correctly for " + connectionType + ".")

    // The type entry is separate and must also be set, to "spark" or "jdbc".
    val connectorType =  sc.getConf.getOption("spark.glue.connector." + connectionType + ".type")
    assert(connectorType.isDefined, "connector type is not loaded correctly for " + connectionType + ".")

    // The connector type selects which connection property holds the JSON options: SparkProperties
    // for "spark" and JDBCProperties for "jdbc".
    val (catalogPropertyKey, format) = connectorType.get match {
        case "spark" => ("SparkProperties", "glue.spark")
        case "jdbc" => ("JDBCProperties", "glue.jdbc")
        case _ => throw new IllegalArgumentException("Invalid Connector Type: " + connectorType.get)
      }

    // extract native spark options
    val options: Map[String, String] = connectionOptions.toMap.map( o=> o._1 -> o._2.toString )

    // With no connectionName this yields an empty map and only the caller's options remain.
    val optionsFromConnection = getNativeConnectionOptionMap(
      options.getOrElse[String]("connectionName", ""),
      connectionType, catalogPropertyKey
    )
    // The caller's options come second, so they override connection properties with the same key.
    // connectionName itself is dropped.
    val combinedOptions = optionsFromConnection ++ (options - "connectionName")

    (className.get, format, combinedOptions)
  }

  /**
   * Reads a connection's stored JSON properties as a string map. The connection's type must equal
   * the requested connection type, ignoring case.
   */
  private[glue] def getNativeConnectionOptionMap(connectionName: String, requiredConnectionType: String, catalogPropertyKey: String): Map[String, String] = {
    if (!connectionName.isEmpty) {
      val connection = dataCatalogWrapper.getConnection(connectionName, "")

      // For example, a source of type "x" cannot use a connection whose type is "y".
      if (!connection.getConnectionType().equalsIgnoreCase(requiredConnectionType)) {
        throw new UnsupportedOperationException("The connection type " + connection.getConnectionType().toLowerCase() +
          " from connectionName does not match data source type " + requiredConnectionType)
      }

      // The property holds a JSON object string; a missing property leaves null for the parser.
      val propertiesString = connection.getConnectionProperties().get(catalogPropertyKey)
      val objectMapper = new ObjectMapper
      objectMapper.registerModule(DefaultScalaModule)
      // Jackson with the Scala module parses the JSON into an immutable Scala Map.
      objectMapper.readValue(propertiesString, classOf[Map[String, String]])
    }
    else {
      // return empty map
      Map.empty
    }
  }

  /**
   * Loads a sink class named by the className option. A missing className throws
   * NoSuchElementException from apply.
   */
  def getCustomSink(
                                   connectionType: String,
                                   connectionOptions: JsonOptions): DataSink = {
    val connectionMap = connectionOptions.toMap
    val className = connectionMap.apply("className").toString
    // className is stripped so the connector receives only its own options.
    val remaining = connectionMap - "className"
    CustomDataSinkFactory.loadDataSink(connectionType, className, this, JsonOptions(remaining))
  }

  /**
   * Merges a marketplace or custom connection's settings into the options and then resolves any
   * secret before loading the sink.
   */
  private[glue] def getCustomSinkWithConnection(connectionType:String, options: JsonOptions,
                                                connection: Connection) : DataSink = {
          // The connection's className always replaces one given in the options.
          val config = dataCatalogWrapper.getCustomSourceConf(connection)
          // combine existing additional options with connection options
          val optionMap = mutable.Map(options.toMap.toSeq: _*)

          // add and overwrite existing keys
          optionMap += ("className" -> config.className)

          // As in the source path, connection URL and credentials overwrite the caller's keys.
          if (config.url.nonEmpty) {
            optionMap += ("url" -> config.url)
          }

          if (config.secretId.nonEmpty) {
            optionMap += ("secretId" -> config.secretId)
          } else if (config.connectionType == MarketplaceConnectionType.MARKETPLACE_JDBC
            || config.connectionType == MarketplaceConnectionType.CUSTOM_JDBC) {
            optionMap += ("user" -> config.user)
            optionMap += ("password" -> config.password)
          }
          // A secretId from the connection or options is resolved here, and username is copied to
          // user.
          val optionsWithSecrets = getOptionsWithCredentialFromSecretManagerForLegacy(JsonOptions(optionMap))
          getCustomSink(connectionType, optionsWithSecrets)
  }

    // Builds a source for a connection type and file format. For example, s3 with json reads
    // through "s3", s3 with parquet reads through "parquet", and an lzo compressionType with csv
    // reads through "csv".
    def getSourceWithFormat(
                             connectionType: String,
                             options: JsonOptions,
                             transformationContext: String = "",
                             format: String = null,
                             formatOptions: JsonOptions = JsonOptions.empty): DataSource = {
      // Reads compressionType from the options; a missing or null value becomes an empty string.
      val compressionType = GlueContext.getCompressionType(options)
      // unsupported compression types are read with the spark sql datasource of the format

      val sourceType = if (GlueContext.UNSUPPORTED_COMPRESSION_TYPE.contains(compressionType)) {
        // Lzo is read by the Spark SQL source named after the format, since Tape does not read it.
        log.info(s"reading compression type $compressionType with format $format, use spark sql datasource.")
        format
      } else {
        // orc and parquet use the format as connection type
        format match {
          // Orc and parquet use the format as the connection type, which sends them to the Spark
          // SQL fallback in getSourceInternal.
          case "orc" | "parquet" => format
          case _ => connectionType
        }
      }
      // getSource still applies the kafka and secret handling to the chosen type.
      val source = getSource(sourceType, options, transformationContext)
      // The format is set only on sources that report support for it. A format-named source may
      // already know its format.
      if (source.supportsFormat(format)) {
        source.setFormat(format, formatOptions)
      }
      source
    }

    // Builds a sink for a connection type and format. Orc and parquet become the sink type
    // themselves, and every other format keeps the given connection type.
    def getSinkWithFormat(
                           connectionType: String,
                           options: JsonOptions,
                           transformationContext: String = "",
                           format: String = null,
                           formatOptions: JsonOptions = JsonOptions.empty): DataSink = {
      // orc and parquet use the format as connection type
      val sinkType = format match {
        // There is no lzo rule for sinks; only the format decides.
        case "orc" | "parquet" => format
        case _ => connectionType
      }
        // The type goes through getSink, so secrets, connection properties and the Spark opt-in
        // all apply.
        val sink = getSink(sinkType, options, transformationContext)
        if (sink.supportsFormat(format)) {
          sink.setFormat(format, formatOptions)
        }

        sink
    }

   // Deletes the data of a catalog table, or of its partitions, according to the storage transform
   // options. The telemetry is sent before the options are parsed.
   def purgeTable(
      databaseName: String,
      tableName: String,
      options: JsonOptions = JsonOptions.empty,
      transformationContext: String = "",
      catalogId: String = ""): Unit = {
    com.amazonaws.services.glue.listener.GlueListenerManager.sendEvent(
        TelemetryCounterEvent(TelemetryCounterEvents.purgeTable))
    GlueDataplanePrometheusMetricManager.GlueContextFeatureUsageCounterHandler("purgeTable")
    // The JSON options are extracted into S3StorageTransformOptions; unknown or badly typed keys
    // surface here.
    val opts = options.extract[S3StorageTransformOptions]
    Purge.purgeTable(catalogId, databaseName, tableName, opts, transformationContext, this)
  }

  /**
   * Same as purgeTable but for a raw S3 path, with no catalog lookup.
   */
  def purgeS3Path(
      s3Path: String,
      options: JsonOptions = JsonOptions.empty,
      transformationContext: String = ""): Unit = {
    com.amazonaws.services.glue.listener.GlueListenerManager.sendEvent(
        TelemetryCounterEvent(TelemetryCounterEvents.purgeS3Path))
    GlueDataplanePrometheusMetricManager.GlueContextFeatureUsageCounterHandler("purgeS3Path")
    val opts = options.extract[S3StorageTransformOptions]
    Purge.purgeS3Path(s3Path, opts, transformationContext, this)
  }

  /**
   * Moves a catalog table's files to another S3 storage class.
   */
  def transitionTable(
      databaseName: String,
      tableName: String,
      transitionTo: String,
      options: JsonOptions = JsonOptions.empty,
      transformationContext: String = "",
      catalogId: String = ""): Unit = {
    com.amazonaws.services.glue.listener.GlueListenerManager.sendEvent(
        TelemetryCounterEvent(TelemetryCounterEvents.transitionTable))
    GlueDataplanePrometheusMetricManager.GlueContextFeatureUsageCounterHandler("transitionTable")
    // The class name is upper-cased first, so "glacier" matches GLACIER.
    val destStorageClass = StorageClass.fromValue(transitionTo.toUpperCase)
    val opts = options.extract[S3StorageTransformOptions]
    Transition.transitionTable(
      catalogId, databaseName, tableName,
      destStorageClass, opts, transformationContext, this
    )
  }

  /**
   * Same as transitionTable but for a raw S3 path.
   */
  def transitionS3Path(
      s3Path: String,
      transitionTo: String,
      options: JsonOptions = JsonOptions.empty,
      transformationContext: String = ""): Unit = {
    com.amazonaws.services.glue.listener.GlueListenerManager.sendEvent(
        TelemetryCounterEvent(TelemetryCounterEvents.transitionS3Path))
    GlueDataplanePrometheusMetricManager.GlueContextFeatureUsageCounterHandler("transitionS3Path")
    // Same upper-casing as transitionTable.
    val destStorageClass = StorageClass.fromValue(transitionTo.toUpperCase)
    val opts = options.extract[S3StorageTransformOptions]
    Transition.transitionS3Path(
      s3Path, destStorageClass, opts, transformationContext, this
    )
  }

  /**
   * Get sample dynamic frame from a streaming DataFrame using an in-memory sink
   */
  def getSampleStreamingDynamicFrame(dataFrame: DataFrame,
                               options: JsonOptions,
                              writeStreamFunction: (DataFrame, Long) => Unit = null
                             ): DynamicFrame = {
    // Runs the stream into an in-memory table for pollingTimeInMs and returns up to
    // recordPollingLimit rows as a DynamicFrame. The window must be shorter than the polling time
    // so at least one trigger can fire.
    val optionsMap = options.toMap
    // windowSize is required and must be a string that Trigger.ProcessingTime can parse, such as
    // "5 seconds".
    val windowSize = optionsMap.get("windowSize") match {
      case Some(value) => value.asInstanceOf[String]
      case None => throw new RuntimeException("Missing windowSize argument")
    }

    // Polling defaults to 10000 ms; a non-numeric value throws NumberFormatException.
    val pollingTimeInMs = optionsMap.get("pollingTimeInMs") match {
      case Some(value) => value.toString.toLong
      case None => 10000L
    }

    // At most 100 rows are returned by default.
    val recordPollingLimit = optionsMap.get("recordPollingLimit") match {
      case Some(value) => value.toString.toLong
      case None => 100L
    }

    // The trigger is built first so its interval can be checked against the polling time.
    val queryTrigger = Trigger.ProcessingTime(windowSize)

    // Compare windowSize and pollingTime
    val windowSizeInMilis = queryTrigger.asInstanceOf[ProcessingTimeTrigger].intervalMs
    // For example, "5 seconds" (5000 ms) with the default 10000 ms passes, while "10 seconds"
    // fails because the check uses greater-or-equal.
    if (windowSizeInMilis >= pollingTimeInMs) {
      throw new RuntimeException("Polling time needs to be larger than window size")
    }

    // A random UUID without dashes serves as the query and temporary view name, so concurrent
    // calls do not collide.
    val tableId = UUID.randomUUID().toString().replace("-", "")
    // The memory sink exposes the results as a temporary view named after the query.
    var writer: DataStreamWriter[Row] = dataFrame
      .writeStream
      .trigger(queryTrigger)
      .queryName(tableId)
      .format("memory")

    // An optional batch function replaces the default batch handling through foreachBatch.
    if (writeStreamFunction != null) {
      writer = writer.foreachBatch(writeStreamFunction)
    }

    // The view exists from the start of the query, so the SQL below can be planned right away.
    val query = writer.start()
    // The limit caps the returned rows at recordPollingLimit.
    val resultDF = sparkSession.sql("select * from " + tableId + " limit " + recordPollingLimit)
    // Blocks the calling thread for the whole polling time while batches run.
    Thread.sleep(pollingTimeInMs)
    // The query stops before the frame is returned, so no new rows are added after this point.
    query.stop()
    DynamicFrame(resultDF, this)
  }

  /**
   * This is a helper function to process a streaming dataframe within each micro batch.
   *
   * It's mandatory to set the windowSize and checkpointLocation parameters.
   *
   */
  def forEachBatch(dataFrame: DataFrame,
                   writeStreamFunction: (DataFrame, Long) => Unit,
                   options: JsonOptions): Unit = {
    // Runs the stream with the given batch function in a retry loop. Each batch is persisted and
    // counted and is skipped when empty. When the query fails with an exception, it is restarted
    // with a short back-off until batchMaxRetries is exceeded. windowSize and checkpointLocation
    // are required.
    val optionsMap = options.toMap

    // Must be a String; other types fail the cast.
    val windowSize = optionsMap.get("windowSize") match {
      case Some(value) => value.asInstanceOf[String]
      case None => throw new RuntimeException("Missing windowSize argument")
    }

    // The checkpoint lets a restarted query resume from the last committed batch after a retry.
    val checkpointLocation = optionsMap.get("checkpointLocation") match {
      case Some(value) => value.asInstanceOf[String]
      case None => throw new RuntimeException("Missing checkpointLocation argument")
    }

    // Counters of batch runs and retries
    var run = 0
    // Both counters are captured by the batch closure and by the retry loop. They run on the
    // driver, so the two share state.
    var retryAttempt = 0
    // Trace: a failure sets retryAttempt to 1 and run is 1. The next batch sees run 1, not above
    // 1, and run becomes 2. The following batch sees 2 above 1, so both counters reset. The reset
    // therefore waits for a second batch after the restart.
    val writeStreamFunctionWithPersist : (DataFrame, Long) => Unit = (df, batchId) => {
      // The reset happens only once more batches have run than retries counted.
      if (run > retryAttempt) {
        // There is at least one run without retry. Reset the retry attempt to 0.
        run = 0
        if (retryAttempt > 0) {
          retryAttempt = 0
          log.info(s"The previous batch was succeeded. Reset the retry attempt counter to 0.")
        }
      }
      // Counts this batch before it runs, so a failing batch still counts.
      run += 1
      val startTime = System.currentTimeMillis()
      // Any value other than "false", ignoring case, takes the persisted path.
      if (optionsMap.getOrElse("persistDataFrame", "true").toString.equalsIgnoreCase("false")) {
        if(!df.isEmpty) writeStreamFunction(df, batchId)
      } else {
        // The storage level name is upper-cased. An unknown name makes StorageLevel.fromString
        // throw.
        val storageLevel = optionsMap.getOrElse("storageLevel", "MEMORY_AND_DISK").toString.toUpperCase
        // The batch is persisted so the count and the user function do not recompute it.
        df.persist(StorageLevel.fromString(storageLevel))
        // The count doubles as the empty check and as the record metric.
        val numRecords = try {
          val count = df.count()
          if (count > 0) writeStreamFunction(df, batchId)
          count
        } finally {
          // The data is released even if the user function throws.
          df.unpersist()
        }

        // update StreamingSource metrics
        StreamingSource.updateNumRecords(numRecords)
      }
      // The duration covers the count and the user function.
      StreamingSource.updateBatchProcessingTimeInMs(System.currentTimeMillis() - startTime)
    }

    // The writer is built once, and each loop iteration calls start again on it.
    val query = dataFrame
      .writeStream
      .foreachBatch(writeStreamFunctionWithPersist)
      .trigger(Trigger.ProcessingTime(windowSize))
      .option("checkpointLocation", checkpointLocation)

    // Check retry
    val batchMaxRetries = optionsMap.get("batchMaxRetries") match {
      // The value may be a BigInt, as from parsed JSON, a String or an Int. Other types are
      // rejected.
      case Some(value) => value match {
        case value: scala.math.BigInt => value.toInt
        case value: String => value.toInt
        case value: Int => value
        case _ => throw new IllegalArgumentException("Please specify the number of retries " +
          "as an integer in the range of [0, 100].")
      }
      // With no option the default is 3 retries.
      case None => GlueContext.GENERAL_STREAMING_EXCEPTION_RETRIES
    }

    // For example, 0 allows no retry, while 101 or -1 are rejected before the query starts.
    if (batchMaxRetries < 0 || batchMaxRetries > 100) {
      throw new IllegalArgumentException("Please specify the number of retries " +
        "as an integer in the range of [0, 100].")
    }

    // The loop exits only by throwing. A query that ends normally is started again.
    while (true) {
      try {
        if (retryAttempt > 0) {
          log.warn(s"Retrying micro batch processing, attempt $retryAttempt out of $batchMaxRetries. ")
        }
        // Blocks until the query stops; a batch failure surfaces here as an exception.
        query.start().awaitTermination()
      } catch {
        case e: Exception =>
          // With batchMaxRetries 3, the fourth failure in a row is rethrown.
          retryAttempt += 1
          if (retryAttempt > batchMaxRetries) {
            log.error(s"Exceeded the maximum number of batch retries. Throwing the exception. ")
            throw e
          }
          // The back-off is 1000 ms after the first failure and 2000 ms after the second, then
          // 5000 ms.
          val backOffTime = if (retryAttempt < 3) retryAttempt * 1000 else 5000
          Thread.sleep(backOffTime)
      }
    }
  }

   /**
  * API to add ingestion time columns (ingest_year, ingest_month, ingest_day, ingest_hour, ingest_minute)
  * to the input DataFrame and return the DataFrame.
  *
  * input timeGranularity :: minute/hour/day
  *
  */
  def addIngestionTimeColumns(df: DataFrame,
                     timeGranularity: String): DataFrame = {
    // Null and empty granularity are both rejected.
    if(StringUtils.isEmpty(timeGranularity)){
       throw new RuntimeException(s"Empty timeGranularity Parameter. Please specify either minute, hour or day")
    }

    // a DataFrame with the single schema inference column is converted through a DynamicFrame
    val dataFrame = if( df.columns.length == 1 && df.columns( 0 ).endsWith(GlueContext.STREAMING_DATA_SCHEMA_INFER_COL_SUFFIX)) {
      // A frame whose only column is the schema-inference column is first turned into real columns
      // through a DynamicFrame.
      DynamicFrame(df, this).toDF()
    } else df
    
    // The values come from the driver's clock at call time, so every row gets the same literal
    // values.
    val year = Calendar.getInstance.get(Calendar.YEAR)
    // Calendar months start at 0, so 1 is added: month index 2 becomes 3, written as "03".
    val month = Calendar.getInstance.get(Calendar.MONTH) + 1
    val day = Calendar.getInstance.get(Calendar.DATE)
    // HOUR_OF_DAY gives 0 to 23, so 3 PM is written "15".
    val hour = Calendar.getInstance.get(Calendar.HOUR_OF_DAY)
    val minute = Calendar.getInstance.get(Calendar.MINUTE)

    // Matched after lower-casing, so "Hour" also works. Each finer level adds one more column.
    timeGranularity.toLowerCase() match {
      case "day" => dataFrame.withColumn("ingest_year", lit("%04d".format(year)))
        .withColumn("ingest_month", lit("%02d".format(month)))
        .withColumn("ingest_day", lit("%02d".format(day)))
      // Every value is a zero-padded string literal, not a number.
      case "hour" => dataFrame.withColumn("ingest_year", lit("%04d".format(year)))
        .withColumn("ingest_month", lit("%02d".format(month)))
        .withColumn("ingest_day", lit("%02d".format(day)))
        .withColumn("ingest_hour", lit("%02d".format(hour)))
      case "minute" => dataFrame.withColumn("ingest_year", lit("%04d".format(year)))
        .withColumn("ingest_month", lit("%02d".format(month)))
        .withColumn("ingest_day", lit("%02d".format(day)))
        .withColumn("ingest_hour", lit("%02d".format(hour)))
        .withColumn("ingest_minute", lit("%02d".format(minute)))
      // Other values such as "week" fail.
      case _ => throw new Exception("Invalid Time Granularity param. Please specify either day, hour OR minute")
    }
  }

/******************************************* GOVERNED CATALOG TRANSACTIONS API ****************************************/

  def startTransaction(readOnly: Boolean):String = {
    // The call is resolved by method name through GlueUtility. The Boolean is boxed for the
    // reflective call and the result is cast back to the transaction id.
    GlueUtility.callLakeformationMethod("startTransactionInternal", List(readOnly.asInstanceOf[AnyRef])).asInstanceOf[String]
  }

  /**
   * Waits for the commit by default.
   */
  def commitTransaction(transactionId: String): Boolean = {
    this.commitTransaction(transactionId, true)
  }

  /**
   * Passes the wait flag through; the returned Boolean is cast from the reflective result.
   */
  def commitTransaction(transactionId: String, waitForCommit: Boolean): Boolean = {
    GlueUtility.callLakeformationMethod("commitTransactionInternal", List(transactionId, waitForCommit.asInstanceOf[AnyRef])).asInstanceOf[Boolean]
  }

  /**
   * The result of the reflective call is discarded.
   */
  def cancelTransaction(transactionId: String): Unit = {
    GlueUtility.callLakeformationMethod("cancelTransactionInternal", List(transactionId))
  }
}

/**
 * Holds the routing sets that getSourceInternal and getSink compare connection types against, plus
 * helpers that turn catalog table parameters into format options. It also keeps one security
 * config shared by every context in the JVM.
 */
private[glue] object GlueContext extends Logging with Serializable {
  val DATACATALOG_CONNECTION: Set[String] = Set("catalog")
  val DYNAMODB_CONNECTION: Set[String] = Set("dynamodb")
  /**
   * These are the URI schemes that HadoopDataSource and HadoopDataSink handle.
   */
  val HADOOP_CONNECTION: Set[String] =
    Set("file", "ftp", "hdfs", "s3", "s3a", "s3n")
  /**
   * Lower-cased from the stream reader's list so the lower-cased format checks in the catalog
   * paths match.
   */
  val HADOOP_FORMAT: Set[String] = DynamicRecordStreamReader.supportedFormats.map(_.toLowerCase)
  /**
   * Exactly these six vendors have cases in the JDBC branch of getSourceInternal.
   */
  val JDBC_CONNECTION: Set[String] = Set("aurora", "mysql", "postgresql", "redshift", "sqlserver", "oracle")
  /**
   * Taken from the connections package, so the Tape types are defined there.
   */
  val TAPE_CONNECTION: Set[String] = connections.Connection.supportedConnections
  val STREAMING_CONNECTIONS: Set[String] = Set("kinesis", "kafka")
  /**
   * A frame whose single column ends with this suffix is converted through a DynamicFrame before
   * ingestion columns are added.
   */
  val STREAMING_DATA_SCHEMA_INFER_COL_SUFFIX = "$data_infer_schema$.temporary$"
  /**
   * The same set decides both source and sink routing and which types skip the secret lookup.
   */
  val MARKETPLACE_CONNECTION: Set[String] = Set("marketplace.athena", "marketplace.spark", "marketplace.jdbc",
                                                "marketplace.custom", "custom.athena", "custom.spark",
                                                "custom.jdbc")
  /**
   * getCatalogSource uses this as the connection type for governed and advanced-filtered tables.
   */
  val LAKEFORMATION_TABLE_CONNECTION: String = "LakeformationGoverned"
  val USE_SPARK_DATA_SOURCE: String = "useSparkDataSource"
  val USE_SPARK_DATA_SINK: String = "useSparkDataSink"
  /**
   * The retry count used by forEachBatch when batchMaxRetries is absent.
   */
  final val GENERAL_STREAMING_EXCEPTION_RETRIES: Int = 3
  // lzo is not supported in tape, if compressionType is included in table property,
  // let Spark SQL datasource to handle it
  val UNSUPPORTED_COMPRESSION_TYPE = Set("lzo")

  /**
   * setRedshiftTmpDirCredentials reads this key and replaces it with tempdir.
   */
  final val REDSHIFT_TMP_DIR: String = "redshiftTmpDir"

  /**
   * The format returned when a table has a grokPattern parameter.
   */
  final val GROK_LOG_FORMAT: String = "grokLog"

  // helper function to get common csv format options for both catalog sources and sinks
  private[this] def getCommonCSVFormatOptions(
      table: CatalogTable): Map[String, Any] = {
    // Resolves the CSV settings by precedence. The separator is the table's delimiter, then serde
    // field.delim, then serde separatorChar, then the table's separator, then ",". The escaper
    // defaults to empty and the quote to a double quote.
    Map(
      "separator" -> table.parameters.getOrElse(
        "delimiter",
        table.serdeInfo.parameters
          .getOrElse(
            "field.delim",
            table.serdeInfo.parameters
              .getOrElse("separatorChar",
                         table.parameters
                           .getOrElse("separator", ",")))),
      "escaper" -> table.parameters.getOrElse(
        "escaper",
        table.serdeInfo.parameters
          .getOrElse("escape.delim",
                     table.serdeInfo.parameters
                       .getOrElse("escapeChar", ""))),
      "quoteChar" -> table.parameters.getOrElse(
        "quoteChar",
        table.serdeInfo.parameters.getOrElse("quoteChar", "\""))
    )
  }

  /**
   * Parses "true" or "false" ignoring case. Anything else, such as "yes", logs a warning and
   * counts as true.
   */
  private[glue] def stringAsBoolean(key: String, value: String): Boolean = {
    if (value.equalsIgnoreCase("true")) true
    else if (value.equalsIgnoreCase("false")) false
     else {
       log.warn(s"Unable to parse $key value $value. Defaulting to true.")
       true
     }
  }

  /**
   * Derives writer options from the table for CSV and Avro. Other formats get an empty map.
   */
  private[glue] def getCatalogSinkFormatOptions(
    table: CatalogTable,
    format: String): Map[String, Any] = format match {
    // withHeader wins over writeHeader. With neither, headers are written.
    case "csv" =>
      // writeHeader is read when withHeader is not set
      getCommonCSVFormatOptions(table) ++
        Map("withHeader" -> GlueContext.stringAsBoolean(
            "withHeader",
            table.parameters.getOrElse(
              "withHeader",
              table.parameters.getOrElse("writeHeader", "true"))),
          "strictCheckForQuoting" -> GlueContext.stringAsBoolean("strictCheckForQuoting",
            table.parameters.getOrElse(
              "strictCheckForQuoting", "false")))
    // The Avro writer version defaults to "1.7".
    case "avro" =>
      Map("version" -> table.parameters.getOrElse("version", "1.7"))
    case _ => Map()
  }

  /**
   * Derives reader options from the table for CSV, XML, JSON, grokLog and Avro. Other formats get
   * an empty map.
   */
  private[glue] def getCatalogSourceFormatOptions(
      table: CatalogTable,
      format: String): Map[String, Any] = format match {
    // CSV sources also carry the catalog schema as JSON.
    case "csv" => {
      // skipFirst is true only when skip.header.line.count is exactly 1; for example, 2 gives
      // false, and a non-numeric value throws NumberFormatException.
      getCommonCSVFormatOptions(table) ++
        Map("skipFirst" ->
            (table.parameters.getOrElse("skip.header.line.count", "0").toInt == 1),
          "disableSplitting" ->
            table.parameters.getOrElse("disableSplitting", "false"),
          "multiLine" ->
            table.parameters
              .getOrElse("multiLine", "false"),
          "withSchema" ->
            JsonObjectMapper.get.writeValueAsString(table.schema),
          "useArrowColumnVectors" ->
            GlueContext.stringAsBoolean(
              "useArrowColumnVectors",
              table.parameters.getOrElse("useArrowColumnVectors", "false")),
          "optimizePerformance" ->
            GlueContext.stringAsBoolean("optimizePerformance", table.
              parameters.getOrElse("optimizePerformance", "false")),
          "castDecimalToString" ->
            GlueContext.stringAsBoolean("castDecimalToString",
              table.parameters.getOrElse("castDecimalToString", "false")))
    }
    // XML sources need rowTag; the other keys have fixed defaults, such as UTF-8 and attribute
    // prefix "_".
    case "xml" => {
      // Checked first, so the get below always finds a value.
      if (!table.parameters.contains("rowTag")) {
        throw new IllegalArgumentException(
          "You must specify the rowTag table property to use an XML source")
      }
      Map(
        "rowTag" -> {
          table.parameters.get("rowTag").get
        },
        "encoding" -> table.parameters
          .getOrElse("encoding", "UTF-8"),
        "excludeAttribute" -> table.parameters
          .getOrElse("excludeAttribute", "false"),
        "treatEmptyValuesAsNulls" -> table.parameters
          .getOrElse("treatEmptyValuesAsNulls", "false"),
        "attributePrefix" -> table.parameters
          .getOrElse("attributePrefix", "_"),
        "valueTag" -> table.parameters.getOrElse("valueTag", "_VALUE"),
        "ignoreSurroundingSpaces" -> table.parameters
          .getOrElse("ignoreSurroundingSpaces", "false")
      )
    }
    // jsonPath defaults to an empty string, which selects the whole document.
    case "json" =>
      var options = Map("multiLine" -> table.parameters.getOrElse("multiLine", "false"),
        "jsonPath" -> table.parameters.getOrElse("jsonPath", ""),
        "disableSplitting" -> table.parameters
          .getOrElse("disableSplitting", "false"),
        "optimizePerformance" -> GlueContext.stringAsBoolean("optimizePerformance",
          table.parameters.getOrElse("optimizePerformance", "false")))

      // The schema is added only when optimizePerformance is "true", ignoring case.
      if(table.parameters.getOrElse("optimizePerformance", "false").equalsIgnoreCase("true")) {
        options = options ++ Map("withSchema" -> GlueContext.getSchemaString(table.schema))
      }
      options
    // The grok options come from the serde parameters, and each is added only when present.
    case "grokLog" =>
      // Turned into a Java map so a missing key gives null, which Option turns into None.
      val serdeMap = table.serdeInfo.parameters.asJava
      // flatten drops the absent entries, so a serde with only input.format yields just logFormat.
      Map[String, String](
        List(
          Option(serdeMap.get("input.format")).map("logFormat" -> _),
          Option(serdeMap.get("input.grokCustomPatterns"))
            .map("customPatterns" -> _)
        ).flatten: _*
      )
    // completeUnion defaults to "false" and the reader version to "1.7".
    case "avro" =>
      Map("completeUnion" -> table.parameters.getOrElse("completeUnion", "false"),
        "version" -> table.parameters.getOrElse("version", "1.7"))
    case _ => Map()
  }

  /**
   * A table with this parameter is read with the grokLog format.
   */
  final val grokPatternKey: String = "grokPattern"

  /**
   * Builds DynamoDB read options from a table ARN. For example,
   * "arn:aws:dynamodb:r1:acct:table/Orders" gives region r1 and table name Orders.
   */
  private[glue] def getDynamoConfig(arn: String): JsonOptions = {
    // The ARN must have at least six colon-separated parts, or the indexing below throws.
    val arnElements = arn.split(":")
    val region = arnElements(3)
    // The last part must be "table/<name>"; the name is the piece after the slash.
    val tableName = arnElements(5).split("/")(1)
    new JsonOptions(s"""{"dynamodb.endpoint": "dynamodb.$region.${AWSConnectionUtils.getEndpointSuffix(region)}", "dynamodb.region": "$region",
         |"dynamodb.input.tableName": "$tableName"}""".stripMargin)
  }

  /**
   * Serializes the catalog schema with the shared JSON mapper, as used by the JSON reader's
   * withSchema option.
   */
  def getSchemaString(schema: Schema): String = {
    JsonObjectMapper.get.writeValueAsString(schema);
  }

  /**
   * Gives the grok format when the table has a grokPattern parameter. Otherwise the classification
   * is returned unchanged.
   */
  private[glue] def getFormatFromClassificationParameters(classification: String,
                                                          parameters: Map[String, String]): String = {
    // For example, classification "csv" with a grokPattern parameter gives "grokLog".
    if (parameters.contains(grokPatternKey)) GlueContext.GROK_LOG_FORMAT else classification
  }

  /**
   * Object-level state, so one value is shared by every GlueContext in the JVM until it is set
   * again.
   */
  private var securityConfig: Option[SecurityConfig] = None

  /**
   * Returns None until setSecurityConfig is called.
   */
  private[glue] def getSecurityConfig(): Option[SecurityConfig] = securityConfig

  private[glue] def setSecurityConfig(securityConfig: Option[SecurityConfig]): Unit = this.securityConfig = securityConfig

  /**
   * Returns the compressionType option as text. A missing key and a null value both give an empty
   * string, so the lzo check never sees null.
   */
  private[glue] def getCompressionType(options: JsonOptions): String = {
    // Option guards against a null compressionType value
    Option(options.toMap.getOrElse("compressionType", "")).getOrElse("").toString
  }

}
