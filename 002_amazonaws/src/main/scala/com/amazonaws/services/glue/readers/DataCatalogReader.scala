/*
 * Walks a data catalog depth-first and turns each batch of entities into one builder object,
 * tagged with a type and holding an items array. The reader's init seeds a stack with namespace
 * batches. Each next pops one batch, writes it, then pushes its children: table batches for
 * namespaces, and partition batches (plus table-version batches if enabled) for tables. The
 * companion object holds the writers and the paged streams, which follow next tokens and cut each
 * page into lists of at most 1000. The catalog client and the stack are shared mutable state, and
 * init must run before hasNext or next.
 */
package com.amazonaws.services.glue.readers

import com.amazonaws.services.datacatalog.AmazonDataCatalog
import com.amazonaws.services.datacatalog.model._
import com.amazonaws.services.glue.util.{DataCatalogUtils, JsonOptions, Reflective}
import com.amazonaws.services.glue.Builder

import scala.collection.JavaConversions._
import scala.collection.mutable.Stack

private[glue] object DataCatalogInfo {
  /**
   * The defaults select every namespace and no table versions. The two explicit keys are on the
   * right of ++, so they replace any same-named entries in configMap. The flag is stored as a
   * Boolean, which is the form the reader's check requires.
   */
  def get(namespace: String = "*", configMap: Map[String, String] = Map.empty, tableVersions: Boolean = false): JsonOptions = {
    JsonOptions(configMap ++ Map("catalog.database" -> namespace, "catalog.tableVersions" -> tableVersions))
  }
}

object DataCatalogReader extends Reflective {
  /**
   * Writes {type: "database", items: [...]}, serializing each namespace into the array through
   * readFromJsonReader. An empty list still yields an object with an empty items array.
   */
  def readNamespaces(namespaces: List[Namespace], builder: Builder) {
    builder.objectStart()

    builder.objectKey("type")
    builder.stringValue("database")

    builder.objectKey("items")
    builder.arrayStart()
    namespaces.foreach { namespace =>
      readFromJsonReader(namespace, builder)
    }
    builder.arrayEnd()

    builder.objectEnd()
  }

  /**
   * Same shape as readNamespaces, with type "table" and the owning namespace added under
   * "database".
   */
  def readTables(tables: List[Table], namespace: String, builder: Builder) {
    builder.objectStart()

    builder.objectKey("type")
    builder.stringValue("table")

    builder.objectKey("database")
    builder.stringValue(namespace)

    builder.objectKey("items")
    builder.arrayStart()
    tables.foreach { table =>
      readFromJsonReader(table, builder)
    }
    builder.arrayEnd()

    builder.objectEnd()
  }

  /**
   * Adds both the namespace and the table name, so each partition batch can be placed without the
   * parent records.
   */
  def readPartitions(partitions: List[Partition], namespace: String, table: String, builder: Builder) {
    builder.objectStart()

    builder.objectKey("type")
    builder.stringValue("partition")

    builder.objectKey("database")
    builder.stringValue(namespace)

    builder.objectKey("table")
    builder.stringValue(table)

    builder.objectKey("items")
    builder.arrayStart()
    partitions.foreach { partition =>
      readFromJsonReader(partition, builder)
    }
    builder.arrayEnd()

    builder.objectEnd()
  }

  def readTableVersions(tableVersions: List[TableVersion], namespace: String, table: String, builder: Builder) {
    builder.objectStart()

    builder.objectKey("type")
    builder.stringValue("tableVersion")

    builder.objectKey("database")
    builder.stringValue(namespace)

    builder.objectKey("table")
    builder.stringValue(table)

    builder.objectKey("items")
    builder.arrayStart()
    tableVersions.foreach { tableVersion =>
      readFromJsonReader(tableVersion, builder)
    }
    builder.arrayEnd()

    builder.objectEnd()
  }

