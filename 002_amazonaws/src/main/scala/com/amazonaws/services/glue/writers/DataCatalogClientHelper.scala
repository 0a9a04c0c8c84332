/*
 * Wraps a data catalog client so that each raw request first takes one permit from a rate limiter.
 * Higher-level operations sit on top of those wrappers and turn "already exists" and "not found"
 * errors into updates, warnings or rethrows, depending on caller flags. Each high-level method
 * builds its request and goes through the throttled wrappers. An update issued after a failed
 * create therefore costs a second permit. The partition methods send batch requests and log
 * per-partition failures from the batch result rather than throwing.
 */
package com.amazonaws.services.glue.writers

import com.google.common.util.concurrent.RateLimiter
import com.amazonaws.services.datacatalog.AmazonDataCatalog
import com.amazonaws.services.datacatalog.model.AlreadyExistsException
import com.amazonaws.services.datacatalog.model.BatchCreatePartitionsRequest
import com.amazonaws.services.datacatalog.model.BatchCreatePartitionsResult
import com.amazonaws.services.datacatalog.model.BatchDeletePartitionsRequest
import com.amazonaws.services.datacatalog.model.BatchDeletePartitionsResult
import com.amazonaws.services.datacatalog.model.CreateNamespaceRequest
import com.amazonaws.services.datacatalog.model.CreateNamespaceResult
import com.amazonaws.services.datacatalog.model.CreateTableRequest
import com.amazonaws.services.datacatalog.model.CreateTableResult
import com.amazonaws.services.datacatalog.model.DeleteNamespaceRequest
import com.amazonaws.services.datacatalog.model.DeleteNamespaceResult
import com.amazonaws.services.datacatalog.model.DeleteTableRequest
import com.amazonaws.services.datacatalog.model.DeleteTableResult
import com.amazonaws.services.datacatalog.model.EntityNotFoundException
import com.amazonaws.services.datacatalog.model.Namespace
import com.amazonaws.services.datacatalog.model.Partition
import com.amazonaws.services.datacatalog.model.PartitionError
import com.amazonaws.services.datacatalog.model.PartitionValueList
import com.amazonaws.services.datacatalog.model.Table
import com.amazonaws.services.datacatalog.model.UpdateNamespaceRequest
import com.amazonaws.services.datacatalog.model.UpdateNamespaceResult
import com.amazonaws.services.datacatalog.model.UpdateTableRequest
import com.amazonaws.services.datacatalog.model.UpdateTableResult
import com.amazonaws.services.glue.util.Logging
import scala.collection.JavaConversions._

/**
 * Holds only the client and rate limiter it is given and keeps no other state, so behaviour
 * between calls depends on those two objects alone.
 */
