/*
 * Writes catalog records to an AmazonDataCatalog. Each DynamicRecord names an entity type and
 * carries an "items" array. Each element of that array is turned into a Namespace, Table or
 * Partition model through Gson, then created or deleted through a DataCatalogClientHelper. The
 * companion object holds the JSON extraction helpers and defaults, and the class reads its flags
 * and rate from JsonOptions when it is built. init, or one of the setDataCatalogClient overloads,
 * must run before write, because catalogClientHelper starts out null.
 */
package com.amazonaws.services.glue.writers

import com.google.common.util.concurrent.RateLimiter
import com.amazonaws.services.datacatalog.AmazonDataCatalog
import com.amazonaws.services.datacatalog.model.{Namespace, Partition, Table}
import com.amazonaws.services.glue.util.{DataCatalogUtils, HasShortName, Logging}
import com.amazonaws.services.glue.DynamicRecord
import com.amazonaws.services.glue.types.{ArrayNode, DynamicNode, ObjectNode}
import com.amazonaws.services.glue.util.JsonOptions
import java.lang.reflect.Type
import java.util.{ArrayList, Date, List}

import com.google.gson.{GsonBuilder, JsonDeserializationContext, JsonDeserializer, JsonElement}

import scala.reflect.{ClassTag, classTag}

object DataCatalogWriter {

  /**
   * Builds a new Gson on every call. Its Date adapter reads a JSON number as epoch milliseconds
   * and, when the value is not numeric, falls back to parsing it as a date string.
   */
  private def GSON = {
    val builder: GsonBuilder = new GsonBuilder
    builder.registerTypeAdapter(new Date().getClass, new JsonDeserializer[Date] {

      override def deserialize(jsonElement: JsonElement, `type`: Type, jsonDeserializationContext: JsonDeserializationContext): Date = {
        try {
          new Date(jsonElement.getAsJsonPrimitive.getAsLong)
        } catch {
          case e: NumberFormatException =>
            new Date(jsonElement.getAsJsonPrimitive.getAsString)
        }
      }
    })
    builder.create
  }

  /**
   * Batch sizes for writePartitions: creates are sent 100 at a time, deletes 25 at a time.
   */
  val MAX_CREATE_PARTITION_BATCH_SIZE = 100
  val MAX_DELETE_PARTITION_BATCH_SIZE = 25

  val DEFAULT_RATE_PER_DPU_SECOND = 10
  val DEFAULT_EXECUTORS_PER_DPU = 2

  val DEFAULT_DELETE_IGNORE_NOT_EXISTS = true
  val DEFAULT_CREATE_OVERWRITE = true
  val DEFAULT_CREATE_IGNORE_PARENT_NOT_FOUND = true

  /**
   * Extracts the dynamic nodes in [[ArrayNode]] to instances of the requested type.
   * The instances are appended to the input array list.
   * The number of instances to fill in the array list is determined by the specified range.
   * If a node in the range is missing, extraction stops there.
   * Returns the number of instances added.
   */
  def extractAsListOfEntities[T: ClassTag](items: ArrayNode, toFill: ArrayList[T], from: Int = 0, to: Int = 0): Int = {
    var count = 0
    var index = from
    while (index < to) {
      // The return inside getOrElse leaves the whole method with the count so far, not just the
      // loop; a present node that is not an ObjectNode fails the cast.
      val json = items.get(index).getOrElse(return count).asInstanceOf[ObjectNode].toJson(true)
      toFill.add(GSON.fromJson(json, classTag[T].runtimeClass).asInstanceOf[T])
      count += 1
      index += 1
    }
    count
  }

  /**
   * Converts one node to a T by rendering it as JSON text and parsing that with GSON; the node
   * must be an ObjectNode.
   */
  def extractEntity[T: ClassTag](item: DynamicNode): T = {
    val json = item.asInstanceOf[ObjectNode].toJson(true)
    GSON.fromJson(json, classTag[T].runtimeClass).asInstanceOf[T]
  }

