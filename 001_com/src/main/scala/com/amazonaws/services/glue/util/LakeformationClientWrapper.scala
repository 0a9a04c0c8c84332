package com.amazonaws.services.glue.util

import scala.collection.JavaConverters._
import scala.util.Try

import com.amazonaws.services.glue.sinks.GlueAddObjectInput
import com.amazonaws.services.lakeformation.AWSLakeFormation
import com.amazonaws.services.lakeformation.model._
import org.apache.hadoop.conf.Configuration
import org.apache.hadoop.fs.Path

/**
 * Lake Formation calls for governed tables, made by name through
 * GlueUtility.callLakeformationMethod: the transactions of GlueContext (start, commit, cancel;
 * a started transaction is kept alive by TransactionUtils until it is committed or cancelled) and
 * the registration of the objects a sink wrote (HadoopDataSink).
 */
class LakeformationClientWrapper extends Logging {
  private lazy val client: AWSLakeFormation = AWSConnectionUtils.getLakeFormationClient()

  /** Objects per UpdateTableObjects call, the service's limit. */
  private val MaxWriteOperations = 100
  private val CommitPollMillis = 1000L

  def startTransactionInternal(readOnly: Boolean): String = {
    val transactionType = if (readOnly) TransactionType.READ_ONLY else TransactionType.READ_AND_WRITE
    val txId = client.startTransaction(new StartTransactionRequest().withTransactionType(transactionType))
      .getTransactionId
    log.info(s"Lakeformation: started $transactionType transaction $txId")
    TransactionUtils.keepAlive(txId, client)
    txId
  }

  /**
   * True when the transaction is committed; without waiting, also while its commit is still in
   * progress.
   */
  def commitTransactionInternal(txId: String, waitForCommit: Boolean): Boolean = {
    TransactionUtils.letDie(txId)
    var status = client.commitTransaction(new CommitTransactionRequest().withTransactionId(txId)).getTransactionStatus
    while (waitForCommit && status == TransactionStatus.COMMIT_IN_PROGRESS.toString) {
      Thread.sleep(CommitPollMillis)
      status = client.describeTransaction(new DescribeTransactionRequest().withTransactionId(txId))
        .getTransactionDescription.getTransactionStatus
    }
    log.info(s"Lakeformation: transaction $txId is $status")
    status == TransactionStatus.COMMITTED.toString ||
      (!waitForCommit && status == TransactionStatus.COMMIT_IN_PROGRESS.toString)
  }

  def cancelTransactionInternal(txId: String): Unit = {
    TransactionUtils.letDie(txId)
    client.cancelTransaction(new CancelTransactionRequest().withTransactionId(txId))
    log.info(s"Lakeformation: cancelled transaction $txId")
  }

  /** Adds the written files, with their size, ETag and partition values, to the table's objects. */
  def lakeformationUpdateTableObjectsInternal(databaseName: String, tableName: String, catalogId: String,
                                              txId: String, objects: List[GlueAddObjectInput],
                                              config: Configuration): Unit = {
    val writes = objects.map { obj =>
      val path = new Path(obj.path)
      val status = path.getFileSystem(config).getFileStatus(path)
      new WriteOperation().withAddObject(new AddObjectInput()
        .withUri(obj.path)
        .withSize(status.getLen)
        .withETag(eTag(status, path, config))
        .withPartitionValues(obj.partitionVals.asJava))
    }
    writes.grouped(MaxWriteOperations).foreach { batch =>
      val request = new UpdateTableObjectsRequest()
        .withDatabaseName(databaseName)
        .withTableName(tableName)
        .withTransactionId(txId)
        .withWriteOperations(batch.asJava)
      client.updateTableObjects(if (catalogId == null || catalogId.isEmpty) request else request.withCatalogId(catalogId))
    }
    log.info(s"Lakeformation: added ${writes.size} objects to $databaseName.$tableName in transaction $txId")
  }

  /** The S3 ETag where the file system's status carries one, else the file checksum as hex. */
  private def eTag(status: org.apache.hadoop.fs.FileStatus, path: Path, config: Configuration): String =
    Try(status.getClass.getMethod("getETag").invoke(status).asInstanceOf[String]).toOption.filter(_ != null)
      .orElse(Try(Option(path.getFileSystem(config).getFileChecksum(path)).map(_.getBytes.map("%02x".format(_)).mkString)).toOption.flatten)
      .getOrElse("")
}