private[glue] class DataCatalogClientHelper(
    catalogClient: AmazonDataCatalog = null,
    rateLimiter: RateLimiter) extends Serializable with Logging {

  /**
   * Blocks in acquire until one permit is free, then invokes f. If f throws, the exception
   * propagates and the permit stays spent.
   */
  def runWithRateLimit[Req, Res](f: Req => Res)(req: Req): Res = {
    rateLimiter.acquire(1)
    f(req)
  }

  /**
   * Each of these eight overloads passes the matching client method through runWithRateLimit, so
   * every catalog call made by this class is throttled.
   */
  def createNamespace(req: CreateNamespaceRequest): CreateNamespaceResult = runWithRateLimit(catalogClient.createNamespace)(req);
  def updateNamespace(req: UpdateNamespaceRequest): UpdateNamespaceResult = runWithRateLimit(catalogClient.updateNamespace)(req);
  def deleteNamespace(req: DeleteNamespaceRequest): DeleteNamespaceResult = runWithRateLimit(catalogClient.deleteNamespace)(req);
  def createTable(req: CreateTableRequest): CreateTableResult = runWithRateLimit(catalogClient.createTable)(req);
  def updateTable(req: UpdateTableRequest): UpdateTableResult = runWithRateLimit(catalogClient.updateTable)(req);
  def deleteTable(req: DeleteTableRequest): DeleteTableResult = runWithRateLimit(catalogClient.deleteTable)(req);
  def batchCreatePartitions(req: BatchCreatePartitionsRequest): BatchCreatePartitionsResult = runWithRateLimit(catalogClient.batchCreatePartitions)(req);
  def batchDeletePartitions(req: BatchDeletePartitionsRequest): BatchDeletePartitionsResult = runWithRateLimit(catalogClient.batchDeletePartitions)(req);

  /**
   * An AlreadyExistsException becomes an updateNamespace keyed by the namespace's own name when
   * overwrite is true; otherwise it is only logged. Any other exception propagates.
   */
  def createNamespace(namespace: Namespace, overwrite: Boolean): Unit = {
    try {
      createNamespace(new CreateNamespaceRequest().withNamespace(namespace))
    } catch {
      case e: AlreadyExistsException =>
        if (overwrite) {
          updateNamespace(new UpdateNamespaceRequest().withName(namespace.getName()).withNamespace(namespace))
        } else {
          log.warn("Create database failed with exception: ", e)
        }
    }
  }

  /**
   * A missing namespace is logged as a warning when ignoreNotExist is true and rethrown otherwise;
   * other failures pass through unchanged.
   */
  def deleteNamespace(namespaceName: String, ignoreNotExist: Boolean): Unit = {
    try {
      deleteNamespace(new DeleteNamespaceRequest().withName(namespaceName))
    } catch {
      case e: EntityNotFoundException =>
        if (ignoreNotExist) {
          log.warn("Delete database failed with exception: ", e)
        } else {
          throw e
        }
    }
  }

  /**
   * The request's table name is read from the Table object itself, so it must be set on the Table
   * before this call.
   */
  def updateTable(namespaceName: String, table: Table): Unit = {
    updateTable(new UpdateTableRequest().withNamespaceName(namespaceName).withName(table.getName()).withTable(table))
  }

  /**
   * Two failure cases are handled. AlreadyExistsException falls back to updateTable when overwrite
   * is set, else it is logged. EntityNotFoundException is logged when ignoreNamespaceNotExist is
   * true and rethrown otherwise.
   */
  def createTable(namespaceName: String, table: Table, overwrite: Boolean, ignoreNamespaceNotExist: Boolean): Unit = {
    try {
      createTable(new CreateTableRequest().withNamespaceName(namespaceName).withTable(table))
    } catch {
      case e: AlreadyExistsException =>
        if (overwrite) {
          updateTable(namespaceName, table)
        } else {
          log.warn(f"Create table ${table.getName} failed with exception: ", e)
        }
      case e: EntityNotFoundException =>
        if (ignoreNamespaceNotExist) {
          log.warn(f"Create table ${table.getName} failed with exception: ", e)
        } else {
          throw e
        }
    }
  }

  /**
   * Same pattern as deleteNamespace: not-found is warned about or rethrown according to
   * ignoreNotExist.
   */
  def deleteTable(namespaceName: String, tableName: String, ignoreNotExist: Boolean): Unit = {
    try {
      deleteTable(new DeleteTableRequest().withNamespaceName(namespaceName).withName(tableName))
    } catch {
      case e: EntityNotFoundException =>
        if (ignoreNotExist) {
          log.warn(f"Delete table ${tableName} failed with exception: ", e)
        } else {
          throw e
        }
    }
  }

  /**
   * One warning per failed entry, built from the action name, the partition values joined with ",
   * ", and the error code and message. For values [us, a] this gives "Create partition (us, a)
   * failed with exception: ...". A null error yields empty strings for both the code and the
   * message.
   */
  private def logPartitionErrors(errors: java.util.List[PartitionError], actionName: String): Unit = {
    errors.foreach(f => {
      log.warn("%s (%s) failed with exception: %s with message: %s".format(actionName, f.getPartitionValues.mkString(", "), {
        Option(f.getError).map(_.getErrorCode).getOrElse("")
      }, {
        Option(f.getError).map(_.getErrorMessage).getOrElse("")
      }))
    })
  }

  /**
   * With overwrite, existing partitions are deleted in groups of at most
   * MAX_DELETE_PARTITION_BATCH_SIZE before a single create call carrying every partition. For
   * example, 60 partitions with a limit of 25 give delete batches of 25, 25 and 10. Failures
   * reported in the delete results are not inspected. An EntityNotFoundException from any call
   * inside the try is swallowed without logging when ignoreParentsNotExist is true.
   */
  def createPartitions(namespaceName: String, tableName: String, partitions: Seq[Partition], overwrite: Boolean, ignoreParentsNotExist: Boolean): Unit = {
    val partitionValueList = partitions.map(p => new PartitionValueList().withValues(p.getValues()))
    try {
      if (overwrite) {
        // Remove existing partitions in batches before creating them again
        partitionValueList.grouped(DataCatalogWriter.MAX_DELETE_PARTITION_BATCH_SIZE)
          .foreach(l => batchDeletePartitions(new BatchDeletePartitionsRequest()
            .withNamespaceName(namespaceName)
            .withTableName(tableName)
            .withPartitionsToDelete(l)))
      }
      val result = batchCreatePartitions(new BatchCreatePartitionsRequest()
        .withNamespaceName(namespaceName).withTableName(tableName).withPartitions(partitions))
      // Only a non-null, non-empty failure list is logged; a null result is treated as success.
      if (result != null && result.getFailed != null && !result.getFailed.isEmpty) {
        logPartitionErrors(result.getFailed, "Create partition")
      }
    } catch {
      case e: EntityNotFoundException =>
        if (!ignoreParentsNotExist) {
          throw e
        }
    }
  }

  /**
   * Sends every partition in one delete request, without grouping. An EntityNotFoundException is
   * rethrown, or logged when ignoreParentsNotExist is true.
   */
  def deletePartitions(namespaceName: String, tableName: String, partitions: Seq[Partition], ignoreParentsNotExist: Boolean): Unit = {
    val partitionValueList = partitions.map(p => new PartitionValueList().withValues(p.getValues()))
    try {
      val result = batchDeletePartitions(new BatchDeletePartitionsRequest()
        .withNamespaceName(namespaceName).withTableName(tableName).withPartitionsToDelete(partitionValueList))
      // No emptiness check is needed here, because an empty failure list logs nothing.
      if (result != null && result.getFailed != null) {
        logPartitionErrors(result.getFailed, "Delete partition")
      }
    } catch {
      case e: EntityNotFoundException =>
        if (!ignoreParentsNotExist) {
          throw e
        } else {
          log.warn("Delete partitions failed with exception: ", e)
        }
    }
  }
}
