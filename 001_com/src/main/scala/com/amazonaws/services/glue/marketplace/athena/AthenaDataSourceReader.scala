/*
 * Reads a table through an Athena federation connector as a Spark batch scan. Construction checks
 * the options, sends usage telemetry and loads the connector's metadata handler by reflection.
 * readSchema asks that handler for the table and turns its Arrow schema into a Spark StructType,
 * caching the result. planInputPartitions pages through the handler's splits (generateSplits,
 * which calls buildGetSplitsRequest, which calls loadTableInfo) and wraps each split in a read
 * request for one partition. The scan builder hands every filter back to Spark and ignores column
 * pruning.
 */
package com.amazonaws.services.glue.marketplace.athena

import collection.JavaConverters._
import com.amazonaws.athena.connector.lambda.data.BlockAllocatorImpl
import com.amazonaws.athena.connector.lambda.domain.predicate.Constraints
import com.amazonaws.athena.connector.lambda.domain.{Split, TableName}
import com.amazonaws.athena.connector.lambda.metadata.{GetSplitsRequest, GetSplitsResponse, GetTableLayoutRequest, GetTableRequest, GetTableResponse}
import com.amazonaws.athena.connector.lambda.records.ReadRecordsRequest
import com.amazonaws.athena.connector.lambda.security.FederatedIdentity
import com.amazonaws.services.glue.util.Job.runId
import com.amazonaws.services.glue.util.{ArrowUtils, GlueDataplanePrometheusMetricManager}
import org.apache.spark.sql.connector.read.{Batch, InputPartition, PartitionReaderFactory, Scan, SupportsPushDownFilters, SupportsPushDownRequiredColumns}
import org.apache.spark.sql.sources.Filter
import org.apache.spark.sql.types.StructType
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import com.amazonaws.athena.connector.lambda.handlers.MetadataHandler
import com.amazonaws.athena.connector.lambda.domain.predicate.ValueSet
import com.amazonaws.services.glue.listener.GlueListenerManager
import com.amazonaws.services.glue.listener.TelemetryEventFreeFormat
import com.amazonaws.services.glue.listener.TelemetryOptionEventPrefix

import java.util

/**
 * Spark calls readSchema before planInputPartitions, and both go through the same metadataHandler,
 * which is created once when the reader is built.
 */