  /**
   * An empty string, "*" or null selects every namespace. Any other name yields a one-element
   * stream holding just that namespace, fetched immediately.
   */
  def streamNamespaces(catalog: AmazonDataCatalog, namespaceName: String = null): Stream[List[Namespace]] =
    namespaceName match {
      case "" | "*" | null => streamAllNamespaces(catalog)
      case _ => List(getNamespace(catalog, namespaceName)) #:: Stream.empty
    }

  def getNamespace(catalog: AmazonDataCatalog, namespaceName: String): Namespace =
    catalog
      .getNamespace(new GetNamespaceRequest().withName(namespaceName))
      .getNamespace

  /**
   * The first call passes a null token. Each later call carries the token from the previous page.
   * Because #::: takes its right side by name, the next page is requested only when the stream is
   * walked that far.
   */
  def streamAllNamespaces(catalog: AmazonDataCatalog, token: String = null) : Stream[List[Namespace]] = {
    val results = catalog.getNamespaces(new GetNamespacesRequest().withNextToken(token))

    val namespaceStream = chunkify(results.getNamespaceList.toList, MAX_NAMESPACE_BATCH_SIZE)
    val nextToken = results.getNextToken

    // A null or empty token means the last page was reached, and the recursion stops.
    if (nextToken != null && nextToken != "") {
      namespaceStream #::: streamAllNamespaces(catalog, nextToken)
    } else {
      namespaceStream
    }
  }

  def streamAllTables(catalog: AmazonDataCatalog, namespace: String, token: String = null): Stream[List[Table]] = {
    val results = catalog.getTables(new GetTablesRequest()
        .withNamespaceName(namespace)
        .withExpression(null)
        .withNextToken(token))

    // A page larger than 1000 tables is split further, so no pushed batch exceeds that size.
    val tableStream = chunkify(results.getTableList.toList, MAX_TABLE_BATCH_SIZE)
    val nextToken = results.getNextToken

    if (nextToken != null && nextToken != "") {
      tableStream #::: streamAllTables(catalog, namespace, nextToken)
    } else {
      tableStream
    }
  }

  def streamAllPartitions(catalog: AmazonDataCatalog, namespace: String, tableName: String, token: String = null): Stream[List[Partition]] = {
    val results = catalog.getPartitions(new GetPartitionsRequest()
        .withNamespaceName(namespace)
        .withTableName(tableName)
        .withExpression(null)
        .withNextToken(token))

    val partitionStream = chunkify(results.getPartitions.toList, MAX_PARTITION_BATCH_SIZE)
    val nextToken = results.getNextToken

    if (nextToken != null && nextToken != "") {
      partitionStream #::: streamAllPartitions(catalog, namespace, tableName, nextToken)
    } else {
      partitionStream
    }
  }

  def streamAllTableVersions(catalog: AmazonDataCatalog, namespace: String, tableName: String, token: String = null): Stream[List[TableVersion]] = {
    // This request names the namespace withDatabaseName rather than withNamespaceName, and sets no
    // expression.
    val results = catalog.getTableVersions(new GetTableVersionsRequest()
        .withDatabaseName(namespace)
        .withTableName(tableName)
        .withNextToken(token))

    val tableVersionStream = chunkify(results.getTableVersions.toList, MAX_TABLE_VERSION_BATCH_SIZE)
    val nextToken = results.getNextToken

    if (nextToken != null && nextToken != "") {
      tableVersionStream #::: streamAllTableVersions(catalog, namespace, tableName, nextToken)
    } else {
      tableVersionStream
    }
  }

  /**
   * grouped keeps order and leaves a short final chunk. For example, 2500 entities with batch size
   * 1000 give lists of 1000, 1000 and 500. An empty list gives an empty stream.
   */
  private def chunkify[T](entities: List[T], batchSize: Int) : Stream[List[T]] = {
    entities.grouped(batchSize).toStream
  }

  def MAX_NAMESPACE_BATCH_SIZE = 1000
  def MAX_TABLE_BATCH_SIZE = 1000
  def MAX_PARTITION_BATCH_SIZE = 1000
  def MAX_TABLE_VERSION_BATCH_SIZE = 1000
}