  /**
   * An absent field throws RuntimeException; a present field whose value is not a String fails the
   * cast instead.
   */
  def extractField(record: DynamicRecord, name: String): String = {
    record.getField(name).getOrElse(
      throw new RuntimeException(s"Input file is missing a required ${name} field !!")).asInstanceOf[String]
  }

  def extractItems(record: DynamicRecord): ArrayNode = {
    record.getFieldNode("items").getOrElse(
      throw new RuntimeException("Input file is missing a required \"items\" field !!")).asInstanceOf[ArrayNode]
  }

  def extractNamespaces(items: ArrayNode): List[Namespace] = {
    // Each extractX helper sizes the list to the item count and fills it over the full range 0
    // until size.
    val namespaceBatch: ArrayList[Namespace] = new ArrayList[Namespace](items.getValue.size)
    extractAsListOfEntities(items, namespaceBatch, 0, items.getValue.size)
    namespaceBatch
  }

  def extractTables(items: ArrayNode): List[Table] = {
    val tableBatch: ArrayList[Table] = new ArrayList[Table](items.getValue.size)
    extractAsListOfEntities(items, tableBatch, 0, items.getValue.size)
    tableBatch
  }

  def extractPartitions(items: ArrayNode): List[Partition] = {
    val partitionBatch: ArrayList[Partition] = new ArrayList[Partition](items.getValue.size)
    extractAsListOfEntities(items, partitionBatch, 0, items.getValue.size)
    partitionBatch
  }

  def extractTableVersions(items: ArrayNode): List[com.amazonaws.services.datacatalog.model.TableVersion] = {
    val tableVersionBatch: ArrayList[com.amazonaws.services.datacatalog.model.TableVersion] =
      new ArrayList[com.amazonaws.services.datacatalog.model.TableVersion](items.getValue.size)
    extractAsListOfEntities(items, tableVersionBatch, 0, items.getValue.size)
    tableVersionBatch
  }
}

/**
 * options may be null; getCatalogClient checks for that case before reading any key.
 */