private[glue] class AthenaDataSourceReader(parameters: Map[String, String], acceptedFilters: Array[Filter])
  extends Scan with Batch {
  private val logger: Logger = LoggerFactory.getLogger(getClass)
  /**
   * The default argument of getOrElse is evaluated only when "className" is missing, so
   * "classname" is a fallback; if neither key exists, construction fails with
   * NoSuchElementException.
   */
  private val (classPrefix, connectorType) = AthenaConnectorUtil.parseClassNameAndDataSource(
    parameters.getOrElse("className", parameters("classname")))
  private val tableName: String = parameters.getOrElse("tableName", parameters.getOrElse("tablename", null))
  private val schemaName: String = parameters.getOrElse("schemaName", parameters.getOrElse("schemaname", null))
  /**
   * tableName is checked before schemaName; a null or empty value of either throws. For example, a
   * tableName with no schemaName fails with "schemaName is not provided."
   */
  private val table: TableName = if (tableName != null && !tableName.isEmpty) {
    if (schemaName != null && !schemaName.isEmpty) {
      new TableName(schemaName, tableName)
    } else {
      throw new IllegalArgumentException("Glue ETL Marketplace: schemaName is not provided.")
    }
  } else {
    throw new IllegalArgumentException("Glue ETL Marketplace: tableName is not provided.")
  }
  private val queryId: String =  "glue-athena-query"
  private val catalogId: String = parameters.getOrElse("catalogid", "")
  private val identity: FederatedIdentity = new FederatedIdentity("glue", "glueetl", Map[String, String]().asJava, List[String]().asJava)
  /**
   * Same fallback as className: "connectionType" first, then "connectiontype", and an exception if
   * both are absent.
   */
  private val connectionType: String = parameters.getOrElse("connectionType", parameters("connectiontype"))
  /**
   * Set by the first readSchema call and reused after that, so doGetTable runs only once for the
   * schema itself.
   */
  private var currentSchema: StructType = null
  private val metadataHandler: MetadataHandler = {
    val className = AthenaConnectorUtil.resolveHandlerName(classPrefix, connectorType, HandlerType.MetadataHandler)
    // Telemetry failures are logged and swallowed, so the handler still loads when telemetry can't
    // be sent.
    try {
      GlueListenerManager.sendEvent(new TelemetryEventFreeFormat(TelemetryOptionEventPrefix.Marketplace_CustomConnector_Datasource + connectionType + "." + className, 1));
      GlueDataplanePrometheusMetricManager.MarketPlaceConnectorUsageCounterHandler("athena")
      logger.info(TelemetryOptionEventPrefix.Marketplace_CustomConnector_Datasource + connectionType + "." + className + ", " + runId)
    } catch {
      case e: Exception => logger.warn(s"Glue ETL Marketplace: Athena telemetry: failed to log $className, error message: " + e.getMessage, e)
    }
    val handlerClass = AthenaConnectorUtil.loadByFullName(className)
    logger.info(s"Loaded $className as metadata handler for $connectorType.")
    // The resolved handler class needs a public no-argument constructor, or reflection throws
    // here.
    handlerClass.getConstructor().newInstance().asInstanceOf[MetadataHandler]
  }

  override def readSchema(): StructType = {
    if (currentSchema == null) {
      val res = loadTableInfo()
      currentSchema = ArrowUtils.fromArrowSchema(res.getSchema)
    }
    currentSchema
  }

  override def toBatch(): Batch = this
  /**
   * Every split gets a ReadRecordsRequest with empty constraints (no predicates pushed) and both
   * Long limits set to Long.MaxValue. The partition carries the Spark schema, and the request
   * carries the connector type and class prefix so the reader side can resolve its own handler.
   */
  override def planInputPartitions(): Array[InputPartition] = {
    val splits = generateSplits()
    val inputPartitions = new util.ArrayList[InputPartition]()
    val constraints = new Constraints(new util.HashMap[String, ValueSet]())
    splits.foreach((split: Split) => {
      val readRecordRequest = new ReadRecordsRequest(identity, catalogId, queryId, table,
        loadTableInfo().getSchema, split, constraints, Long.MaxValue, Long.MaxValue)
      val requestStruct = new FederationRequestWrapper(readRecordRequest, connectorType, classPrefix)
      inputPartitions.add(new AthenaConnectorPartition(readSchema(), requestStruct, acceptedFilters))
    })
    inputPartitions.asScala.toArray
  }
  override def createReaderFactory(): PartitionReaderFactory = new AthenaConnectorPartitionReaderFactory
  /**
   * Runs a fresh doGetTable on each call; only readSchema caches the result. The allocator is
   * closed in finally whether the handler returns or throws, and any failure is rethrown with the
   * identity, query and table in the message.
   */
  private def loadTableInfo(): GetTableResponse = {
    val request = new GetTableRequest(identity, queryId, catalogId, table)

    val allocator = new BlockAllocatorImpl()
    try {
      metadataHandler.doGetTable(allocator, request)
    }
    catch {
      case e: Exception =>
        throw new RuntimeException("Glue ETL Marketplace: failed to get table information."
          +s"FederatedIdentity: $identity, queryId: $queryId, catalogId: $catalogId, table: $table, error message: ${e.getMessage}", e)
    }
    finally {
      allocator.close()
    }
  }
  /**
   * Keeps requesting pages while the handler returns a non-empty continuation token. For example,
   * page one gives 3 splits and token "t", and page two gives 2 splits and a null token: two
   * requests, 5 splits. A mutable Set is used, so a split returned again (by Split equality) is
   * kept once.
   */
  private def generateSplits(): collection.mutable.Set[Split] = {
    var continuationToken: Option[String] = None
    val splits: collection.mutable.Set[Split] = collection.mutable.Set()

    do {
      val splitsReq = buildGetSplitsRequest(continuationToken)

      val allocator = new BlockAllocatorImpl()
      val response: GetSplitsResponse = try {
        metadataHandler.doGetSplits(allocator, splitsReq)
      } catch {
        case e: Exception =>
          throw new RuntimeException(s"Glue ETL Marketplace: failed to get splits.${e.getMessage}", e)
      } finally {
        // Both the allocator and this page's request are closed before the response is used, so
        // each loop pass builds its own request.
        allocator.close()
        splitsReq.close()
      }

      splits ++= response.getSplits.asScala
      val token = response.getContinuationToken
      continuationToken  = if (token != null && token.nonEmpty) Some(token) else None
    } while (continuationToken.isDefined)
    splits
  }

  /**
   * Reloads table info to get the partition columns and schema, then asks for the table layout
   * with empty constraints. The layout's partitions feed the GetSplitsRequest, and None becomes
   * null there, which is what the first page is sent with.
   */
  private def buildGetSplitsRequest(continuationToken: Option[String]): GetSplitsRequest = {
    val tableInfo = loadTableInfo()
    val partitionCols = tableInfo.getPartitionColumns
    val schema = tableInfo.getSchema

    val constraints = new Constraints(new util.HashMap[String, ValueSet]())
    val req = new GetTableLayoutRequest(identity, queryId, catalogId, table, constraints, schema, partitionCols)

    val response = try {
      metadataHandler.doGetTableLayout(new BlockAllocatorImpl(), req)
    } catch {
      case e: Exception =>
        throw new RuntimeException("Glue ETL Marketplace: failed to build get table layout."
          + s"FederatedIdentity: $identity, queryId: $queryId, catalogId: $catalogId, table: $table, error message: ${e.getMessage}", e)
    }

    new GetSplitsRequest(identity, queryId, catalogId, table, response.getPartitions,
      new java.util.ArrayList[String](partitionCols), constraints, continuationToken.orNull)
  }
}

/**
 * Spark drives this builder: pushFilters and pruneColumns first, then build.
 */
private[glue] class AthenaDataSourceReaderScanBuilder(parameters: Map[String, String])
                                                                          extends SupportsPushDownRequiredColumns
                                                                          with SupportsPushDownFilters {
  /**
   * Starts empty and pushFilters leaves it unchanged, so pushedFilters reports nothing pushed and
   * build passes an empty array.
   */
  private var acceptedFilters: Array[Filter] = Array[Filter]()

  override def build(): Scan = new AthenaDataSourceReader(parameters, acceptedFilters)
  override def pruneColumns(requiredSchema: StructType): Unit = {
    // Column pruning is not supported.
}

  override def pushFilters(filters: Array[Filter]): Array[Filter] = {
    // Returning every filter tells Spark that none were pushed down.
    filters // all filters are left for Spark to evaluate after the scan
  }

  override def pushedFilters(): Array[Filter] = {
    acceptedFilters
  }
}