/**
 * Database batches leave namespace and table as "". Table batches fill only namespace, while
 * partition and version batches fill both.
 */
private[glue] case class StackPayload(entityType: String, batch: List[Object], namespace: String = "", table: String = "") {}

class DataCatalogReader(options: JsonOptions = DataCatalogInfo.get()) extends DynamicRecordReader with Reflective {
  /**
   * Stays null until init, which makes hasNext false before then.
   */
  var stack: Stack[StackPayload] = null
  var catalog : AmazonDataCatalog = null

  override def init(): Unit = {
    // A client that is already set is kept across repeated init calls, but the stack is always
    // replaced with an empty one.
    if (catalog == null) {
      catalog = DataCatalogUtils.initCatalogClient(options)
    }

    stack = Stack()

    import DataCatalogReader._
    // The .get throws if "catalog.database" is absent. The default options always set it. Because
    // foreach walks the whole stream, all namespace pages are fetched here, and the last batch
    // pushed is the first popped.
    streamNamespaces(catalog, options.toMap.get("catalog.database").get.asInstanceOf[String]).foreach { namespaceBatch =>
      stack.push(StackPayload("database", namespaceBatch))
    }
  }

  override def recordsWithinSplitPastBoundary: Boolean = false

  override def hasNext: Boolean = stack != null && stack.nonEmpty

  override def next(builder: Builder) {
    // Failures inside the block, including the unknown-type exception, go through handleError, and
    // its result becomes the last error.
    val res = builder.handleError("error in data catalog reader", None, callSite()) {
      val payload: StackPayload = stack.pop
      // an empty batch yields no record and leaves the last error untouched
      if (payload.batch.isEmpty) {
        return
      }
      payload.entityType match {
        case "database" =>
          val namespaceBatch = payload.batch.asInstanceOf[List[Namespace]]
          DataCatalogReader.readNamespaces(namespaceBatch, builder)

          // Every table page for every namespace in the batch is fetched before next returns.
          // Child batches land on top of the stack, so they are read before the remaining
          // namespace batches.
          namespaceBatch.foreach { namespace =>
            DataCatalogReader.streamAllTables(catalog, namespace.getName).foreach { tableBatch =>
              stack.push(StackPayload("table", tableBatch, namespace.getName))
            }
          }
        case "table" =>
          val tableBatch = payload.batch.asInstanceOf[List[Table]]
          DataCatalogReader.readTables(tableBatch, payload.namespace, builder)

          tableBatch.foreach { table =>
            // Partition batches are pushed before version batches, so with versions enabled a
            // table's versions are popped first.
            DataCatalogReader.streamAllPartitions(catalog, payload.namespace, table.getName).foreach { partitionBatch =>
              stack.push(StackPayload("partition", partitionBatch, payload.namespace, table.getName))
            }

            // Only a stored Boolean true enables versions. A string such as "true" fails the
            // isInstanceOf test and is ignored.
            if (options.toMap.contains("catalog.tableVersions") &&
                options.toMap.get("catalog.tableVersions").get.isInstanceOf[Boolean] &&
                options.toMap.get("catalog.tableVersions").get.asInstanceOf[Boolean]) {
              DataCatalogReader.streamAllTableVersions(catalog, payload.namespace, table.getName).foreach { tableVersionBatch =>
                stack.push(StackPayload("tableVersion", tableVersionBatch, payload.namespace, table.getName))
              }
            }
          }
        // Partitions and table versions are leaves, so writing them pushes nothing new.
        case "partition" =>
          val partitionBatch = payload.batch.asInstanceOf[List[Partition]]
          DataCatalogReader.readPartitions(partitionBatch, payload.namespace, payload.table, builder)
        case "tableVersion" =>
          val tableVersionBatch = payload.batch.asInstanceOf[List[TableVersion]]
          DataCatalogReader.readTableVersions(tableVersionBatch, payload.namespace, payload.table, builder)
        case _ => throw new RuntimeException(s"Non data catalog object ${payload.entityType} in data catalog stack!")
      }
    }

    setLastError(res)
  }
}