class DataCatalogWriter(options: JsonOptions = null) 
  extends DynamicRecordStreamWriter with HasShortName with Serializable with Logging {

  import DataCatalogWriter._

  def this() = this(JsonOptions())

  /**
   * Null until init or a setDataCatalogClient overload runs; every write path calls through it.
   */
  var catalogClientHelper: DataCatalogClientHelper = _

  val deleteIgnoreNotExists: Boolean = DataCatalogUtils.extractBoolean(
    "catalog.ignoreNotFoundExceptionWhenDelete",
    DEFAULT_DELETE_IGNORE_NOT_EXISTS,
    options
  )
  val createOverwrite: Boolean = DataCatalogUtils.extractBoolean(
    "catalog.overwriteIfExists",
    DEFAULT_CREATE_OVERWRITE,
    options
  )
  val createIgnoreParentNotFound: Boolean = DataCatalogUtils.extractBoolean(
    "catalog.ignoreParentNotFoundExceptionWhenCreate",
    DEFAULT_CREATE_IGNORE_PARENT_NOT_FOUND,
    options
  )
  /**
   * The per-DPU rate is split across executors to give this writer's limit, e.g. 10 / 2 = 5
   * permits per second with the defaults.
   */
  val ratePerSecond = DataCatalogUtils.extractDouble(
    "catalog.ratePerDPUSecond",
    DEFAULT_RATE_PER_DPU_SECOND,
    options
  ) / DEFAULT_EXECUTORS_PER_DPU

  def shortName: String = "datacatalog"

  override def init(): Unit = {
    // A client class named in the options takes precedence; otherwise DataCatalogUtils builds one
    // from the same options.
    var catalogClient = getCatalogClient(options)
    if (catalogClient == null) {
      catalogClient = DataCatalogUtils.initCatalogClient(options)
    }
    setDataCatalogClient(catalogClient)
  }

  def setDataCatalogClient(client: AmazonDataCatalog): Unit = {
    catalogClientHelper = new DataCatalogClientHelper(
      client, RateLimiter.create(ratePerSecond)
    )
  }

  /**
   * Uses the caller's RateLimiter as given, ignoring ratePerSecond.
   */
  def setDataCatalogClient(client: AmazonDataCatalog, rateLimiter: RateLimiter): Unit = {
    catalogClientHelper = new DataCatalogClientHelper(
      client, rateLimiter
    )
  }

  /**
   * Loads the class named by "catalog.client" by reflection through its no-arg constructor, and
   * the class must implement AmazonDataCatalog for the cast to succeed. Returns null when options
   * are null or empty, or when the key is absent.
   */
  def getCatalogClient(options: JsonOptions): AmazonDataCatalog = {
    var client: AmazonDataCatalog = null
    if (options != null && !options.isEmpty) {
      val className = options.toMap.getOrElse("catalog.client", null)
      if (className != null) {
        client = Class.forName(className.toString).newInstance.asInstanceOf[AmazonDataCatalog]
      }
    }
    client
  }

  override def write(record: DynamicRecord): Unit = {
    val entityType = extractField(record, "type")
    val items = extractItems(record)

    // The type picks both the action and the extra fields needed: table types also read
    // "database", and partition types read "database" and "table". The *ToDelete types reuse the
    // same writers with isDelete set.
    entityType match { 
      case "database" => writeDatabases(items)
      case "table" => {
        val namespace = extractField(record, "database")
        writeTables(items, namespace)
      } 
      case "partition" => {
        val namespace = extractField(record, "database")
        val table = extractField(record, "table")
        writePartitions(items, namespace, table)
      }
      case "databaseToDelete" => writeDatabases(items, true) 
      case "tableToDelete" => {
        val namespace = extractField(record, "database")
        writeTables(items, namespace, true)
      }
      case "partitionToDelete" => {
        val namespace = extractField(record, "database")
        val table = extractField(record, "table")
        writePartitions(items, namespace, table, true)
      }
      // Any other type value, such as "tableVersion", ends here.
      case _ => throw new RuntimeException("Entity type must be one of database, table or partition !!")
    }
  }

  def writeDatabases(items: ArrayNode, isDelete: Boolean = false): Unit = {
    // Databases are sent one helper call per item. Deletes use only the name from each Namespace;
    // creates pass the whole Namespace with createOverwrite.
    items.toIterator.foreach { item => 
      val namespace = extractEntity[Namespace](item)
      if (isDelete) {
        catalogClientHelper.deleteNamespace(namespace.getName, deleteIgnoreNotExists)
      } else {
        catalogClientHelper.createNamespace(namespace, createOverwrite)
      }
    }
  }

  def writeTables(items: ArrayNode, namespaceName: String, isDelete: Boolean = false): Unit = {
    // Follows the same one-call-per-item pattern within namespaceName; creates also pass
    // createIgnoreParentNotFound.
    items.toIterator.foreach { item =>
      val table = extractEntity[Table](item)
      if (isDelete) {
        catalogClientHelper.deleteTable(namespaceName, table.getName, deleteIgnoreNotExists)
      } else {
        catalogClientHelper.createTable(namespaceName, table, createOverwrite, createIgnoreParentNotFound)
      }
    }
  }

  def writePartitions(items: ArrayNode, namespaceName: String, tableName: String,
                      isDelete: Boolean = false): Unit = {
    val batchSize = if (isDelete) MAX_DELETE_PARTITION_BATCH_SIZE else MAX_CREATE_PARTITION_BATCH_SIZE
    // grouped cuts the items into chunks of batchSize, and the last chunk may be shorter. For
    // example, 230 partitions are created as 100, 100, 30 and deleted as nine chunks of 25 plus
    // one of 5.
    items.toIterator grouped batchSize foreach { items =>
      // The inner items is the current chunk, shadowing the parameter; each chunk becomes a single
      // helper call.
      val partitions = items map { extractEntity[Partition](_) }
      if (isDelete) {
        catalogClientHelper.deletePartitions(namespaceName, tableName, partitions, deleteIgnoreNotExists)
      } else {
        catalogClientHelper.createPartitions(namespaceName, tableName, partitions,
          createOverwrite, createIgnoreParentNotFound)
      }
    }
  }
}
